package com.obteto.core.component.layer;

/**
 * utils层
 */
public interface UtilLayerService extends LayerService {
  
  /**
   * Name of the utils layer.
   */
  String LAYER_NAME = "Utils";
  
}
