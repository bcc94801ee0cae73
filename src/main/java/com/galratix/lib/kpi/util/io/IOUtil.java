/*
 * Closes any Closeable quietly, so finally blocks can release streams without needing their own
 * try/catch.
 */
package com.galratix.lib.kpi.util.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO関係汎用ユーティリティクラス
 *
 */

public class IOUtil {
    /**
     * ストリームを閉じる
     * @param closeable ストリーム
     */
    public static void close(Closeable closeable) {
        // nullチェック
        if (closeable != null) {
            try  {
                // ストリームを閉じる
                closeable.close();
            } catch (IOException e) {
                // Close failures are only printed and never rethrown, so the caller never sees
                // them.
                e.printStackTrace();
            }
        }
    }
}
