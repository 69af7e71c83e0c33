package com.evrinix.ygl.base;

import android.view.MotionEvent;
import android.view.View;

import com.evrinix.ygl.R;
import com.evrinix.ygl.common.base.BaseActivity;

/**
 * Base of the app shell's screens, on the pattern of the module bases: initViews finds the mask
 * (in_pro), data, error and empty panels and the back button; each show method makes one panel
 * visible. A screen whose layout has no panels overrides initViews without calling super.
 */
public class BaseAppActivity extends BaseActivity {
    public View maskView;
    public View dataView;
    public View errorView;
    public View noDataView;

    public void initViews() {
        maskView = findViewById(R.id.in_pro);
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the mask takes every touch while it is shown
                return true;
            }
        });
        dataView = findViewById(R.id.in_data);
        errorView = findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        noDataView = findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
    }

    public void showContentView() {
        show(dataView);
    }

    public void showEmptyView() {
        show(noDataView);
    }

    public void showErrorView() {
        show(errorView);
    }

    private void show(View panel) {
        maskView.setVisibility(View.GONE);
        dataView.setVisibility(panel == dataView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(panel == errorView ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(panel == noDataView ? View.VISIBLE : View.GONE);
    }
}
