/*
 * Hosts the approval list as three swipeable tabs: two ExamineWorkFragment pages with status "0"
 * and "1", and one ExamineFragment page with an empty status. The tabs are titled pending,
 * processed and initiated. Fragments and titles are handed to VpFmAdapter as parallel lists, and
 * TabLayout takes its labels from that adapter. The back icon closes the screen.
 */
package com.evrinix.ygl.sale.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.fragment.ExamineFragment;
import com.evrinix.ygl.sale.fragment.ExamineWorkFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;

/**
 * 我的审批列表
 */
@Route(path = "/sale/ExamineActivity")
public class ExamineActivity extends BaseSaleActivity implements View.OnClickListener {

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_content);
        Fragment pendingFragment = new ExamineWorkFragment();
        // Each page gets its own Bundle with a "status" string. That value is the only difference
        // between the two ExamineWorkFragment pages.
        Bundle pendingArgs = new Bundle();
        pendingArgs.putString("status", "0");
        pendingFragment.setArguments(pendingArgs);
        Fragment processedFragment = new ExamineWorkFragment();
        Bundle processedArgs = new Bundle();
        processedArgs.putString("status", "1");
        processedFragment.setArguments(processedArgs);
        Fragment initiatedFragment = new ExamineFragment();
        Bundle initiatedArgs = new Bundle();
        initiatedArgs.putString("status", "");
        initiatedFragment.setArguments(initiatedArgs);
        // Index i of fragments pairs with index i of titles, so reordering one list needs the same
        // change in the other.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(pendingFragment);
        fragments.add(processedFragment);
        fragments.add(initiatedFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待处理");
        titles.add("已处理");
        titles.add("已发起");
        VpFmAdapter pagerAdapter = new VpFmAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter so the tabs are created from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
