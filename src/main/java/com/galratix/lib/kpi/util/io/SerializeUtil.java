/*
 * Writes a Serializable object to an app-private file or to any stream using Java object
 * serialization, and reads it back. The Context overloads open the file, delegate to the stream
 * overloads, and close it in finally through IOUtil.close. The stream overloads leave the given
 * stream open for the caller to close.
 */
package com.galratix.lib.kpi.util.io;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * IO関係汎用ユーティリティクラス
 *
 */

public class SerializeUtil {
    /**
     * オブジェクトをシリアライズする
     */
    public static void serialize(Context context, String flieName, Serializable obj) throws Exception {
        // NULLチェック
        if (context != null) {
            OutputStream out = null;
            try {
                // MODE_PRIVATE replaces any existing file of this name rather than appending, so
                // the file holds only the latest object.
                out = context.openFileOutput(flieName, Context.MODE_PRIVATE);
                serialize(out, obj);
            } finally {
                IOUtil.close(out);
            }
        }
    }

    /**
     * オブジェクトをシリアライズする
     */
    public static void serialize(OutputStream out, Serializable obj) throws Exception {
        if (out != null && obj != null) {
            ObjectOutputStream stream = new ObjectOutputStream(new BufferedOutputStream(out));
            stream.writeObject(obj);
            // The flush pushes the buffered bytes into out, because the wrapper streams are never
            // closed here.
            stream.flush();
        }
    }

    /**
     * オブジェクトをデシリアライズする
     */
    public static Object deserialize(Context context, String flieName) throws Exception {
        Object obj = null;
        if (context != null) {
            InputStream in = null;
            try {
                in = context.openFileInput(flieName);
                obj = deserialize(in);
            } finally {
                IOUtil.close(in);
            }
        }
        // This stays null when context is null, while a missing file makes openFileInput throw
        // instead.
        return obj;
    }

    /**
     * オブジェクトをデシリアライズする
     */
    public static Object deserialize(InputStream in) throws Exception {
        if (in == null) {
            return null;
        } else {
            ObjectInputStream objectInputStream = new ObjectInputStream(new BufferedInputStream(in));
            // Only the first object in the stream is read, and the caller must cast it.
            return objectInputStream.readObject();
        }
    }
}
