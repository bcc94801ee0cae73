/*
 * A StoreWebApiResult subclass describing the caller's network location: city, company, country
 * code, domain and network type, plus three flags. It has no setters, so Gson fills every field;
 * missing strings stay null and missing flags stay false.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.store.connection.storewebapi.StoreWebApiResult;
import com.google.gson.annotations.SerializedName;

public class GetAddressInfoEntity extends StoreWebApiResult {
    /**
     * The getter is isAdultLinkDisable, not isAdultLinkDisabled; the field keeps the JSON name's
     * wording.
     */
    @SerializedName("adult_link_disable")
    private boolean adultLinkDisable;
    @SerializedName("city")
    private String city;
    @SerializedName("company")
    private String company;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("domain")
    private String domain;
    /**
     * Both country flags default to false, so a response without them reads as neither restricted
     * nor special.
     */
    @SerializedName("is_restricted_country")
    private boolean isRestrictedCountry;
    @SerializedName("is_special_country")
    private boolean isSpecialCountry;
    @SerializedName("network_type")
    private String networkType;

    public String getCity() {
        return this.city;
    }

    public String getCompany() {
        return this.company;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public boolean isAdultLinkDisable() {
        return this.adultLinkDisable;
    }

    public boolean isRestrictedCountry() {
        return this.isRestrictedCountry;
    }

    public boolean isSpecialCountry() {
        return this.isSpecialCountry;
    }
}
