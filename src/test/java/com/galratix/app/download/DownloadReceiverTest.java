/*
 * Checks that DownloadReceiver, given a download-complete broadcast, finds the request that
 * DownloadClient registered under that download id, calls its success or failure callback
 * according to the status DownloadManager reports, and removes it from the client. Each request is
 * added through the client singleton. Robolectric's shadow of the system DownloadManager is given
 * a status, and the broadcast goes straight to a new receiver, so nothing is actually downloaded.
 */
package com.galratix.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    /** Records how its download ended. */
    static class GameDownload extends DownloadRequest<String> {
        /**
         * Stays null until the receiver calls one of the two callbacks, so null here means the
         * request was never reached.
         */
        String result;

        GameDownload(String contentId) {
            super("https://dl.store.example/" + contentId + ".apk", "Game", contentId, contentId + ".apk", contentId);
        }

        @Override
        public void downloadSuccess(DownloadRequest downloadRequest) {
            result = "success";
        }

        @Override
        public void downloadFailed(DownloadRequest downloadRequest) {
            result = "failed";
        }
    }

    private static void complete(Context context, long id, int status) {
        DownloadManager manager = DownloadClient.getInstance(context).getDownloadManager();
        // The shadow request is found by the id that addDownloadRequest returned, so its status is
        // the one the receiver sees when it queries the manager.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        request.setStatus(status);
        // The receiver reads the download id from this extra, and the id must match the one the
        // client stored.
        Intent broadcast = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        new DownloadReceiver().onReceive(context, broadcast);
    }

    @Test
    public void aFinishedDownloadReachesItsRequestAndFreesItsSlot() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadClient client = DownloadClient.getInstance(context);
        GameDownload done = new GameDownload("g1");
        long doneId = client.addDownloadRequest(context, done, false);
        complete(context, doneId, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("success", done.result);
        // Null means the receiver dropped the finished request from the client, whichever way it
        // ended.
        assertNull(client.getDownloadRequest(doneId));

        GameDownload broken = new GameDownload("g2");
        long brokenId = client.addDownloadRequest(context, broken, false);
        complete(context, brokenId, DownloadManager.STATUS_FAILED);
        assertEquals("failed", broken.result);
        assertNull(client.getDownloadRequest(brokenId));
    }
}
