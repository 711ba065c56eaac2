/*
 * Routes calls on component service interfaces, through dynamic proxies, to whatever component
 * KernelManager has registered for them. getService wraps an interface in a proxy whose handler is
 * this singleton. Each call takes the layer and component names of the method's declaring
 * interface, looks the component up at that moment and invokes the method on it. When nothing is
 * registered or the call returns null, invoke substitutes a failure value, so callers get errors
 * or sentinel numbers instead of null. The class also keeps process-wide tag, offline and
 * step-server state.
 */
package com.obteto.core;

import com.obteto.core.component.ComponentService;
import com.obteto.core.component.NullComponentException;
import com.obteto.core.component.analysis.blood.pressure.BloodPressureAnalysisComponentService;
import com.obteto.core.component.analysis.sleep.SleepAnalysisComponentService;
import com.obteto.core.component.layer.StepCallBackServer;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;
import com.obteto.core.component.model.device.DeviceModelComponentService;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.protocol.ble.BleProtocolComponentService;
import com.obteto.core.component.protocol.http.HttpProtocolComponentService;
import com.obteto.core.component.util.ble.BleUtilComponentService;
import com.obteto.core.component.util.http.HttpUtilComponentService;
import com.obteto.processor.lib.ComponentLayerUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class KernelHelper implements InvocationHandler {
    private static KernelHelper sInstance;
    /**
     * Volatile and also read and written under the class lock, so a tag set on one thread is seen
     * by the others.
     */
    private static volatile long tagId;

    public static synchronized void setTagId(long tagId) {
        KernelHelper.tagId = tagId;
    }

    public static synchronized long getTagId() {
        return tagId;
    }

    /**
     * Lazily creates the single handler under the class lock; the typed getters below build their
     * proxies around it.
     */
    public static KernelHelper getInstance() {
        synchronized (KernelHelper.class) {
            if (sInstance == null) {
                sInstance = new KernelHelper();
            }
            return sInstance;
        }
    }

    private static boolean offline;

    public static boolean isOffline() {
        return offline;
    }

    public static void setOffline(boolean offline) {
        KernelHelper.offline = offline;
    }

    private static StepCallBackServer mStepServer;

    /**
     * Lazily builds one shared StepCallBackServer, guarded by the same class lock as getInstance.
     */
    public static StepCallBackServer getStepServer() {
        synchronized (KernelHelper.class) {
            if (mStepServer == null) {
                mStepServer = new StepCallBackServer();
            }
            return mStepServer;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Names come from the interface that declares the method, so a method inherited from a
        // parent interface, such as getVersion from ComponentService, is routed by that parent's
        // names.
        Class clazz1 = method.getDeclaringClass();
        String layer = ComponentLayerUtil.getLayerName(clazz1);
        String component = ComponentLayerUtil.getComponentName(clazz1);
        // Looked up on every call, so a component registered or unregistered after the proxy was
        // made takes effect at once.
        ComponentService layerComponent = KernelManager.getLayerComponent(layer, component);
        Object result = null;
        if (layerComponent != null) {
            try {
                // Unwraps InvocationTargetException so callers see the component's own exception.
                result = method.invoke(layerComponent, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        // Covers both a missing component and one that returned null. Single and Observable get an
        // error carrying NullComponentException, boolean gets false, and int, float, double and
        // long get -1. Any other return type, including void and object types, stays null.
        // Example: moveData on an unregistered blood pressure analysis component returns -1L.
        if (result == null) {
            if (method.getReturnType() == Single.class) {
                result = Single.error(new NullComponentException());
            } else if (method.getReturnType() == Observable.class) {
                result = Observable.error(new NullComponentException());
            } else if (method.getReturnType() == boolean.class) {
                result = false;
            } else if (method.getReturnType() == int.class) {
                result = -1;
            } else if (method.getReturnType() == float.class) {
                result = -1f;
            } else if (method.getReturnType() == double.class) {
                result = -1d;
            } else if (method.getReturnType() == long.class) {
                result = -1L;
            }
        }
        return result;
    }


    public BleProtocolComponentService getBleProtocolComponentService() {
        return getService(BleProtocolComponentService.class);
    }

    public BleUtilComponentService getBleUtilComponentService() {
        return getService(BleUtilComponentService.class);
    }

    public HttpUtilComponentService getHttpUtilComponentService() {
        return getService(HttpUtilComponentService.class);
    }

    public HttpProtocolComponentService getHttpProtocolComponentService() {
        return getService(HttpProtocolComponentService.class);
    }

    public HeartRateModelComponentService getHeartRateModelComponentService() {
        return getService(HeartRateModelComponentService.class);
    }

    public BloodPressureModelComponentService getBloodPressureModelComponentService() {
        return getService(BloodPressureModelComponentService.class);
    }

    public BloodPressureAnalysisComponentService getBloodPressureAnalysisComponentService() {
        return getService(BloodPressureAnalysisComponentService.class);
    }

    public DeviceModelComponentService getDeviceModelComponentService() {
        return getService(DeviceModelComponentService.class);
    }

    public SleepAnalysisComponentService getSleepAnalysisComponentService() {
        return getService(SleepAnalysisComponentService.class);
    }

    /**
     * Builds a new proxy on every call, loaded through the interface's class loader; clazz must be
     * an interface, as Proxy requires, and all proxies share this handler.
     */
    public <T> T getService(Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, this);
    }
}
