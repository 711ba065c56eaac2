package com.obteto.core.component.layer;

/**
 * AnalysisLayer统一基础实现类
 */
public abstract class BaseAnalysisLayer extends BaseLayer implements AnalysisLayerService {
}
