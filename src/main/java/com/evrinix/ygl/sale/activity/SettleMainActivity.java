/*
 * Hosts three settlement fragments (order, return, discount) in one container and lets a TabLayout
 * switch between them. onCreate must run initFragments before switchFragment, because switching
 * finds each fragment again by its class-name tag and only shows or hides it, so all three stay
 * alive in the manager. A tab selection updates both the tab styling (text colour and icon) and
 * the visible fragment, while an unselection only restores the normal styling. A separate click
 * target opens the customer settlement screen.
 */
package com.evrinix.ygl.sale.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.fragment.SettleMainDiscountFragment;
import com.evrinix.ygl.sale.fragment.SettleMainOrderFragment;
import com.evrinix.ygl.sale.fragment.SettleMainReturnFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

/**
 * Registered under this route path so the screen can be opened by path rather than by class.
 */
@Route(path = "/sale/SettleMainActivity")
public class SettleMainActivity extends BaseSaleActivity implements View.OnClickListener {

    public TextView tvOrder, tvReturn, tvDiscount;
    public ImageView ivOrder, ivReturn, ivDiscount;
    public FragmentManager mFragmentManager;//Fragment管理器
    /**
     * Each tag is the fragment's class name, set in initFragments; every lookup in this class goes
     * through these tags instead of stored fragment references.
     */
    public String mOrderTag, mReturnTag, mDiscountTag;//Fragment标签

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_main);
        initViews();
        initFragments();
        // Position 0 is styled by hand at startup, because the listener only reports later changes
        // of selection.
        switchFragment(0);
        applySelectedTab(0);
    }

    @Override
    public void initViews() {
        findViewById(R.id.in_settle).setOnClickListener(this);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        ivOrder = (ImageView) findViewById(R.id.iv_order);
        tvReturn = (TextView) findViewById(R.id.tv_return);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        ivDiscount = (ImageView) findViewById(R.id.iv_discount);
        TabLayout tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        // On a switch, the old tab gets onTabUnselected and the new one gets onTabSelected, so the
        // styles change one tab at a time; a reselect changes nothing.
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                applySelectedTab(index);
                switchFragment(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                applyUnselectedTab(index);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 初始化Fragment
     */
    public final void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mOrderTag = SettleMainOrderFragment.class.getName();
        mReturnTag = SettleMainReturnFragment.class.getName();
        mDiscountTag = SettleMainDiscountFragment.class.getName();

        // A fragment already in the manager under its tag is reused and skipped by its isAdded
        // check; a new instance is added, each hidden until switchFragment shows one.
        Fragment orderFragment = mFragmentManager.findFragmentByTag(mOrderTag);
        if (orderFragment == null) orderFragment = new SettleMainOrderFragment();
        Fragment returnFragment = mFragmentManager.findFragmentByTag(mReturnTag);
        if (returnFragment == null) returnFragment = new SettleMainReturnFragment();
        Fragment discountFragment = mFragmentManager.findFragmentByTag(mDiscountTag);
        if (discountFragment == null) discountFragment = new SettleMainDiscountFragment();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!orderFragment.isAdded()) {
            transaction.add(R.id.fm_container, orderFragment, mOrderTag);
            transaction.hide(orderFragment);
        }
        if (!returnFragment.isAdded()) {
            transaction.add(R.id.fm_container, returnFragment, mReturnTag);
            transaction.hide(returnFragment);
        }
        if (!discountFragment.isAdded()) {
            transaction.add(R.id.fm_container, discountFragment, mDiscountTag);
            transaction.hide(discountFragment);
        }

        if (!transaction.isEmpty()) {
            transaction.commit();
            mFragmentManager.executePendingTransactions();//必须加这一句代码，否则下边的findFragmentByTag()会导致空指针异常
        }
    }

    /**
     * 折让Fragment是否显示
     */
    public final boolean isDiscountVisible() {
        SettleMainDiscountFragment fragment = (SettleMainDiscountFragment) mFragmentManager.findFragmentByTag(mDiscountTag);
        // A fragment that is not found under its tag counts as not visible; isVisible is also
        // false while the fragment is hidden or has no view.
        return fragment == null ? false : fragment.isVisible();
    }

    /**
     * 订单Fragment是否显示
     */
    public final boolean isOrderVisible() {
        SettleMainOrderFragment fragment = (SettleMainOrderFragment) mFragmentManager.findFragmentByTag(mOrderTag);
        return fragment == null ? false : fragment.isVisible();
    }

    /**
     * 退货Fragment是否显示
     */
    public final boolean isReturnVisible() {
        SettleMainReturnFragment fragment = (SettleMainReturnFragment) mFragmentManager.findFragmentByTag(mReturnTag);
        return fragment == null ? false : fragment.isVisible();
    }

    @Override
    public void onClick(View v) {
        // Only the in_settle view is registered with this listener; it opens
        // SettleCustomerActivity through its start helper.
        if (v.getId() == R.id.in_settle) {
            SettleCustomerActivity.start(this);
        }
    }

    /**
     * 应用已选中的Tab
     */
    public final void applySelectedTab(int position) {
        // Positions 0, 1 and 2 are order, return and discount, the same order switchFragment uses;
        // any other position changes nothing.
        if (position == 0) {
            tvOrder.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_order_select).into(ivOrder);
        } else if (position == 1) {
            tvReturn.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_return_select).into(ivReturn);
        } else if (position == 2) {
            tvDiscount.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_discount_select).into(ivDiscount);
        }
    }

    /**
     * 应用未选中的Tab
     */
    public final void applyUnselectedTab(int position) {
        // Restores the normal colour and plain icon for the tab that lost selection; it is called
        // only from onTabUnselected.
        if (position == 0) {
            tvOrder.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_order).into(ivOrder);
        } else if (position == 1) {
            tvReturn.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_return).into(ivReturn);
        } else if (position == 2) {
            tvDiscount.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_discount).into(ivDiscount);
        }
    }

    /**
     * 切换显示的Fragment
     */
    public final void switchFragment(int index) {
        Fragment orderFragment = mFragmentManager.findFragmentByTag(mOrderTag);
        Fragment returnFragment = mFragmentManager.findFragmentByTag(mReturnTag);
        Fragment discountFragment = mFragmentManager.findFragmentByTag(mDiscountTag);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Each branch runs only if its target is not already visible. For example,
        // switchFragment(1) while the return fragment is showing adds nothing, and an empty
        // transaction is committed.
        if (index == 0 && !isOrderVisible()) {
            transaction.show(orderFragment);
            transaction.hide(returnFragment);
            transaction.hide(discountFragment);
        } else if (index == 1 && !isReturnVisible()) {
            transaction.hide(orderFragment);
            transaction.show(returnFragment);
            transaction.hide(discountFragment);
        } else if (index == 2 && !isDiscountVisible()) {
            transaction.hide(orderFragment);
            transaction.hide(returnFragment);
            transaction.show(discountFragment);
        }
        // Allows the commit even after the activity state has been saved, but this show or hide
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
