/*
 * Base activity of the sale screens: on top of BaseActivity's requests it switches four included
 * panels (loading mask, data, error, no data) found by id. A subclass sets its layout and calls
 * initViews before any show method, since the panel fields stay null until then. Tapping the
 * error or no-data panel calls loadData, which subclasses override to load their page again.
 */
package com.evrinix.ygl.sale.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.sale.R;

public class BaseSaleActivity extends BaseActivity {

    public View loadingView;//加载框
    public View dataView;//数据框
    public View errorView;//错误页面
    public View noDataView;//没有数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化公共操作
     */
    public void initViews() {
        // The layout must contain in_pro, in_data, in_error, in_no_data and iv_back.
        loadingView = findViewById(R.id.in_pro);
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 防止点击事件传递到底层的视图
                return true;
            }
        });
        dataView = findViewById(R.id.in_data);
        errorView = findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试操作
                loadData();
            }
        });
        noDataView = findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
     * 隐藏加载框
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Empty hook that subclasses override to load (and reload) their data.
     */
    public void loadData() {

    }
}
