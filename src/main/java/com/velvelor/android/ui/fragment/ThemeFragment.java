/*
 * The topic grid is built entirely from local constants, with no presenter involved. initView
 * pairs each id in topicId with the name at the same index to make TopicListEntity objects.
 * initAdapte hands that list to a ThemeAdapter. Tapping a cell opens ClassifyActivity with the
 * tapped entry serialized under "key".
 */
package com.velvelor.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvelor.android.ui.R;
import com.velvelor.android.ui.activity.ClassifyActivity;
import com.velvelor.android.ui.adapter.ThemeAdapter;
import com.velvelor.android.ui.model.FirstCourse;
import com.velvelor.android.ui.presenter.iview.IView;

import java.util.ArrayList;
import java.util.List;

//热门课程分类
public class ThemeFragment extends BaseFragment implements IView {

    private GridView adapter_classify_gv;
    private ThemeAdapter mThemeAdapter;
    private List<FirstCourse.TopicListEntity> mList;
    private View view;
    /**
     * Ids 1 to 18 line up by index with the 18 names below. The loop in initView runs over
     * topicId.length, so the two arrays must stay the same length.
     */
    private int[] topicId = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    private String[] topicName = {"微历史", "微人物", "微美食", "微管理", "微英语", "微小语", "微考试", "微摄影", "微IT", "微旅游", "微华夏", "微情感", "微素养", "微发现", "微职场", "微健身", "微影视", "微杂谈"};

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The listener set here reads mThemeAdapter only when a cell is tapped, so it can be
        // installed before initAdapte creates the adapter.
        initListent();
        initAdapte();

    }

    @Override
    public void initListent() {
        adapter_classify_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", mThemeAdapter.getItem(position));
                getBaseActivity().openActivity(ClassifyActivity.class, bundle, 0);
            }
        });
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void initView() {
        adapter_classify_gv = (GridView) view.findViewById(R.id.adapter_classify_gv);
        mList = new ArrayList<>();
        // For example, i = 0 produces an entry with id 1 and the first name.
        for (int i = 0; i < topicId.length; i++) {
            FirstCourse.TopicListEntity topicListEntity = new FirstCourse.TopicListEntity();
            topicListEntity.setTopicId(topicId[i]);
            topicListEntity.setTopicName(topicName[i]);
            mList.add(topicListEntity);
        }
    }


    public void initAdapte() {
        mThemeAdapter = new ThemeAdapter(getBaseActivity(), R.layout.adapter_hot_theme);
        adapter_classify_gv.setAdapter(mThemeAdapter);
        // initView must have run first, since mList and the grid are both created there.
        mThemeAdapter.setDatas(mList);
    }
}
