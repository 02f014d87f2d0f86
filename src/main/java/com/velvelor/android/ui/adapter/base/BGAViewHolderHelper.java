/*
 * Each helper lives in a row view's tag, set up by BGAAdapterViewAdapter.getView, which rewrites
 * its position and listener on every bind. The chained setters find children through getView's id
 * cache.
 */
package com.velvelor.android.ui.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Caches the child views of one row and reports clicks on the children named by
 * setItemChildClickListener with the row's current position.
 */
public class BGAViewHolderHelper implements View.OnClickListener {
    private SparseArray<View> mViews = new SparseArray<View>();
    private ViewGroup mParent;
    private View mConvertView;
    private int mPosition;
    private BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGAViewHolderHelper(ViewGroup parent, View convertView) {
        mParent = parent;
        mConvertView = convertView;
    }

    /**
     * Package-private, so only the adapter in this package sets the position and the listener.
     */
    void setPosition(int position) {
        mPosition = position;
    }

    void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A child missing from the row is cached as null, so every later lookup for that id
        // searches the row again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used.
        return (T) view;
    }

    public BGAViewHolderHelper setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BGAViewHolderHelper setTextColor(int viewId, int colorResId) {
        TextView view = getView(viewId);
        // colorResId is a color resource id, resolved through the row's Resources, not a color
        // value.
        view.setTextColor(mConvertView.getResources().getColor(colorResId));
        return this;
    }

    public void setItemChildClickListener(int viewId) {
        // The helper itself is the listener, so each registered child reports through onClick with
        // the row's current position.
        getView(viewId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the adapter has a listener are dropped.
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(mParent, v, mPosition);
        }
    }
}
