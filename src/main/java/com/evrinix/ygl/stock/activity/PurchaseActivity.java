/*
 * Purchase home screen with two tabs over a ViewPager: one for submitted purchases and one for
 * purchases kept locally. A toolbar offers back, batch and add-new buttons. The service type
 * stored in preferences decides only whether the batch button is shown.
 */
package com.evrinix.ygl.stock.activity;

import app.data.PrefKeys;
import app.util.PreferenceUtil;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.fragment.PurchaseFragment;
import com.evrinix.ygl.stock.fragment.PurchaseLocalFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;

// 进货-首页
public class PurchaseActivity extends BaseStockActivity implements View.OnClickListener {
    public String purchaseType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        // Read before initViews, which depends on this value being set.
        purchaseType = PreferenceUtil.getInstance().getString(this, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);

        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        View batchTv = findViewById(R.id.tv_batch);
        batchTv.setOnClickListener(this);
        // Batch entry is offered only for service type "1"; any other value hides it.
        if (purchaseType.equals("1")) {
            batchTv.setVisibility(View.VISIBLE);
        } else {
            batchTv.setVisibility(View.GONE);
        }

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager pager = findViewById(R.id.vp_content);

        PurchaseFragment purchaseFragment = new PurchaseFragment();
        PurchaseLocalFragment purchaseLocalFragment = new PurchaseLocalFragment();

        // The fragment and title lists are built in matching order: submitted first, then locally
        // kept.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(purchaseFragment);
        fragments.add(purchaseLocalFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("已提交");
        titles.add("暂存本地");

        VpFmAdapter mAdapter = new VpFmAdapter(getSupportFragmentManager());
        mAdapter.setData(fragments, titles);
        pager.setAdapter(mAdapter);

        // Tabs are filled from the pager's adapter, so this must come after setAdapter.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_batch) {
            LockBatchActivity.start(this);

        } else if (id == R.id.iv_add) {
            PurchaseAddActivity.start(this, "1", "");
        }
    }
}
