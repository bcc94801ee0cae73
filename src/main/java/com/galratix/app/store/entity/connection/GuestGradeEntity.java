package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;
import com.google.gson.annotations.SerializedName;

/** The answer of the guest grade check: the grade of a guest id ("1": the guest may play as such). */
public class GuestGradeEntity extends ApiResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * A string compared as given: "1" is the grade that lets the guest play, and the grade is
         * null when the key is absent.
         */
        @SerializedName("grade")
        private String grade;

        public String getGrade() {
            return this.grade;
        }
    }
}
