/*
 * Receives the update-info request's result for UpdateAppFragment: on success it wires the footer
 * buttons, fills the screen's texts from a GetUpdateInfoEntity, stores the download URL on the
 * fragment and calls updateView. On either error type it closes the screen through setFailView.
 * The fragment registers it for both the success and the error callbacks.
 */
package com.galratix.app.store.fragment;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetUpdateInfoEntity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.view.ButtonTextView;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.galratix.app.store.connection.storewebapi.StoreWebApiError;

/**
 * 情報取得コネクションのリスナー
 *
 */
public final class UpdateInfoListener implements StoreWebApiListener, Response.ErrorListener {

    private final UpdateAppFragment owner;

    public UpdateInfoListener(final UpdateAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {

        // The response can arrive after the fragment detaches; with no activity nothing is touched
        // and the download URL stays unset.
        Activity activity = owner.getActivity();
        if (activity != null) {
            GetUpdateInfoEntity entity = (GetUpdateInfoEntity) response;
            ButtonTextView legalButton = (ButtonTextView)activity.findViewById(R.id.fragm_update_app_footer_law_games);
            legalButton.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_GRAY);
            // Reuses the fragment's shared type-2 listener, which reaches the default branch and
            // opens the legal notice page.
            legalButton.setOnClickListener(this.owner.legalCommerceClickListener);

            ButtonTextView supportButton = (ButtonTextView)activity.findViewById(R.id.fragm_update_app_footer_support);
            supportButton.setColorStyle(ButtonTextView.ButtonStyle.OUTLINED_GRAY);
            // Type 0 opens the support page.
            supportButton.setOnClickListener(new UpdateAppClickListener(this.owner, 0));

            TextView digitalRuleText = (TextView)activity.findViewById(R.id.fragment_detail_digital_rule);
            digitalRuleText.setGravity(Gravity.CENTER);
            CharSequence formattedTerms = CommonUtil.getOnlineGameTermOfUse(this.owner.getActivity() != null ? this.owner.getActivity().getApplicationContext() : null, false);
            digitalRuleText.setText(formattedTerms);
            // Without this movement method, links inside the terms text would display but not
            // respond to taps.
            digitalRuleText.setMovementMethod(LinkMovementMethod.getInstance());

            // バージョン
            TextView versionView = (TextView) activity.findViewById(R.id.fragm_update_version);
            versionView.setText(entity.getApplicationVersion());

            // 更新日
            TextView updatedView = (TextView) activity.findViewById(R.id.fragm_update_date);
            updatedView.setText(entity.getApplicationUpdated());

            // ファイルサイズ
            TextView sizeView = (TextView) activity.findViewById(R.id.fragm_update_filesize);
            sizeView.setText(entity.getApplicationSize());

            // 更新情報
            TextView updateInfoView = (TextView) activity.findViewById(R.id.fragm_update_info);
            updateInfoView.setText(entity.getApplicationInformation());

            // サブコメント
            int showVisibility = View.GONE;
            TextView subcommentView = (TextView) activity.findViewById(R.id.fragm_update_subcomment);
            // The text is set even when hidden; visibility follows isSetApplicationSubcomment, not
            // whether the text is empty.
            subcommentView.setText(entity.getApplicationSubcomment());
            if (entity.isSetApplicationSubcomment()){
                showVisibility = View.VISIBLE;
            }
            subcommentView.setVisibility(showVisibility);

            // デバイス
            TextView environmentView = (TextView) activity.findViewById(R.id.fragm_update_device);
            environmentView.setText(entity.getApplicationEnv());

            //Download URLの設置
            this.owner.mDownloadUrl = ((GetUpdateInfoEntity)response).getApplicationDownloadUrl();

            // Re-applies the update button and download area now that the response has filled the
            // screen.
            owner.updateView();



        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both error kinds close the screen the same way; the passed label does not change the
        // toast, which shows the generic system error.
        owner.setFailView("\u901a\u4fe1\u30a8\u30e9\u30fc");
    }

    @Override
    public void onErrorResponse(StoreWebApiError response) {
        owner.setFailView("\u30ec\u30b9\u30dd\u30f3\u30b9\u30a8\u30e9\u30fc:");
    }
}
