package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An announcement of the store (/announcement). read is not sent by the server: it is the local
 * state kept in data.db (0 unread, 1 read).
 */
public class AnnouncementEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key description is read into desc.
     */
    @SerializedName("description")
    private String desc;
    /**
     * With no annotation Gson maps this by its field name, read; the server sends no such key, so
     * it stays 0 (unread) until setRead copies the local state.
     */
    private int read;
    /**
     * The JSON key links is read into link; it is null when the key is absent.
     */
    @SerializedName("links")
    private ArrayList<LinkEntity> link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public ArrayList<LinkEntity> getLink() {
        return link;
    }

    public void setLink(ArrayList<LinkEntity> link) {
        this.link = link;
    }
}
