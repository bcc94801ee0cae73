package com.galratix.android.lib.auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * <p>InactivateAccountActivity内のblocked_click_viewを取得するクラス。</p><br>
 *
 * <p>Class to fetch blocked_click_view in InactivateAccountActivity.</p>
 */
public final class BlockedClickViewFinder extends Lambda implements Function0 {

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
    public BlockedClickViewFinder(InactivateAccountActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    /**
     * Looks up blocked_click_view in {@link #activity}.
     */
    @Override
    public final Object invoke() {
        // Returns null if the content view is not set yet or lacks this ID; callers must run this
        // only after the layout is inflated.
        return this.activity.findViewById(AuthResources.id.blocked_click_view);
    }


}
