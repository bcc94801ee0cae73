/*
 * Tests the activation code flow in the game list screen's drawer for a logged-in user. A code is
 * typed into the code dialog and submitted. A known code leads to a confirmation dialog naming its
 * product, and confirming it ends in a server error dialog. An unknown code brings back the input
 * dialog with the code kept and a retry description. Before each test the network, account data
 * and stored login are set up. After each test, pending requests are dropped and the data property
 * is cleared, so no answer leaks into the next test.
 */
package com.galratix.app.store.base;

import com.galratix.app.store.TestSupport;
import static com.galratix.app.store.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.GameListActivity;
import com.galratix.app.store.auth.StoredLogin;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.LocalNetwork;

/**
 * The drawer's activation code: a logged-in user enters a code, the stand-in names its product,
 * and the activation itself is refused (the billing stand-in answers unpaid); an unknown code asks
 * for the code again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

    @Before
    public void logIn() throws Exception {
        LocalNetwork.start();
        // an account of the stand-in's, who agreed to the terms (the screen's start check asks the server)
        TestSupport.useDataWithAccount("{\"user_id\": \"user1\", \"access_token\": \"token-user1\", \"agreed\": [11, 12, 21]}");
        // The user id and token stored here are the same ones given in the account data above.
        StoredLogin.logIn(RuntimeEnvironment.getApplication(), "user1", "token-user1");
        // Rebinds the agent so its SDK reads the tokens just written.
        StoredLogin.useApplication(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void endLogin() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    /** Opens the code dialog from the drawer and sends code from it. */
    private static AlertDialog enterCode(String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)
                .putExtra("activity_type", 2)
                .putExtra("appGenreCode", "rpg")
                .putExtra("appGenreName", "RPG");
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        // The drawer item opens the input dialog later. The await checks for the edit text as well
        // as a dialog, so the test continues only once the input dialog itself is shown.
        activity.findViewById(R.id.navigation_code_redemption).performClick();
        await(() -> TestSupport.shownDialog(AlertDialog.class) != null
                && TestSupport.shownDialog(AlertDialog.class).findViewById(R.id.dialog_activation_code_input_edit_text) != null);
        AlertDialog input = TestSupport.shownDialog(AlertDialog.class);
        ((EditText) input.findViewById(R.id.dialog_activation_code_input_edit_text)).setText(code);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer to the code arrives later; waiting for a different dialog that is showing
        // skips past the input dialog, whether it is still open or already dismissed.
        await(() -> TestSupport.shownDialog(AlertDialog.class) != input
                && TestSupport.shownDialog(AlertDialog.class).isShowing());
        return TestSupport.shownDialog(AlertDialog.class);
    }

    /** What the store screens still asked for is not answered into the next test. */
    @After
    public void endRequests() {
        // Drops requests the screens still have queued, so their answers do not reach the next
        // test's screens.
        TestSupport.useNewRequestQueue();
        System.clearProperty("standin.data");
    }

    @Test
    public void aCodeShowsItsProductAndTheActivationIsRefused() throws Exception {
        AlertDialog product = enterCode("ACT-CRYSTAL-0001");
        TextView confirmation = product.findViewById(R.id.activate_product_confirmation_text);
        // The text is also passed as the assertion message, so a failure prints what the dialog
        // actually showed.
        assertTrue(confirmation.getText().toString(), confirmation.getText().toString().contains("Crystal Saga"));

        product.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming starts the activation; once the shown dialog is no longer the product dialog,
        // it is the error dialog.
        await(() -> TestSupport.shownDialog(AlertDialog.class) != product);
        Dialog error = TestSupport.shownDialog(AlertDialog.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_activate_product_server_error_body_fatal),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anUnknownCodeAsksForTheCodeAgain() throws Exception {
        AlertDialog retry = enterCode("NO-SUCH-CODE");
        EditText field = retry.findViewById(R.id.dialog_activation_code_input_edit_text);
        // The retry dialog keeps the code the user typed in its field.
        assertEquals("NO-SUCH-CODE", field.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_activation_code_input_retry_description),
                ((TextView) retry.findViewById(R.id.dialog_activation_code_input_description)).getText().toString());
    }
}
