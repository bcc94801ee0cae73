/*
 * Names four observer slots (internal, external and two mounted storages), each carrying a
 * description string that setDestcription can change at runtime.
 */
package com.galratix.app.download;

public enum  DownloadObserverEnum {

    INTERNAL("internal_storage_observer"),
    EXTERNAL("external_storage_observer"),
    DRIVE1("mounted_storage1_observer"),
    DRIVE2("mounted_storage2_observer");


    public String destcription;

    DownloadObserverEnum(String destcription) {
        this.destcription = destcription;
    }

    public String getDestcription() {
        return destcription;
    }

    public void setDestcription(String destcription) {
        this.destcription = destcription;
    }

}
