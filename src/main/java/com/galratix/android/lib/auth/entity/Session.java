package com.galratix.android.lib.auth.entity;

import com.galratix.android.lib.auth.util.network.ApiEntity;

/**
 * Values returned by the session API, stored by SessionResultListener.
 */
public class Session extends ApiEntity {
    public String secureId;
    public String uniqueId;
}
