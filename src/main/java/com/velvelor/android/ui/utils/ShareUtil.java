/*
 * Reads boolean flags from the private "config" SharedPreferences file.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;

public class ShareUtil {
    private static final String NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
