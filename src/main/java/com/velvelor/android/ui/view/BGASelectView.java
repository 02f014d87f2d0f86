/*
 * Extends TextView with a click handler that opens an AlertDialog listing the adapter's rows. It
 * reports the tapped row's position to the delegate. The view does not change its own text: the
 * delegate does that.
 */
package com.velvelor.android.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Shows its adapter's items in a dialog when clicked and reports the chosen position to its delegate.
 */
public class BGASelectView extends TextView implements View.OnClickListener {

    private ListAdapter mAdapter;
    private SelectViewDelegate mDelegate;

    public BGASelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own click listener, so any tap on the view opens the list.
        setOnClickListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(SelectViewDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // Builds a new dialog on every click. setAdapter should therefore be called before the
        // first tap.
        new AlertDialog.Builder(getContext()).setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the adapter position of the tapped row. The delegate must be set by
                // then, because it is called without a check.
                mDelegate.onSelectViewValueChanged(BGASelectView.this, which);
            }
        }).show();
    }

    public interface SelectViewDelegate {
        void onSelectViewValueChanged(BGASelectView selectView, int position);
    }
}
