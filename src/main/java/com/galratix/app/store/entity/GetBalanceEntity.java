/*
 * Maps a balance response, through Gson, into a header (response id and result code) and a body.
 * The body holds a total amount and a list of balances, each tagged with an issue-type string.
 * IssueType turns those strings into constants. BodyEntity.getBalance either returns the total or
 * adds up the list entries whose issue type resolves to the requested constant.
 */
package com.galratix.app.store.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class GetBalanceEntity implements Serializable {
    private BodyEntity body;
    private HeaderEntity header;

    /**
     * Each constant carries the exact string used in the issue_type field; UNKNOWN carries the
     * empty string and is the fallback for anything unrecognised.
     */
    public enum IssueType {
        FREE_GAME("freegame"),
        FREE("free"),
        PAY_LIMITED("pay_limited"),
        UNKNOWN("");
        
        private String issueType;

        IssueType(String resolveIssueType) {
            this.issueType = resolveIssueType;
        }

        /**
         * Scans every constant in declaration order and compares case-insensitively, so "FREE" and
         * "Free" both resolve to FREE. A null argument never matches, because
         * equalsIgnoreCase(null) is false, and it falls through to UNKNOWN. An empty string
         * matches UNKNOWN's own value.
         */
        public static IssueType resolveIssueType(String issueType) {
            IssueType ret = UNKNOWN;
            IssueType[] values = values();
            for (IssueType it : values) {
                if (it.issueType.equalsIgnoreCase(issueType)) {
                    return it;
                }
            }
            return ret;
        }

        public String get() {
            return this.issueType;
        }
    }

    public BodyEntity getBody() {
        return this.body;
    }

    public HeaderEntity getHeader() {
        return this.header;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHeader(HeaderEntity header) {
        this.header = header;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GetBalanceEntity.
     */
    public class BodyEntity implements Serializable {
        @SerializedName("balance_amount")
        private int balanceAmount;
        @SerializedName("balance_info")
        private List<BalanceInfoEntity> balanceInfoList;
        @SerializedName("code")
        private String code;
        @SerializedName("reason")
        private String reason;

        public BodyEntity() {
        }

        /**
         * A null or UNKNOWN type skips the breakdown and returns the top-level balance_amount. For
         * example, with entries (free, 100), (freegame, 50) and (Free, 30), getBalance(FREE)
         * returns 130, because both "free" entries resolve to FREE.
         */
        public int getBalance(IssueType issueType) {
            if (issueType == null || issueType == IssueType.UNKNOWN) {
                return this.balanceAmount;
            }
            // A missing list gives 0, not balanceAmount, once a concrete type has been asked for.
            if (this.balanceInfoList == null) {
                return 0;
            }
            int total = 0;
            for (BalanceInfoEntity info : this.balanceInfoList) {
                // Null entries are skipped. Entries with unrecognised types resolve to UNKNOWN and
                // can never match here, because UNKNOWN returned earlier.
                if (info != null && issueType == IssueType.resolveIssueType(info.getIssueType())) {
                    total += info.getBalance();
                }
            }
            return total;
        }

        public int getBalanceAmount() {
            return this.balanceAmount;
        }

        public List<BalanceInfoEntity> getBalanceInfoList() {
            return this.balanceInfoList;
        }

        public String getCode() {
            return this.code;
        }

        public String getReason() {
            return this.reason;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public void setBalanceInfoList(List<BalanceInfoEntity> balanceInfoList) {
            this.balanceInfoList = balanceInfoList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public class BalanceInfoEntity implements Serializable {
        private int balance;
        @SerializedName("expire_date")
        private String expireDate;
        @SerializedName("issue_type")
        private String issueType;

        public BalanceInfoEntity() {
        }

        public int getBalance() {
            return this.balance;
        }

        public String getExpireDate() {
            return this.expireDate;
        }

        public String getIssueType() {
            return this.issueType;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setIssueType(String issueType) {
            this.issueType = issueType;
        }
    }

    public class HeaderEntity implements Serializable {
        @SerializedName("response_id")
        private String responseId;
        @SerializedName("result_code")
        private int resultCode;

        public HeaderEntity() {
        }

        public String getResponseId() {
            return this.responseId;
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public void setResponseId(String responseId) {
            this.responseId = responseId;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
