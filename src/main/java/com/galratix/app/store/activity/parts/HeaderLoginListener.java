/*
 * Declares three no-argument callbacks: refresh, login and register.
 */
package com.galratix.app.store.activity.parts;

public interface HeaderLoginListener {
    void refresh();
    void login();
    void register();
}
