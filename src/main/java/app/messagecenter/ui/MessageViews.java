/*
 * Gathers the message screen's child views from one root and switches them between states. The
 * constructor looks up each child by id and fails at once if any is missing. showState turns the
 * error page on and hides the web view, spinner and empty page. equals, hashCode and toString
 * treat the nine fields as one value, in data-class style.
 */
package app.messagecenter.ui;

import android.view.View;
import android.widget.TextView;

import com.urbanairship.messagecenter.ui.widget.MessageWebView;

import kotlin.jvm.internal.Intrinsics;

public final class MessageViews {

    public final View root;

    /**
     * Supplier for whether the empty page should appear; it is stored here but showState does not
     * read it.
     */
    public final MessageViewState shouldShowEmptyView;

    public final MessageWebView webView;

    public final View progressBar;

    public final View errorPage;

    public final TextView errorMessage;

    public final View errorRetryButton;

    public final View emptyPage;

    public final TextView emptyMessage;

    /**
     * The layout under root must contain all seven ids; a missing one throws from
     * checkNotNullExpressionValue before any later field is set.
     */
    public MessageViews(View view, MessageViewState messageViewState) {
        this.root = view;
        this.shouldShowEmptyView = messageViewState;
        View webViewById = view.findViewById(R.id.webview);
        Intrinsics.checkNotNullExpressionValue(webViewById, "findViewById(...)");
        // The web view and both message views are cast to concrete types, so a view of another
        // class under those ids throws ClassCastException.
        this.webView = (MessageWebView) webViewById;
        View progressBarById = view.findViewById(R.id.loading_spinner);
        Intrinsics.checkNotNullExpressionValue(progressBarById, "findViewById(...)");
        this.progressBar = progressBarById;
        View errorPageById = view.findViewById(R.id.error_page);
        Intrinsics.checkNotNullExpressionValue(errorPageById, "findViewById(...)");
        this.errorPage = errorPageById;
        View errorMessageById = view.findViewById(R.id.error_message);
        Intrinsics.checkNotNullExpressionValue(errorMessageById, "findViewById(...)");
        TextView errorMessageText = (TextView) errorMessageById;
        this.errorMessage = errorMessageText;
        View retryButtonById = view.findViewById(R.id.retry_button);
        Intrinsics.checkNotNullExpressionValue(retryButtonById, "findViewById(...)");
        this.errorRetryButton = retryButtonById;
        View emptyPageById = view.findViewById(R.id.empty_page);
        Intrinsics.checkNotNullExpressionValue(emptyPageById, "findViewById(...)");
        this.emptyPage = emptyPageById;
        View emptyMessageById = view.findViewById(R.id.empty_message);
        Intrinsics.checkNotNullExpressionValue(emptyMessageById, "findViewById(...)");
        TextView emptyMessageText = (TextView) emptyMessageById;
        this.emptyMessage = emptyMessageText;
    }

    // Shows the error page; the retry button and message depend on the error kind.
    public final void showState(WebCompanionObject webCompanionObject) {
        // Ordinal 0 shows the retry button (VISIBLE) with one message resource, and ordinal 1
        // hides it (GONE) with another. Any other ordinal changes neither, keeping whatever an
        // earlier call set, though the error page is still shown.
        int ordinal = webCompanionObject.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.errorRetryButton.setVisibility(8);
                this.errorMessage.setText(2131820852);
            }
        } else {
            this.errorRetryButton.setVisibility(0);
            this.errorMessage.setText(2131820851);
        }
        // Applied for every ordinal, so after this call the error page is the only one of the four
        // panels that is visible.
        this.errorPage.setVisibility(0);
        this.webView.setVisibility(8);
        this.progressBar.setVisibility(8);
        this.emptyPage.setVisibility(8);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MessageViews) {
                MessageViews messageViews = (MessageViews) obj;
                // Compares field by field in declaration order, and Intrinsics.areEqual counts two
                // nulls as equal. The first unequal field makes the result false.
                if (Intrinsics.areEqual(this.root, messageViews.root) && Intrinsics.areEqual(this.shouldShowEmptyView, messageViews.shouldShowEmptyView) && Intrinsics.areEqual(this.webView, messageViews.webView) && Intrinsics.areEqual(this.progressBar, messageViews.progressBar) && Intrinsics.areEqual(this.errorPage, messageViews.errorPage) && Intrinsics.areEqual(this.errorMessage, messageViews.errorMessage) && Intrinsics.areEqual(this.errorRetryButton, messageViews.errorRetryButton) && Intrinsics.areEqual(this.emptyPage, messageViews.emptyPage) && Intrinsics.areEqual(this.emptyMessage, messageViews.emptyMessage)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Polynomial hash with multiplier 31 over the fields in declaration order, with root
        // weighted highest. For example, a root hash of 1 and a state hash of 2 give 33, and a web
        // view hash of 3 then gives 1026; int overflow wraps silently.
        return this.emptyMessage.hashCode() + ((this.emptyPage.hashCode() + ((this.errorRetryButton.hashCode() + ((this.errorMessage.hashCode() + ((this.errorPage.hashCode() + ((this.progressBar.hashCode() + ((this.webView.hashCode() + ((this.shouldShowEmptyView.hashCode() + (this.root.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Views(root=" + this.root + ", shouldShowEmptyView=" + this.shouldShowEmptyView + ", webView=" + this.webView + ", progressBar=" + this.progressBar + ", errorPage=" + this.errorPage + ", errorMessage=" + this.errorMessage + ", errorRetryButton=" + this.errorRetryButton + ", emptyPage=" + this.emptyPage + ", emptyMessage=" + this.emptyMessage + ')';
    }
}
