/*
 * Reads the two annotations from a class by reflection and returns null when the class lacks the
 * annotation, so callers must handle interfaces that carry no annotation.
 */
package com.obteto.processor.lib;

/**
 * Reads the {@link Layer} and {@link Component} names of a service interface.
 */
public final class ComponentLayerUtil {

    private ComponentLayerUtil() {
    }

    public static String getLayerName(Class<?> clazz) {
        Layer layer = clazz.getAnnotation(Layer.class);
        return layer == null ? null : layer.value();
    }

    public static String getComponentName(Class<?> clazz) {
        Component component = clazz.getAnnotation(Component.class);
        return component == null ? null : component.value();
    }
}
