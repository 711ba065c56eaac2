package com.obteto.core.component.layer;

/**
 * Layer统一基础接口
 */
public interface LayerService {
}
