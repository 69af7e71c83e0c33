/*
 * Fragment version of the stock activity base, with the same four-state view switching and the
 * same retry hook on the error and empty views. Views are looked up inside rootView, so a subclass
 * must assign rootView before calling initViews. Unlike the activity base, it wires no back
 * button.
 */
package com.evrinix.ygl.stock.global;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrinix.ygl.stock.R;

public class BaseStockFragment extends Fragment {

    /**
     * Stays null until onCreate runs, and holds the host activity typed as the stock base.
     */
    public BaseStockActivity activity;
    public View rootView;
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

        // rootView must be non-null here; searching only this fragment's own view tree keeps these
        // ids from matching views in the host activity's layout.
        progressView = rootView.findViewById(R.id.in_pro);
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // 防止点击事件传递到底层的视图
                return true;
            }
        });
        dataView = rootView.findViewById(R.id.in_data);
        errorView = rootView.findViewById(R.id.in_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 重试操作
                retry();
            }
        });

        noDataView = rootView.findViewById(R.id.in_no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 重试操作
                retry();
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
        // The cast throws ClassCastException if this fragment is attached to any activity that
        // does not extend BaseStockActivity.
        activity = (BaseStockActivity) this.getActivity();
    }

    // 重试操作
    public void retry() {
    }
}
