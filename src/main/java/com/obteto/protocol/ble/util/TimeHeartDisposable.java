/*
 * Sends a periodic heartbeat write to the BLE device. Each value the observed Long stream emits
 * triggers one write, and its payload service depends on which mode API this observer was created
 * with. ProtocolC007 heartbeats go to the a801 characteristic and ProtocolC001 heartbeats go to
 * a802, both through KernelHelper's BLE component.
 */
package com.obteto.protocol.ble.util;

import com.obteto.core.KernelHelper;
import com.obteto.protocol.ble.NoAnswerBleWriteListener;
import com.obteto.protocol.ble.api.BleApiService;
import com.obteto.protocol.ble.watch.ProtocolC001;
import com.obteto.protocol.ble.c007.ProtocolC007;
import com.obteto.protocol.ble.c007.api.CameraModeApi;
import com.obteto.protocol.ble.c007.api.TimeCorrectionModeApi;

import io.reactivex.observers.DisposableObserver;

public class TimeHeartDisposable extends DisposableObserver<Long> {

    private BleApiService service;


    public TimeHeartDisposable(BleApiService<String> service) {
        this.service = service;
    }

    @Override
    public void onNext(Long aLong) {
        // The c007 API types are checked before the fully qualified c001 ones. A service matching
        // none of the four types sends nothing on that tick.
        if(service instanceof CameraModeApi){
            timeHeart(ProtocolC007.getInstance().cameraHeart());
        }else if(service instanceof TimeCorrectionModeApi){
            timeHeart(ProtocolC007.getInstance().timeCorrectionHeart());
        }else if (service instanceof com.obteto.protocol.ble.c001.api.CameraModeApi){
            timeOldHeart(ProtocolC001.getInstance().cameraHeart());
        }else if (service instanceof com.obteto.protocol.ble.c001.api.TimeCorrectionModeApi){
            timeOldHeart(ProtocolC001.getInstance().timeCorrectionHeart());
        }
    }

    private void timeHeart(BleApiService service) {
        // The heartbeat service object is passed to doWrite wrapped in a NoAnswerBleWriteListener.
        KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a801-0000-1000-8000-00805f9b34fb", new NoAnswerBleWriteListener(service));
    }

    private void timeOldHeart(BleApiService service) {
        KernelHelper.getInstance().getBleUtilComponentService().doWrite("0000a802-0000-1000-8000-00805f9b34fb", new NoAnswerBleWriteListener(service));
    }

    /**
     * Errors and completion are ignored, so a failing source simply ends the heartbeats without
     * any report.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
