/*
 * Unzips a firmware archive and runs the C001 update as an Observable of progress models. The
 * unzipped path goes to updateFirmware. It builds an IOTACompatC001, registers a
 * BleOTAC001Listener so that device replies flow back into that object, and starts the transfer.
 * Each IOTAListener callback becomes an UpdateProcessModel with a status from 101 to 104, a
 * failure becomes an error, and disposing the stream unregisters the listener and stops the OTA
 * timers.
 */
package com.obteto.protocol.ble.ota.c001;

import android.content.Context;
import android.text.TextUtils;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.ZipUtils;
import com.obteto.protocol.ble.watch.BleProtocolC001Impl;
import com.obteto.protocol.ble.c001.listener.OTAStatesListener;
import com.obteto.protocol.ble.ota.IOTAListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.io.File;

public class C001FirmwareUpdate {
    public C001FirmwareUpdate() {
    }

    public Observable<UpdateProcessModel> update(Context context, final String path, final BleProtocolC001Impl bleProtocolC001) {
        // The update starts only after unzipping succeeds, with the String that unzipFirmware
        // emits used as the path.
        return ZipUtils.unzipFirmware(context, path).flatMapObservable(new Function<String, ObservableSource<UpdateProcessModel>>() {
            @Override
            public ObservableSource<UpdateProcessModel> apply(String s) throws Exception {
                return updateFirmware(s, bleProtocolC001);
            }
        });
    }

    private Observable<UpdateProcessModel> updateFirmware(final String path, final BleProtocolC001Impl bleProtocolC001) {
        return Observable.create(new ObservableOnSubscribe<UpdateProcessModel>() {
            @Override
            public void subscribe(final ObservableEmitter<UpdateProcessModel> emitter) throws Exception {
                // An empty path or a path missing on disk goes to the else branch, and the
                // exception thrown there reaches subscribers as onError.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    // Each subscription gets its own compat object, so its timer, handler posts
                    // and disposables belong to this update alone.
                    final IOTACompatC001 compatC001 = new IOTACompatC001(new OTAProtocolC001(bleProtocolC001));
                    final OTAStatesListener statesListener = new OTAStatesListener(compatC001);
                    // Registered before startPath sends the check value, so its reply is heard.
                    final DataAvailableListener bleListener = KernelHelper.getInstance().getBleUtilComponentService().addBleListener(new BleOTAC001Listener(statesListener));
                    compatC001.startPath(path, new IOTAListener() {
                        @Override
                        public void dealFile() {
                            UpdateProcessModel model = new UpdateProcessModel();
                            model.setMsg("Deal file complete");
                            model.setProcess(0);
                            // The statuses follow the flow: 101 when the files are read, 102 when
                            // the check value is sent, 103 for progress and 104 when the update
                            // finishes.
                            model.setStatus(101);
                            emitter.onNext(model);
                        }

                        @Override
                        public void otaStart() {
                            UpdateProcessModel model = new UpdateProcessModel();
                            model.setMsg("Update start");
                            model.setProcess(0);
                            model.setStatus(102);
                            emitter.onNext(model);
                        }

                        @Override
                        public void onProgress(int max, int current) {
                            UpdateProcessModel model = new UpdateProcessModel();
                            model.setMsg("Update progress");
                            // current is already a percentage because callers pass max 100, so max
                            // is not stored.
                            model.setProcess(current);
                            model.setStatus(103);
                            emitter.onNext(model);
                        }

                        @Override
                        public void onComplete(int version) {
                            UpdateProcessModel model = new UpdateProcessModel();
                            model.setMsg("Update complete");
                            model.setProcess(100);
                            model.setStatus(104);
                            emitter.onNext(model);
                            // The final model goes out before onComplete, so subscribers see
                            // status 104 with process 100 before the stream ends.
                            emitter.onComplete();
                        }

                        @Override
                        public void onFail() {
                            // The watchdog timeout in IOTACompatC001 also ends here, so a stalled
                            // device ends the stream with this error.
                            emitter.onError(new Exception("Firmware update fail"));
                        }
                    });
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            // The cleanup runs only when registration returned a listener.
                            // cancelOta stops the watchdog and drops pending sends and requests,
                            // so nothing fires after disposal.
                            if (bleListener != null) {
                                bleListener.onCancel();
                                compatC001.cancelOta();
                            }
                        }
                    });
                } else {
                    throw new Exception("Path is " + path);
                }
            }
        });
    }
}
