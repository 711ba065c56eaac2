/*
 * Unpacks a firmware zip into one fixed cache folder and emits that folder's path as a Single.
 * fromCallable defers the work until subscription, so it runs on whatever scheduler the caller
 * picks, and any exception thrown becomes the Single's error. Each call first wipes the folder, so
 * only the latest unpacked archive is kept there.
 */
package com.obteto.core.util;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Single;

/**
 * Unpacks a firmware archive for the OTA updaters.
 */
public class ZipUtils {

    /**
     * Unzips the archive at zipPath into a fresh folder under the app's cache ("firmware") and
     * emits that folder's path; the updaters read the firmware files from it.
     */
    public static Single<String> unzipFirmware(final Context context, final String zipPath) {
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File dir = new File(context.getCacheDir(), "firmware");
                // Deleting first removes files from an earlier archive so they cannot mix with
                // this one. mkdirs returns false if the folder still exists or cannot be created,
                // which aborts the Single.
                deleteAll(dir);
                if (!dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                unzip(new File(zipPath), dir);
                return dir.getPath();
            }
        });
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String base = dir.getCanonicalPath();
                String path = out.getCanonicalPath();
                // An entry whose canonical path leaves the target folder, such as a name
                // containing ../, stops the whole unzip with an IOException. Files already written
                // stay in place.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created because an entry can arrive before, or without, its
                // directory entry.
                out.getParentFile().mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    // One buffer is reused for every entry. copy stops at the end of the current
                    // entry because ZipInputStream reports that end as -1.
                    copy(in, os, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // read into a non-empty buffer does not return 0, so > 0 ends the loop only at -1.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Depth-first: children are deleted before their folder, because File.delete removes only
     * empty directories. listFiles gives null for a plain file or a missing path, which ends the
     * recursion.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
