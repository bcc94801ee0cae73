/*
 * Runs an authentication handshake for a calling app. It reads a package name and game id from the
 * launching intent and makes sure the shared AuthPlugin SDK is logged in with a fresh token. It
 * then either hands back the stored users hash or runs a market auth request for the supplied
 * hash. Results go back through setResult: RESULT_OK carries a hash, and RESULT_CANCELED carries
 * an empty one. Network work runs on a single-thread executor, while the static dialog helpers
 * move themselves onto the UI thread before showing anything.
 */
package com.galratix.app.store.auth.activity;

import dialog.DataPoint;

import device.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import flutter.auth.AuthPlugin;
import login.LoginScreenCallback;
import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.R;
import com.galratix.app.store.api.newdmm.MarketAuthApi$Parameter;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.connection.MarketAuthIsAuthConnection;
import com.galratix.app.store.connection.MarketAuthIsAuthConnection$Error;
import com.galratix.app.store.connection.MarketAuthIsAuthConnection$ErrorImpl$FATAL_ERROR;
import com.galratix.app.store.util.CommonUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import callback.DialogCallback;
import callback.RetryAction;

import base.ConfigFlags;

import factory.ActionFactory;

import market.MarketAuthRequest;

import registry.ActionRegistry;

import task.LoginFlowCallback;
import task.MarketAuthTask;

public class DmmAuthenticationActivity extends ConfigFlags {

	/**
	 * Equal to Activity.RESULT_CANCELED (0); every cancel path in this activity reports it.
	 */
	public static final int RESULT_CODE_CANCELED = Activity.RESULT_CANCELED;

	/**
	 * Single-threaded, so anything submitted to it, including each MarketAuthTask, runs one at a
	 * time in submission order.
	 */
	public final ExecutorService executor = Executors.newSingleThreadExecutor();

	public final DialogCallback dialogCallback = new DialogCallback(this, 19);

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionFactory previousFactory = ActionRegistry.factory;
		// 共有ファクトリを新しいものに差し替える
		synchronized (ActionRegistry.class) {
			ActionRegistry.factory = new ActionFactory(13);
		}
	}

	@Override
	public final void startAuthFlow() {
		AuthPlugin plugin = AuthPlugin.INSTANCE;
		// The SDK is initialised first because every later branch reads plugin.sdk.
		plugin.initSdk(getApplicationContext());

		Intent intent = getIntent();
		// A missing intent, or one lacking either the package name or the game id extra, ends the
		// flow as a cancel with an empty hash.
		if (intent == null) {
			finishWithCancel();
			return;
		}

		if (!intent.hasExtra("extraPackageName") || !intent
				.hasExtra("extraGameId")) {
			finishWithCancel();
			return;
		}

		final String packageName = intent.getStringExtra("extraPackageName");
		final String gameId = intent.getStringExtra("extraGameId");

		// With no users hash saved under DmmAuthLibrary (a missing key reads as the "" default),
		// plugin.logout runs before the login check below.
		String storedUserHash = getSharedPreferences("DmmAuthLibrary", Context.MODE_PRIVATE)
				.getString("extraUsersHash", "");
		if (CommonUtil.isEmpty(storedUserHash)) {
			plugin.logout(this);
		}

		final String usersHash = intent.getStringExtra("extraUsersHash");
		DMMAuthSDK sdk = plugin.sdk;
		boolean isLoggedIn = sdk != null && sdk.isAuthorized();
		// Not authorized: the login screen is launched and this method returns, and
		// LoginFlowCallback is given the package name, game id and hash to continue with.
		if (!isLoggedIn) {
			Context applicationContext = getApplicationContext();
			LoginFlowCallback callback = new LoginFlowCallback(this, plugin, packageName, gameId, usersHash);
			plugin.sdk.launchLoginScreenForIntent(true,
					new LoginScreenCallback(plugin, applicationContext, callback, 4));
			return;
		}

		boolean isExpiringSoon = plugin.needRefreshAccessToken();
		// When a refresh is due it is requested through CheckLoginCallback, and completeAuth below
		// runs whether or not a refresh was requested.
		if (isExpiringSoon) {
			LoginFlowCallback callback = new LoginFlowCallback(this, usersHash, packageName, gameId, plugin);
			plugin.sdk.refreshAccessTokenIfNeeded(new CheckLoginCallback(callback, 2));
		}

		completeAuth(usersHash, packageName, gameId);
	}

	@Override
	public final boolean allowsExit() {
		return true;
	}

	/**
	 * 認証の完了処理を行う
	 *
	 * @param usersHash   ユーザーを一意に識別する文字列
	 * @param packageName パッケージ名
	 * @param gameId      ゲームID
	 */
	public final void completeAuth(String usersHash, String packageName, String gameId) {
		final AuthPlugin plugin = AuthPlugin.INSTANCE;
		// An empty hash from the caller is answered with RESULT_OK and the hash saved in
		// preferences, or "" if none was saved. A non-empty hash goes on to the market auth
		// request.
		if (CommonUtil.isEmpty(usersHash)) {
			usersHash = getSharedPreferences("DmmAuthLibrary", Context.MODE_PRIVATE)
					.getString("extraUsersHash", "");
			Intent resultIntent = new Intent();
			resultIntent.putExtra("extraUsersHash", usersHash);
			setResult(RESULT_OK, resultIntent);
			finish();
			return;
		}
		requestMarketAuth(packageName, gameId, usersHash);
	}

	/**
	 * @param packageName パッケージ名
	 * @param gameId      ゲームID
	 * @param usersHash   ユーザーハッシュ
	 */
	public final void requestMarketAuth(String packageName, String gameId, String usersHash) {
		final AuthPlugin plugin = AuthPlugin.INSTANCE;

		DMMAuthSDK sdk = plugin.sdk;
		// The user id gets a "uid:" prefix, and with no SDK the string concatenation yields
		// "uid:null".
		MarketAuthApi$Parameter param = new MarketAuthApi$Parameter(
				gameId,
				packageName,
				"uid:" + (sdk == null ? null : sdk.getUserId()),
				usersHash);
		DMMAuthSDK tokenSdk = plugin.sdk;
		// A null SDK gives a null access token rather than an exception.
		String accessToken = tokenSdk != null ? tokenSdk.getAccessToken() : null;
		MarketAuthRequest request = new MarketAuthRequest(accessToken, param);

		// The Future from the request is handed to MarketAuthTask, which is queued on the same
		// executor.
		Future resHandle = request.execute(executor);
		MarketAuthTask task = new MarketAuthTask(
				this, resHandle, packageName, gameId, usersHash);
		executor.submit(task);
	}

	public final void finishWithCancel() {
		final AuthPlugin plugin = AuthPlugin.INSTANCE;
		Intent data = new Intent();

		// Clears the stored users hash through the plugin and also returns an empty hash to the
		// caller.
		plugin.storeUsersHash(this, "");
		data.putExtra("extraUsersHash", "");

		setResult(RESULT_CODE_CANCELED, data);
		finish();
	}

	@Override
	public final void onAuthCancel() {
		finishWithCancel();
	}

	public static void showMarketAuthError(
			DmmAuthenticationActivity activity,
			DialogCallback callback,
			String info) {
		// Callable from any thread: off the main thread it re-posts itself with runOnUiThread and
		// returns, so the dialog is built on the UI thread.
		if (!DeviceUtils.isMainThread()) {
			activity.runOnUiThread(() -> showMarketAuthError(activity, callback, info));
			return;
		}

		int errorCode;
		try {
			// Non-numeric or null info falls back to code -1. For example, info "abc" gives -1,
			// and if the error map has no -1 entry, the FATAL_ERROR message is shown with -1 in
			// the title.
			errorCode = Integer.parseInt(info);
		} catch (Throwable e) {
			e.printStackTrace();
			errorCode = -1;
		}
		MarketAuthIsAuthConnection$Error marketAuthError = (MarketAuthIsAuthConnection$Error) MarketAuthIsAuthConnection.sErrorMap.get(errorCode);
		if (marketAuthError == null) {
			marketAuthError = new MarketAuthIsAuthConnection$ErrorImpl$FATAL_ERROR();
		}
		String title = activity.getString(R.string.error_market_auth_dialog_title, errorCode);
		String message = marketAuthError.getErrorMessage(activity);
		String exitLabel = activity.getString(R.string.dialog_label_exit);
		new DataPoint(title, message, exitLabel, callback).show(activity);
	}

	public static void showRetryDialog(
			DmmAuthenticationActivity activity,
			RetryAction retryAction,
			DialogCallback callback
	) {
		// A finishing or destroyed activity gets no dialog. The check repeats after the hop to the
		// UI thread because the posted lambda re-enters this method.
		if (activity.isFinishing()) {
			return;
		}
		if (activity.isDestroyed()) {
			return;
		}

		if (!DeviceUtils.isMainThread()) {
			activity.runOnUiThread(() -> showRetryDialog(activity, retryAction, callback));
			return;
		}

		String title = activity.getString(R.string.dialog_title_error);
		String message = activity.getString(R.string.dialog_message_retry);
		String cancelLabel = activity.getString(R.string.dialog_label_cancel);
		String positiveLabel = activity.getString(R.string.dialog_label_retry);
		new DataPoint(callback, retryAction, title, message, cancelLabel, positiveLabel).show(activity);
	}
}
