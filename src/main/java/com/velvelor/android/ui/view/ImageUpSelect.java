/*
 * A full-width popup offering two buttons, one for a local image and one for the camera, which
 * share a single click listener supplied by the caller, so that listener has to tell them apart by
 * the clicked view. The popup is focusable and has a transparent background, and the menu view
 * consumes its own touches.
 */
package com.velvelor.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvelor.android.ui.R;

public class ImageUpSelect extends PopupWindow {

    private Button local, camera;
    private View mMenuView;

    public ImageUpSelect(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.upload, null);


        local = (Button) mMenuView.findViewById(R.id.local_image);

        camera = (Button) mMenuView.findViewById(R.id.camere_image);



        local.setOnClickListener(itemsOnClick);

        camera.setOnClickListener(itemsOnClick);


        this.setContentView(mMenuView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);

        this.setBackgroundDrawable(dw);

        // Returning true swallows every touch on the menu view, so touches on its empty areas
        // neither pass through nor reach the popup's own handling.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                return true;

            }

        });

    }

    public View getmMenuView() {
        return mMenuView;
    }

    public void setmMenuView(View mMenuView) {
        this.mMenuView = mMenuView;
    }
}
