/*
 * Marker interface for the model layer, naming it by a constant.
 */
package com.obteto.core.component.layer;

/**
 * model层
 */
public interface ModelLayerService extends LayerService {
  String LAYER_NAME = "Model";
}
