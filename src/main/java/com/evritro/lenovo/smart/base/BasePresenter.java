/*
 * Presenter contract with a single start() entry point.
 */
package com.evritro.lenovo.smart.base;

public interface BasePresenter {

    void start();
}
