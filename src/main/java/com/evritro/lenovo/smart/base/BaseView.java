/*
 * Empty generic marker interface for views, parameterised by T.
 */
package com.evritro.lenovo.smart.base;

public interface BaseView<T> {

}
