package com.obteto.core.component.layer;

/**
 * ProtocolLayer统一基础实现类
 */
public abstract class BaseProtocolLayer extends BaseLayer implements ProtocolLayerService {
}
