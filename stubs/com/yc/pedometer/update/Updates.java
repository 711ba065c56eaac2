// Stand-in for com.yc.pedometer.update.Updates (the S2Pro/S8 watch maker's SDK, not served by any
// registry): sends a firmware file to the stand-in band and reports on the handler: what 100 (obj true:
// started), 103 (arg1: percent sent) and 102 (obj: whether the band took the firmware).
package com.yc.pedometer.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yc.pedometer.sdk.StandInBand;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Updates {

    private static final int OTA_START = 100;
    private static final int OTA_DONE = 102;
    private static final int OTA_PROGRESS = 103;
    private static final int PACKET = 4096;

    private static Updates sInstance;
    private volatile Handler mHandler;

    private Updates() {
    }

    public static synchronized Updates getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Updates();
        }
        return sInstance;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** The stand-in band reports straight to the handler; there is no broadcast to listen for. */
    public void registerBroadcastReceiver() {
    }

    public void startOTA(final String path) {
        final Handler handler = mHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StandInBand band = StandInBand.get();
                byte[] image;
                try {
                    image = Files.readAllBytes(new File(path).toPath());
                } catch (IOException e) {
                    image = null;
                }
                if (image == null || image.length == 0 || !band.connected) {
                    send(handler, OTA_DONE, 0, false);
                    return;
                }
                send(handler, OTA_START, 0, true);
                for (int sent = 0; sent < image.length; sent += PACKET) {
                    send(handler, OTA_PROGRESS, (int) ((long) Math.min(sent + PACKET, image.length) * 100 / image.length), null);
                }
                band.firmware = image;
                send(handler, OTA_DONE, 0, true);
            }
        }).start();
    }

    private static void send(Handler handler, int what, int arg1, Object obj) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, obj);
            message.arg1 = arg1;
            handler.sendMessage(message);
        }
    }
}
