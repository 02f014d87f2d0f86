/*
 * Fetches an image over HTTP on a new worker thread, caches it in ACache under "userbitmap", and
 * then posts it to the main thread for display in the given ImageView. getBitmapByPath decodes a
 * local file synchronously on the caller's thread.
 */
package com.velvelor.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    private Context mContext;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public BitmapUtil(Context context) {
        mContext = context;
    }

    /**
     * Loads the image on a worker thread, caches it under "userbitmap" and shows it on the main
     * thread. A failed load leaves the view as it is.
     */
    public void loadFromHttp(final String url, final ImageView imageView) {
        // A fresh thread is started on each call. Nothing cancels it, so it can still post to a
        // view whose screen has closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    // Gives null when the response is not a decodable image, and such a result is
                    // skipped below.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    if (bitmap != null) {
                        // Written on the worker thread before the view is updated, so the cache
                        // holds the image even if the posted update never runs.
                        ACache.get(mContext).put("userbitmap", bitmap);
                        // setImageBitmap must run on the UI thread, so it goes through the
                        // main-looper handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Catches only IOException. Other runtime failures, such as a malformed URL
                    // surfacing as MalformedURLException, still land here, since that is an
                    // IOException subclass.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static Bitmap getBitmapByPath(String path) {
        // Decodes synchronously, and gives null for a missing or unreadable file.
        return BitmapFactory.decodeFile(path);
    }
}
