/*
 * Gson-mapped video entry with src and type keys, also Java-serializable; the type stays raw text
 * and is turned into an enum only when read.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoEntity
        implements Serializable {

    private static final long serialVersionUID = -2105570112812927643L;

    @SerializedName("src")
    private String mSource;

    @SerializedName("type")
    private String mType;

    public VideoEntity() {
    }

    public String getSource() {
        return this.mSource;
    }

    /**
     * Returns null when the stored text matches no constant, so callers must handle an unknown
     * type.
     */
    public Type getType() {
        return Type.validate(this.mType);
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public enum Type {
        YouTube;

        /**
         * Case-insensitive lookup: "youtube" and "YOUTUBE" both give YouTube, while null or any
         * other text gives null.
         */
        public static Type validate(String name) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }

    }

}
