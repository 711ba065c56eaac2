/*
 * Drives an OTA upgrade from the device's reply frames and exposes its progress as an RxJava
 * stream of strings. createListener builds a fresh IOTACompatC007 over an OTAProtocolC007, wraps
 * it in an OTAStatesListener and registers that, inside a BleOTAC007Listener, with the kernel's
 * BLE component before calling startPath. callback routes each incoming frame, by offsets 5 to 7
 * and the callback type, to one of the compat's handlers. The compat reports back through an
 * IOTAListener whose events become onNext, onComplete or onError. Disposing the stream cancels the
 * BLE registration.
 */
package com.obteto.protocol.ble.c007.listener;

import com.obteto.core.KernelHelper;
import com.obteto.core.component.util.ble.DataAvailableListener;
import com.obteto.protocol.ble.listener.BleListenerService;
import com.obteto.protocol.ble.ota.c007.BleOTAC007Listener;
import com.obteto.protocol.ble.ota.IOTACompat;
import com.obteto.protocol.ble.ota.IOTAListener;
import com.obteto.protocol.ble.ota.c007.IOTACompatC007;
import com.obteto.protocol.ble.ota.c007.OTAProtocolC007;
import com.obteto.protocol.ble.util.ByteHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class OTAStatesListener implements BleListenerService<String> {
    /**
     * Set once in the constructor; createListener reads it directly, so the upgrade starts on the
     * same instance that receives the replies.
     */
    private IOTACompat mIOTACompat;

    public OTAStatesListener(IOTACompat iotaCompat) {
        this.mIOTACompat = iotaCompat;
    }

    @Override
    public boolean callback(byte[] values, int callbackType) {
        if (values.length <= 7) return false;
        int value5 = ByteHelper.calculateHigh(values[5]);
        int value6 = ByteHelper.calculateHigh(values[6]);
        int value7 = ByteHelper.calculateHigh(values[7]);
        // Each of these branches needs offset 6 equal to 6 and callback type 468, and offsets 5
        // and 7 pick the handler: 2 and 2 for askMcuFileReplay, 2 and 3 for askFileDataReplay, 1
        // and 4 for fileDataComplete.
        if (2 == value5
                && 6 == value6
                && 2 == value7
                && callbackType == 468) {
            mIOTACompat.askMcuFileReplay(values);
        } else if (2 == value5
                && 6 == value6
                && 3 == value7
                && callbackType == 468) {
            mIOTACompat.askFileDataReplay(values);
        } else if (1 == value5
                && 6 == value6
                && 4 == value7
                && callbackType == 468) {
            mIOTACompat.fileDataComplete(values);
        } else if (isOTAData(values) && callbackType == 467) {
            mIOTACompat.sendFileDataSuccessfully(values);
        }
        // Always false, whether or not a handler was called; results reach the caller only through
        // the compat's IOTAListener.
        return false;
    }

    @Override
    public String onSuccess(byte[] values) {
        return null;
    }

    /**
     * True for a 320-byte frame, or for any frame whose first byte is not 0x23.
     */
    public boolean isOTAData(byte[] bytes) {
        return bytes != null && bytes.length == 320
                || bytes[0] != 0X23;
    }

    public static Observable<String> createListener(final String path) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                IOTACompatC007 compat = new IOTACompatC007(new OTAProtocolC007());
                OTAStatesListener statesListener = new OTAStatesListener(compat);
                // The watch's replies reach the compat through this listener until the stream ends.
                final DataAvailableListener bleListener = KernelHelper.getInstance().getBleUtilComponentService()
                        .addBleListener(new BleOTAC007Listener(statesListener));
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        if (bleListener != null) {
                            bleListener.onCancel();
                        }
                    }
                });
                // startPath runs after the listener is registered and the cancel hook is set, so
                // replies to the first request are already routed to this compat.
                statesListener.mIOTACompat.startPath(path, new IOTAListener() {
                    @Override
                    public void dealFile() {
                        emitter.onNext(String.valueOf(0));
                    }

                    @Override
                    public void otaStart() {
                        emitter.onNext(String.valueOf(0));
                    }

                    @Override
                    public void onProgress(int count, int current) {
                        // Only current is emitted as text and count is dropped; dealFile and
                        // otaStart both emit "0".
                        emitter.onNext(String.valueOf(current));
                    }

                    @Override
                    public void onComplete(int progress) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail() {
                        emitter.onError(new Throwable("升级出错"));
                    }
                });

            }
        });
    }
}
