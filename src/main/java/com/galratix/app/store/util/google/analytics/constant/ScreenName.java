/*
 * Holds screen-name strings in nested interfaces under Home, Tab, Detail and List, most leaves
 * split into General and Adult values, plus the top-level UpdateApp. Several strings match
 * constants elsewhere: Home.General and Home.Adult equal CategoryName.Tab.General and Adult, and
 * List.SetProduct equals ActionName.SetProductList, yet each is a separate constant, so changing
 * one leaves the other as it is. Within ScreenName the simple name List refers to the nested
 * interface rather than java.util.List.
 */
package com.galratix.app.store.util.google.analytics.constant;

/**
 * Define Log ScreenName
 */
public interface ScreenName {

    /**
     * Screen Father
     */
    public interface Home {
        String General = "general_home";

        String Adult = "adult_home";
    }

    /**
     * Screen Father
     */
    public interface Tab {
        // for top
        public interface Top {
            String General = "general_top";
            String Adult = "adult_top";
        }

        // for App
        public interface App {
            String General = "general_app";
            String Adult = "adult_app";
        }

        // for Browser
        public interface Browser {
            String General = "general_browser";
            String Adult = "adult_browser";
        }

        // for PaidApp
        public interface Paid {
            /**
             * Paid has only an Adult screen, unlike Top, App and Browser, which carry both
             * variants.
             */
            String Adult = "adult_paidapp";
        }
    }

    /**
     * Screen Father
     */
    public interface Detail {
        // for FreeGame
        public interface FreeGame {
            /**
             * The free-game detail screens use "netgame" in their text, while the paid ones below
             * use "paidgame".
             */
            String General = "general_netgame_detail";
            String Adult = "adult_netgame_detail";
        }

        // for PaidGame
        public interface PaidGame {
            String General = "general_paidgame_detail";
            String Adult = "adult_paidgame_detail";
        }
    }

    /**
     * Screen Father
     */
    public interface List {
        /**
         * These two sit on List directly, with no General or Adult split.
         */
        String Recent = "all_recent_list";
        String SetProduct = "set_product_list";

        // for FreeGame
        public interface FreeGame {
            String GooglePlayApp = "gp_list";

            // for Tag
            public interface Tag {
                String Adult = "adult_free_tag";
                String General = "general_free_tag";
            }

            // for Genre
            public interface Genre {
                String General = "general_free_genre";

                String Adult = "adult_free_genre";
            }

            // for Ranking
            public interface Ranking {
                // for Browser
                public interface Browser {
                    /**
                     * Ranking and New each split into Browser and App before the variants, e.g.
                     * ScreenName.List.FreeGame.Ranking.App.General is "general_app_ranking".
                     */
                    String General = "general_browser_ranking";
                    String Adult = "adult_browser_ranking";
                }

                // for App
                public interface App {
                    String General = "general_app_ranking";
                    String Adult = "adult_app_ranking";
                }
            }

            // for New Game
            public interface New {
                // for Browser
                interface Browser {
                    /**
                     * Browser and App here are written without public but are still public as
                     * interface members.
                     */
                    String General = "general_browser_new";
                    String Adult = "adult_browser_new";
                }

                // for App
                interface App {
                    String General = "general_app_new";
                    String Adult = "adult_app_new";
                }
            }
        }

        // for PaidGame
        public interface PaidGame {
            // for Ranking
            public interface Ranking {
                String Adult = "adult_paidapp_ranking";
            }

            // for New Game
            public interface New {
                String Adult = "adult_paidapp_new";
            }

            // for Fiscal Year Ranking
            public interface YearRank {
                // for Year Ranking
                interface Year {
                    /**
                     * Year, FirstHalf and SecondHalf each hold a single Adult value, reached as
                     * ScreenName.List.PaidGame.YearRank.Year.Adult and so on.
                     */
                    String Adult = "adult_paidapp_year_ranking";
                }

                // for First Half
                interface FirstHalf {
                    String Adult = "adult_paidapp_firsthalf_ranking";
                }

                // for Second Half
                interface SecondHalf {
                    String Adult = "adult_paidapp_secondhalf_ranking";
                }
            }
        }
    }

    /**
     * A top-level value with no General or Adult variant.
     */
    String UpdateApp = "update_app";
}
