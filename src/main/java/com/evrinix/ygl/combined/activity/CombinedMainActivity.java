/*
 * Main screen of the module, reached through the router path. It shows three list tabs and guards
 * against an accidental exit with a double back press. initViews pairs three fragments with titles
 * in the same order and binds them to the tab bar through a ViewPager. A shared Timer clears the
 * exit flag two seconds after the first back press and is cancelled in onDestroy.
 */
package com.evrinix.ygl.combined.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.fragment.CombinedListFragment;
import com.evrinix.ygl.combined.fragment.CombinedListPriceFragment;
import com.evrinix.ygl.combined.fragment.CombinedLocalFragment;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/combined/CombinedMiningActivity")
public class CombinedMainActivity extends BaseCombinedActivity implements View.OnClickListener {
    /**
     * A single timer is reused for every exit window; onDestroy cancels it along with any pending
     * reset.
     */
    public Timer exitTimer = new Timer();
    /**
     * True from a first back press until its timer task runs.
     */
    public boolean exitPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_main);

        initViews();
    }

    @Override
    public void onDestroy() {
        exitTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        ViewPager viewPager = findViewById(R.id.vp_content);

        CombinedListFragment combinedListFragment = new CombinedListFragment();
        CombinedListPriceFragment combinedListPriceFragment = new CombinedListPriceFragment();
        CombinedLocalFragment combinedLocalFragment = new CombinedLocalFragment();

        // Fragments and titles are matched by index, so both lists must keep the same order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(combinedListFragment);
        fragments.add(combinedListPriceFragment);
        fragments.add(combinedLocalFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add("已提交");
        titles.add("未定价");
        titles.add("暂存本地");
        VpFmAdapter vpFmAdapter = new VpFmAdapter(getSupportFragmentManager());
        vpFmAdapter.setData(fragments, titles);
        viewPager.setAdapter(vpFmAdapter);
        // With three pages, a limit of 3 keeps every tab's fragment alive while switching between
        // them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联
    }

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            showToast("再按一次退出程序");

            // a second back press within 2 seconds exits the app
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            exitTimer.schedule(timerTask, 2000L);
        } else {
            // Inside the window, the push account is unbound before the application exits.
            unbindPushAccount();
            ((BaseApplication) getApplication()).exitApp();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_setting) {
            CombinedSettingActivity.start(this);
        } else if (id == R.id.iv_add) {
            CombinedAddActivity.start(this, "1", "");
        }
    }
}
