/*
 * Hosts two fragments, the allot order list and the allot lock list, in one container and switches
 * between them with a TabLayout. onCreate must run initViews, initFragments and
 * removeUnauthorizedTabs in that order. The tab listener and views must exist first, and both
 * fragments must already be added, hidden, before the first showFragment call can find them by
 * tag. Two stored preference values decide whether a tab is removed, and the remaining one is
 * shown and highlighted. Selecting a tab highlights it and shows its fragment, while unselecting
 * resets the old tab's text color and icon.
 */
package com.evrinix.ygl.stock.activity;

import app.data.PrefKeys;
import app.util.PreferenceUtil;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.fragment.AllotLockFragment;
import com.evrinix.ygl.stock.fragment.AllotOrderFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

@Route(path = "/stock/AllotActivity")
public class AllotMainActivity extends BaseStockActivity {
    public ImageView orderIcon;
    public ImageView lockIcon;
    public TextView orderText;
    public TextView lockText;
    public TabLayout tabLayout;

    public FragmentManager fragmentManager;
    /**
     * The class names serve as tags, so a fragment restored by the FragmentManager after
     * recreation is found again instead of a second copy being added.
     */
    public String orderFragmentTag;
    public String lockFragmentTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_main);

        initViews();
        initFragments();
        removeUnauthorizedTabs();
    }

    @Override
    public void initViews() {
        orderText = (TextView) findViewById(R.id.tv_order);
        orderIcon = (ImageView) findViewById(R.id.iv_order);
        lockText = (TextView) findViewById(R.id.tv_lock);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                highlightTab(position);
                // Position 0 maps to the order fragment and position 1 to the lock fragment, in
                // both highlightTab and showFragment.
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                resetTab(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据权限去除tab和Fragment
     */
    public final void removeUnauthorizedTabs() {
        String sunOrder = PreferenceUtil.getInstance().getString(this, PrefKeys.ALLOT_STOCK, PrefKeys.ALLOT_STOCK);
        String returnGoods = PreferenceUtil.getInstance().getString(this, PrefKeys.STOCK_LOCK, PrefKeys.STOCK_LOCK);

        // An empty or "0" value for the first key removes tab 0 and shows the lock list. The
        // second key is checked only when the first passes, so at most one tab is removed.
        if (sunOrder.length() == 0 || sunOrder.equals("0")) {
            tabLayout.removeTabAt(0);
            showFragment(1);
            highlightTab(1);
        } else if (returnGoods.length() == 0 || returnGoods.equals("0")) {
            tabLayout.removeTabAt(1);
            showFragment(0);
            highlightTab(0);
        } else {
            showFragment(0);
            highlightTab(0);
        }
    }

    //初始化Fragment
    public final void initFragments() {
        fragmentManager = getSupportFragmentManager();
        orderFragmentTag = AllotOrderFragment.class.getName();
        lockFragmentTag = AllotLockFragment.class.getName();
        // After recreation the FragmentManager already holds the fragments under these tags, so
        // new instances are created only when the lookup returns null.
        Fragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag);
        if (orderFragment == null) {
            orderFragment = new AllotOrderFragment();
        }
        Fragment lockFragment = fragmentManager.findFragmentByTag(lockFragmentTag);
        if (lockFragment == null) {
            lockFragment = new AllotLockFragment();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!orderFragment.isAdded()) {
            transaction.add(R.id.fm_container, orderFragment, orderFragmentTag);
            // Each fragment is added hidden; removeUnauthorizedTabs then shows exactly one of
            // them.
            transaction.hide(orderFragment);
        }
        if (!lockFragment.isAdded()) {
            transaction.add(R.id.fm_container, lockFragment, lockFragmentTag);
            transaction.hide(lockFragment);
        }
        // commit is asynchronous, so executePendingTransactions runs it now; this lets the tag
        // lookups in showFragment, called right after, find both fragments.
        if (!transaction.isEmpty()) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    public final boolean isLockFragmentVisible() {
        Fragment lockFragment = (AllotLockFragment) fragmentManager.findFragmentByTag(lockFragmentTag);
        if (lockFragment == null) {
            return false;
        } else {
            return lockFragment.isVisible();
        }
    }

    public final boolean isOrderFragmentVisible() {
        Fragment orderFragment = (AllotOrderFragment) fragmentManager.findFragmentByTag(orderFragmentTag);
        if (orderFragment == null) {
            return false;
        } else {
            return orderFragment.isVisible();
        }
    }

    //切换Fragment
    public final void showFragment(int position) {
        Fragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag);
        Fragment lockFragment = fragmentManager.findFragmentByTag(lockFragmentTag);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The visibility check skips the show and hide when the requested fragment is already
        // visible; the then-empty transaction is still committed.
        if (position == 0 && !isOrderFragmentVisible()) {
            transaction.show(orderFragment);
            transaction.hide(lockFragment);

        } else if (position == 1 && !isLockFragmentVisible()) {
            transaction.hide(orderFragment);
            transaction.show(lockFragment);
        }
        // commitAllowingStateLoss lets a tab switch made after state is saved go through without
        // throwing, but the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public final void highlightTab(int position) {
        // Positions other than 0 or 1 change nothing, here or in resetTab.
        if (position == 0) {
            orderText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_order_select).into(orderIcon);
        } else if (position == 1) {
            lockText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_order_select).into(lockIcon);
        }
    }

    public final void resetTab(int position) {
        if (position == 0) {
            orderText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_order).into(orderIcon);
        } else if (position == 1) {
            lockText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_order).into(lockIcon);
        }
    }
}
