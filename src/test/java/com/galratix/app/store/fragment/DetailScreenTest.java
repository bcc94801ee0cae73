/*
 * Opens the game detail screen for the logged-in user 1001 and checks what it shows and does. The
 * cases are a bought game, a game reached through an app link, a finished APK download handed to
 * the installer, a missing APK reported as failed, and the buy dialog with its balance and the
 * unpaid answer. Each test logs in first and opens DetailActivity through open, which waits until
 * the title text is filled. After each test the request queue and the Volley cache are replaced
 * and the standin.data property is cleared, so answers and changed store data do not carry into
 * the next test.
 */
package com.galratix.app.store.fragment;

import static com.galratix.app.store.TestSupport.await;

import com.galratix.app.store.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.AppLinkageActivity;
import com.galratix.app.store.activity.DetailActivity;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.StoredLogin;
import com.galratix.app.store.download.DownloadClient;
import com.galratix.app.store.download.DownloadRequest;
import com.galratix.app.store.util.ApplicationUtil;
import com.galratix.app.store.util.VolleyCacheUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.LocalNetwork;
import standin.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        TestSupport.forgetFileProviderRoots();
    }


    @Before
    public void logIn() throws Exception {
        LocalNetwork.start();
        Context context = RuntimeEnvironment.getApplication();
        StoredLogin.useApplication(context);
        // Logs in user 1001 with its token, and the purchases recorded in the tests use that same
        // id as uid:1001.
        StoredLogin.logIn(context, "1001", "token-1001");
    }

    @After
    public void clearCache() {
        // The new request queue keeps requests a screen still had open from answering into the
        // next test, and removing all cache keeps one test's answers from being served to the
        // next.
        TestSupport.useNewRequestQueue();
        VolleyCacheUtil.removeAllCache();
        // Undoes the property set in aLinkOpensThePaidGamesDetail; clearing a property that was
        // never set does nothing.
        System.clearProperty("standin.data");
    }

    @AfterClass
    public static void endLogin() throws ReflectiveOperationException {
        StoredLogin.endProcess();
    }


    private static DetailActivity open(String contentId) throws InterruptedException {
        // Only the content id and the adult flag are passed, and the flag is false for every
        // screen opened here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("extrakeyContentId", contentId)
                .putExtra("extrakeyIsAdult", false);
        return open(intent);
    }

    private static DetailActivity open(Intent intent) throws InterruptedException {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.fragm_detail_title);
        // A non-empty title is the sign that the detail data has been shown, so the tests read the
        // title and appInfo right after this without waiting again.
        await(() -> title.getText().length() > 0);
        return activity;
    }

    private static DetailFragment fragment(DetailActivity activity) {
        // The detail screen is the fragment in mainFrameLayout, and the cast throws if another
        // fragment is there.
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    @Test
    public void aPaidGameOpensWithTheUsersPurchase() throws Exception {
        // The purchase is recorded before open, so the detail loaded on opening already includes
        // it.
        StoreServer.recordPurchase("galratix_0001", "uid:1001");
        DetailActivity activity = open("galratix_0001");
        DetailFragment detail = fragment(activity);
        assertEquals("Crystal Saga", ((TextView) activity.findViewById(R.id.fragm_detail_title)).getText().toString());
        assertEquals("p_0001", detail.appInfo.getProductId());
        assertTrue(detail.appInfo.isBought());
    }

    @Test
    public void aLinkOpensThePaidGamesDetail() throws Exception {
        // the user has agreed to the terms, so no terms dialog stops the link
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/store-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The change goes into a copy: the store data file is read, the first account gets an
        // agreed array, and the result is written to a temp file that standin.data then points at,
        // so the file itself stays as it was.
        data.getAsJsonObject("storeWebApi").getAsJsonArray("accounts").get(0).getAsJsonObject()
                .add("agreed", JsonParser.parseString("[11, 12, 21]"));
        File file = File.createTempFile("store-data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before the link is opened, so the screens started below read the
        // changed data, and clearCache removes it after the test.
        System.setProperty("standin.data", file.getPath());
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.dmm.com/app/-/appstore/download?action=detail&content_id=galratix_0002"));
        AppLinkageActivity linkage = Robolectric.buildActivity(AppLinkageActivity.class, link).setup().get();
        // Waiting for isFinishing means AppLinkageActivity has handed the link on and started its
        // next activity.
        await(linkage::isFinishing);
        // Robolectric does not start the next activity itself, so the intent is taken from the
        // shadow and used below to open the detail screen.
        Intent next = shadowOf(linkage).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("galratix_0002", next.getStringExtra("extrakeyContentId"));
        DetailActivity activity = open(next);
        assertEquals("Night Garden", ((TextView) activity.findViewById(R.id.fragm_detail_title)).getText().toString());
    }

    @Test
    public void aBoughtGameDownloadsAndGoesToTheInstaller() throws Exception {
        StoreServer.recordPurchase("galratix_0001", "uid:1001");
        DetailActivity activity = open("galratix_0001");
        DetailFragment detail = fragment(activity);
        // Starts the download for product p_0001 directly, with the user id and access token from
        // AuthAgent, without going through the buy button.
        detail.contentDownload(AuthAgent.getExploitId(), "p_0001", AuthAgent.getAccessToken());
        // This is the path of the downloaded APK for galratix_0001, and it is read only after the
        // installer intent has been seen.
        File apk = new File(ApplicationUtil.getDownloadFullFilePath(activity, "galratix_0001"));
        await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // peekNextStartedActivity leaves the intent queued, and the wait ends only on an
            // installer intent, not on any other started activity.
            return next != null && "android.intent.action.INSTALL_PACKAGE".equals(next.getAction());
        });
        // 120 * 1024 is 122880 bytes, the whole file. An empty tasks collection means the client
        // no longer holds the finished task.
        assertEquals(120 * 1024, apk.length());
        assertTrue(DownloadClient.getInstance(activity).tasks.isEmpty());
    }

    @Test
    public void aMissingApkFailsTheDownload() throws Exception {
        assertFalse(downloadSucceeds("galratix_9999"));
    }

    /** Downloads a content's APK from the stand-in and answers whether the download succeeded. */
    private static boolean downloadSucceeds(String contentId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous listener cannot assign local variables, so it sets flags in this array:
        // index 0 on success and index 1 on failure. The wait ends on either, and the method
        // returns only the success flag.
        boolean[] result = new boolean[2];
        DownloadRequest request = new DownloadRequest();
        request.url = "https://dl.appshop.example/apk/" + contentId + ".apk";
        request.contentId = contentId;
        request.title = "missing";
        request.fileName = ApplicationUtil.getDownloadFileName(contentId);
        request.downloadDirPath = ApplicationUtil.getDownloadBaseDir(context);
        request.listener = new DownloadRequest.DownloadRequestListener() {
            @Override
            public void downloadSuccess(DownloadRequest r) {
                result[0] = true;
            }

            @Override
            public void downloadFailed(DownloadRequest r) {
                result[1] = true;
            }
        };
        // The assertion requires a positive return value from addDownloadRequest before the wait
        // starts.
        assertTrue(DownloadClient.getInstance(context).addDownloadRequest(request) > 0);
        await(() -> result[0] || result[1]);
        return result[0];
    }

    @Test
    public void aSecondTryAtAMissingApkFailsToo() throws Exception {
        // galratix_9998 differs from galratix_9999 in aMissingApkFailsTheDownload, and the file
        // name comes from the content id, so this test does not meet a file left by that one.
        assertFalse(downloadSucceeds("galratix_9998"));
        // the first try leaves an empty file, which the second finds
        assertFalse(downloadSucceeds("galratix_9998"));
    }

    @Test
    public void theBuyButtonConfirmsWithTheBalanceAndThePurchaseIsAnsweredUnpaid() throws Exception {
        DetailActivity activity = open("galratix_0002");
        DetailFragment detail = fragment(activity);
        // No purchase is recorded for galratix_0002, so the screen starts unbought and the button
        // leads to the payment confirmation.
        assertFalse(detail.appInfo.isBought());
        activity.findViewById(R.id.fragm_detail_bt_exec).performClick();
        // The payment confirmation is the fragment tagged settlements, and requireView below
        // throws if it has no view yet.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("settlements") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("settlements").requireView();
        // the stand-in's balance of user 1001 (3000) less the campaign price (1490)
        assertEquals(activity.getString(R.string.pay_confirmation_point_balance_after_pay, 3000 - 1490),
                ((TextView) dialog.findViewById(R.id.pay_confirmation_point_balance)).getText().toString());
        // Accepting sends the purchase, which is answered as unpaid, so the purchase-failed toast
        // appears and appInfo stays unbought.
        dialog.findViewById(R.id.pay_confirmation_accept).performClick();
        // This waits for any toast, and the assertion after it checks that the toast has the
        // purchase-failed text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.dialog_activate_product_server_error_body_purchase_failed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(detail.appInfo.isBought());
    }
}
