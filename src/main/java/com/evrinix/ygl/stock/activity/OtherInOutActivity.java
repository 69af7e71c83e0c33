/*
 * Sets up the other stock in/out screen as three swipeable tabs tied to a TabLayout. The first two
 * tabs are the same list fragment, told apart only by a "status" argument of "1" (pending audit)
 * or "2" (audited). The third tab lists bills saved locally, and the back icon closes the screen.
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
import com.evrinix.ygl.stock.fragment.OtherInOutFragment;
import com.evrinix.ygl.stock.fragment.OtherInOutLocalFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;

/**
 * 其他出入库Activity
 */
@Route(path = "/stock/OtherInOutActivity")
public class OtherInOutActivity extends BaseStockActivity implements View.OnClickListener{

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.vp_content);

        // Each list fragment reads the "status" argument to choose which bills it shows, so the
        // two instances must stay separate objects.
        Fragment waitFm = new OtherInOutFragment();
        Bundle waitBundle = new Bundle();
        waitBundle.putString("status", "1");
        waitFm.setArguments(waitBundle);

        Fragment completeFm = new OtherInOutFragment();
        Bundle completeBundle = new Bundle();
        completeBundle.putString("status", "2");
        completeFm.setArguments(completeBundle);

        // The local-draft tab takes no arguments.
        Fragment tempFm = new OtherInOutLocalFragment();

        // Fragments and titles are paired by index, so both lists must keep the same order and
        // length.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(waitFm);
        fragments.add(completeFm);
        fragments.add(tempFm);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("待审核");
        titles.add("已审核");
        titles.add("暂存本地");

        VpFmAdapter adapter = new VpFmAdapter(getSupportFragmentManager());
        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate the
        // fragments or reload their lists.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_inout);
        initViews();
    }

}
