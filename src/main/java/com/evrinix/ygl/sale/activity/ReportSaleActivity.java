/*
 * Hosts the sales report as three tabs, each a ReportSaleFragment whose "type" argument tells it
 * which figure to show: "0" for sales, "1" for gross profit and "2" for returns. Fragments and
 * titles are paired by list index in VpFmAdapter, and the back icon closes the screen.
 */
package com.evrinix.ygl.sale.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.fragment.ReportSaleFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;

/**
 * 销售报表
 */
public class ReportSaleActivity extends BaseSaleActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, ReportSaleActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale);
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.vp_content);
        // Each fragment gets its own Bundle. The "type" values line up with the titles added
        // below, in the same order.
        Fragment saleFragment = new ReportSaleFragment();
        Bundle saleBundle = new Bundle();
        saleBundle.putString("type", "0");
        saleFragment.setArguments(saleBundle);

        Fragment grossFragment = new ReportSaleFragment();
        Bundle grossBundle = new Bundle();
        grossBundle.putString("type", "1");
        grossFragment.setArguments(grossBundle);

        Fragment returnFragment = new ReportSaleFragment();
        Bundle returnBundle = new Bundle();
        returnBundle.putString("type", "2");
        returnFragment.setArguments(returnBundle);

        // List order sets tab order; this list and titles must stay the same length and order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(saleFragment);
        fragments.add(grossFragment);
        fragments.add(returnFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("销售金额");
        titles.add("毛利金额");
        titles.add("退货金额");

        VpFmAdapter adapter = new VpFmAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab labels come from the adapter's titles, so the adapter must be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}
