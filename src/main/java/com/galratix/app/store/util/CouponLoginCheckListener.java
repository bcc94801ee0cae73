package com.galratix.app.store.util;

import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.connection.GetListConnection;
import com.galratix.app.store.connection.v2.ResendMakerKeyConnection;
import com.galratix.app.store.entity.connection.GetMyAppEntity;
import com.galratix.app.store.entity.connection.StoreGameEntity;
import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.entity.connection.ResendMakerKeyEntity;
import com.galratix.app.store.fragment.DetailFragment;
import com.galratix.app.store.fragment.HomeFragment;
import com.galratix.app.store.fragment.HomeFragmentMyAppListener;
import com.galratix.app.store.fragment.MakerKeyResendResultListener;
import com.galratix.app.store.fragment.NetGameDetailClickListener;
import com.galratix.app.store.fragment.NetGameDetailFragment;

import java.util.HashMap;

/**
 * Login-gated work, run once the login check has passed. classId 1 resends the maker key of the
 * PaidGameEntity in connection; 2 requests the detail of the content id in connection with the
 * logged-in user's exploit id (authAgent holds the DetailFragment that asked); 3 reads the games
 * the user has for the HomeFragment in connection (HomeFragmentMyAppListener); 4 runs the Runnable
 * in connection, or without a login the one in authAgent; 5 asks for the free game in connection
 * (authAgent is the NetGameDetailClickListener that asked), whose answer CheckLoginCallback hears.
 */
public final class CouponLoginCheckListener extends AuthAgent.CallBack {
    public final int classId;
    public final Object authAgent;
    public final Object connection;

    /**
     * owner goes to authAgent and data to connection; what each must be depends on classId.
     */
    public CouponLoginCheckListener(int classId, Object owner, Object data) {
        this.classId = classId;
        this.authAgent = owner;
        this.connection = data;
    }

    /**
     * The same as the other constructor, with the first and third arguments in the other order.
     */
    public CouponLoginCheckListener(Object connection, Object authAgent, int classId, boolean withActivity) {
        this(classId, authAgent, connection);
    }

    @Override
    public void onSuccess() {
        // classIds 3, 4 and 5 return early, so only 1 and 2 reach the DetailFragment cast below.
        if (classId == 3) {
            HomeFragment fragment = (HomeFragment) connection;
            HashMap<String, String> params = new HashMap<>();
            // The exploit id and token are read here, after the login check has passed, so they
            // belong to the logged-in user.
            params.put("exploit_id", AuthAgent.getExploitId());
            new GetListConnection(fragment.context, params, GetMyAppEntity.class, new HomeFragmentMyAppListener(this)).connectSecure(AuthAgent.getAccessToken());
            return;
        }
        if (classId == 4) {
            ((Runnable) connection).run();
            return;
        }
        if (classId == 5) {
            StoreGameEntity appInfo = (StoreGameEntity) connection;
            HashMap<String, String> params = new HashMap<>();
            params.put("app_id", appInfo.getAppId());
            params.put("exploit_id", AuthAgent.getExploitId());
            NetGameDetailFragment fragment = ((NetGameDetailClickListener) authAgent).getOwner();
            new GetListConnection(fragment.getAppContext(), params, new CheckLoginCallback(this, 15)).connectSecure(AuthAgent.getAccessToken());
            return;
        }
        // Any classId other than 1, 3, 4 or 5 takes the else branch below, so authAgent must be a
        // DetailFragment and connection a content id String.
        DetailFragment fragment = (DetailFragment) authAgent;
        if (classId == 1) {
            PaidGameEntity appInfo = (PaidGameEntity) connection;
            HashMap<String, String> params = new HashMap<>();
            params.put("content_id", appInfo.getContentId());
            params.put("is_adult", fragment.isAdult ? "1" : "0");
            params.put("exploit_id", AuthAgent.getExploitId());
            // This local shadows the field; the else branch still reads the field, the content id.
            ResendMakerKeyConnection connection = new ResendMakerKeyConnection(fragment.getApplicationContext(),
                    ResendMakerKeyConnection.class.getName(), params, ResendMakerKeyEntity.class,
                    new MakerKeyResendResultListener(this, fragment.getApplicationContext()), 0);
            // Set before connectSecure, which sends the request.
            connection.requiredParamNames = ResendMakerKeyConnection.REQUIRED_PARAM_NAMES;
            connection.connectSecure(AuthAgent.getAccessToken());
        } else {
            fragment.requestDetailConnection((String) connection, AuthAgent.getExploitId(), AuthAgent.getAccessToken());
        }
    }

    /**
     * Without a login the detail is still requested, with no exploit id or token, so it shows as
     * not bought; a maker key resend is dropped.
     */
    @Override
    public void onFailure() {
        // Without a login, 1 and 3 are dropped, 4 runs nothing when authAgent is null, and 5 only
        // closes the owner's progress dialog.
        if (classId == 2) {
            ((DetailFragment) authAgent).requestDetailConnection((String) connection, null, null);
        } else if (classId == 4 && authAgent != null) {
            ((Runnable) authAgent).run();
        } else if (classId == 5) {
            ((NetGameDetailClickListener) authAgent).getOwner().dismissProgressDialog();
        }
    }

    @Override
    public void onCancel() {
        // A cancelled login is handled like a failed one, so a detail request still goes out
        // without a login.
        onFailure();
    }
}
