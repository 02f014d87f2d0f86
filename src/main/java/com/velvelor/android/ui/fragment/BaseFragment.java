/*
 * Lets fragments reach their host's BaseActivity helpers. The cast in getBaseActivity assumes the
 * host extends BaseActivity, and getActivity returns null while the fragment is detached.
 */
package com.velvelor.android.ui.fragment;

import android.support.v4.app.Fragment;

import com.velvelor.android.ui.activity.BaseActivity;
import com.velvelor.android.ui.model.CourseListEntity;

public class BaseFragment extends Fragment {

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void openActivity(CourseListEntity course, int requestCode) {
        getBaseActivity().openActivity(course, requestCode);
    }
}
