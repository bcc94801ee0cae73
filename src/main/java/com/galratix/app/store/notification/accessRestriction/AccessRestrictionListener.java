/*
 * Callbacks for the age-restriction check: one receives a parsed result, the other fires when
 * there is no restriction.
 */
package com.galratix.app.store.notification.accessRestriction;

/**
 * 年齢制限API結果を受け取るイベントを定義したインターフェース。
 */
public interface AccessRestrictionListener {

    void onAccessRestrictionCheckSuccess(AccessRestrictionModel model);

    void onAccessRestrictionNone();
}
