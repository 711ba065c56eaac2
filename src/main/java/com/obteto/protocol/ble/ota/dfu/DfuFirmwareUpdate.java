/*
 * Runs a firmware update from a zip file over Bluetooth LE with the Nordic DFU library and reports
 * it as a stream of UpdateProcessModel steps. start asks the BLE component to enter DFU mode,
 * waits five seconds, scans for a device advertising the name DfuTarg and updates that address,
 * while startNewDfu updates the MAC the BLE component already holds. update registers a progress
 * listener before calling dfuStart, so the service's events reach the emitter, and that listener
 * restarts the service on errors until its retry count runs out.
 */
package com.obteto.protocol.ble.ota.dfu;

import android.content.Context;
import android.util.Log;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.ble.BleScanCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuFirmwareUpdate {

    public Observable<UpdateProcessModel> start(final Context context, final String path) {

        // The string emitted by intoDfu is ignored; it only gates the chain, and the scan starts
        // five seconds after it arrives.
        return KernelHelper.getInstance().getBleProtocolComponentService().intoDfu()
                .delay(5, TimeUnit.SECONDS)
                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(String s) throws Exception {
                        // Scans for the same name that dfuStart passes to setDeviceName, and
                        // yields the address of the first device seen with that name.
                        return reqDeviceAddress("DfuTarg");
                    }
                })
                .flatMapObservable(new Function<String, Observable<UpdateProcessModel>>() {
                    @Override
                    public Observable<UpdateProcessModel> apply(String s) throws Exception {
                        String address = s;
                        return update(context,address,path);
                    }
                });
    }
    /**
     * 非临时升级（不需要重新进入DFU）
     */
    public Observable<UpdateProcessModel> startNewDfu(final Context context, final String path) {
        // No DFU switch, delay or scan happens here, so the device must already be reachable at
        // this MAC.
        String address = KernelHelper.getInstance().getBleUtilComponentService().getDeviceMac();
        return update(context,address,path);
    }

    private Observable<UpdateProcessModel> update(final Context context, final String address, final String path) {
        // The Observable is cold: each subscription registers its own listener and starts its own
        // DFU run.
        return Observable.create(new ObservableOnSubscribe<UpdateProcessModel>() {
            @Override
            public void subscribe(final ObservableEmitter<UpdateProcessModel> emitter) throws Exception {
                final DfuProgressListener dfuProgressListener = new DfuProgressListener()  {
                    // Starts as the requested address and is replaced by whatever address the
                    // service reports while connecting, so a retry targets the device last being
                    // connected to.
                    private String mDfuMac = address;
                    // Lives in this listener, so each subscription gets a fresh retry budget.
                    private int mRetryCount = 0;
                    @Override
                    public void onDeviceConnecting(String deviceAddress) {
                        mDfuMac = deviceAddress;
                    }

                    @Override
                    public void onDeviceConnected(String deviceAddress) {
                        UpdateProcessModel updateProcessModel = new UpdateProcessModel();
                        // Status codes rise in order: 101 on connect, 102 when the process starts,
                        // 103 for each progress report with its percent, 104 with 100 on
                        // completion.
                        updateProcessModel.setStatus(101);
                        updateProcessModel.setProcess(0);
                        updateProcessModel.setMsg("Deal file");
                        emitter.onNext(updateProcessModel);
                    }

                    @Override
                    public void onDfuProcessStarting(String deviceAddress) {
                        UpdateProcessModel updateProcessModel = new UpdateProcessModel();
                        updateProcessModel.setStatus(102);
                        updateProcessModel.setProcess(0);
                        updateProcessModel.setMsg("Start");
                        emitter.onNext(updateProcessModel);
                    }

                    @Override
                    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                        UpdateProcessModel updateProcessModel = new UpdateProcessModel();
                        updateProcessModel.setStatus(103);
                        updateProcessModel.setProcess(percent);
                        updateProcessModel.setMsg("Update progress");
                        emitter.onNext(updateProcessModel);
                    }

                    @Override
                    public void onDfuCompleted(String deviceAddress) {
                        UpdateProcessModel updateProcessModel = new UpdateProcessModel();
                        updateProcessModel.setStatus(104);
                        updateProcessModel.setProcess(100);
                        updateProcessModel.setMsg("Update complete");
                        emitter.onNext(updateProcessModel);
                        // Completing the emitter runs the cancellable below, which unregisters
                        // this listener.
                        emitter.onComplete();
                    }

                    @Override
                    public void onDfuAborted(String deviceAddress) {
                    }
                    @Override
                    public void onDeviceDisconnecting(String deviceAddress) {
                    }

                    @Override
                    public void onDeviceDisconnected(String deviceAddress) {
                    }
                    @Override
                    public void onEnablingDfuMode(String deviceAddress) {
                    }
                    @Override
                    public void onFirmwareValidating(String deviceAddress) {

                    }

                    @Override
                    public void onDfuProcessStarted(String deviceAddress) {

                    }

                    @Override
                    public void onError(String deviceAddress, int error, int errorType, String message) {
                        // retry against the last connecting address before giving up
                        if (mRetryCount <= 3) {
                            // The check runs before the increment, so errors at counts 0, 1, 2 and
                            // 3 each restart, giving four retries; the fifth error fails the
                            // stream.
                            mRetryCount ++;
                         // Starts a new service run with the same zip; events from it come back to
                         // this same listener.
                         dfuStart(mDfuMac,path,context);
                        } else {
                            // Reset before failing, although the stream ends here anyway.
                            mRetryCount = 0;
                            emitter.onError(new Exception(message));
                        }
                    }
                };
                // Registered before the service starts so that no early event is missed.
                DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener);
                dfuStart(address,path,context);
                // Runs on dispose, error or completion, detaching the listener from the service.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener);
                    }
                });
            }
        });
    }

    private void dfuStart(String mac,String path,Context context) {
        // Built anew on every call, including retries: notifications and foreground mode are off,
        // the bond is not kept, DFU is not forced, and buttonless secure DFU is allowed.
        final DfuServiceInitiator starter = new DfuServiceInitiator(mac)
                .setDisableNotification(true)
                .setZip(path)
                .setKeepBond(false)
                .setForceDfu(false)
                .setForeground(false)
                .setDeviceName("DfuTarg")
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        // Launches DfuService, whose notification opens no activity.
        starter.start(context, DfuService.class);
    }

    private Single<String> reqDeviceAddress(final String deviceName) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) {
                KernelHelper.getInstance().getBleUtilComponentService().startSearchDevice(new BleScanCallBack() {
                    @Override
                    public void onBleScanEnd() {
                        // If the scan ends before any match, the Single fails. Once the Single has
                        // succeeded, this later error is dropped (tryOnError), not sent on.
                        emitter.tryOnError(new Throwable("发现设备失败"));
                    }

                    @Override
                    public void onBleScanNew(String name, String address, int rssi) {
                        Log.d("WatchUpgradeActivity","Name = "+name);
                        // Devices with no name are skipped; only the first match succeeds, since
                        // RxJava ignores later onSuccess calls on a finished Single.
                        if (name != null && name.equals(deviceName)) {
                            emitter.onSuccess(address);
                            // Stops the scan once the address is found; the cancellable below also
                            // ends it when the Single terminates or is disposed.
                            KernelHelper.getInstance().getBleUtilComponentService().endSearchDevice(null);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        KernelHelper.getInstance().getBleUtilComponentService().endSearchDevice(null);
                    }
                });
            }
        });
    }

}
