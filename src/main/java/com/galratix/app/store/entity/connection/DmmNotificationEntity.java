package com.galratix.app.store.entity.connection;

/**
 * The store notice of the older announcement call (DmmNotificationRequest), filled field by field
 * from its JSON: result ("NG": none), title, date, description, is_active ("0": the dialog has no
 * close button) and create_time (which notice was last shown).
 */
public class DmmNotificationEntity {
    private String title;
    private String date;
    /**
     * A string compared as given: "NG" means there is no notice, and the other fields may then be
     * unset.
     */
    private String result;
    private String description;
    /**
     * A string, not a boolean: "0" is the value that leaves the dialog without a close button.
     */
    private String isActive;
    /**
     * Kept as the raw string from the JSON; it tells which notice was last shown.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
