package com.velvelor.android.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class AbAppUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when version is newer than current. Dot-separated parts are compared as numbers, a missing part
     * counts as 0 and a part's non-digit suffix (as in "1.2b") is ignored.
     */
    public static boolean isNewerVersion(String version, String current) {
        String[] v = version.split("\\."), c = current.split("\\.");
        for (int i = 0; i < Math.max(v.length, c.length); i++) {
            int d = Integer.compare(versionPart(v, i), versionPart(c, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceFirst("^(\\d*).*$", "$1") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Hands the archive to the system installer.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
