/*
 * Handles one Flutter channel call per instance, with the kind fixed at construction choosing the
 * action. Kind 0 parses an init request, picks the production or stub ad SDK, stores it in
 * AppState.aiAdTracker and initializes it. Kinds 1 to 4 need that stored tracker and forward boot,
 * sign-up, login or comeback events to it. Any other kind builds a home-screen shortcut. Each path
 * parses the JSON argument with Gson and answers through MethodResult with a Gson-encoded
 * PluginBaseResponse or CreateShortcutResponse. Kinds 1 to 4 throw IllegalStateException instead
 * of answering when no tracker has been stored yet.
 */
package app.dmp.channel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import channel.MethodResult;
import handler.ChannelHandler;
import host.FlutterHostActivity;
import app.state.AppState;

import com.galratix.app.store.R;
import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.dmp.impl.AbstractAiADSdk;
import com.galratix.app.store.dmp.impl.StubAiADSdk;
import com.galratix.app.store.util.shortcut.ShortcutCreator;
import com.galratix.app.store.util.shortcut.ShortcutCreatorFactory;
import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.dmp.AiAdBootRequest;
import com.galratix.games.flutter.android.plugin.dmp.AiAdGamesIdRequest;
import com.galratix.games.flutter.android.plugin.dmp.AiAdInitRequest;
import com.galratix.games.flutter.android.plugin.shortcut.CreateShortcutRequest;
import com.galratix.games.flutter.android.plugin.shortcut.CreateShortcutResponse;

import player.PlayerIntentFactory;

public final class AiAdCallHandler implements ChannelHandler {
    /**
     * Selects the branch in handleCall. Values 0 to 4 map to specific actions, and every other
     * value creates a shortcut.
     */
    public final int kind;

    public AiAdCallHandler(int i) {
        this.kind = i;
    }

    @Override
    public final void handleCall(String str, MethodResult methodResult, FlutterHostActivity hostActivity) {
        switch (this.kind) {
            case 0: {
                AiAdInitRequest aiAdInitRequest = AiAdInitRequest.gson.fromJson(str, AiAdInitRequest.class);
                AbstractAiADSdk tracker;
                // A stub request installs the stub SDK in place of the production one; the tracker
                // is stored globally before init runs, so later kinds see it even if init fails.
                if (!aiAdInitRequest.isStub()) {
                    tracker = AiADSdkBuilder.sAiADSdkInstance;
                } else {
                    tracker = new StubAiADSdk();
                }
                AppState.aiAdTracker = tracker;
                tracker.init(hostActivity.getApplicationContext(), aiAdInitRequest.getBaseUrl());
                // An empty base response signals success. An exception from fromJson or init
                // propagates out of this method before any reply is sent.
                methodResult.success(PluginBaseResponse.gson.toJson(new PluginBaseResponse(null)));
                return;
            }
            case 1: {
                AbstractAiADSdk tracker = AppState.aiAdTracker;
                // A null tracker means no kind 0 call has stored one yet. Throwing here leaves
                // methodResult unanswered.
                if (tracker == null) {
                    throw new IllegalStateException("call init first.");
                }
                AiAdBootRequest aiAdBootRequest = AiAdBootRequest.gson.fromJson(str, AiAdBootRequest.class);
                String scheme = aiAdBootRequest.getScheme();
                // 1109 goes with the guide URL on a first start and 1110 with every later start.
                // Both values are passed straight to tracker.boot.
                long bootType = 1109L;
                String guideUrl = "https://www.store.example/netgame/app/appstore/guide.html";
                // The guide page is used only on the first start; later starts use the scheme unless it is blank.
                boot:
                {
                    if (scheme != null) {
                        String schemeText = aiAdBootRequest.getScheme();
                        int length = schemeText.length();
                        int codePointAt;
                        // The scan walks by code point, so a surrogate pair advances two chars.
                        // The first non-whitespace code point proves the scheme is not blank, runs
                        // the boot once and leaves the labeled block. A scheme made only of
                        // whitespace, such as "  ", finishes the loop and falls through to the
                        // path below.
                        for (int i6 = 0; i6 < length; i6 += Character.charCount(codePointAt)) {
                            codePointAt = schemeText.codePointAt(i6);
                            if (!Character.isWhitespace(codePointAt)) {
                                Context applicationContext = hostActivity.getApplicationContext();
                                String target = aiAdBootRequest.getScheme();
                                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("IsFirstStartKey", Context.MODE_PRIVATE);
                                // The flag defaults to true when absent and is cleared on first
                                // read, so only the first boot per preferences store sees true.
                                // apply() writes asynchronously, but the in-memory value updates
                                // at once.
                                if (sharedPreferences.getBoolean("IsFirstStartKey", true)) {
                                    sharedPreferences.edit().putBoolean("IsFirstStartKey", false).apply();
                                } else {
                                    guideUrl = null;
                                }
                                if (guideUrl == null) {
                                    bootType = 1110L;
                                } else {
                                    target = guideUrl;
                                }
                                tracker.boot(target, bootType);
                                break boot;
                            }
                        }
                    }
                    // Null or blank scheme: first start reports the guide URL with 1109, later
                    // starts boot with 1110 and no target.
                    SharedPreferences sharedPreferences2 = hostActivity.getApplicationContext().getSharedPreferences("IsFirstStartKey", Context.MODE_PRIVATE);
                    if (sharedPreferences2.getBoolean("IsFirstStartKey", true)) {
                        sharedPreferences2.edit().putBoolean("IsFirstStartKey", false).apply();
                    } else {
                        guideUrl = null;
                    }
                    if (guideUrl == null) {
                        // The one-argument boot overload is used, because there is no target to
                        // report.
                        tracker.boot(1110L);
                    } else {
                        tracker.boot(guideUrl, 1109L);
                    }
                }
                methodResult.success(PluginBaseResponse.gson.toJson(new PluginBaseResponse(null)));
                return;
            }
            case 2: {
                AbstractAiADSdk tracker = AppState.aiAdTracker;
                if (tracker == null) {
                    throw new IllegalStateException("call init first.");
                }
                // Kinds 2, 3 and 4 share one shape: parse an AiAdGamesIdRequest and pass its games
                // id to the matching tracker method.
                tracker.signUp(AiAdGamesIdRequest.gson.fromJson(str, AiAdGamesIdRequest.class).getGamesId());
                methodResult.success(PluginBaseResponse.gson.toJson(new PluginBaseResponse(null)));
                return;
            }
            case 3: {
                AbstractAiADSdk tracker = AppState.aiAdTracker;
                if (tracker == null) {
                    throw new IllegalStateException("call init first.");
                }
                tracker.login(AiAdGamesIdRequest.gson.fromJson(str, AiAdGamesIdRequest.class).getGamesId());
                methodResult.success(PluginBaseResponse.gson.toJson(new PluginBaseResponse(null)));
                return;
            }
            case 4: {
                AbstractAiADSdk tracker = AppState.aiAdTracker;
                if (tracker == null) {
                    throw new IllegalStateException("call init first.");
                }
                tracker.comeback(AiAdGamesIdRequest.gson.fromJson(str, AiAdGamesIdRequest.class).getGamesId());
                methodResult.success(PluginBaseResponse.gson.toJson(new PluginBaseResponse(null)));
                return;
            }
            default: {
                Context applicationContext3 = hostActivity.getApplicationContext();
                // Gson returns null for an empty argument string, and that case falls to the error
                // path below.
                CreateShortcutRequest createShortcutRequest = CreateShortcutRequest.gson.fromJson(str, CreateShortcutRequest.class);
                Intent intent = null;
                if (createShortcutRequest != null) {
                    CreateShortcutRequest.BrowserGameData browserGameData = createShortcutRequest.getBrowserGameData();
                    CreateShortcutRequest.PlayerGameData playerGameData = createShortcutRequest.getPlayerGameData();
                    // Browser data takes precedence when both are present. With neither present,
                    // intent stays null.
                    if (!(browserGameData == null && playerGameData == null)) {
                        if (browserGameData != null) {
                            Uri parse = Uri.parse(browserGameData.getUrl());
                            if (parse != null) {
                                intent = new Intent("android.intent.action.VIEW", parse);
                            }
                        } else {
                            // The launch intent for a player game is built from the package name,
                            // product id and app name, with null for the last argument.
                            intent = PlayerIntentFactory.createLaunchIntent(hostActivity, playerGameData.getPackageName(), playerGameData.getProductId(), playerGameData.getAppName(), null);
                        }
                    }
                }
                // A non-null intent implies the request was parsed, so createShortcutRequest can
                // be dereferenced here. The reply reports true once createShortCut returns without
                // throwing.
                if (intent != null) {
                    String shortcutId = createShortcutRequest.getShortcutId();
                    String shortcutLabel = createShortcutRequest.getShortcutLabel();
                    String iconUrl = createShortcutRequest.getIconUrl();
                    ShortcutCreator shortcutCreator = ShortcutCreatorFactory.create();
                    shortcutCreator.createShortCut(applicationContext3, shortcutId, shortcutLabel, intent, iconUrl);
                    methodResult.success(PluginBaseResponse.gson.toJson(new CreateShortcutResponse(true)));
                    return;
                }
                // When no intent could be built, a long toast appears and the call still succeeds
                // with created set to false. The caller therefore gets a normal reply rather than
                // an error.
                Toast.makeText(applicationContext3, R.string.toast_error_system, Toast.LENGTH_LONG).show();
                methodResult.success(PluginBaseResponse.gson.toJson(new CreateShortcutResponse(false)));
                return;
            }
        }
    }
}
