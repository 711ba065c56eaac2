/*
 * Runtime retention lets ComponentLayerUtil read the implementing class name through reflection;
 * the annotation is allowed on type declarations only.
 */
package com.obteto.processor.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the class that implements a component service interface; read at run time by
 * {@link ComponentLayerUtil}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
    String value();
}
