package com.galratix.app.store.util;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.v2.ResendMakerKeyConnection;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.ResendMakerKeyEntity;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.MakerKeyResendResultListener;

import java.util.HashMap;

/**
 * The detail screen's login-gated requests, run once the login check has passed. classId 1
 * resends the maker key of the PaidGameEntity in data; 2 requests the detail of the content id in
 * data with the logged-in user's exploit id. authAgent holds the DetailFragment that asked.
 */
public final class CouponLoginCheckListener extends AuthAgent.CallBack {
    public final int classId;
    public final Object authAgent;
    public final Object data;

    public CouponLoginCheckListener(int classId, Object owner, Object data) {
        this.classId = classId;
        this.authAgent = owner;
        this.data = data;
    }

    @Override
    public void onSuccess() {
        DetailFragment fragment = (DetailFragment) authAgent;
        if (classId == 1) {
            PaidGameEntity appInfo = (PaidGameEntity) data;
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", appInfo.getContentId());
            params.put("is_adult", fragment.isAdult ? "1" : "0");
            params.put("exploit_id", AuthAgent.getExploitId());
            ResendMakerKeyConnection connection = new ResendMakerKeyConnection(fragment.getApplicationContext(),
                    ResendMakerKeyConnection.class.getName(), params, ResendMakerKeyEntity.class,
                    new MakerKeyResendResultListener(this, fragment.getApplicationContext()), 0);
            connection.requiredParamNames = ResendMakerKeyConnection.REQUIRED_PARAM_NAMES;
            connection.connectSecure(AuthAgent.getAccessToken());
        } else {
            fragment.requestDetailConnection((String) data, AuthAgent.getExploitId(), AuthAgent.getAccessToken());
        }
    }

    /**
     * Without a login the detail is still requested, with no exploit id or token, so it shows as
     * not bought; a maker key resend is dropped.
     */
    @Override
    public void onFailure() {
        if (classId == 2) {
            ((DetailFragment) authAgent).requestDetailConnection((String) data, null, null);
        }
    }

    @Override
    public void onCancel() {
        onFailure();
    }
}
