/*
 * Base activity that manages four state panels (loading, data, error, no data), found by shared
 * view ids. Each show method makes exactly one panel visible and hides the other three. A subclass
 * must call initViews after setting its content view and before any show method, because the panel
 * fields stay null until then. Tapping the error or no-data panel calls onRetry, which does
 * nothing unless a subclass overrides it. The iv_back view finishes the activity.
 */
package com.evrinix.ygl.combined.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.common.base.BaseActivity;

/**
 * 组件化基类
 */

public class BaseCombinedActivity extends BaseActivity {

    public View progressView;//加载框
    public View dataView;//数据框
    public View errorView;//错误页面
    public View noDataView;//没有数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Every layout using this base must include in_pro, in_data, in_error, in_no_data and
        // iv_back. A missing one leaves a null that the calls below dereference.
        progressView = findViewById(R.id.in_pro);
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the loading panel, so views under it get
                // no taps while it is shown.
                return true;
            }
        });
        dataView = findViewById(R.id.in_data);
        errorView = findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error and no-data panels both retry through the same hook.
                onRetry();
            }
        });
        noDataView = findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
     * Empty hook that subclasses override to reload their data.
     */
    public void onRetry() {

    }
}
