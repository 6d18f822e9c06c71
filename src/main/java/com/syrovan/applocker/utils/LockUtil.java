/*
 * Static checks made before asking for usage access: whether this app's uid holds the usage-stats
 * app-op, and whether any activity answers the usage-access settings intent.
 */
package com.syrovan.applocker.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

public class LockUtil {
    /** Usage access is granted to this app. */
    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /** A settings screen for usage access exists, so asking for it leads somewhere. */
    public static boolean isNoOption(Context context) {
        // True when at least one default-category activity resolves the intent, and false when
        // none does.
        return !context.getPackageManager().queryIntentActivities(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
