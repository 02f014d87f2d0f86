/*
 * Base for list adapters backed by a List. getView inflates a row only when no recycled view is
 * offered and caches a BGAViewHolderHelper in the view's tag. On every bind it resets the helper's
 * position and child-click listener before the subclass's fillData fills the row. setDatas,
 * addMoreDatas and removeItem each call notifyDataSetChanged so the list redraws.
 */
package com.velvelor.android.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    protected Context mContext;
    private int mItemLayoutId;
    private List<M> mDatas = new ArrayList<M>();
    private BGAOnItemChildClickListener mOnItemChildClickListener;

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when removeItem takes out an earlier row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper viewHolderHelper;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params,
            // while the list adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            viewHolderHelper = new BGAViewHolderHelper(parent, convertView);
            convertView.setTag(viewHolderHelper);
            // Runs once per inflated row, so child click listeners are set once and stay through
            // recycling.
            setItemChildListener(viewHolderHelper);
        } else {
            viewHolderHelper = (BGAViewHolderHelper) convertView.getTag();
        }
        // A recycled row may now stand for another position, so the position is rewritten on each
        // bind before any click can report it.
        viewHolderHelper.setPosition(position);
        viewHolderHelper.setOnItemChildClickListener(mOnItemChildClickListener);
        fillData(viewHolderHelper, position, getItem(position));
        return convertView;
    }

    /**
     * Rows call viewHolderHelper.setItemChildClickListener here for the children whose clicks are reported.
     */
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public List<M> getDatas() {
        // Returns the live list, so changes made through it show only after notifyDataSetChanged
        // is called.
        return mDatas;
    }

    /**
     * Keeps the given list itself; null empties the adapter.
     */
    public void setDatas(List<M> datas) {
        mDatas = datas != null ? datas : new ArrayList<M>();
        notifyDataSetChanged();
    }

    public void addMoreDatas(List<M> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // An out-of-range position throws from List.remove before the view is notified.
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
