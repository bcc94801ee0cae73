/*
 * Groups the auth SDK's Android resource IDs by kind in nested classes named after the resource
 * types, so code passes values such as AuthResources.id.toolbar to lookups like findViewById. The
 * fields are static but not final, so each read takes the value stored at runtime rather than a
 * constant copied into the caller at compile time.
 */
package com.galratix.android.lib.auth;

/**
 * <p>Resource IDs used by the auth SDK.</p>
 */
public final class AuthResources {

    /**
     * テーマ ID。
     * Theme IDs.
     */
    public static final class style {
        public static int Theme_AuthSDK = 2131886667;
        public static int Theme_AuthSDK_DayNight = 2131886669;
        public static int Theme_AuthSDK_Dark = 2131886668;
        public static int Widget_AuthSDK_Toolbar = 2131887137;
    }

    /**
     * ドロワブルに設定されている ID。
     * Drawable ID.
     */
    public static final class drawable {
        public static int ic_dmm_auth_sdk_close = 2131165351;
        public static int ic_launcher = 2131165353;
    }

    /**
     * 文字に関する ID。
     * Text ID.
     */
    public static final class string {
        public static int app_name = 2131820577;
    }

    /**
     * The finder lambdas each pass one of toolbar, web_view, blocked_click_view or progress_bar
     * from this group to findViewById on their InactivateAccountActivity.
     */
    public static final class id {
        public static int toolbar = 2131231291;
        public static int web_view = 2131231344;
        public static int blocked_click_view = 2131230830;
        public static int progress_bar = 2131231164;
        public static int auth_web_view = 2131230817;
    }

    public static final class layout {
        public static int activity_dmm_auth_sdk = 2131427356;
        public static int activity_inactivate_dmm_account =
                2131427357;
    }

    public static final class menu {
        public static int menu_main = 2131558400;
    }

    public static final class dimen {
        public static int activity_horizontal_margin =
                2131099729;
        public static int activity_vertical_margin =
                2131099730;
    }

    public static final class color {
        public static int gray = 2131034220;
    }
}
