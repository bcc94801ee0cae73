/*
 * Fixed catalogue of error codes, each pairing its code string with a Japanese user-facing message
 * that begins with the same code; constant names equal their code strings, so callers can resolve
 * an entry from a code by name.
 */
package com.galratix.android.lib.auth.util.network;

/**
 * 独自エラーコードEnum
 *
 */
public enum HttpApiError {

    /**
     * Generic fallback telling the user an unknown error occurred and to check the internet
     * connection.
     */
    E999999("E999999", "E999999　未知のエラーが発生しました。インターネットとの接続をチェックしてください。"),

    /**
     * Most E21 and E10 entries share one system-error text asking the user to retry later or
     * contact support, differing only in the leading code.
     */
    E210001("E210001", "E210001　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210002("E210002", "E210002　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    /**
     * Voiced kana in this and the next message are written as a base kana plus the combining mark
     * U+3099, so they differ from precomposed text in comparisons.
     */
    E210004("E210004", "E210004　アカウントは利用停止中て\u3099す。再びログインするにはパスワードの再設定が必要となります。"),

    E210005("E210005", "E210005　アカウントは不正に利用された可能性か\u3099あります。再びログインするにはパスワードの再設定が必要となります。下記ボタンから再設定を行ってください。"),

    E210006("E210006", "E210006　ユーザーIDまたはパスワードが正しくありません。"),

    E210007("E210007", "E210007　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210008("E210008", "E210008　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210009("E210009", "E210009　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210010("E210010", "E210010　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210011("E210011", "E210011　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210012("E210012", "E210012　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210013("E210013", "E210013　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210017("E210017", "E210017　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210018("E210018", "E210018　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E210019("E210019", "E210019　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100000("E100000", "E100000　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100011("E100011", "E100011　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100021("E100021", "E100021　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100031("E100031", "E100031　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100041("E100041", "E100041　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100050("E100050", "E100050　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),

    E100060("E100060", "E100060　システムエラーが発生しました。もうしばらく待って再度アクセスして頂くか、ExampleCorpサポートセンターまでご連絡ください。"),


    /**
     * These two use an ASCII space after the code, where the others use a full-width space.
     */
    E800000("E800000", "E800000 ネットワークに接続できませんでした。"),

    E800001("E800001", "E800001 会員登録済みです。");

    public final String code;

    public final String message;

    HttpApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

}
