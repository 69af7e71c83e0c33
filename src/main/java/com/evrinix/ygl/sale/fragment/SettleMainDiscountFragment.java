/*
 * Hosts the discount slip lists as tabs and routes a customer picked on the customer list screen
 * into the visible list. onCreateView reads the DISCOUNT_WAIT_SETTLE preference into settleMode.
 * initViews then builds two SettleDiscountSettledFragment instances (type "0" and "1"), but adds
 * the pending one as the first tab only when settleMode is "1", so there are one or two tabs. The
 * filter icon opens CustomerListSimpleActivity with sourceTag. An EventBus message with code 17
 * and that tag carries the chosen customer and purchaser index, which is applied to the list
 * behind the selected tab.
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

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.CustomerListSimpleActivity;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 折让单 tab 页面
 */
public class SettleMainDiscountFragment extends BaseSaleFragment implements View.OnClickListener {

    /**
     * Passed to the customer list screen and compared with the extra of the code-17 event, so only
     * selections started from this fragment are handled.
     */
    public String sourceTag = "SettleMainDiscountFragment";
    /**
     * 为 1 时显示待结算页
     */
    public String settleMode;

    public View mainView;
    public SettleDiscountSettledFragment unsettledFragment;
    public SettleDiscountSettledFragment settledFragment;
    public TabLayout tabLayout;

    @Override
    public void initViews() {
        mainView.findViewById(R.id.iv_back).setOnClickListener(this);
        mainView.findViewById(R.id.iv_screen).setOnClickListener(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        unsettledFragment = new SettleDiscountSettledFragment();
        Bundle extras1 = new Bundle();
        //待结算
        extras1.putString("type", "0");
        unsettledFragment.setArguments(extras1);

        settledFragment = new SettleDiscountSettledFragment();
        Bundle extras2 = new Bundle();
        //已结算
        extras2.putString("type", "1");
        settledFragment.setArguments(extras2);

        // When settleMode is not "1", unsettledFragment is created but never added, so tab 0 is
        // the settled list.
        if (settleMode.equals("1")) {
            fragments.add(unsettledFragment);
            titles.add("折让待结算");
        }
        fragments.add(settledFragment);
        titles.add("折让已结算");

        tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) mainView.findViewById(R.id.vp_content);
        FragmentManager fm = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(fm);
        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (R.id.iv_screen == id) {
            CustomerListSimpleActivity.start(activity, sourceTag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fm_tab_back, container, false);
            EventBus.getDefault().register(this);
            // Read once, when the view is first built; the key also serves as the default value.
            settleMode = PreferenceUtil.getInstance().getString(
                    activity, PrefKeys.DISCOUNT_WAIT_SETTLE, PrefKeys.DISCOUNT_WAIT_SETTLE);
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
    public void onEventMainThread(EventMessage event) {
        int type = event.getCode();
        String tag = event.getExtra();
        String passValue = event.getMessage();
        Object data = event.getData();

        if (type == 17 && tag.equals(sourceTag)) {
            // The message carries the purchaser index as text. -1 means no purchaser, which leaves
            // the id and name empty, so setCustomer shows the customer name.
            int position = Integer.parseInt(passValue);
            CustomerCustomersBean.DataBean.ListBean bean = (CustomerCustomersBean.DataBean.ListBean) data;

            String customerCode = bean.getCustomer_code();
            String customerName = bean.getCustomer_name();
            String purchaserId = "";
            String purchaserName = "";

            if (position != -1) {
                CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaserListBean;
                purchaserListBean = bean.getPurchaser_list().get(position);
                purchaserId = purchaserListBean.getPurchaser_id();
                purchaserName = purchaserListBean.getPurchaser_name();
            }

            int tabCount = tabLayout.getTabCount();
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            // With two tabs, index 0 is the pending list and 1 is the settled list. A single tab
            // is always the settled list, matching the order used in initViews.
            if (tabCount == 2) {
                if (selectedTabPosition == 0) {
                    unsettledFragment.setCustomer(customerCode, customerName, purchaserId, purchaserName);
                } else if (selectedTabPosition == 1) {
                    settledFragment.setCustomer(customerCode, customerName, purchaserId, purchaserName);
                }
            } else if (tabCount == 1) {
                settledFragment.setCustomer(customerCode, customerName, purchaserId, purchaserName);
            }
        }
    }
}
