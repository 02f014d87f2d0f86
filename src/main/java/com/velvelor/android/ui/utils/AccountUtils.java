/*
 * Keeps the logged-in member in an ACache entry and sends events to three static listener sets:
 * login and logout go to OnAccountListener, while wifi and search changes go out only through
 * explicit write calls. writeLoginMember stores the member and then notifies listeners, removeAll
 * clears it and notifies them, and removeLoginMember clears it without notifying anyone. All state
 * is static, so a registration outlives any one screen until it is unregistered.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;

import com.velvelor.android.ui.model.MemberModel;

import java.util.HashSet;

public class AccountUtils {


    /**
     * Calls every registered wifi listener on the caller's thread; the HashSet gives no call order
     * and ignores a listener registered twice.
     */
    public static void writeOnWifiChange() {
        for (OnWifiChange listener : listentWifi) {
            listener.wifiChange();
        }
    }
    public static void writeSearchChange() {
        for (OnSarchChange listener : listentSearch) {
            listener.sarchChange();
        }

    }

    public interface OnSarchChange{
         void sarchChange();

    }

    public static void registerwriteSearchChange(OnSarchChange listener) {
        listentSearch.add(listener);
    }

    public static void unregisterSearchChange(OnSarchChange listener) {
        listentSearch.remove(listener);
    }
    private static final String key_search_member = "search@member";
    private static HashSet<OnWifiChange> listentWifi = new HashSet<OnWifiChange>();
    private static HashSet<OnSarchChange> listentSearch = new HashSet<OnSarchChange>();

    public interface OnWifiChange {
         void wifiChange();

    }

    public static void registerOnWifiChange(OnWifiChange listener) {
        listentWifi.add(listener);
    }

    public static void unregisterOnWifiChange(OnWifiChange listener) {
        listentWifi.remove(listener);
    }

    public interface OnAccountListener {
        public void onLogin(MemberModel profile);

        public void onLogout();
    }

    private static HashSet<OnAccountListener> listeners = new HashSet<OnAccountListener>();

    private static final String key_login_member = "logined@member";
    public static final int REQUEST_LOGIN = 0;

    public static void registerAccountListener(OnAccountListener listener) {
        listeners.add(listener);
    }

    public static void unregisterAccountListener(OnAccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * Login state comes only from whether a cached object exists under key_login_member; no field
     * of the member is checked.
     */
    public static boolean isLogined(Context cxt) {
        MemberModel obj = (MemberModel) ACache.get(cxt).getAsObject(key_login_member);
        if (obj != null) {
            return true;
        }
        return false;
    }

    /**
     * The member is cached before listeners run, so an onLogin handler that calls readLoginMember
     * or isLogined already sees the new profile.
     */
    public static void writeLoginMember(Context cxt, MemberModel profile) {
        ACache.get(cxt).put(key_login_member, profile);
        for (OnAccountListener listener : listeners) {
            listener.onLogin(profile);
        }
    }

    public static MemberModel readLoginMember(Context cxt) {
        return (MemberModel) ACache.get(cxt).getAsObject(key_login_member);
    }

    /**
     * Clears only the cached member; unlike removeAll, no listener is told and the cached avatar
     * stays.
     */
    public static void removeLoginMember(Context cxt) {
        ACache.get(cxt).remove(key_login_member);
    }

    /**
     * The entry and the cached avatar are cleared before onLogout fires, so handlers see isLogined
     * false and the next user does not get this user's avatar.
     */
    public static void removeAll(Context cxt) {
        AccountUtils.removeLoginMember(cxt);
        ACache.get(cxt).remove("userbitmap");
        for (OnAccountListener listener : listeners) {
            listener.onLogout();
        }
    }
}
