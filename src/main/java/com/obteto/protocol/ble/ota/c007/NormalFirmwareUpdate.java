/*
 * Runs a firmware update as an Observable of progress models. The firmware archive is unzipped,
 * the resulting path is handed to an IOTACompatC007 driver, and each driver callback becomes an
 * emitted model with a status code from 101 to 104. BLE data reaches the driver through an
 * OTAStatesListener built on the same driver, wrapped in BleOTAC007Listener and registered with
 * the kernel's BLE service. Disposing the stream cancels that registration.
 */
package com.obteto.protocol.ble.ota.c007;

import android.content.Context;
import android.text.TextUtils;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.protocol.ble.model.UpdateProcessModel;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.core.util.ZipUtils;
import com.obteto.protocol.ble.c007.listener.OTAStatesListener;
import com.obteto.protocol.ble.ota.IOTAListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.io.File;

public class NormalFirmwareUpdate {

    /**
     * Nothing runs until subscription; the string produced by the unzip step becomes the path
     * given to updateFirmware.
     */
    public Observable<UpdateProcessModel> update(Context context, final String firmwarePath) {
        return ZipUtils.unzipFirmware(context, firmwarePath)
                .flatMapObservable(new Function<String, ObservableSource<UpdateProcessModel>>() {
                    @Override
                    public ObservableSource<UpdateProcessModel> apply(String result) throws Exception {
                        return updateFirmware(result);
                    }
                });

    }

    private Observable<UpdateProcessModel> updateFirmware(final String path) {
        return Observable.create(new ObservableOnSubscribe<UpdateProcessModel>() {
            @Override
            public void subscribe(final ObservableEmitter<UpdateProcessModel> e) throws Exception {
                //路径为空或文件不存在
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    // Observable.create routes this exception to onError, so an empty or missing
                    // path ends the stream before any driver or listener is created.
                    throw new Exception("Path is " + path);
                }
                IOTACompatC007 otaCompatC007 = new IOTACompatC007(new OTAProtocolC007());
                // Sharing otaCompatC007 here lets BLE data parsed by the states listener act on
                // the same driver that startPath configures below.
                OTAStatesListener otaStatesListener = new OTAStatesListener(otaCompatC007);
                //固件升级部分

                otaCompatC007.startPath(path, new IOTAListener() {

                    @Override
                    public void dealFile() {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setMsg("Deal file complete");
                        model.setProcess(0);
                        model.setStatus(101);

                        e.onNext(model);
                    }

                    @Override
                    public void otaStart() {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setMsg("Update start");
                        model.setProcess(0);
                        model.setStatus(102);

                        e.onNext(model);
                    }

                    @Override
                    public void onProgress(int max, int progress) {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setMsg("Update progress");
                        // max is dropped, so process carries the driver's progress value exactly
                        // as given rather than a share of max.
                        model.setProcess(progress);
                        model.setStatus(103);

                        e.onNext(model);

                    }

                    @Override
                    public void onComplete(int count) {
                        UpdateProcessModel model = new UpdateProcessModel();
                        model.setMsg("Update complete");
                        model.setProcess(100);
                        model.setStatus(104);

                        e.onNext(model);
                        // A final model with process 100 and status 104 goes out before the stream
                        // completes, so subscribers always see it.
                        e.onComplete();
                    }

                    @Override
                    public void onFail() {
                        // No model is emitted on failure; the stream simply ends with this error.
                        e.onError(new Exception("Firmware update fail"));
                    }

                });

                //添加监听
                final DataAvailableListener bleListener = KernelHelper.getInstance().getBleUtilComponentService()
                        .addBleListener(
                                new BleOTAC007Listener(otaStatesListener)
                        );


                //取消时
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        // If addBleListener returned null, cancelling does nothing.
                        if (bleListener != null) {
                            bleListener.onCancel();
                        }
                    }
                });
            }
        });
    }
}
