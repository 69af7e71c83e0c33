/*
 * Shows a tabbed screen that switches between a purchase-order list and a purchase-return list,
 * each held in its own fragment inside one container. onCreate reads the role type from
 * preferences, then wires the views and tab listener, adds both fragments hidden, and finally
 * decides which tabs stay. That order matters, because initTabs calls showTabFragment, which finds
 * the fragments by the tags that initFragments sets. Tab events go through updateTabSelected and
 * updateTabNormal to restyle the headers, and through showTabFragment to show one fragment and
 * hide the other.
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
import com.evrinix.ygl.stock.fragment.PurchaseOrderFragment;
import com.evrinix.ygl.stock.fragment.PurchaseReturnFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path string
 * instead of by class.
 */
@Route(path = "/stock/PurchaseActivity")
public class PurchaseMainActivity extends BaseStockActivity {


    /**
     * Header text and icon for each tab; in every position switch below, 0 means the order tab and
     * 1 means the return tab.
     */
    public TextView orderTextView, returnTextView;
    public ImageView orderImageView, returnImageView;
    public TabLayout tabLayout;


    /**
     * The tags are assigned in initFragments and used by every later findFragmentByTag, so
     * initFragments must run before any show or visibility check.
     */
    public FragmentManager fragmentManager;
    public String orderFragmentTag, returnFragmentTag;

    /**
     * Read in onCreate before initTabs, which calls equals on it.
     */
    public String roleType;


    @Override
    public void initViews() {

        orderTextView = findViewById(R.id.tv_order);
        orderImageView = findViewById(R.id.iv_order);

        returnTextView = findViewById(R.id.tv_return);
        returnImageView = findViewById(R.id.iv_return);

        tabLayout = findViewById(R.id.tab_layout);
        // Selecting a tab changes both its header style and the visible fragment; unselecting only
        // resets the header of the tab that lost focus.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                updateTabSelected(position);

                //显示相应碎片
                showTabFragment(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                int position = tab.getPosition();
                updateTabNormal(position);
            }

            // Reselecting a tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * 初始化标签
     */
    public final void initTabs() {

        String purchaseSetting = PreferenceUtil.getInstance().getString(this, PrefKeys.PURCHASE, PrefKeys.PURCHASE);
        String purchaseReturnSetting = PreferenceUtil.getInstance().getString(this, PrefKeys.PURCHASE_RETURN, PrefKeys.PURCHASE_RETURN);

        // Any roleType other than "1" keeps only the order tab. With roleType "1", the two
        // preference settings decide the tabs: for example, a purchase setting of "0" leaves only
        // the return tab.
        if (!roleType.equals("1")) {

            //只显示采购单
            tabLayout.removeTabAt(1);

            showTabFragment(0);
            updateTabSelected(0);

        } else {

            // After tab 0 is removed, the return tab sits at TabLayout index 0, but 1 is still
            // passed here because showTabFragment and updateTabSelected use the fixed 0/1 mapping,
            // not the TabLayout index.
            if (purchaseSetting.length() == 0 || purchaseSetting.equals("0")) {

                //只显示退货
                tabLayout.removeTabAt(0);
                showTabFragment(1);
                updateTabSelected(1);


            } else {

                // Orders are enabled here, so an empty or "0" return setting removes the return
                // tab.
                if (purchaseReturnSetting.length() == 0 || purchaseReturnSetting.equals("0")) {

                    //只显示采购单
                    tabLayout.removeTabAt(1);
                    showTabFragment(0);
                    updateTabSelected(0);

                } else {

                    //都显示
                    showTabFragment(0);
                    // Both tabs remain, and the order tab starts highlighted with its fragment
                    // shown.
                    updateTabSelected(0);
                }


            }


        }



    }


    /**
     * 初始化碎片
     */
    public final void initFragments() {

        fragmentManager = getSupportFragmentManager();

        // Class names serve as tags, so each fragment can be found again without holding a
        // reference to it.
        orderFragmentTag = PurchaseOrderFragment.class.getName();
        returnFragmentTag = PurchaseReturnFragment.class.getName();

        Fragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag);
        if (orderFragment == null) {
            orderFragment = new PurchaseOrderFragment();
        }
        Fragment returnFragment = fragmentManager.findFragmentByTag(returnFragmentTag);
        if (returnFragment == null) {
            returnFragment = new PurchaseReturnFragment();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Both fragments go into the same container and start hidden. showTabFragment later
        // toggles show/hide instead of replacing, so a hidden fragment keeps its state.
        if (!orderFragment.isAdded()) {

            transaction.add(R.id.fm_container, orderFragment, orderFragmentTag);

            //隐藏所有碎片
            transaction.hide(orderFragment);
        }

        if (!returnFragment.isAdded()) {

            transaction.add(R.id.fm_container, returnFragment, returnFragmentTag);
            transaction.hide(returnFragment);
        }

        // The transaction is executed at once so that the tag lookups in initTabs, which runs
        // right after, can find both fragments.
        if (!transaction.isEmpty()) {
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }






    }


    /**
     * Returns false when no fragment is registered under the tag; otherwise returns whether it is
     * currently shown.
     */
    public final boolean isOrderFragmentVisible() {

        PurchaseOrderFragment fragment = (PurchaseOrderFragment) fragmentManager.findFragmentByTag(orderFragmentTag);
        if (fragment == null) {
            return false;
        }
        return fragment.isVisible();

    }

    public final boolean isReturnFragmentVisible() {

        PurchaseReturnFragment fragment = (PurchaseReturnFragment) fragmentManager.findFragmentByTag(returnFragmentTag);
        if (fragment == null) {
            return false;
        }
        return fragment.isVisible();

    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views.
        setContentView(R.layout.activity_purchase_main);

        roleType = PreferenceUtil.getInstance().getString(this, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);

        initViews();

        initFragments();

        initTabs();
    }








    /**
     * Restyles only the header at the given position; the previous header is reset by
     * onTabUnselected. Positions other than 0 and 1 do nothing.
     */
    public final void updateTabSelected(int position) {


        if (position == 0) {

            orderTextView.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get()
                    .load(R.mipmap.ic_order_select)
                    .into(orderImageView);

        } else if (position == 1) {

            returnTextView.setTextColor(getResources().getColor(R.color.colorTheme));
            Picasso.get()
                    .load(R.mipmap.ic_return_select)
                    .into(returnImageView);

        }

    }




    /**
     * If the target fragment is already visible, the transaction stays empty and the commit
     * changes nothing. commitAllowingStateLoss lets the switch run even after state has been
     * saved.
     */
    public final void showTabFragment(int position) {

        Fragment orderFragment = fragmentManager.findFragmentByTag(orderFragmentTag);
        Fragment returnFragment = fragmentManager.findFragmentByTag(returnFragmentTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (position == 0 && !isOrderFragmentVisible()) {

            transaction.show(orderFragment);
            transaction.hide(returnFragment);

        } else if (position == 1 && !isReturnFragmentVisible()) {

            transaction.hide(orderFragment);
            transaction.show(returnFragment);

        }

        transaction.commitAllowingStateLoss();

    }


    /**
     * Undoes updateTabSelected by restoring the normal colour and icon.
     */
    public final void updateTabNormal(int position) {

        if (position == 0) {

            orderTextView.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get()
                    .load(R.mipmap.ic_order)
                    .into(orderImageView);

        } else if (position == 1) {

            returnTextView.setTextColor(getResources().getColor(R.color.colorTabTextNormal));
            Picasso.get()
                    .load(R.mipmap.ic_return)
                    .into(returnImageView);

        }

    }





}
