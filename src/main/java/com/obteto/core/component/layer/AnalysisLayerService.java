/*
 * Marker interface for the analysis layer, naming it by a constant.
 */
package com.obteto.core.component.layer;

/**
 * analysis层
 */
public interface AnalysisLayerService extends LayerService {
  
  String LAYER_NAME = "Analysis";
  
}
