/*
 * Once registered with Gson, makes it leave out any class or field that carries FooAnnotation;
 * runtime retention is what lets getAnnotation find the marker.
 */
package com.obteto.core.component;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class FooAnnotationExclusionStrategy implements ExclusionStrategy {


    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return (clazz.getAnnotation(FooAnnotation.class) != null);
    }


    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(FooAnnotation.class) != null);
    }
}
