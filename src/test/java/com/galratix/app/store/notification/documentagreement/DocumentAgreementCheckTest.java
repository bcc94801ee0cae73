/*
 * Checks the document-agreement step at app start, where Start counts how often the check reports
 * that it has finished. When logged out, checkDocumentAgreement returns null and finishes at once
 * without a dialog. When logged in, it shows a paged DocumentAgreementDialog for the two unagreed
 * documents and finishes only after the last page is confirmed. A second check then returns an
 * agent and finishes without a new dialog. Before each test the request queue is renewed and a
 * plain activity is built, and after the class StoredLogin's process state is ended.
 */
package com.galratix.app.store.notification.documentagreement;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.Before;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import standin.LocalNetwork;

@RunWith(RobolectricTestRunner.class)
public class DocumentAgreementCheckTest {

    /** Goes on with the start once the check is finished, as the app-link screens do. */
    static final class Start implements DocumentAgreementListener {
        /**
         * This counts calls, so a check that reported twice would fail the equals-1 assertions.
         */
        int finished;

        @Override
        public void onDocumentAgreementCheckFinished() {
            finished++;
        }

        @Override
        public void onDocumentAgreementInitialized(DocumentAgreementAgent agent) {
        }
    }

    private Activity activity;

    @Before
    public void startApp() throws Exception {
        LocalNetwork.start();
        // the document list is cached; an earlier store screen may have asked it for this user
        TestSupport.useNewRequestQueue();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points StoredLogin at this activity's application before any login is stored or read.
        StoredLogin.useApplication(activity.getApplicationContext());
    }


    @AfterClass
    public static void endProcess() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }

    @Test
    public void loggedOutTheStartGoesOnAtOnce() {
        Start start = new Start();
        // With nobody logged in, no agent is returned and the listener is called before the method
        // returns.
        assertNull(DocumentAgreementAgent.checkDocumentAgreement(activity, null, false, start));
        assertEquals(1, start.finished);
        // A null latest dialog means no dialog was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedInUnagreedDocumentsAreShownPageByPageAndConfirmed() throws Exception {
        StoredLogin.logIn(activity, "1001", "token-1001");
        Start start = new Start();
        DocumentAgreementAgent.checkDocumentAgreement(activity, null, false, start);
        // The document list comes over the network, so the dialog appears later.
        await(() -> ShadowDialog.getLatestDialog() instanceof DocumentAgreementDialog);
        DocumentAgreementDialog dialog = (DocumentAgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The start does not go on while the dialog is still open.
        assertEquals(0, start.finished);

        // two general documents: the first page leads to the next one, the last one ends
        assertEquals("Terms of Use", ((TextView) dialog.findViewById(R.id.dialog_document_agreement_title)).getText().toString().trim());
        assertEquals(activity.getString(R.string.document_agreement_dialog_btn_next), dialog.confirmBtn.getText().toString());
        dialog.confirmBtn.performClick();
        assertEquals("Privacy Policy", dialog.titleTextView.getText().toString().trim());
        assertEquals(activity.getString(R.string.document_agreement_dialog_btn_end), dialog.confirmBtn.getText().toString());
        dialog.confirmBtn.performClick();

        // Finishing follows the confirm on the last page and may wait on the server, so the count
        // is awaited.
        await(() -> start.finished == 1);
        assertFalse(dialog.isShowing());

        // the server took both: the next start asks nothing
        Start next = new Start();
        // A logged-in check returns an agent even when nothing is left to agree to.
        assertNotNull(DocumentAgreementAgent.checkDocumentAgreement(activity, null, false, next));
        await(() -> next.finished == 1);
        // The latest dialog is still the first one, so the second check showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }
}
