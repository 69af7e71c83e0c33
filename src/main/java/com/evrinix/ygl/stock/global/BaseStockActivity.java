/*
 * Base activity for stock screens that shows one of four included views (progress, data, error,
 * empty) at a time by toggling visibility. A subclass must call initViews after its layout is set,
 * because the four view fields stay null until then and every show method dereferences them.
 * Tapping the error or empty view calls retry, which does nothing unless a subclass overrides it.
 */
package com.evrinix.ygl.stock.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.stock.R;

public class BaseStockActivity extends BaseActivity {

    /**
     * Filled in by initViews; after any show method exactly one of these four is VISIBLE and the
     * other three are GONE.
     */
    public View progressView;
    public View dataView;
    public View errorView;
    public View noDataView;

    /**
     * 显示错误界面
     */
    public void showError() {

        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示主界面
     */
    public void showData() {

        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public void initViews() {

        // The layout must contain in_pro, in_data, in_error, in_no_data and iv_back; findViewById
        // returns null for a missing id and the following setter call then throws.
        progressView = this.findViewById(R.id.in_pro);
        progressView.setOnTouchListener(new View.OnTouchListener() {
            // Consuming the event here makes the progress overlay block all input for as long as
            // it is visible.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // 防止点击事件传递到底层的视图
                return true;
            }
        });
        dataView = this.findViewById(R.id.in_data);
        errorView = this.findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 重试操作
                retry();
            }
        });
        noDataView = this.findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 重试操作
                retry();
            }
        });

        // 返回键
        View view = this.findViewById(R.id.iv_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends only this activity, returning to whatever screen launched it.
                finish();
            }
        });
    }

    /**
     * 显示空数据视图
     */
    public void showNoData() {

        progressView.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 重试操作
    public void retry() {
    }
}
