/*
 * Holds action strings as constants grouped in nested interfaces; every field of an interface is
 * implicitly public, static and final, so callers read them as, for example,
 * ActionName.Detail.Install. The values are plain lowercase strings and some repeat across groups,
 * so a value alone does not tell which constant supplied it.
 */
package com.galratix.app.store.util.google.analytics.constant;

/**
 * Define some Action.
 */
public interface ActionName {

    String Purchase = "purchase";

    String Search = "search";

    String PriceSearch = "price_search";

    String SetProductList = "set_product_list";

    String Click = "click";

    // for launch
    public interface LaunchGame {
        String App = "start_app";

        String Browser = "start_browser_game";
    }

    // for tab
    public interface Tab {
        // for tab top
        public interface Top {
            // for pre-release
            public interface PreRelease {
                String ClickDetail = "pre_release_detail";
            }
        }

        // for tab recent
        public interface Recent {
            /**
             * Same value as Detail.Recent, so code comparing strings cannot tell the two constants
             * apart.
             */
            String Click = "recent";
        }

        // for tab pre-release
        public interface PreRelease {
            String Click = "pre_release";
        }
    }

    // for detail
    public interface Detail {
        String Recent = "recent";

        String Ranking = "ranking";

        String Child = "detail_child";

        String Parent = "detail_parent";

        String FreeGame = "free_detail";

        String PreEntry = "pre_entry";

        String Update = "update";

        String Install = "install";

        String PreEntryRecommend = "pre_rec";

        String Recommend = "recommend";
    }

    // for create
    public interface Create {
        String Shortcut = "shortcut";
    }

    public interface Movie {
        String Start = "movie_start";

        String Time = "movie_time";

        String End = "movie_end";
    }

    /**
     * Written without public, yet as a member of an interface it is still public and reachable
     * from any package.
     */
    interface Exchange {
        String Adult = "exchange_adult";

        String General = "exchange_general";
    }
}
