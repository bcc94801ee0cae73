package com.galratix.android.lib.auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.galratix.android.lib.auth.view.DMMWebView;

/**
 * <p>InactivateAccountActivity内のweb_viewを取得するクラス。</p><br>
 *
 * <p>Class to fetch web_view in InactivateAccountActivity.</p>
 */
public final class WebViewFinder extends Lambda implements Function0 {

    /**
     * ビューを取得する Activity。
     * Activity to look up the view in.
     */
    public final InactivateAccountActivity activity;

    /**
     * <p>コンストラクタ。</p>
     * <p>Constructor.</p>
     *
     * @param activity {@link #activity}
     */
    public WebViewFinder(InactivateAccountActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    /**
     * Looks up web_view in {@link #activity}.
     */
    @Override
    public final Object invoke() {
        // The layout must declare web_view as a DMMWebView, or this cast throws; a missing view
        // yields null.
        return (DMMWebView)this.activity.findViewById(AuthResources.id.web_view);
    }

}
