package com.galratix.app.store.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The store's screens' base (header, footer, drawer, login state). It holds only what the screens
 * and helpers in the build use of it.
 */
public class BaseActivity extends FragmentActivity {
}
