/*
 * Launches MainActivity and waits until the gv_1 grid has items, then idles the main looper for
 * another 1.5 seconds. It then lays out the window's decor view at 1080x1920, prints every visible
 * non-empty text in it, and draws it into a bitmap written as a PNG. printTexts walks the same
 * laid-out tree, so it must run after layout.
 */
package com.velvelor.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velvelor.android.ui.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): MainActivity against the stand-in server, the home tab's texts printed and a
 * screenshot saved to target/screenshot.png. Run alone with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor idles the main looper on each poll, so loaded data reaches the grid. Rows in
        // gv_1's adapter mean the home data has arrived.
        waitFor(() -> {
            GridView hot = (GridView) activity.findViewById(R.id.gv_1);
            return hot != null && hot.getAdapter() != null && hot.getAdapter().getCount() > 0;
        });
        // The condition ignores the views: waitFor simply keeps idling the looper until 1.5 s have
        // passed, so work posted after the first rows has run before the capture.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out at EXACTLY 1080x1920 gives every view real bounds. Drawing
        // needs them, and so does the pager check in printTexts, which compares getLeft with
        // getScrollX.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * Depth-first and pre-order, so texts print in tree order. A view that is INVISIBLE or GONE
     * cuts off its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages only the one on screen.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    printTexts(child);
                }
            }
        }
    }
}
