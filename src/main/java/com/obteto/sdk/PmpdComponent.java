/*
 * Public entry point of the SDK. init, setDebug and setOffline forward to the kernel, and
 * getService hands out a dynamic proxy that implements PmpdService. Each proxy call is routed by
 * the interface that declares the method to the matching kernel component service. That service is
 * looked up through KernelHelper at call time, so the proxy keeps no service reference of its own.
 * Binding and firmware calls run on this object and forward to the HTTP SDK protocol service.
 */
package com.obteto.sdk;

import android.content.Context;

import com.obteto.core.KernelHelper;
import com.obteto.core.KernelManager;
import com.obteto.core.component.analysis.blood.pressure.BloodPressureAnalysisComponentService;
import com.obteto.core.component.analysis.heart.HeartRateAnalysisComponentService;
import com.obteto.core.component.analysis.sleep.SleepAnalysisComponentService;
import com.obteto.core.component.analysis.step.StepAnalysisComponentService;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.protocol.ble.BleProtocolProxyService;
import com.obteto.core.component.protocol.http.HttpSdkProtocolComponentService;
import com.obteto.core.component.util.ble.BleUtilComponentService;

import io.reactivex.Single;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PmpdComponent implements InvocationHandler, PmpdAuthService {

    /**
     * One handler is shared by every proxy; getService creates it lazily under the class lock.
     */
    private static PmpdComponent sInstance = null;


    public static PmpdService getService() {
        synchronized (PmpdComponent.class) {
            if (sInstance == null) {
                sInstance = new PmpdComponent();
            }
        }
        // A new proxy object is built on each call, outside the lock, but all of them dispatch
        // through the same handler, so they behave the same.
        return (PmpdService) Proxy.newProxyInstance(PmpdService.class.getClassLoader(), new Class[]{PmpdService.class}, sInstance);
    }


    public static void init(Context context) {
        // Passes the context to KernelManager; bindSdkUser later reads the package name from
        // KernelManager.getContext().
        KernelManager.init(context);

    }

    public static void setDebug(boolean debug) {
        KernelManager.setDebug(debug);
    }

    public static void setOffline(boolean isOffline) {
        KernelHelper.setOffline(isOffline);
    }


    /**
     * Dispatch compares the declaring interface exactly, so a method from any interface not listed
     * here returns null. For a primitive return type that null makes the proxy throw.
     * BleProtocolProxyService methods go to the BLE protocol service as well. Exceptions thrown by
     * the target are rethrown as they are.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {


        if (StepAnalysisComponentService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(StepAnalysisComponentService.class), args);
        } else if (SleepAnalysisComponentService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(SleepAnalysisComponentService.class), args);
        } else if (BloodPressureAnalysisComponentService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(BloodPressureAnalysisComponentService.class), args);

        } else if (BleProtocolComponentService.class.equals(method.getDeclaringClass()) || BleProtocolProxyService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(BleProtocolComponentService.class), args);

        } else if (BleUtilComponentService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(BleUtilComponentService.class), args);
        } else if (HeartRateAnalysisComponentService.class.equals(method.getDeclaringClass())) {

            return method.invoke(KernelHelper.getInstance().getService(HeartRateAnalysisComponentService.class), args);

        } else if (PmpdAuthService.class.equals(method.getDeclaringClass())) {
            // Runs this class's own bindSdkUser, reqFirmwareUpdateInfo or clearBindSdkUser.
            return method.invoke(this, args);
        }
        return null;
        } catch (InvocationTargetException e) {
            // The unwrapping matters because InvocationTargetException is a checked exception that
            // no proxied interface declares. Thrown as it is, the proxy would wrap it in
            // UndeclaredThrowableException.
            throw e.getCause();
        }
    }

    /**
     * Binds the id on the data server; the user id it answers becomes the kernel's tag id.
     */
    @Override
    public Single<Long> bindSdkUser(String id) {

        // The app's package name is sent along with the caller's id.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class)
                .bindSdkUser(KernelManager.getContext().getPackageName(), id);

    }

    @Override
    public Single<String> reqFirmwareUpdateInfo() {

        // Returns the HTTP service's Single as it is, adding no arguments.
        return KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).reqFirmwareUpdateInfo();
    }

    @Override
    public void clearBindSdkUser() {
        KernelHelper.getInstance().getService(HttpSdkProtocolComponentService.class).clearBindSdkUser();
    }




}
