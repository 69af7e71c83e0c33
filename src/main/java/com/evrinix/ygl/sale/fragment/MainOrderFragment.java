/*
 * Hosts three order-list tabs in a pager and forwards a customer pick from the event bus to
 * whichever tab is selected. The first two tabs are OrderFragment instances, told apart only by a
 * status argument of "0" or "1"; the third is an OrderPriceFragment. The fragment registers with
 * EventBus when its view is first built and unregisters in onDestroyView.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.EventMessage;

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
import com.evrinix.ygl.common.view.NoScrollViewPager;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-订单
 *
 */
public class MainOrderFragment extends BaseSaleFragment {
    public View rootView;
    /**
     * Kept as fields so the event handler can reach each tab instance directly.
     */
    public OrderFragment unsettledFragment, settledFragment;
    public OrderPriceFragment unpricedFragment;
    public TabLayout tabLayout;

    @Override
    public void initViews() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (NoScrollViewPager) rootView.findViewById(R.id.vp_content);
        ArrayList<Fragment> fragments = new ArrayList<>();
        unsettledFragment = new OrderFragment();
        Bundle bundle1 = new Bundle();
        // OrderFragment reads this in onCreate and sends it as settle_status: "0" for the first
        // tab and "1" for the second.
        bundle1.putString("status", "0");
        unsettledFragment.setArguments(bundle1);
        settledFragment = new OrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "1");
        settledFragment.setArguments(bundle2);
        unpricedFragment = new OrderPriceFragment();
        fragments.add(unsettledFragment);
        fragments.add(settledFragment);
        fragments.add(unpricedFragment);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待结算");
        titles.add("已结算");
        titles.add("未定价");
        // The child manager ties the tab fragments' lifecycle to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(fragmentManager);
        // Fragments and titles are paired by index, so both lists must keep the same length and
        // order.
        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_main_order, container, false);
            EventBus.getDefault().register(this);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int eventType = event.getCode();

        // For code 17, the message holds the purchaser index as text and the data holds the
        // customer object; both are passed on unchanged.
        String number = event.getMessage();
        Object item = event.getData();
        // 选择客户后，交给当前页签筛选
        if (eventType == 17) {
            // Dispatch follows the tab order built in initViews: 0 and 1 are the two OrderFragment
            // instances and 2 is the pricing fragment. Any other position drops the event.
            int selectedPosition = tabLayout.getSelectedTabPosition();
            if (selectedPosition == 0) {
                unsettledFragment.setCustomerFilter(item, number);
            } else if (selectedPosition == 1) {
                settledFragment.setCustomerFilter(item, number);
            } else if (selectedPosition == 2) {
                unpricedFragment.onCustomerPicked(item, number);
            }
        }
    }
}
