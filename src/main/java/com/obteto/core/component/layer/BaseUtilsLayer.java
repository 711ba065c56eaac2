package com.obteto.core.component.layer;

/**
 * UtilsLayer统一基础实现类
 */
public abstract class BaseUtilsLayer extends BaseLayer implements UtilLayerService {
}
