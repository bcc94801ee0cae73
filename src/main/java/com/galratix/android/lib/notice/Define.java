package com.galratix.android.lib.notice;

/**
 * Constants of the notice library.
 */
public final class Define {
    private Define() {
    }

    /**
     * Which notice API host HttpConnect asks: the production value selects the production host,
     * any other value the staging host.
     */
    public enum URL_TYPE {
        /**
         * The only constant; its value "production" is what selects the production host.
         */
        PRODUCTION("production");

        private final String value;

        URL_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
