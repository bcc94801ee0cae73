/*
 * Carries a MyNetGameFragment into MyAppActivity's data reload as its MyAppDataDelegate; it
 * declares no methods of its own.
 */
package com.galratix.app.store.fragment;

import com.galratix.app.store.delegate.MyAppDataDelegate;

/**
 * Data callback passed to the login check when filters are applied; it holds only the fragment.
 */
public final class MyNetGameDataDelegate implements MyAppDataDelegate {
    public final MyNetGameFragment fragment;

    public MyNetGameDataDelegate(MyNetGameFragment fragment) {
        this.fragment = fragment;
    }
}
