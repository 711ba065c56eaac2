/*
 * Runtime-retained marker that FooAnnotationExclusionStrategy reads to make Gson skip things.
 */
package com.obteto.core.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FooAnnotation {

}
