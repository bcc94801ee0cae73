/*
 * Holds label strings grouped under Header, Tab, Drawer, Setting, List and Detail; the groups are
 * written without public, but as interface members they and their fields are public, static and
 * final. A few values are building blocks rather than finished labels and must be completed by the
 * caller.
 */
package com.galratix.app.store.util.google.analytics.constant;

/**
 * Define Label Name.
 */
public interface LabelName {

    // Header
    interface Header {
        String Refresh = "refresh";

        String Announce = "announce_icon";

        String MyGame = "mygame2";

        String GlobalNavigation = "navi_icon";

        String NavigationButton = "navigation_button";

        String Logo = "logo";
    }

    // Tab
    interface Tab {
        String SpecialFeature = "special_feature";

        String AdBanner = "ad_banner";

        String New = "new_title";

        String Ranking = "ranking";

        String Recommend = "recommend";

        String Exchange = "exchange";

        String BrowserGame = "browser_game";

        String GlobalNavigation = "navi";

        /**
         * Ends in an underscore; appending an index such as 2 gives "rotation_banner_2".
         */
        String RotationBanner = "rotation_banner_";

        String HomeBottom = "home_bottom";

        /**
         * A format pattern taking an integer: String.format(GooglePlayApp, 3) gives "gp_3".
         */
        String GooglePlayApp = "gp_%d";

        // for see more
        interface More {
            String New = "new_see_more";

            String Ranking = "ranking_see_more";

            String FreeGame = "free_see_more";

            String PaidGame = "paid_see_more";
        }

        // for top
        interface Top {
            interface Recommend {
                String Paid = "paid_recommend";

                String FreeGame = "free_recommend";
            }

            String PreRelease = "pre_release";
        }
    }

    // Drawer
    interface Drawer {
        String Guide = "guide";

        String Navigation = "navigation";

        String RequestBanner = "request_banner";

        String UserInfo = "userinfo";

        String Login = "login";

        String Logout = "logout";

        String Register = "regist";

        String Point = "point";

        String PointCharge = "pointcharge";

        String MyCommunity = "mycommunity";

        String MyGame = "mygame";

        String RecentList = "recent_list";

        String Settings = "setting";
    }

    // Setting
    interface Setting {
        String PassLock = "passlock";

        /**
         * Differs from Drawer.RecentList, which is "recent_list", although both constants are
         * named RecentList.
         */
        String RecentList = "recent";
    }

    // List
    interface List {
        /**
         * Because this group is named List, inside LabelName the simple name List refers to it and
         * not to java.util.List.
         */
        String Genre = "genre_list";

        String Tag = "tag_list";

        String PointCharge = "pointcharge_list";

        interface YearRanking {
            /**
             * Each of these three patterns takes one integer through String.format, e.g. 1 makes
             * Year "year_rank_1" and FirstHalf "firsthalf_year_1".
             */
            String Year = "year_rank_%d";

            String FirstHalf = "firsthalf_year_%d";

            String SecondHalf = "secondhalf_year_%d";
        }
    }

    // Detail
    interface Detail {
        String Point = "point_detail";
    }
}
