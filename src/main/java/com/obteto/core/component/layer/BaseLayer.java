package com.obteto.core.component.layer;

/**
 * Layer统一基础实现类
 */
public abstract class BaseLayer {
}
