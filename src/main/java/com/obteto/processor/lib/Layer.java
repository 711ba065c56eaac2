/*
 * Kept at run time so ComponentLayerUtil can read it reflectively; it is allowed on type
 * declarations only.
 */
package com.obteto.processor.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the layer ("Analysis", "Model", "Protocol", "Utils") a component service interface
 * belongs to; read at run time by {@link ComponentLayerUtil}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layer {
    String value();
}
