/*
 * Starts an activity after attaching a JPEG snapshot of the current screen to its intent under
 * KEY_PREVIEW_IMAGE. The capture runs either at once on the caller's thread or after a delay on a
 * one-shot worker thread. In both cases the launch is posted to the main looper, so it happens
 * after the capture whether or not the capture succeeded.
 */
package com.velvelor.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.velvelor.android.ui.activity.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IntentUtils {

    public static String KEY_PREVIEW_IMAGE = "preview_image";

    public static void startPreviewActivity(final Context context, final Intent intent, final int requestCode) {
        startPreviewActivity(context, intent, 0, requestCode);
    }

    /**
     * A requestCode of 0 means a plain startActivity, and any other value needs the context to be
     * a BaseActivity. The context must be an Activity in every case, because the capture looks up
     * its content view.
     */
    public static void startPreviewActivity(final Context context, final Intent intent, long delay, final int requestCode) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final Runnable postAction = new Runnable() {

            @Override
            public void run() {
                if (requestCode == 0) {
                    context.startActivity(intent);
                } else {
                    ((BaseActivity) context).startActivityForResult(intent, requestCode);
                }
            }
        };
        final Runnable action = new Runnable() {

            @Override
            public void run() {
                View contentView = ((Activity) context).findViewById(android.R.id.content);
                // Each call has its own capture, so calls on other threads cannot close or replace it.
                ByteArrayOutputStream baos = null;
                Bitmap bitmap = null;
                try {
                    // ARGB_4444 uses two bytes per pixel, so a 1080 by 1920 view needs about 4 MB.
                    // A view not yet laid out has zero size, so createBitmap throws and the intent
                    // is launched with no preview extra.
                    bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    contentView.draw(canvas);
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    intent.putExtra(KEY_PREVIEW_IMAGE, baos.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mainThread.post(postAction);
            }

        };
        // With no delay the capture is synchronous, but the launch still waits for a later pass of
        // the main loop.
        if (delay > 0) {
            ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
            worker.schedule(action, delay, TimeUnit.MILLISECONDS);
            // The scheduled capture still runs; the worker's thread ends after it.
            worker.shutdown();
        } else {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
