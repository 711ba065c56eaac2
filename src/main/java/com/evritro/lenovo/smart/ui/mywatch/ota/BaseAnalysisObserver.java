/*
 * Parses each JSON string from an RxJava stream with Gson and passes the result to onComplete(T).
 * The target type is read at construction from the subclass's generic superclass. A subclass must
 * therefore name a concrete T directly; an unparameterized subclass fails the ParameterizedType
 * cast.
 */
package com.evritro.lenovo.smart.ui.mywatch.ota;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.observers.DisposableObserver;

/**
 * Observes a stream of JSON strings and hands each one on as the model T the subclass names
 * (e.g. {@code new BaseAnalysisObserver<UpdateProcessModel>() {...}}).
 */
public abstract class BaseAnalysisObserver<T> extends DisposableObserver<String> {

    private final Type mType;

    protected BaseAnalysisObserver() {
        Type superclass = getClass().getGenericSuperclass();
        // For new BaseAnalysisObserver<UpdateProcessModel>() {}, the superclass is
        // BaseAnalysisObserver<UpdateProcessModel> and argument 0 is UpdateProcessModel.
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public void onNext(String json) {
        T value;
        try {
            value = new Gson().fromJson(json, mType);
        } catch (RuntimeException e) {
            // a broken report ends the stream
            dispose();
            // Once disposed, the stream delivers nothing more; the parse error is then reported
            // through this observer's own onError.
            onError(e);
            return;
        }
        onComplete(value);
    }

    public abstract void onComplete(T value);
}
