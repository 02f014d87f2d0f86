/*
 * Clips the image to the view's bounds with corners of 5dp radius, recomputed on every draw.
 */
package com.velvelor.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image is clipped to a rectangle with rounded corners (radius 5dp).
 */
public class RoundImageView extends ImageView {
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 5dp to pixels. For example at density 3.0 the radius is 15px.
        float radius = 5 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
