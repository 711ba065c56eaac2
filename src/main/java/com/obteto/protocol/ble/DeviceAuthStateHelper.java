/*
 * Tracks whether the connected BLE device is authorized and reacts when that flag changes. A
 * change to true may re-request the serial code for one fixed code, then notifies every listener,
 * resets the cache worker and the step, motion and heart-rate model timers, and requests the
 * blood-pressure package, waiting 10 seconds before each retry while the error message is
 * "Running". Any call with false disconnects the device, even if it was already unauthorized.
 * Listeners live in a copy-on-write list, so adding or removing one during a notification loop
 * does not disturb that loop.
 */
package com.obteto.protocol.ble;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.model.blood.pressure.BloodPressureModelComponentService;
import com.obteto.core.component.model.cache.CacheModelComponentService;
import com.obteto.core.component.model.heart.HeartRateModelComponentService;
import com.obteto.core.component.model.motion.MotionSizeModelComponentService;
import com.obteto.core.component.model.step.StepModelComponentService;
import com.obteto.core.component.protocol.ble.DeviceAuthStateChangeListener;
import com.obteto.core.util.LogUtils;
import com.obteto.core.util.NoAnswerSingleObserver;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class DeviceAuthStateHelper {

    /**
     * 蓝牙授权监听
     */
    private List<DeviceAuthStateChangeListener> mDeviceAuthStateChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * 是否授权
     */
    private boolean authorized = false;

    /**
     * 是否授权
     */
    public boolean isAuthorized() {
        return authorized;
    }


    /**
     * Passes reconnect as false, so a revocation through this overload always ends in
     * disconnectDevice rather than disconnectDeviceNoClear.
     */
    public void setAuthorized(boolean authorized) {
        setAuthorized(authorized, false);
    }

    public void setAuthorized(boolean authorized, boolean reconnect) {
        LogUtils.f("BleHelper", "蓝牙授权：authorized ：" + authorized + ",reconnect:" + reconnect);
        // Only a real change runs the notification and reset block; calling again with the same
        // value does none of it. The disconnect check below sits outside this guard and runs on
        // every false call.
        if (this.authorized != authorized) {
            this.authorized = authorized;
            if (authorized) {
                // Compared with equals on the literal, so a null SN code simply fails the match.
                // On a match a fresh SN code is requested, and the observer discards both the
                // result and any error.
                String snCode = KernelHelper.getInstance().getBleProtocolComponentService().getSNCode();
                if ("000216171001A00055F3".equals(snCode)) {
                    KernelHelper.getInstance().getBleProtocolComponentService().reqSNCode().subscribeWith(new DisposableSingleObserver<String>() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }
            // Runs after the field is updated, so a listener that calls isAuthorized sees the new
            // value. Listeners run before the model resets that follow.
            for (DeviceAuthStateChangeListener listener : mDeviceAuthStateChangeListeners) {
                listener.onAuthChange(authorized);
            }
            if (authorized) {
                // These resets happen only when authorization is newly granted, never on
                // revocation.
                KernelHelper.getInstance().getService(CacheModelComponentService.class).resetWorker();
                KernelHelper.getInstance().getService(StepModelComponentService.class).resetModelTimer();
                KernelHelper.getInstance().getService(MotionSizeModelComponentService.class).resetModelTimer();
                KernelHelper.getInstance().getService(HeartRateModelComponentService.class).resetModelTimer();
                // Starting from Single.just(0) and calling reqBloodPressurePackage inside flatMap
                // makes each retry resubscribe and call the service again for a fresh request,
                // rather than replaying one finished Single.
                Single.just(0).flatMap(new Function<Integer, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Integer i) throws Exception {
                        return KernelHelper.getInstance().getService(BloodPressureModelComponentService.class).reqBloodPressurePackage();
                    }
                }).retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        // Each error is mapped to a Publisher: a timer emission makes retryWhen
                        // resubscribe, while an error Publisher ends the chain with that error.
                        return throwableFlowable.flatMap(new Function<Throwable, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(Throwable throwable) throws Exception {
                                // Only the exact message "Running" waits and retries; a null
                                // message or any other text fails at once. There is no retry
                                // limit: for example two "Running" failures followed by a success
                                // mean about 20 seconds of waiting.
                                if ("Running".equals(throwable.getMessage())) {
                                    return Flowable.timer(10, TimeUnit.SECONDS);
                                }
                                return Flowable.error(throwable);
                            }
                        });
                    }
                }).subscribe(new NoAnswerSingleObserver());
            }
        }
        // reconnect picks the disconnect variant: true calls disconnectDeviceNoClear, false calls
        // disconnectDevice.
        if (!authorized) {
            if (reconnect) {
                KernelHelper.getInstance().getBleUtilComponentService().disconnectDeviceNoClear();
            } else {
                KernelHelper.getInstance().getBleUtilComponentService().disconnectDevice();
            }
        }
    }


    /**
     * CopyOnWriteArrayList accepts duplicates, so a listener added twice is notified twice for
     * each change.
     */
    public void addDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener) {
        mDeviceAuthStateChangeListeners.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener added twice must be removed twice.
     */
    public void removeDeviceAuthStateChangeListener(DeviceAuthStateChangeListener listener) {
        mDeviceAuthStateChangeListeners.remove(listener);
    }

}
