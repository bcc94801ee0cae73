/*
 * Immutable name and value of one header, both fixed at construction with no setters to change
 * them.
 */
package com.galratix.lib.kpi.connection;

/**
 * APIリクエストに付けるヘッダー（1件）
 */
public class KpiApiHeader {
    /** ヘッダー名 */
    private final String name;
    /** ヘッダー値 */
    private final String value;

    public KpiApiHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
