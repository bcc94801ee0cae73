/*
 * Serves each auth channel method by switching on the action number fixed when the handler was
 * built, so one class backs every method name the plugin registers. Each branch reads the plugin's
 * shared sdk field. While that field is null, every action except initialize answers a JSON
 * response with status 3. The token and user-data actions also answer status 4 when the SDK is not
 * authorized. Quick checks and reads answer methodResult here with a Gson-serialized response;
 * refresh, register, session and login-screen actions pass methodResult to a listener, which
 * answers when the SDK calls back.
 */
package flutter.auth;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.auth.AuthPluginResponse;
import com.galratix.games.flutter.android.plugin.auth.GetUserDataResponse;
import com.galratix.games.flutter.android.plugin.auth.IsLoggedInResponse;
import com.galratix.games.flutter.android.plugin.auth.LoginRequest;
import com.galratix.games.flutter.android.plugin.auth.NeedRefreshAccessTokenResponse;
import com.galratix.games.flutter.android.plugin.auth.RegisterRequest;

import handler.ChannelHandler;

import host.FlutterHostActivity;

import channel.MethodResult;

public final class AuthMethodHandler implements ChannelHandler
{
    // Selects the plugin method served by this handler; the mapping is set up in AuthPlugin's constructor.
    public final int action;
    /**
     * Shared with every other handler built by the same plugin. Its sdk field is read on each call
     * and not cached, so a handler built before initialize still sees the SDK once it exists.
     */
    public final AuthPlugin plugin;

    public AuthMethodHandler(final AuthPlugin authPlugin, final int action) {
        this.action = action;
        this.plugin = authPlugin;
    }

    /**
     * args is the raw JSON string from the channel. Only register, publishDmmSession and login
     * parse it.
     */
    @Override
    public final void handleCall(final String args, final MethodResult methodResult, final FlutterHostActivity hostActivity) {
        switch (this.action) {
            // needRefreshAccessToken: after the checks that give statuses 3 and 4, it reports
            // whether the token expires within the hour, as AuthPlugin.needRefreshAccessToken
            // computes it.
            case 0: {
                final AuthPlugin authPlugin = this.plugin;
                final DMMAuthSDK sdk = authPlugin.sdk;
                if (sdk == null) {
                    final NeedRefreshAccessTokenResponse response = new NeedRefreshAccessTokenResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else if (!sdk.isAuthorized()) {
                    final NeedRefreshAccessTokenResponse response = new NeedRefreshAccessTokenResponse(4);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    final NeedRefreshAccessTokenResponse needRefreshAccessTokenResponse = new NeedRefreshAccessTokenResponse(authPlugin.needRefreshAccessToken());
                    methodResult.success(PluginBaseResponse.gson.toJson(needRefreshAccessTokenResponse));
                }
                return;
            }
            // refreshAccessToken: it answers at once only when one of the two checks fails.
            // Otherwise AuthResultListener kind 0 turns the SDK's token events into the reply.
            case 1: {
                final AuthPlugin authPlugin = this.plugin;
                final DMMAuthSDK sdk = authPlugin.sdk;
                if (sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else if (!sdk.isAuthorized()) {
                    final AuthPluginResponse response = new AuthPluginResponse(4);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    authPlugin.sdk.refreshAccessTokenIfNeeded(new AuthResultListener(0, methodResult));
                }
                return;
            }
            // register: unlike the token actions, it does not require an authorized SDK. args must
            // be a JSON object readable as RegisterRequest, and the screen receives the inverse of
            // its R18 flag.
            case 2: {
                final AuthPlugin authPlugin = this.plugin;
                if (authPlugin.sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    final RegisterRequest registerRequest = RegisterRequest.gson.fromJson(args, RegisterRequest.class);
                    // The two-argument listener answers success with JSON for a successful,
                    // cancelled or failed registration, and it stores nothing.
                    authPlugin.sdk.launchRegisterScreen(!registerRequest.isR18(), new AuthenticationResultListener(0, methodResult));
                }
                return;
            }
            // Like every other branch, a missing sdk answers with status 3.
            case 3: {
                if (this.plugin.sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                    return;
                }
                // publishDmmSession: AuthResultListener kind 1 becomes the AuthCallback of a
                // LoginSessionListener. That listener may reopen login or refresh the token before
                // the session IDs reach the caller as JSON.
                final AuthResultListener authResultListener = new AuthResultListener(1, methodResult);
                final LoginRequest loginRequest = LoginRequest.gson.fromJson(args, LoginRequest.class);
                final AuthPlugin authPlugin = this.plugin;
                authPlugin.sdk.issueSessionID(new LoginSessionListener(authPlugin, authResultListener, loginRequest, hostActivity));
                return;
            }
            // initialize: it answers the same default response whether the SDK already existed or
            // was just created. Only the application context is handed to initSdk.
            case 4: {
                final AuthPlugin authPlugin = this.plugin;
                if (authPlugin.sdk != null) {
                    final AuthPluginResponse authPluginResponse = new AuthPluginResponse();
                    methodResult.success(PluginBaseResponse.gson.toJson(authPluginResponse));
                } else {
                    authPlugin.initSdk(hostActivity.getApplicationContext());
                    final AuthPluginResponse authPluginResponse2 = new AuthPluginResponse();
                    methodResult.success(PluginBaseResponse.gson.toJson(authPluginResponse2));
                }
                return;
            }
            // login: an SDK that is already authorized answers success at once, without showing a
            // screen. Otherwise the login screen opens with the inverse of the request's R18 flag,
            // and the three-argument listener records the user before answering.
            case 5: {
                final AuthPlugin authPlugin = this.plugin;
                final DMMAuthSDK sdk = authPlugin.sdk;
                if (sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else if (sdk.isAuthorized()) {
                    final AuthPluginResponse authPluginResponse3 = new AuthPluginResponse();
                    methodResult.success(PluginBaseResponse.gson.toJson(authPluginResponse3));
                } else {
                    final AuthenticationResultListener loginResultListener = new AuthenticationResultListener(authPlugin, hostActivity, methodResult);
                    final LoginRequest loginRequest = LoginRequest.gson.fromJson(args, LoginRequest.class);
                    authPlugin.sdk.launchLoginScreen(!loginRequest.isR18(), loginResultListener);
                }
                return;
            }
            // isLoggedIn: reports the SDK's authorization state directly, so it has no status 4
            // path.
            case 6: {
                final AuthPlugin authPlugin = this.plugin;
                if (authPlugin.sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    final IsLoggedInResponse isLoggedInResponse = new IsLoggedInResponse(authPlugin.sdk.isAuthorized());
                    methodResult.success(PluginBaseResponse.gson.toJson(isLoggedInResponse));
                }
                return;
            }
            // killAuthSdkActivityTask: finishes and removes each of the app's tasks whose base
            // intent names the auth library's AuthActivity class, matched by exact class name. It
            // answers null whether or not a task matched or an ActivityManager was returned.
            case 7:
                if (this.plugin.sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    final ActivityManager activityManager = (ActivityManager) hostActivity.getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        for (final ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                            final ComponentName component = appTask.getTaskInfo().baseIntent.getComponent();
                            if (component != null && component.getClassName().equals("com.galratix.android.lib.auth.AuthActivity")) {
                                appTask.finishAndRemoveTask();
                            }
                        }
                    }
                    methodResult.success(null);
                }
                return;
            // logout: signs out of the SDK and clears the stored user id and hash before sending
            // the default success response.
            case 8: {
                final AuthPlugin authPlugin = this.plugin;
                if (authPlugin.sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    authPlugin.logout(hostActivity);
                    final AuthPluginResponse authPluginResponse4 = new AuthPluginResponse();
                    methodResult.success(PluginBaseResponse.gson.toJson(authPluginResponse4));
                }
                return;
            }
            // getUserData is action 9, and any other unmatched action number also lands here. It
            // returns the user id and access token only while the SDK is authorized.
            default: {
                final AuthPlugin authPlugin = this.plugin;
                final DMMAuthSDK sdk = authPlugin.sdk;
                if (sdk == null) {
                    final AuthPluginResponse response = new AuthPluginResponse(3);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else if (!sdk.isAuthorized()) {
                    final AuthPluginResponse response = new AuthPluginResponse(4);
                    methodResult.success(PluginBaseResponse.gson.toJson(response));
                } else {
                    final GetUserDataResponse getUserDataResponse = new GetUserDataResponse(authPlugin.sdk.getUserId(), authPlugin.sdk.getAccessToken());
                    methodResult.success(PluginBaseResponse.gson.toJson(getUserDataResponse));
                }
                return;
            }
        }
    }
}
