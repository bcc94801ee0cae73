/*
 * Subclasses AppLinkageActivity with no changes, keeping its behaviour under another class.
 */
package com.galratix.app.store.activity;

public class InternalAppLinkageActivity extends AppLinkageActivity {
}
