/*
 * Shows the warehouse-in screen as two tabs over a ViewPager: WarehouseInPurFragment under the
 * title 采购单 and WarehouseInAllotFragment under 调拨单. A back icon closes the activity. initViews
 * creates both fragments, passes them and their titles to VpFmAdapter, and links the TabLayout to
 * the pager.
 */
package com.evrinix.ygl.stock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.fragment.WarehouseInAllotFragment;
import com.evrinix.ygl.stock.fragment.WarehouseInPurFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;

@Route(path = "/stock/WarehouseInActivity")
public class WarehouseInActivity extends BaseStockActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in);
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.vp_content);
        Fragment purFm = new WarehouseInPurFragment();
        Fragment deliveryFm = new WarehouseInAllotFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragments and titles are paired by index, so both lists must be filled in the same
        // order; index 0 is the purchase fragment with the first title.
        fragments.add(purFm);
        fragments.add(deliveryFm);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("采购单");
        titles.add("调拨单");
        VpFmAdapter vpFmAdapter = new VpFmAdapter(getSupportFragmentManager());
        vpFmAdapter.setData(fragments, titles);
        viewPager.setAdapter(vpFmAdapter);
        // This runs after setAdapter so the tabs are built from the adapter that is already
        // attached.
        tabLayout.setupWithViewPager(viewPager);
    }
}
