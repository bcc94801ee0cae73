/*
 * Lists three kinds of game: social apps, social browser games and paid apps.
 */
package com.galratix.app.store.constant;

public enum GameType {
    SOCIAL_APP,
    SOCIAL_BROWSER,
    PAID_APP
}
