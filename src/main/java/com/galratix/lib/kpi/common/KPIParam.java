/*
 * Enumerates purchase parameters sent with charge reports, each with the integer code carried in
 * the request. It also supplies lookups that accept null and fall back to a default code.
 */
package com.galratix.lib.kpi.common;

public class KPIParam {

    /**
     * 継続周期タイプ
     */
    public enum CONTINUAL_TYPE {
        NO_AUTOMATIC_CONTINUATION(0),
        WEEK(1),
        MONTH(2),
        YEAR(3);

        Integer value;

        CONTINUAL_TYPE(final Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        public static Integer getValue(final CONTINUAL_TYPE type) {
            // A null type is reported as code 0, the same as no automatic continuation.
            return (type == null) ? NO_AUTOMATIC_CONTINUATION.getValue() : type.getValue();
        }
    }

    /**
     * 商品タイプ
     */
    public enum PRODUCT_TYPE {
        BUYINGUP(0),
        REPEAT(1),
        CONTINUATION(2);

        Integer value;

        PRODUCT_TYPE(final Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        public static Integer getValue(final PRODUCT_TYPE type) {
            // A null type is reported as code 0, the same as the buying-up type.
            return (type == null) ? BUYINGUP.getValue() : type.getValue();
        }
    }
}
