/*
 * Fetches the store announcement JSON on a background thread. Back on the UI thread, it either
 * shows the announcement in DmmNotificationFragment or goes straight to NotificationController's
 * update check. doInBackground blocks on a Semaphore until Volley's response or error listener
 * fires, or until ten seconds pass, and leaves the body in JSON. Its return value is always empty,
 * so onPostExecute reads the field instead. A SharedPreferences entry holding the last
 * acknowledged create_time decides whether an announcement counts as new.
 */
package com.galratix.app.store.notification;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.entity.connection.DmmNotificationEntity;
import com.galratix.app.store.notification.fragment.DmmNotificationFragment;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DmmNotificationRequest extends AsyncTask<Uri.Builder, Void, String> {
    /**
     * The response listener writes the body here and onPostExecute reads it. It stays empty when
     * the request fails or times out, which makes the JSON parse throw and leads to the update
     * check.
     */
    public String JSON = "";
    public FragmentActivity ACTIVITY;

    public DmmNotificationRequest(FragmentActivity activity) {
        this.ACTIVITY = activity;
    }

    public String doInBackground(Uri.Builder... builders) {
        RequestQueue requestQueue = null;
        try {
            // A private queue with one network thread and no cache, so every run goes to the
            // server; it is stopped before the method returns.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
            requestQueue.start();
            final Semaphore mutex = new Semaphore(1);
            StringRequest stringRequest = new StringRequest("https://app-api.gamestore.example/gamestore/v1/announcement", new Response.Listener() {
                public void onResponse(Object obj) {
                    String response = (String) obj;
                    DmmNotificationRequest.this.JSON = response;
                    mutex.release();
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError volleyError) {
                    mutex.release();
                }
            });
            // Taking the only permit before queuing the request makes the tryAcquire below block
            // until a listener releases it.
            mutex.acquire();
            requestQueue.add(stringRequest);
            // Waits up to 10 seconds for the response or error callback to release the permit.
            try {
                // The wait's outcome is not checked: on timeout JSON is still empty and
                // onPostExecute ends in the update check. Volley delivers listeners on the main
                // thread, so waiting here does not block them.
                mutex.tryAcquire(10, TimeUnit.SECONDS);
            } catch (Throwable th) {
                // The request is cancelled only when the wait itself throws, such as on interrupt.
                stringRequest.cancel();
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            try {
                th2.printStackTrace();
                if (requestQueue == null) {
                    return "";
                }
            } catch (Throwable th3) {
                if (requestQueue != null) {
                    requestQueue.stop();
                }
                throw th3;
            }
        }
        // Reached on success and after a failure that happened once the queue existed; the
        // returned empty string is not used by onPostExecute.
        requestQueue.stop();
        return "";
    }

    public void onPostExecute(String str) {
        try {
            JSONObject jsonObject = new JSONObject(this.JSON);
            DmmNotificationEntity dmmNotificationEntity = new DmmNotificationEntity();
            // A result of NG skips every other field, and show then only detaches any old dialog
            // and runs the update check.
            if (jsonObject.getString("result").equals("NG")) {
                dmmNotificationEntity.setResult(jsonObject.getString("result"));
                DmmNotificationFragment.show(this.ACTIVITY.getSupportFragmentManager(), dmmNotificationEntity, this.ACTIVITY);
                return;
            }
            dmmNotificationEntity.setTitle(jsonObject.getString("title"));
            dmmNotificationEntity.setDate(jsonObject.getString("date"));
            dmmNotificationEntity.setResult(jsonObject.getString("result"));
            dmmNotificationEntity.setDescription(jsonObject.getString("description"));
            dmmNotificationEntity.setIsActive(jsonObject.getString("is_active"));
            dmmNotificationEntity.setCreateTime(jsonObject.getString("create_time"));
            SharedPreferences preferences = this.ACTIVITY.getSharedPreferences("gamestore_notice", 0);
            String string = preferences.getString("key_gamestore_notice", "");
            String str2 = "create_time";
            String createTime = jsonObject.getString(str2);
            String str3 = "is_active";
            // For is_active "0" the test is compareTo < 1, so a create_time equal to the stored
            // one is shown again, and the stored value is updated before showing. For example, a
            // stored "" against any non-empty create_time gives a negative result and shows it.
            if (jsonObject.getString(str3).equals("0")) {
                if (string.compareTo(createTime) < 1) {
                    preferences.edit().putString("key_gamestore_notice", jsonObject.getString(str2)).commit();
                    DmmNotificationFragment.show(this.ACTIVITY.getSupportFragmentManager(), dmmNotificationEntity, this.ACTIVITY);
                    return;
                }
                NotificationController.getInstance().checkUpdate("appstore", this.ACTIVITY);
            } else if (string.compareTo(createTime) < 0) {
                DmmNotificationFragment.show(this.ACTIVITY.getSupportFragmentManager(), dmmNotificationEntity, this.ACTIVITY);
            } else {
                NotificationController.getInstance().checkUpdate("appstore", this.ACTIVITY);
            }
        } catch (JSONException unused) {
            NotificationController.getInstance().checkUpdate("appstore", this.ACTIVITY);
        }
    }
}
