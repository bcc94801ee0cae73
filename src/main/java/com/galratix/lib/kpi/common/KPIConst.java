/*
 * Groups the KPI library's constants: a send-versus-resend marker, an on/off flag with the string
 * form stored in preferences, and the API type names with their wire strings.
 */
package com.galratix.lib.kpi.common;

public final class KPIConst {

    public enum SEND_TYPE {
        SEND,
        RESEND;

        public static boolean isSend(final SEND_TYPE type) {
            // A null type is simply reported as not SEND rather than throwing.
            return SEND.equals(type);
        }
    }

    public enum Flg {
        On("1"),
        Off("0");

        String value;

        private Flg(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static boolean isOn(final String value) {
            // Only the exact string "1" counts as on; null, "0" and any other text count as off.
            return On.getValue().equals(value);
        }

        public static Flg get(final boolean flg) {
            return flg ? On : Off;
        }
    }

    public static class API {

        public enum TYPE {
            DAU("dau"),
            CHARGE("charge");

            String value;

            TYPE(final String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            public static String getValue(final TYPE type) {
                // A null type maps to an empty string instead of throwing.
                return (type == null) ? "" : type.getValue();
            }
        }
    }
}
