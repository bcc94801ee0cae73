package com.zaltavik;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * The id of this installation: a random UUID written once to the file AIAD_INSTALLATION and read
 * from there afterwards; null when the file cannot be made or read.
 */
public final class AIADInstallation {
    private static String sId;

    private AIADInstallation() {
    }

    /**
     * Caches the id after the first successful read. A failure returns null and is retried on the
     * next call.
     */
    public static synchronized String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), "AIAD_INSTALLATION");
            try {
                if (!file.exists()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(UUID.randomUUID().toString().getBytes());
                    }
                }
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    // Reads back the whole file, so the id is whatever it holds, normally a
                    // 36-character UUID. Write and read both use the platform charset.
                    byte[] bytes = new byte[(int) in.length()];
                    in.readFully(bytes);
                    sId = new String(bytes);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return sId;
    }
}
