/*
 * Holds one tag as an immutable service URL and service name, and is Serializable so it can be
 * stored or passed in serialized form.
 */
package com.galratix.app.header.entity;

import java.io.Serializable;

public class TagHolder implements Serializable {
    private static final long serialVersionUID = -8460550485845109117L;

    public final String url;
    public final String serviceName;

    /**
     * 1 個のタグの情報
     *
     * @param newUrl サービスのURL
     * @param newServiceName サービス名
     */
    public TagHolder(String newUrl, String newServiceName) {
        this.url = newUrl;
        this.serviceName = newServiceName;
    }

    public String getServiceName() {
        return this.serviceName;
    }
    public String getUrl() { return this.url; }
}
