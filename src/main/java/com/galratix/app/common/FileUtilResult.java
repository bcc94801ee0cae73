/*
 * Carries the outcome of a file operation as a success flag and a list of paths. Both fields are
 * public and unchecked, and paths stays null until it is set.
 */
package com.galratix.app.common;

import java.util.ArrayList;

public class FileUtilResult {
    public boolean isSuccess;
    public ArrayList<String> paths;

    public ArrayList<String> getPaths() {
        return paths;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
