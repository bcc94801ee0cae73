/*
 * Declares a subclass that adds no members and behaves exactly like its parent.
 */
package com.galratix.app.store.auth.activity;

public class DmmGameAutoAuthenticationActivity extends DmmGameAuthenticationActivity {
}
