package com.galratix.app.store.auth;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.store.auth.activity.ResumeLoginActivity;
import com.galratix.app.store.util.CouponUtil;
import com.galratix.app.store.view.CouponCard;

/**
 * Each classId selects one behaviour. callBack holds the single collaborator, and every method
 * casts it to the type its behaviour expects.
 * Login roles: 0 passes a login or register screen's result to an AuthAgent.CallBack; 2 passes a
 * token refresh's result to an AuthBridge.OnTokenRefreshListener; any other id is the resumed
 * login of a ResumeLoginActivity; as an AuthBridge.OnTokenRefreshListener it publishes the session
 * of an AuthAgent.SessionRequest again after its token was refreshed. 22 is a CouponCard's
 * acquisition (CouponUtil.acquireCoupon). The store's other roles wait in CheckLoginCallback.2.java until
 * their screens come in; the library roles merged into this class (Gson EnumSet and no-arg
 * constructors, app bar and toolbar insets, swipe-dismiss accessibility, Volley delivery) are the
 * real libraries' own, and the newcomer-title table methods are database.NewcomerTitleDao's.
 */
public final class CheckLoginCallback implements AuthenticationListener, AuthBridge.OnTokenRefreshListener, TokenEventListener, CouponUtil.AcquireCouponListener {
    // Selects which of the behaviours sharing this class an instance provides
    public final int classId;
    public Object callBack;

    private void onStartPublishToken$com$dmm$app$store$auth$AuthBridge$2() {
    }

    private void onStartPublishToken$com$dmm$app$store$auth$activity$ResumeLoginActivity$1() {
    }

    public CheckLoginCallback(Object obj, int i) {
        this.classId = i;
        this.callBack = obj;
    }

    /**
     * The cancel reason is ignored.
     */
    @Override
    public void onCancel(TokenEventCancelReason tokenEventCancelReason) {
        ((AuthAgent.CallBack) this.callBack).onCancel();
    }

    /**
     * Behaviour 2 forwards to the refresh listener. Otherwise a cancelled resume login logs out
     * and returns to the splash screen.
     */
    @Override
    public void onCancelLogin(TokenEventCancelReason tokenEventCancelReason) {
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onCancel();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                resumeLoginActivity.logout();
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    @Override
    public void onCompleteLogin(String str) {
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onSuccess();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                // A finished login with no logged-in account is reset before moving on.
                if (!resumeLoginActivity.isLoggedInAccount()) {
                    resumeLoginActivity.logout();
                }
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    @Override
    public void onFailedLogin(HttpError httpError) {
        switch (this.classId) {
            case 2:
                ((AuthBridge.OnTokenRefreshListener) this.callBack).onFailure();
                break;
            default: {
                ResumeLoginActivity resumeLoginActivity = (ResumeLoginActivity) this.callBack;
                resumeLoginActivity.logout();
                resumeLoginActivity.moveSplash();
                return;
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError) {
        ((AuthAgent.CallBack) this.callBack).onFailure();
    }

    @Override
    public void onStartPublishToken() {
        switch (this.classId) {
            case 2:
            default:
        }
    }

    /**
     * Behaviour 22: str is the acquired coupon's id; the lock is released and the card shows the
     * coupon as acquired.
     */
    @Override
    public void onSuccess(String str) {
        if (this.classId == 22) {
            CouponCard.release();
            ((CouponCard) this.callBack).setCouponStatus(CouponCard.CouponStatus.Acquired);
            return;
        }
        ((AuthAgent.CallBack) this.callBack).onSuccess();
    }

    /**
     * Releases first, then sets the coupon state and notifies the delegate.
     */
    @Override
    public void onError(int i) {
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        // Only code 6004 marks the coupon not acquirable. Other codes clear the status.
        if (i == 6004) {
            couponCard.setCouponStatus(CouponCard.CouponStatus.NotAcquirable);
        } else {
            couponCard.setCouponStatus(null);
        }
        CouponCard.CouponAcquireDelegate couponAcquireDelegate = couponCard.mAcquireDelegate;
        if (couponAcquireDelegate != null) {
            couponCard.mCoupon.getCouponId();
            couponAcquireDelegate.onCouponAcquireError(i);
        }
    }

    /** Behaviour 22 without a login: the card's screen starts the login. */
    @Override
    public void onRequireLogin(String couponId) {
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        couponCard.setCouponStatus(null);
        if (couponCard.mAcquireDelegate != null) {
            couponCard.mAcquireDelegate.onCouponRequireLogin(couponCard);
        }
    }

    /** Behaviour 22 without a registered profile: the card's screen opens the registration. */
    @Override
    public void onRequireProfileRegistration(String couponId) {
        CouponCard.release();
        CouponCard couponCard = (CouponCard) this.callBack;
        couponCard.setCouponStatus(null);
        if (couponCard.mAcquireDelegate != null) {
            couponCard.mAcquireDelegate.onCouponRequireProfileRegistration(couponCard);
        }
    }

    /**
     * callBack is the AuthAgent.SessionRequest built in publishDmmSessionId, whose token was
     * refreshed. Cancel and failure go to its stored login callback.
     */
    @Override
    public void onCancel() {
        ((AuthAgent.SessionRequest) this.callBack).callBack.onCancel();
    }

    @Override
    public void onFailure() {
        ((AuthAgent.SessionRequest) this.callBack).callBack.onFailure();
    }

    /**
     * On success, a session id is published with the stored agent, callback and activity.
     */
    @Override
    public void onSuccess() {
        AuthAgent.SessionRequest sessionRequest = (AuthAgent.SessionRequest) this.callBack;
        sessionRequest.owner.publishDmmSessionId(sessionRequest.callBack, sessionRequest.activity);
    }
}
