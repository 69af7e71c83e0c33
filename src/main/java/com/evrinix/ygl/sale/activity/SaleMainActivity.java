/*
 * Hosts the sale module's five main screens in one container and switches between them from a tab
 * bar. initFragments adds all five fragments hidden, each tagged with its class name, and
 * showFragment later finds them by that tag to show one and hide the rest. Selecting a tab drives
 * showFragment and highlightTab, and leaving a tab calls unhighlightTab, so the title, label
 * colours, icons and extra toolbar buttons follow the selected position. onCreate must run
 * initViews and initFragments before the first showFragment, because the views, the
 * FragmentManager and the tags are all assigned there. Positions map 0 to goods, 1 to returns, 2
 * to discounts, 3 to orders and 4 to the my page.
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
import com.evrinix.ygl.sale.fragment.MainDiscountFragment;
import com.evrinix.ygl.sale.fragment.MainGoodsFragment;
import com.evrinix.ygl.sale.fragment.MainMyFragment;
import com.evrinix.ygl.sale.fragment.MainOrderFragment;
import com.evrinix.ygl.sale.fragment.MainReturnFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

/**
 * 销售模块-主界面
 */
@Route(path = "/sale/SaleMainActivity")
public class SaleMainActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * Bottom tab labels and the shared title; highlightTab and unhighlightTab recolour the label
     * that matches a position.
     */
    public TextView titleView, billingText, returnText, discountText, orderText, myText;
    /**
     * Tab icons are swapped between selected and normal images; settingIcon, screenIcon and
     * wishIcon are toolbar buttons whose visibility follows the selected tab.
     */
    public ImageView billingIcon, returnIcon, discountIcon, orderIcon, myIcon, settingIcon, screenIcon, wishIcon;
    public FragmentManager fragmentManager;
    /**
     * Each tag is set in initFragments to the fragment's fully qualified class name, and every
     * later findFragmentByTag lookup depends on it, so these stay null until initFragments runs.
     */
    public String goodsFragmentTag, returnFragmentTag, discountFragmentTag, orderFragmentTag, myFragmentTag;

    /**
     * Passed unchanged to CustomerListSimpleActivity.start when the screen icon is tapped.
     */
    public String settleOrderFragmentTag = "SettleMainOrderFragment";

    @Override
    public void initViews() {
        // The back arrow closes this screen through onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        billingText = findViewById(R.id.tv_billing);
        billingIcon = findViewById(R.id.iv_billing);
        returnText = findViewById(R.id.tv_return);
        returnIcon = findViewById(R.id.iv_return);
        discountText = findViewById(R.id.tv_discount);
        discountIcon = findViewById(R.id.iv_discount);
        orderText = findViewById(R.id.tv_order);
        orderIcon = findViewById(R.id.iv_order);
        myText = findViewById(R.id.tv_my);
        myIcon = findViewById(R.id.iv_my);
        settingIcon = findViewById(R.id.iv_setting);
        settingIcon.setOnClickListener(this);
        screenIcon = findViewById(R.id.iv_screen);
        screenIcon.setOnClickListener(this);
        wishIcon = findViewById(R.id.iv_wish);
        wishIcon.setOnClickListener(this);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Selecting a tab highlights it and swaps the visible fragment; the tab being left gets
        // onTabUnselected, which restores its normal look. Reselecting the current tab does
        // nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                highlightTab(position);
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                unhighlightTab(position);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    public final void initFragments() {
        // Kept in a field because showFragment and the visibility checks all look fragments up
        // through it.
        fragmentManager = getSupportFragmentManager();

        goodsFragmentTag = MainGoodsFragment.class.getName();
        returnFragmentTag = MainReturnFragment.class.getName();
        discountFragmentTag = MainDiscountFragment.class.getName();
        orderFragmentTag = MainOrderFragment.class.getName();
        myFragmentTag = MainMyFragment.class.getName();

        // Fragments already restored under these tags are reused; only fresh instances pass the
        // isAdded check below and are added.
        MainGoodsFragment goodsFragment = fragmentManager.findFragmentByTag(goodsFragmentTag) != null ? (MainGoodsFragment) fragmentManager.findFragmentByTag(goodsFragmentTag) : new MainGoodsFragment();
        MainReturnFragment returnFragment = fragmentManager.findFragmentByTag(returnFragmentTag) != null ? (MainReturnFragment) fragmentManager.findFragmentByTag(returnFragmentTag) : new MainReturnFragment();
        MainDiscountFragment discountFragment = fragmentManager.findFragmentByTag(discountFragmentTag) != null ? (MainDiscountFragment) fragmentManager.findFragmentByTag(discountFragmentTag) : new MainDiscountFragment();
        MainOrderFragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag) != null ? (MainOrderFragment) fragmentManager.findFragmentByTag(orderFragmentTag) : new MainOrderFragment();
        MainMyFragment myFragment = fragmentManager.findFragmentByTag(myFragmentTag) != null ? (MainMyFragment) fragmentManager.findFragmentByTag(myFragmentTag) : new MainMyFragment();


        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!goodsFragment.isAdded()) {
            // Adding and hiding in the same transaction means nothing is visible until
            // showFragment picks one.
            ft.add(R.id.fm_container, goodsFragment, goodsFragmentTag);
            ft.hide(goodsFragment);
        }

        if (!returnFragment.isAdded()) {
            ft.add(R.id.fm_container, returnFragment, returnFragmentTag);
            ft.hide(returnFragment);
        }

        if (!discountFragment.isAdded()) {
            ft.add(R.id.fm_container, discountFragment, discountFragmentTag);
            ft.hide(discountFragment);
        }

        if (!orderFragment.isAdded()) {
            ft.add(R.id.fm_container, orderFragment, orderFragmentTag);
            ft.hide(orderFragment);
        }

        if (!myFragment.isAdded()) {
            ft.add(R.id.fm_container, myFragment, myFragmentTag);
            ft.hide(myFragment);
        }

        if (!ft.isEmpty()) {
            ft.commit();
            // Runs the commit at once, so the fragments are attached and can be found by tag when
            // onCreate calls showFragment(0) right after; a merely committed transaction would
            // still be pending at that point.
            fragmentManager.executePendingTransactions();
        }
    }

    public final boolean isDiscountFragmentVisible() {
        final MainDiscountFragment discountFragment = (MainDiscountFragment) fragmentManager.findFragmentByTag(discountFragmentTag);
        // Returns false when no fragment carries the tag yet, for example before initFragments has
        // committed, instead of failing on null.
        return discountFragment == null ? false : discountFragment.isVisible();
    }

    /**
     * Same lookup-then-check pattern for the goods tab; showFragment uses these checks to skip a
     * switch to a fragment that is already showing.
     */
    public final boolean isGoodsFragmentVisible() {
        final MainGoodsFragment goodsFragment = (MainGoodsFragment) fragmentManager.findFragmentByTag(goodsFragmentTag);
        return goodsFragment == null ? false : goodsFragment.isVisible();
    }

    public final boolean isMyFragmentVisible() {
        final MainMyFragment myFragment = (MainMyFragment) fragmentManager.findFragmentByTag(myFragmentTag);
        return myFragment == null ? false : myFragment.isVisible();
    }

    public final boolean isOrderFragmentVisible() {
        final MainOrderFragment orderFragment = (MainOrderFragment) fragmentManager.findFragmentByTag(orderFragmentTag);
        return orderFragment == null ? false : orderFragment.isVisible();
    }

    public final boolean isReturnFragmentVisible() {
        final MainReturnFragment returnFragment = (MainReturnFragment) fragmentManager.findFragmentByTag(returnFragmentTag);
        return returnFragment == null ? false : returnFragment.isVisible();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_main);
        initViews();
        initFragments();

        // The first tab is shown and highlighted directly here, not through a tab selection event,
        // so the starting screen does not depend on the listener firing.
        showFragment(0);
        highlightTab(0);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow and the three toolbar icons are registered with this listener; any
        // other id falls through without action.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_setting) {
            SettingActivity.start(this);
        } else if (id == R.id.iv_screen) {
            CustomerListSimpleActivity.start(this, settleOrderFragmentTag);
        } else if (id == R.id.iv_wish) {
            WishOrderListActivity.start(this);
        }
    }

    /**
     * Looks all five fragments up by tag, then queues one show and four hides in a single
     * transaction so exactly one is visible. If the target is already visible, or the position is
     * outside 0 to 4, nothing is queued and the empty transaction is still committed. Example:
     * position 1 while orders is showing hides goods, discount, order and my, and shows return.
     */
    public final void showFragment(int position) {
        final Fragment goodsFragment = fragmentManager.findFragmentByTag(goodsFragmentTag);
        final Fragment returnFragment = fragmentManager.findFragmentByTag(returnFragmentTag);
        final Fragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag);
        final Fragment discountFragment = fragmentManager.findFragmentByTag(discountFragmentTag);
        final Fragment myFragment = fragmentManager.findFragmentByTag(myFragmentTag);
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if (position == 0 && !isGoodsFragmentVisible()) {
            ft.show(goodsFragment); // 切换Fragment
            ft.hide(returnFragment);
            ft.hide(orderFragment);
            ft.hide(discountFragment);
            ft.hide(myFragment);
        } else if (position == 1 && !isReturnFragmentVisible()) {
            ft.hide(goodsFragment);
            ft.show(returnFragment); // 切换Fragment
            ft.hide(discountFragment);
            ft.hide(orderFragment);
            ft.hide(myFragment);
        } else if (position == 2 && !isDiscountFragmentVisible()) {
            ft.hide(goodsFragment);
            ft.hide(returnFragment);
            ft.show(discountFragment);
            ft.hide(orderFragment);
            ft.hide(myFragment);
        } else if (position == 3 && !isOrderFragmentVisible()) {
            ft.hide(goodsFragment);
            ft.hide(returnFragment);
            ft.hide(discountFragment);
            ft.show(orderFragment);
            ft.hide(myFragment);
        } else if (position == 4 && !isMyFragmentVisible()) {
            ft.hide(goodsFragment);
            ft.hide(returnFragment);
            ft.hide(discountFragment);
            ft.hide(orderFragment);
            ft.show(myFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where a plain commit would throw an IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    /**
     * Sets the title, the theme colour and the selected icon for one tab, with Picasso loading the
     * drawable resource into the icon. Orders (3) also reveals the screen and wish buttons and my
     * (4) the setting button; positions outside 0 to 4 change nothing.
     */
    public final void highlightTab(int position) {
        if (position == 0) {
            titleView.setText("开单");
            billingText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_billing_select).into(billingIcon);
        } else if (position == 1) {
            titleView.setText("退货");
            returnText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_return_select).into(returnIcon);
        } else if (position == 2) {
            titleView.setText("折让");
            discountText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_discount_select).into(discountIcon);
        } else if (position == 3) {
            titleView.setText("订单");
            orderText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_order_select).into(orderIcon);
            screenIcon.setVisibility(View.VISIBLE);
            wishIcon.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            titleView.setText("我的");
            myText.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get().load(R.mipmap.ic_my_select).into(myIcon);
            settingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the normal colour and icon of the tab being left and hides the toolbar buttons that
     * highlightTab revealed for it; the title is left for the next highlightTab call to replace.
     */
    public final void unhighlightTab(int position) {
        if (position == 0) {
            billingText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_billing).into(billingIcon);
        } else if (position == 1) {
            returnText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_return).into(returnIcon);
        } else if (position == 2) {
            discountText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_discount).into(discountIcon);
        } else if (position == 3) {
            orderText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_order).into(orderIcon);
            screenIcon.setVisibility(View.GONE);
            wishIcon.setVisibility(View.GONE);
        } else if (position == 4) {
            myText.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get().load(R.mipmap.ic_my).into(myIcon);
            settingIcon.setVisibility(View.GONE);
        }
    }
}
