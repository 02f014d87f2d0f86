/*
 * Builds a non-cancelable dialog from the customdialog layout, with image, button and title
 * artwork chosen by an index of 1, 2 or 3. The Builder holds the context, the index and two
 * optional click listeners. create inflates the layout, wires the listeners, picks the artwork and
 * returns the dialog without showing it. Back, other keys and outside touches cannot close the
 * dialog, so closing it is left to the caller's listeners calling dismiss.
 */
package com.velvelor.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvelor.android.ui.R;

public class CustomDialogss extends Dialog {

    public CustomDialogss(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialogss(Context context) {
        super(context);
    }


    public static class Builder {
        private Context mContext;
        private DialogInterface.OnClickListener mOnClickListener;
        private DialogInterface.OnClickListener mCloseListener;
        /**
         * Artwork selector read only by create; the default 0, and any value other than 1 to 3,
         * keep the images set in the layout.
         */
        private  int index=0;
        public Builder(Context context) {
            mContext = context;
        }

        public Builder(Context context, int index) {
            mContext = context;
            this.index=index;
        }

        public Builder setOncick(DialogInterface.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
            return this;
        }

        public Builder setClose(DialogInterface.OnClickListener onClickListener) {
            this.mCloseListener = onClickListener;
            return this;
        }
        /**
         * Filled by create each time it runs and overwritten by the next call, so after several
         * create calls they point into the latest dialog.
         */
        private ImageView  imageView,btn,title;
        /**
         * Before any create call this inflates a separate, unattached copy of the layout and
         * returns its image view, which belongs to no dialog; after create it returns that
         * dialog's image view.
         */
        public ImageView getView(){
           if(imageView==null){

                LayoutInflater inflater = (LayoutInflater) mContext.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.customdialog, null);
                imageView = (ImageView)layout.findViewById(R.id.zp_choujiang);


            }
            return imageView;

        }



        public CustomDialogss create() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialogss dialogss = new CustomDialogss(mContext,R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.customdialog, null);


            dialogss.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            // A button is wired only when its listener was set. The listener receives the dialog
            // and BUTTON_POSITIVE, or BUTTON_NEGATIVE for the close button, and must dismiss the
            // dialog itself if it should close.
            if (mOnClickListener != null) {
                layout.findViewById(R.id.btn_choujiang).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                mOnClickListener.onClick(dialogss,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
            if (mCloseListener != null) {
                layout.findViewById(R.id.btn_close).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                mCloseListener.onClick(dialogss,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            imageView = (ImageView)layout.findViewById(R.id.zp_choujiang);
            btn = (ImageView)layout.findViewById(R.id.btn_choujiang);
            title=(ImageView)layout.findViewById(R.id.title_choujiang);
            switch (index){
                case 1:
                    imageView.setImageResource(R.mipmap.chuji_zp);
                    btn.setImageResource(R.mipmap.cjjxbtn);
                    title.setImageResource(R.mipmap.chuji_bj);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.zhongji_zp);
                    btn.setImageResource(R.mipmap.zjjxbtn);
                    title.setImageResource(R.mipmap.zhongji_bj);
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.gaoji_zp);
                    btn.setImageResource(R.mipmap.gjjxbtn);
                    title.setImageResource(R.mipmap.gaoji_bj);
                    break;
            }
            dialogss.setContentView(layout);

            dialogss.setCancelable(false);

            dialogss.setCanceledOnTouchOutside(false);
            // Both branches return true, so every key event, including back, is consumed and never
            // reaches the dialog's default handling.
            dialogss.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){


                        return true;
                    }else{
                        return true;
                    }
                }
            });
            return dialogss;
        }
    }

}
