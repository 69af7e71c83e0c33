/*
 * Hosts the transfer order list as three tabs in a ViewPager. The first two are AllotFragment
 * instances that differ only in the "status" argument, "1" for pending review and "2" for
 * reviewed. The third is an AllotLocalFragment for orders stored locally. The add button opens
 * AllotAddActivity to create an order.
 */
package com.evrinix.ygl.stock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.fragment.AllotFragment;
import com.evrinix.ygl.stock.fragment.AllotLocalFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;

//调拨单
public class AllotActivity extends BaseStockActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot);
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_content);
        Fragment f1 = new AllotFragment();
        Bundle b1 = new Bundle();
        // The status string is the only difference between the first two tabs.
        b1.putString("status", "1");
        f1.setArguments(b1);
        Fragment f2 = new AllotFragment();
        Bundle b2 = new Bundle();
        b2.putString("status", "2");
        f2.setArguments(b2);
        AllotLocalFragment f3 = new AllotLocalFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        ArrayList<String> tabs = new ArrayList<>();
        // Titles are added in the same order as the fragments, so the title at each index belongs
        // to the fragment at that index.
        tabs.add("待审核");
        tabs.add("已审核");
        tabs.add("暂存本地");
        VpFmAdapter adapter = new VpFmAdapter(getSupportFragmentManager());
        adapter.setData(fragments, tabs);
        pager.setAdapter(adapter);
        // With the limit equal to the tab count, 3, every page stays within range of the current
        // one, so no tab's fragment is dropped while swiping.
        pager.setOffscreenPageLimit(tabs.size());
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_add) {
            // Passes "1" and an empty order number; the detail screen passes "2" and its own
            // number to edit an order.
            AllotAddActivity.start(this, "1", "");
        }
    }
}
