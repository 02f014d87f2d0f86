/*
 * Checks the shared helpers that screens and services rely on: string validation in StringUtils,
 * the key-value cache in ACache, and the network classification in NetWorkHelper. Each test runs
 * alone under Robolectric's application context. The avatar test places a member and a bitmap in
 * the cache before PersonActivity starts, so the screen is expected to read both on creation. The
 * network test swaps the active network through the connectivity shadow and reads the helpers'
 * answers after each change.
 */
package com.velvelor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.velvelor.android.ui.activity.PersonActivity;
import com.velvelor.android.ui.model.MemberModel;
import com.velvelor.android.ui.utils.ACache;
import com.velvelor.android.ui.utils.NetWorkHelper;
import com.velvelor.android.ui.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The rules of the shared layer that the screens' checks, the download stop and the avatar rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

    @Test
    public void stringRules() {
        // "张三ab" gives 6: two Chinese characters and two letters, which fits each Chinese
        // character counting as two.
        assertEquals(6, StringUtils.strLength("张三ab"));
        // An 11-digit number starting with 1 passes; a leading 2 fails, and so do only 10 digits.
        assertTrue(StringUtils.isMobileNo("13800000001"));
        assertFalse(StringUtils.isMobileNo("23800000001"));
        assertFalse(StringUtils.isMobileNo("1380000000"));
        assertTrue(StringUtils.isNumberLetter("ab12"));
        assertFalse(StringUtils.isNumberLetter("ab_12"));
        // Whitespace alone counts as blank but not as empty, so isEmpty checks for no characters
        // at all.
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.isEmpty("  "));
        // cutString keeps the first n characters: "123" cut to 2 gives "12".
        assertEquals("12", StringUtils.cutString("123", 2));
    }

    @Test
    public void cacheKeepsObjectsAndStringsUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        MemberModel member = new MemberModel();
        ACache.get(context).put("logined@member", member);
        ACache.get(context).put("search@member", "历史,英语");
        // An object stored with put comes back as the same type, and a string comes back
        // unchanged. remove then makes the object lookup return null.
        assertTrue(ACache.get(context).getAsObject("logined@member") instanceof MemberModel);
        assertEquals("历史,英语", ACache.get(context).getAsString("search@member"));
        ACache.get(context).remove("logined@member");
        assertNull(ACache.get(context).getAsObject("logined@member"));
    }

    /** The start command draws in native graphics, where a cached avatar is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personScreenShowsCachedAvatarInNativeGraphics() {
        Context context = RuntimeEnvironment.getApplication();
        MemberModel member = new MemberModel();
        member.setUser(new MemberModel.UserEntity());
        ACache.get(context).put("logined@member", member);
        // A 40×30 bitmap is cached before the screen starts; the avatar's size must match it
        // exactly.
        ACache.get(context).put("userbitmap", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        Drawable avatar = ((ImageView) person.findViewById(R.id.person_image)).getDrawable();
        assertEquals(40, ((BitmapDrawable) avatar).getBitmap().getWidth());
        assertEquals(30, ((BitmapDrawable) avatar).getBitmap().getHeight());
    }

    @Test
    public void networkStateTellsWifiMobileAndNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // getNetworkState gives 1 for Wi-Fi, 2 for mobile and 0 when no network is active.
        assertEquals(1, NetWorkHelper.getNetworkState(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, NetWorkHelper.getNetworkState(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetWorkHelper.isNetworkAvailable(context));
        assertEquals(0, NetWorkHelper.getNetworkState(context));
    }
}
