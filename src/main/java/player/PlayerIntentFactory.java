package player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Builds the intent that opens a game in the player app, as ApplicationUtil.getPlayerAppIntent
 * does for the detail screen.
 */
public final class PlayerIntentFactory {

    private PlayerIntentFactory() {
    }

    /**
     * Returns null when the game id or player package is missing or the player is not installed.
     */
    public static Intent createLaunchIntent(Context context, String playerPackageName, String gameId, String gameTitle, String detailUrl) {
        // Both checks come before the package lookup, so a missing id never queries the package
        // manager.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(playerPackageName)) {
            return null;
        }
        try {
            // With flags 0 this only shows that the package is installed.
            context.getPackageManager().getPackageInfo(playerPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName(playerPackageName, playerPackageName + ".MagLauncher");
        intent.addCategory("jp.advmaster.FROM_OTHER_APP");
        // If a MagLauncher is already in the task, the activities above it are cleared and it
        // receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Dots become slashes: "a.b.c" is sent as "a/b/c".
        intent.putExtra("titleid", gameId.replaceAll("\\.", "\\/"));
        intent.putExtra("name", gameTitle);
        intent.putExtra("path", "advmaster");
        // With no detail URL the extra is left out, not set to an empty string.
        if (!TextUtils.isEmpty(detailUrl)) {
            intent.putExtra("url", detailUrl);
        }
        intent.putExtra("auth", "false");
        intent.putExtra("launch", "false");
        intent.putExtra("cb", "");
        intent.putExtra("ver", "1");
        return intent;
    }
}
