/*
 * Hosts a three-tab pager: a WishOrderFragment page followed by two OrderFragment pages that
 * differ only in the "status" argument each receives. start() launches the screen from any
 * Context. onCreate inflates the layout before initViews() looks up the tab bar and pager, so
 * initViews depends on setContentView having run first. The back button is the only click this
 * activity handles, and it simply finishes the screen.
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
import com.evrinix.ygl.sale.fragment.OrderFragment;
import com.evrinix.ygl.sale.fragment.WishOrderFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;

public class WishOrderListActivity extends BaseSaleActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent starter = new Intent(context, WishOrderListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.
activity_wish_order);
        initViews();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager vpContent = (ViewPager) findViewById(R.id.vp_content);
        WishOrderFragment wishFragment = new WishOrderFragment();
        Fragment unshippedFragment = new OrderFragment();
        // Each OrderFragment gets its own Bundle, and the "status" string is the only thing that
        // tells the two instances apart.
        Bundle argsUnshipped = new Bundle();
        argsUnshipped.putString("status", "-1");
        unshippedFragment.setArguments(argsUnshipped);
        Fragment shippedFragment = new OrderFragment();
        Bundle argsShipped = new Bundle();
        argsShipped.putString("status", "-2");
        shippedFragment.setArguments(argsShipped);

        // Fragments and titles are matched by index, so adding or reordering a page needs the same
        // change in both lists.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(wishFragment);
        fragments.add(unshippedFragment);
        fragments.add(shippedFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("心愿单");
        titles.add("待提货");
        titles.add("已提货");

        VpFmAdapter adapter = new VpFmAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        vpContent.setAdapter(adapter);
        // With exactly three pages, a limit of 3 keeps every created page alive, so switching tabs
        // does not rebuild fragments.
        vpContent.setOffscreenPageLimit(3);// 设置预加载页面的数目
        // The tab bar is built from the pager and the adapter set on it above.
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
