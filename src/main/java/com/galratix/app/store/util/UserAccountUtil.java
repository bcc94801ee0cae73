/*
 * Holds account info statically; UserAccountResponseListener sets it after each successful
 * response.
 */
package com.galratix.app.store.util;

import com.galratix.app.store.entity.connection.GetAccountInfoEntity;

public final class UserAccountUtil {

    public interface GetUserAccountListener {
    }

    public static GetAccountInfoEntity entity;
}
