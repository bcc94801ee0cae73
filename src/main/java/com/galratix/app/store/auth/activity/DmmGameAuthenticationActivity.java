/*
 * Drives a game login through the shared AuthPlugin. It shows the login screen if the SDK is not
 * authorized, refreshes the token if one is due, and otherwise requests a session id. Failures and
 * cancels both return RESULT_CANCELED and differ only in the loginErrorMessageFromPortalApp extra.
 * Unlike DmmAuthenticationActivity, it reads no intent extras, and allowsExit returns false.
 */
package com.galratix.app.store.auth.activity;

import dialog.DataPoint;

import device.DeviceUtils;

import login.LoginDispatcher;
import login.LoginScreenCallback;
import session.SessionCallback;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.R;
import com.galratix.games.flutter.android.plugin.auth.LoginRequest;
import flutter.auth.AuthPlugin;
import flutter.auth.LoginSessionListener;

import android.app.Activity;
import android.content.Intent;

import callback.DialogCallback;
import callback.RetryAction;

import base.ConfigFlags;

public class DmmGameAuthenticationActivity extends ConfigFlags {

	public static final int RESULT_CODE_CANCELED = Activity.RESULT_CANCELED;

	@Override
	public final boolean allowsExit() {
		return false;
	}

	@Override
	public final void startAuthFlow() {
		AuthPlugin plugin = AuthPlugin.INSTANCE;
		plugin.initSdk(getApplicationContext());

		DMMAuthSDK sdk = plugin.sdk;
		boolean isLoggedIn = sdk != null && sdk.isAuthorized();
		// Each of the first two branches returns after starting its async step, so
		// requestSessionId is only reached here for an authorized session with no refresh due.
		if (!isLoggedIn) {
			LoginDispatcher dispatcher = new LoginDispatcher(29, this, plugin, false);
			plugin
					.sdk
					.launchLoginScreenForIntent(true, new LoginScreenCallback(plugin, getApplicationContext(), dispatcher, 4));
			return;
		}

		boolean isExpiringSoon = plugin.needRefreshAccessToken();
		if (isExpiringSoon) {
			LoginDispatcher callback = new LoginDispatcher(27, this, plugin, false);
			plugin.sdk.refreshAccessTokenIfNeeded(new CheckLoginCallback(callback, 2));
			return;
		}

		requestSessionId();
	}

	public final void requestSessionId() {
		final AuthPlugin plugin = AuthPlugin.INSTANCE;

		SessionCallback callback = new SessionCallback(28, this, plugin);
		// A new LoginRequest has isR18 false; the listener receives it together with the callback
		// and this activity.
		LoginRequest request = new LoginRequest();
		plugin.sdk.issueSessionID(new LoginSessionListener(plugin, callback, request, this));
	}

	public final void finishWithCanceledLogin() {
		Intent data = new Intent();
		data.putExtra("loginErrorMessageFromPortalApp", "CANCELD_LOGIN");
		setResult(RESULT_CODE_CANCELED, data);
		finish();
	}

	@Override
	public final void onAuthCancel() {
		finishWithCanceledLogin();
	}

	/**
	 * Uses the same result code as a cancel, so only the LOGIN_FAILED extra value tells the caller
	 * that login failed.
	 */
	public static void finishWithLoginFailed(DmmGameAuthenticationActivity activity) {
		Intent data = new Intent();
		data.putExtra("loginErrorMessageFromPortalApp", "LOGIN_FAILED");
		activity.setResult(RESULT_CODE_CANCELED, data);
		activity.finish();
	}

	public static void showGameRetryDialog(
			DmmGameAuthenticationActivity activity,
			RetryAction retryAction,
			DialogCallback callback
	) {
		// Finishing or destroyed activities get no dialog, and the check repeats after the
		// UI-thread hop because the lambda re-enters this method.
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isDestroyed()) {
			return;
		}

		if (!DeviceUtils.isMainThread()) {
			activity.runOnUiThread(() -> showGameRetryDialog(activity, retryAction, callback));
			return;
		}

		String title = activity.getString(R.string.dialog_title_error);
		String message = activity.getString(R.string.dialog_message_retry);
		String cancelLabel = activity.getString(R.string.dialog_label_cancel);
		String positiveLabel = activity.getString(R.string.dialog_label_retry);
		new DataPoint(callback, retryAction, title, message, cancelLabel, positiveLabel).show(activity);
	}
}
