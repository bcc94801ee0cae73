package com.galratix.android.lib.auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * <p>InactivateAccountActivity内のtoolbarを取得するクラス。</p><br>
 *
 * <p>Class to fetch toolbar in InactivateAccountActivity.</p>
 */
public final class ToolbarFinder extends Lambda implements Function0 {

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
    public ToolbarFinder(InactivateAccountActivity activity) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    /**
     * Looks up toolbar in {@link #activity}.
     */
    @Override
    public final Object invoke() {
        // The cast fails if the toolbar ID resolves to a view that is not a MaterialToolbar; a
        // missing view yields null.
        return (MaterialToolbar)this.activity.findViewById(AuthResources.id.toolbar);
    }

}
