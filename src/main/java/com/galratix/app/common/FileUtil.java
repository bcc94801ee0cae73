/*
 * Deletes single files or whole directory trees, checks free space against a byte count, and
 * resolves the external storage root. remove recurses depth-first, so a directory is emptied
 * before it is deleted. removeFile wraps remove for a path string and treats a path that is
 * already gone as success. A static table maps known emulated storage roots to physical ones; it
 * is filled once when the class loads and only read afterwards.
 */
package com.galratix.app.common;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class FileUtil {
    private static final Map<String, String> emulatedToPhysicalPath = new HashMap<>();

    static {
        emulatedToPhysicalPath.put("/storage/sdcard1", "/storage/removable/sdcard1");
    }

    public static boolean remove(File deleteFile) {
        if (deleteFile == null || !deleteFile.exists()) {
            return false;
        }
        if (deleteFile.isFile()) {
            return deleteFile.delete();
        }
        // Children go first because a directory cannot be deleted while it still has entries.
        // Their individual results are ignored, so a failed child shows up only as the final
        // delete returning false.
        for (File subFile : deleteFile.listFiles()) {
            remove(subFile);
        }
        return deleteFile.delete();
    }

    public static boolean removeFile(String deleteFilePath) {
        if (DmmCommonUtil.isEmpty(deleteFilePath)) {
            return false;
        }
        try {
            File deleteFile = new File(deleteFilePath);
            // A missing path returns true without calling remove, which would report false for it.
            return !deleteFile.exists() || remove(deleteFile);
        } catch (Exception hugeException) {
            hugeException.printStackTrace();
            return false;
        }
    }

    /**
     * True when the storage holding path has fewer usable bytes than needed.
     */
    public static boolean isStorageOver(String path, long needed) {
        return new File(path).getUsableSpace() < needed;
    }

    /**
     * The root of the shared external storage, with an emulated path mapped to its physical
     * location.
     */
    public static String getExternalStoragePath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        String physical = emulatedToPhysicalPath.get(path);
        return physical != null ? physical : path;
    }
}
