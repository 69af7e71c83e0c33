/*
 * Shows a header with back, add and lock-price controls above two tabs: submitted purchases and
 * purchases kept locally. onCreateView inflates the layout once, reads the stored service type
 * into mode and only then calls initViews, which needs mode to decide whether the lock-price
 * control is visible.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.PrefKeys;
import app.util.PreferenceUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.LockBatchActivity;
import com.evrinix.ygl.stock.activity.PurchaseAddActivity;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;

/**
 * 采购单
 * 已提交和暂存本地的tab
 */
public class PurchaseOrderFragment extends BaseStockFragment implements View.OnClickListener {
    public View rootView3;
    public String mode;

    @Override
    public void initViews() {
        rootView3.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView3.findViewById(R.id.iv_add).setOnClickListener(this);

        View inDivide = rootView3.findViewById(R.id.in_divide);
        inDivide.setOnClickListener(this);
        View inDivideMark = rootView3.findViewById(R.id.in_divide_mark);
        // Only a stored service type of "1" shows the lock-price control and its mark.
        if (mode.equals("1")) {
            inDivide.setVisibility(View.VISIBLE);
            inDivideMark.setVisibility(View.VISIBLE);
        } else {
            inDivide.setVisibility(View.GONE);
            inDivideMark.setVisibility(View.GONE);
        }

        TabLayout tabLayout = rootView3.findViewById(R.id.tab_layout);
        ViewPager viewPager = rootView3.findViewById(R.id.vp_content);

        // The fragment and title lists are paired by index: tab 0 is PurchaseFragment titled 已提交,
        // and tab 1 is PurchaseLocalFragment titled 暂存本地.
        Fragment submitFM = new PurchaseFragment();
        Fragment tempFM = new PurchaseLocalFragment();
        ArrayList<Fragment> fmList = new ArrayList<>();
        fmList.add(submitFM);
        fmList.add(tempFM);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("已提交");
        titleList.add("暂存本地");

        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        FragmentManager fmManager = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(fmManager);
        adapter.setData(fmList, titleList);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            activity.finish();
        } else if (viewId == R.id.in_divide) {
            //锁价
            LockBatchActivity.start(activity);
        } else if (viewId == R.id.iv_add) {
            // Starts a new purchase with mode "1" and an empty order number, unlike the local
            // list, which passes "3" and a saved number.
            PurchaseAddActivity.start(activity, "1", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.fm_purchase_tab, container, false);
            // The key constant also serves as the default, so with nothing stored mode equals that
            // constant; it must be set before initViews reads it.
            mode = PreferenceUtil.getInstance().getString(activity, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);
            initViews();
        }
        return rootView3;
    }
}
