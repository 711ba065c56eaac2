// Stand-in for com.yc.pedometer.dial.Rgb (the S2Pro/S8 watch maker's SDK, not served by any registry):
// reads a downloaded dial file to send to the band.
package com.yc.pedometer.dial;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Rgb {

    private static final Rgb INSTANCE = new Rgb();

    public static Rgb getInstance() {
        return INSTANCE;
    }

    public byte[] readBinToByte(Context context, String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
