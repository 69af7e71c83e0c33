/*
 * Fragment version of BaseSaleActivity's four panels, looked up inside rootView, so a subclass
 * assigns rootView before calling initViews. onCreate casts the host activity, so the fragment
 * must be hosted by a BaseSaleActivity; requests go through that activity. Taps on the error or
 * no-data panel call loadData, which does nothing unless overridden.
 */
package com.evrinix.ygl.sale.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrinix.ygl.sale.R;

public class BaseSaleFragment extends Fragment {

    public BaseSaleActivity activity;
    public View rootView;
    public View loadingView;//加载框
    public View dataView;//数据框
    public View errorView;//加载失败
    public View noDataView;//没有数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseSaleActivity) getActivity();
    }

    /**
     * 初始化公共操作
     */
    public void initViews() {
        loadingView = rootView.findViewById(R.id.in_pro);
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 防止点击事件传递到底层的视图
                return true;
            }
        });
        dataView = rootView.findViewById(R.id.in_data);
        errorView = rootView.findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        noDataView = rootView.findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * 显示数据
     */
    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /***
     * 显示无数据
     */
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /***
     * 显示错误
     */
    public void showErrorView() {
        loadingView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook that subclasses override to load (and reload) their data.
     */
    public void loadData() {

    }
}
