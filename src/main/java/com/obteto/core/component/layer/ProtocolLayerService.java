/*
 * Marker interface for the protocol layer, naming it by a constant.
 */
package com.obteto.core.component.layer;

/**
 * protocol层
 */
public interface ProtocolLayerService extends LayerService {
  
  String LAYER_NAME = "Protocol";
  
}
