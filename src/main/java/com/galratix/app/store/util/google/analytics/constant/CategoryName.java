/*
 * Holds category strings in a tree of nested interfaces under Tab, MyGame, List, Search, Search0,
 * Detail and Article. Most leaves are split into General and Adult values whose text begins with
 * "general" or "adult", the two strings kept in Site. Several paid-game groups carry only an Adult
 * value. A few leaves are format patterns rather than finished names and need String.format first.
 * Inside CategoryName the simple name List means the nested CategoryName.List, not java.util.List.
 */
package com.galratix.app.store.util.google.analytics.constant;

/**
 * Define some Category.
 */
public interface CategoryName {

    /**
     * Category Father
     */
    public interface Tab {
        /**
         * Equals ScreenName.Home.General, and Adult below equals ScreenName.Home.Adult; the
         * constants are separate but hold identical strings.
         */
        String General = "general_home";
        String Adult = "adult_home";

        // for PaidApp
        public interface PaidGame {
            /**
             * A format pattern, not a name: String.format(SearchFormat, Site.Adult) gives
             * "adult_search_paidapp_olg", and with Site.General it gives
             * "general_search_paidapp_olg".
             */
            String SearchFormat = "%s_search_paidapp_olg";
            String Adult = "adult_paidapp_olg";
        }

        // for Browser
        public interface Browser {
            /**
             * Filled in the same way as PaidGame.SearchFormat; "general" yields
             * "general_search_browser_olg".
             */
            String SearchFormat = "%s_search_browser_olg";
            String General = "general_browser_olg";
            String Adult = "adult_browser_olg";
        }

        // for App
        public interface App {
            String SearchFormat = "%s_search_app_olg";
            String General = "general_app_olg";
            String Adult = "adult_app_olg";
        }

        // for Online Game
        public interface OnlineGame {
            String General = "general_home_olg";

            String Adult = "adult_home_olg";
        }
    }

    /**
     * Category Father
     */
    public interface MyGame {
        String General = "general_mygame_olg";

        String Adult = "adult_mygame_olg";

        // for Paid
        public interface Paid {
            String Adult = "adult_my_paidgame";
        }

        // for Browser
        public interface Browser {
            String General = "general_my_browsergame_olg";
            String Adult = "adult_my_browsergame_olg";
        }

        // for App
        public interface App {
            String General = "general_my_freegame";
            String Adult = "adult_my_freegame";
        }
    }

    /**
     * Category Father
     */
    public interface List {
        String AllRecent = "all_recent_list_olg";

        /**
         * App and Browser here each split again into New and Ranking before reaching General and
         * Adult, e.g. CategoryName.List.FreeGame.App.Ranking.Adult.
         */
        public interface FreeGame {
            String GooglePlayApp = "general_gplist_olg";

            // for Browser
            public interface Browser {
                // for New
                public interface New {
                    String General = "general_browsernew_olg";
                    String Adult = "adult_browsernew_olg";
                }

                // for Ranking
                public interface Ranking {
                    String General = "general_browserranking_olg";
                    String Adult = "adult_browserranking_olg";
                }
            }

            // for App
            public interface App {
                // for New
                public interface New {
                    String General = "general_appnew_olg";
                    String Adult = "adult_appnew_olg";
                }

                // for Ranking
                public interface Ranking {
                    String General = "general_appranking_olg";
                    String Adult = "adult_appranking_olg";
                }
            }
        }

        /**
         * Holds only Adult values, with no General counterpart.
         */
        public interface PaidGame {
            // for New
            public interface New {
                String Adult = "adult_paidappnew_olg";
            }

            // for Ranking
            public interface Ranking {
                String Adult = "adult_paidranking_olg";
            }
        }
    }

    /**
     * Category Father
     */
    public interface Search {
        public interface Result {
            // for FreeGame
            public interface FreeGame {
                String General = "general_free_search_result";
                String Adult = "adult_free_search_result";
            }

            // for PaidGame
            public interface PaidGame {
                /**
                 * This paid-game group has a General value as well, unlike List.PaidGame and
                 * Search0.PaidGame.
                 */
                String General = "general_paid_search_result";
                String Adult = "adult_paid_search_result";
            }

            // for online game
            interface OnlineGame {
                /**
                 * Written without public but, as an interface member, still public; referenced as
                 * CategoryName.Search.Result.OnlineGame.
                 */
                String General = "general_search_result_olg";
                String Adult = "adult_search_result_olg";
            }
        }
    }

    /**
     * Category Father
     */
    public interface Search0 {
        // for FreeGame
        public interface FreeGame {
            // for Browser
            public interface Browser {
                /**
                 * Search0 repeats the FreeGame and PaidGame split of Search.Result, but its values
                 * contain "search0", so they never equal a Search.Result string.
                 */
                String General = "general_search0_browser_olg";
                String Adult = "adult_search0_browser_olg";
            }

            // for App
            public interface App {
                String General = "general_search0_app_olg";
                String Adult = "adult_search0_app_olg";
            }
        }

        // for PaidGame
        public interface PaidGame {
            String Adult = "adult_search0_paid_olg";
        }
    }

    /**
     * Category Father
     */
    public interface Detail {
        // for FreeGame
        public interface FreeGame {
            String General = "general_free_detail";
            String Adult = "adult_free_detail";

            /**
             * Nested inside FreeGame, so its constants are reached as
             * CategoryName.Detail.FreeGame.OnlineGame.General and do not clash with FreeGame's own
             * General and Adult.
             */
            public interface OnlineGame {
                String General = "general_free_detail_olg";
                String Adult = "adult_free_detail_olg";
            }
        }

        // for PaidGame
        public interface PaidGame {
            String Adult = "adult_paid_detail";
        }
    }

    /**
     * Category Father
     */
    public interface Article {
        // for Maker
        public interface Maker {
            String General = "general_maker";
            String Adult = "adult_maker";
        }

        public interface Tag {
            String General = "general_tag_olg";
            String Adult = "adult_tag_olg";
        }

        // for Genre
        public interface Genre {
            String Adult = "adult_genre";

            /**
             * Genre has a direct Adult value plus an OnlineGame subgroup with both variants, the
             * same layout as Detail.FreeGame.
             */
            public interface OnlineGame {
                String General = "general_genre_olg";
                String Adult = "adult_genre_olg";
            }
        }

    }

    /**
     * These three leaves sit directly on CategoryName and have no General or Adult variant.
     */
    String Header = "header";

    String OnlineGameHeader = "header_olg";

    String Settings = "setting_olg";

    /**
     * Holds the bare prefixes "general" and "adult" that begin most values above and that can fill
     * the SearchFormat patterns.
     */
    public interface Site {
        String General = "general";

        String Adult = "adult";
    }
}
