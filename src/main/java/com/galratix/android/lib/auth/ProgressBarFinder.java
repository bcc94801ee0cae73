package com.galratix.android.lib.auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import android.widget.ProgressBar;

/**
 * <p>InactivateAccountActivity内のprogress_barを取得するクラス。</p><br>
 *
 * <p>Class to fetch progress_bar in InactivateAccountActivity.</p>
 */
public final class ProgressBarFinder extends Lambda implements Function0 {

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
    public ProgressBarFinder(InactivateAccountActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    /**
     * Looks up progress_bar in {@link #activity}.
     */
    @Override
    public final Object invoke() {
        // The cast fails with ClassCastException if the view with this ID is not a ProgressBar; a
        // missing view yields null.
        return (ProgressBar)this.activity.findViewById(AuthResources.id.progress_bar);
    }

}
