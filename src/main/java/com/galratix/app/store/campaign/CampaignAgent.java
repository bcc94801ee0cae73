/*
 * Drives one campaign entry from login through the server call to a result dialog. After login,
 * the entry request runs behind a non-cancelable progress dialog. Its callback turns the reply
 * into a status code, and campaignEntryStepEnd shows the matching message. The codes are 100
 * entered, 101 already entered, 102 not logged in and 103 push not enabled; anything else, in
 * practice 104, means an error. Closing the result dialog either way hands mIntent to
 * MainActivity.postOnNewIntent.
 */
package com.galratix.app.store.campaign;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.fragment.dialog.ProgressDialogFrag;
import com.galratix.app.store.network.HttpCallback;
import com.galratix.app.store.network.HttpClient;
import com.galratix.app.store.network.HttpResponse;
import com.google.gson.Gson;

/** キャンペーンエントリーの処理を行うクラス */
public final class CampaignAgent {
    /**
     * Must be a MainActivity, because both steps below cast it and would throw ClassCastException
     * otherwise.
     */
    public final CampaignEntryListener mListener;
    public final FragmentActivity mActivity;
    public final String mCampaignId;
    // 中断中のステップ
    public int pauseStepCode = 0;

    public final Intent mIntent;
    /**
     * Set by LoginCallback after a successful login and passed to the entry request, so it has to
     * be set before campaignEntryStepApi runs.
     */
    public String mUserOpenId;

    public CampaignAgent(FragmentActivity activity, Intent intent, CampaignEntryListener listener, String campaignId) {

        mActivity = activity;
        mIntent = intent;
        mListener = listener;
        mCampaignId = campaignId;
    }

    class EntryResponseCallback extends HttpCallback {

        final ProgressDialogFrag mProgressDialog;

        public EntryResponseCallback(ProgressDialogFrag progressDialogFragment) {
            mProgressDialog = progressDialogFragment;
        }

        @Override
        public void onError() {
            // Every outcome dismisses the progress dialog first, using the state-loss variant
            // because the reply can arrive after the activity has saved its state.
            mProgressDialog.dismissAllowingStateLoss();
            campaignEntryStepEnd(104);
        }

        @Override
        public void onResponse(HttpResponse response) {
            mProgressDialog.dismissAllowingStateLoss();
            int result = 104;
            // Only a 2xx reply is parsed. A result of 2 means entered and 1 means already entered.
            // Any other result, or any non-2xx code, stays 104.
            if ((response.responseCode / 100) == 2) {
                String responseBody = new String(response.body);
                CampaignEntryModel userModel = new Gson().fromJson(responseBody, CampaignEntryModel.class);

                if (userModel.result == 2) {
                    result = 100;
                } else if (userModel.result == 1) {
                    result = 101;
                }
            }

            campaignEntryStepEnd(result);
        }

        @Override
        public void onCancel() {
            mProgressDialog.dismissAllowingStateLoss();
            campaignEntryStepEnd(104);
        }

        @Override
        public void onStart() {
        }
    }

    /** キャンペーンエントリー実行 */
    public void campaignEntryStepApi() {
        MainActivity mainActivity = (MainActivity) mListener;
        // getClass() is called only so that a null listener throws NullPointerException here.
        mainActivity.getClass();

        ProgressDialogFrag progress = new ProgressDialogFrag();
        // The user cannot dismiss this dialog while the request runs; only the callback removes
        // it.
        progress.setCancelable(false);
        FragmentManager fm = mActivity.getSupportFragmentManager();
        fm.getClass();
        FragmentTransaction backStackRecord = fm.beginTransaction();
        backStackRecord.add(progress, null);
        backStackRecord.commitAllowingStateLoss();

        HttpClient httpClient = new HttpClient(mActivity);
        CampaignEntryConnection connection = new CampaignEntryConnection(mActivity, mUserOpenId, mCampaignId);
        connection.connect(httpClient, new EntryResponseCallback(progress));
    }

    public void campaignEntryStepEnd(int statusCode) {
        String resultMsg;
        MainActivity mainActivity = (MainActivity) mListener;

        switch (statusCode) {
        case 100:
            resultMsg = mainActivity.getResources().getString(R.string.campaign_dialog_result_success);
            break;
        case 101:
            resultMsg = mainActivity.getResources().getString(R.string.campaign_dialog_result_duplicate);
            break;
        case 102:
            resultMsg = mainActivity.getResources().getString(R.string.campaign_dialog_result_not_logged_in);
            break;
        case 103:
            resultMsg = mainActivity.getResources().getString(R.string.campaign_dialog_result_push_not_enabled);
            break;
        default:
            resultMsg = mainActivity.getResources().getString(R.string.campaign_dialog_result_error);
            break;
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
        ad.setMessage(resultMsg);
        ad.setCancelable(true);

        // OK and back-cancel both resume the original intent, so the flow continues the same way
        // whatever the result.
        ad.setPositiveButton(R.string.txt_ok, (dialog, which) -> mainActivity.postOnNewIntent(mIntent));
        ad.setOnCancelListener(dialog -> mainActivity.postOnNewIntent(mIntent));
        ad.show();
    }
}
