/*
 * Hosts the return settlement screen in the same shape as the order screen: a back button, a
 * customer filter button and a tab pager. Both tabs use one list fragment class, told apart by a
 * "type" argument of "0" for awaiting settlement and "1" for settled. The awaiting tab is added
 * only when the stored return settlement permission is "1". Picking a customer in the picker
 * returns an EventBus message with code 17 and this fragment's tag, which is sent on to the list
 * on screen. Setup runs once, on the first inflation.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.EventMessage;
import app.data.PrefKeys;
import app.util.PreferenceUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.CustomerListSimpleActivity;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class SettleMainReturnFragment extends BaseSaleFragment implements View.OnClickListener {

    /**
     * Both fields hold the same class. Only the "type" argument set in initViews makes this
     * instance the awaiting list.
     */
    public SettleReturnSettledFragment waitFragment;
    public SettleReturnSettledFragment settledFragment;
    public View mainView;
    /**
     * Passed to the picker and matched against the event's extra, so the answer comes back to this
     * screen only.
     */
    public String fragmentTag = "SettleMainReturnFragment";

    public TabLayout tabLayout;

    /**
     * Read from preferences on first creation. Only "1" adds the awaiting tab.
     */
    public String settleRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so the bus registration and the view setup happen only when the
        // layout is first inflated.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fm_tab_back, container, false);
            EventBus.getDefault().register(this);

            settleRight = PreferenceUtil.getInstance().getString(activity, PrefKeys.RETURN_WAIT_SETTLE, PrefKeys.RETURN_WAIT_SETTLE);
            initViews();
        }
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        int eventCode = eventMsg.getCode();
        String tag = eventMsg.getExtra();
        String callBackId = eventMsg.getMessage();
        Object data = eventMsg.getData();

        // 17：客户选择返回
        if (eventCode == 17 && tag.equals(fragmentTag)) {
            CustomerCustomersBean.DataBean.ListBean customerBean = (CustomerCustomersBean.DataBean.ListBean) data;
            // Index of the chosen purchaser in the customer's purchaser list, sent as text. A
            // value of -1 means none, so the purchaser id and name stay empty strings.
            int pos = Integer.parseInt(callBackId);
            String customerCode = customerBean.getCustomer_code();
            String customerName = customerBean.getCustomer_name();
            String purchaserId = "";
            String purchaserName = "";
            if (pos != -1) {
                CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = customerBean.getPurchaser_list().get(pos);
                purchaserId = purchaser.getPurchaser_id();
                purchaserName = purchaser.getPurchaser_name();
            }

            int tabCount = tabLayout.getTabCount();
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            // With permission the pager has two pages: awaiting at 0 and settled at 1. Without it
            // the settled list is the only page, so it takes the filter whatever is selected.
            if (tabCount == 2) {
                if (selectedTabPosition == 0) {
                    waitFragment.setCustomerFilter(customerCode, customerName, purchaserId, purchaserName);
                } else if (selectedTabPosition == 1) {
                    settledFragment.setCustomerFilter(customerCode, customerName, purchaserId, purchaserName);
                }
            } else if (tabCount == 1) {
                settledFragment.setCustomerFilter(customerCode, customerName, purchaserId, purchaserName);
            }
        }
    }


    @Override
    public void initViews() {
        mainView.findViewById(R.id.iv_back).setOnClickListener(this);
        mainView.findViewById(R.id.iv_screen).setOnClickListener(this);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        waitFragment = new SettleReturnSettledFragment();
        // The "type" argument is the only thing that separates the two instances. The awaiting
        // page gets "0" and the settled page gets "1".
        Bundle bundleWait = new Bundle();
        bundleWait.putString("type", "0");
        waitFragment.setArguments(bundleWait);

        settledFragment = new SettleReturnSettledFragment();
        Bundle bundleSettled = new Bundle();
        bundleSettled.putString("type", "1");
        settledFragment.setArguments(bundleSettled);

        // Fragments and titles are added in matching order, so index i in each list describes the
        // same page.
        if (settleRight.equals("1")) {
            fragmentList.add(waitFragment);
            titles.add("退货待结算");
        }
        fragmentList.add(settledFragment);
        titles.add("退货已结算");

        tabLayout = mainView.findViewById(R.id.tab_layout);

        ViewPager viewPager = mainView.findViewById(R.id.vp_content);
        // Using the child fragment manager keeps the page fragments owned by this fragment.
        FragmentManager fm = getChildFragmentManager();
        VpFmAdapter vpFmAdapter = new VpFmAdapter(fm);
        vpFmAdapter.setData(fragmentList, titles);

        viewPager.setAdapter(vpFmAdapter);
        // Linking the tabs to the pager builds one tab per page from the adapter titles, which
        // sets the tab count used in the event handler.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (R.id.iv_screen == id) {
            // Opens the customer picker with this fragment's tag, which returns as the event's
            // extra.
            CustomerListSimpleActivity.start(this.activity, fragmentTag);
        }
    }

}
