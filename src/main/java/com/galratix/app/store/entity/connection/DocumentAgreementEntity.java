package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

/**
 * One document (terms, privacy policy ...) the user has yet to agree to: its id, which the confirm
 * call sends back, and its title, text and revision note in Markdown.
 */
public class DocumentAgreementEntity {
    /**
     * Sent back unchanged by the confirm call; it is 0 when the key is absent.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Description and revision are Markdown, so they need rendering rather than display as plain
     * text.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("revision")
    private String revision;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRevision() {
        return revision;
    }
}
