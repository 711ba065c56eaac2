/*
 * Turns a zipped firmware package into a stream of update progress records. update unzips the
 * package at the given path. It then subscribes to updateFirmware for the unzipped folder, which
 * runs a fresh AmFirmwareUpdateManager2 and turns each of its callbacks into an UpdateProcessModel
 * with its own status code. The stream emits start, progress and stage records, then either ends
 * with a 104 record and completion or fails with an error. Disposing it cancels the manager.
 */
package com.obteto.protocol.ble.ota.ambiq2;

import android.content.Context;

import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.util.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

public class AmFirmwareUpdate2 {

    public Observable<UpdateProcessModel> update(final Context context, final String otaFilePath) {
        // flatMapObservable starts the update only after unzipping succeeds; an unzip error
        // reaches the subscriber unchanged, and no manager is created.
        return ZipUtils.unzipFirmware(context, otaFilePath).flatMapObservable(new Function<String, ObservableSource<UpdateProcessModel>>() {
            @Override
            public ObservableSource<UpdateProcessModel> apply(String unzipPath) throws Exception {
                return updateFirmware(context, unzipPath);
            }
        });
    }


    private Observable<UpdateProcessModel> updateFirmware(final Context context, final String unzipPath) {
        return Observable.create(new ObservableOnSubscribe<UpdateProcessModel>() {
            @Override
            public void subscribe(final ObservableEmitter<UpdateProcessModel> emitter) throws Exception {
                // A new manager for each subscription, so each subscriber runs its own update, and
                // cancel releases only that manager's receiver, binding and listeners.
                final AmFirmwareUpdateManager2 manager = new AmFirmwareUpdateManager2();
                manager.startTrulyOTA(context, unzipPath, new AmFirmwareUpdateManager2.UpdateCallback() {
                    @Override
                    public void onProgress(int progress) {
                        UpdateProcessModel model = new UpdateProcessModel();
                        // Status codes by callback: onStart 102, onProgress 103, onComplete 104,
                        // onVersionSame 107, onBleCoreComplete 108; progress is passed through as
                        // the manager reports it.
                        model.setStatus(103);
                        model.setProcess(progress);
                        model.setMsg("Update progress");
                        emitter.onNext(model);
                    }

                    @Override
                    public void onFail(String error) {
                        // Subscribers get a Throwable with this fixed message; the error argument
                        // is not passed on.
                        emitter.onError(new Throwable("Firmware update fail"));
                    }
                    @Override
                    public void onVersionSame() {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setStatus(107);
                        model.setProcess(0);
                        model.setMsg("Update progress");
                        emitter.onNext(model);
                    }
                    @Override
                    public void onComplete() {
                        // The final record with process 100 must go out before onComplete, because
                        // the emitter drops anything emitted after it terminates.
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setStatus(104);
                        model.setProcess(100);
                        model.setMsg("Update complete");
                        emitter.onNext(model);
                        emitter.onComplete();
                    }

                    @Override
                    public void onBleCoreComplete() {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setStatus(108);
                        model.setProcess(0);
                        model.setMsg("Update progress");
                        emitter.onNext(model);
                    }

                    @Override
                    public void onStart() {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setStatus(102);
                        model.setProcess(0);
                        model.setMsg("Update start");
                        emitter.onNext(model);
                    }
                });

                // RxJava calls this Cancellable when the subscriber disposes and also once the
                // emitter terminates through onComplete or onError, so manager.cancel runs at the
                // end of a finished, failed or disposed update.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        manager.cancel();
                    }
                });
            }
        });
    }
}
