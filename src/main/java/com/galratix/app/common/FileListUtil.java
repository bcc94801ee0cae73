package com.galratix.app.common;

import java.io.File;

/**
 * Lists the files of a directory.
 */
public final class FileListUtil {
    public final int classId;

    public FileListUtil(int classId) {
        this.classId = classId;
    }

    /**
     * The entries directly in dirPath; throws IllegalArgumentException when dirPath is not a
     * directory that can be read.
     */
    public File[] listFiles(String dirPath) {
        // File.listFiles returns null when the path is missing or not a directory, or when an I/O
        // error occurs.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            throw new IllegalArgumentException(dirPath);
        }
        return files;
    }
}
