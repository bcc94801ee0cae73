/*
 * Formats a web-page load error for logging from an error code, URL and description. It builds the
 * text lazily, and which constructor built the instance decides which of two message styles is
 * used.
 */
package app.messagecenter.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebErrorMessage extends Lambda implements Function0 {

    public final int kind;

    public final int errorCode;

    public final String url;

    public final String description;

    /**
     * Taking the int first selects kind 0, while the (String, int, String) overload selects kind
     * 1.
     */
    public WebErrorMessage(int errorCode, String url, String description) {
        super(0);
        this.kind = 0;
        this.errorCode = errorCode;
        this.url = url;
        this.description = description;
    }

    public WebErrorMessage(String url, int errorCode, String description) {
        super(0);
        this.kind = 1;
        this.url = url;
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // For example, code -2, url u and description d give onReceivedError! -2 u d.
                return "onReceivedError! " + this.errorCode + " " + this.url + " " + this.description;
            default:
                // With the same values, kind 1 gives HtmlActivity - Failed to load page u with
                // error -2 d.
                return "HtmlActivity - Failed to load page " + this.url + " with error " + this.errorCode + " " + this.description;
        }
    }
}
