/*
 * Shows a dialog that cannot be cancelled and pages through the agreement documents one at a time,
 * rendering each document's title, description and revision as Markdown. onCreate loads page 0.
 * Each confirm click adds the shown document's id to agreementFinishedIds, then either loads the
 * next index or hands a copy of all ids to the listener. Every page load inflates the layout again
 * and rebinds the view fields, so those fields always refer to the current page's views. The
 * button label depends on how many ids have been agreed, not on the index.
 */
package com.galratix.app.store.notification.documentagreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.entity.connection.DocumentAgreementEntity;
import com.galratix.app.store.view.ButtonTextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 規約類同意ダイアログ
 */
public final class DocumentAgreementDialog extends AlertDialog {

    public final List<DocumentAgreementEntity> documents;
    public final DocumentAgreementDialogListener listener;
    /**
     * Holds the ids in the order they were agreed. It is never cleared, so its size is both the
     * progress count and the test for the last page.
     */
    public final ArrayList<Integer> agreementFinishedIds;
    public final Context context;
    public ScrollView scrollContainer;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView revisionTextView;
    public ButtonTextView confirmBtn;
    /**
     * Holds the index of the page that was loaded most recently.
     */
    public int prevDisplayedIndex = 0;

    public DocumentAgreementDialog(
            final Activity context,
            final List<DocumentAgreementEntity> documents,
            final DocumentAgreementDialogListener listener) {
        super(context);
        this.documents = documents;
        this.listener = listener;
        this.context = context;
        this.agreementFinishedIds = new ArrayList<>();
    }

    /**
     * Requires index to be within documents. Because onCreate calls this with 0, documents must
     * not be empty. Calling setContentView again replaces the previous page's views.
     */
    public final void loadContents(final int index) {
        this.setContentView(R.layout.dialog_document_agreement);
        this.scrollContainer = findViewById(R.id.dialog_document_agreement_scroll_container);
        this.titleTextView = findViewById(R.id.dialog_document_agreement_title);
        this.descriptionTextView = findViewById(R.id.dialog_document_agreement_description);
        this.revisionTextView = findViewById(R.id.dialog_document_agreement_revision);
        this.confirmBtn = findViewById(R.id.dialog_document_agreement_confirm_btn);
        this.confirmBtn.setColorStyle(ButtonTextView.ButtonStyle.CONTAINED_SECONDARY);
        // The new listener captures this page's index, so a click on this page moves to index + 1.
        this.confirmBtn.setOnClickListener(new ConfirmClickListener(index));
        this.prevDisplayedIndex = index;

        final DocumentAgreementEntity document = this.documents.get(index);
        // For example, with 3 documents, after two agreements the size is 2, which equals 3 - 1,
        // so this page gets the end label.
        final boolean isLastDocument = this.agreementFinishedIds.size() == documents.size() - 1;

        // CorePlugin comes with the builder and runs first; the theme keeps Markwon's default
        // dimensions (8dp code block margin, 24dp block margin, 4dp quote width, 1dp bullet
        // stroke and heading break, 4dp thematic break) and the parser its default block types.
        final Markwon markwon = Markwon.builder(this.context)
                .bufferType(TextView.BufferType.SPANNABLE)
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .build();

        markwon.setMarkdown(this.titleTextView, document.getTitle());
        markwon.setMarkdown(this.descriptionTextView, document.getDescription());
        markwon.setMarkdown(this.revisionTextView, document.getRevision());

        if (isLastDocument) {
            this.confirmBtn.setText(context.getString(R.string.document_agreement_dialog_btn_end));
        } else {
            this.confirmBtn.setText(context.getString(R.string.document_agreement_dialog_btn_next));
        }
        // The click handler disables the button, so enabling it here makes this page's button
        // accept a click.
        this.confirmBtn.setEnabled(true);

        // Scrolls to the top so that a new document starts at its beginning rather than at the
        // previous page's scroll position.
        if (this.scrollContainer != null) {
            this.scrollContainer.scrollTo(0, 0);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches cannot dismiss the dialog, so the listener is reached
        // only by confirming every page.
        this.setCancelable(false);
        this.loadContents(0);
    }

    /**
     * The confirm button of one page: the page's document counts as agreed; the next page is
     * shown, or after the last one the listener gets every agreed id.
     */
    public final class ConfirmClickListener implements View.OnClickListener {
        /**
         * Holds the index of the page that this listener was created for.
         */
        public final int index;

        public ConfirmClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Disabling the button first stops a second click from adding the same id twice before
            // the next page replaces the button.
            confirmBtn.setEnabled(false);
            agreementFinishedIds.add(documents.get(index).getId());
            // For example, with 2 documents, the first click makes the size 1, which is less than
            // 2, so index 1 loads. The second click makes the size 2, so the listener is called.
            if (agreementFinishedIds.size() < documents.size()) {
                loadContents(index + 1);
            } else {
                // Sends a copy, so the receiver's list is separate from the dialog's own list.
                listener.onDocumentAgreementConfirmed(new ArrayList<>(agreementFinishedIds));
            }
        }
    }
}
