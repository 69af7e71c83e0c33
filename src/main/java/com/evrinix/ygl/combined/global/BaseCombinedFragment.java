/*
 * Fragment version of the same four-panel state handling, with the panels found inside rootView
 * instead of the activity. onCreate casts the host activity, so the fragment must be hosted by a
 * BaseCombinedActivity or the cast throws. A subclass must assign rootView before calling
 * initViews, and must call initViews before any show method. Taps on the error or no-data panels
 * call onRetry, which does nothing unless overridden, as CombinedLocalFragment does.
 */
package com.evrinix.ygl.combined.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrinix.ygl.combined.R;

public class BaseCombinedFragment extends Fragment {


    public BaseCombinedActivity activity;
    public View rootView;
    public View progressView;//加载框
    public View dataView;//数据框
    public View errorView;//加载失败
    public View noDataView;//没有数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, so subclasses can use activity while building
        // their views.
        activity = (BaseCombinedActivity) getActivity();
    }

    /***
     * 显示错误
     */
    public void showError() {
        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示数据
     */
    public void showContent() {
        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 初始化公共操作
     */
    public void initViews() {
        // Assumes rootView is already inflated; a null rootView throws here.
        progressView = rootView.findViewById(R.id.in_pro);
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming all touches on the loading panel blocks taps on content underneath
                // while loading.
                return true;
            }
        });
        dataView = rootView.findViewById(R.id.in_data);
        errorView = rootView.findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        noDataView = rootView.findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }
    /***
     * 显示无数据
     */
    public void showNoData() {
        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Empty hook called by the error and no-data panels.
     */
    public void onRetry() {

    }
}
