/*
 * Holds the list of special features parsed from the feature_list key; getFeatureList returns that
 * list as stored, null if the key was absent.
 */
package com.galratix.app.store.entity.connection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NetGameSpecialFeatureListEntity implements Serializable {

    @SerializedName("feature_list")
    private List<NetGameSpecialFeatureEntity> featureList;

    public List<NetGameSpecialFeatureEntity> getFeatureList() {
        return featureList;
    }

}
