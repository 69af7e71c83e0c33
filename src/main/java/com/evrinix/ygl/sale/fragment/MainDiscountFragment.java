/*
 * Shows two DiscountFragment pages in a ViewPager with a TabLayout: the first is created with
 * status "0" under "待结算", the second with status "1" under "已结算". contentView is inflated once and
 * kept, so the tabs and pages are built only on the first onCreateView.
 */
package com.evrinix.ygl.sale.fragment;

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
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;

public class MainDiscountFragment extends BaseSaleFragment {

    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fm_main_discount, container, false);
            initViews();
        }
        return contentView;
    }

    @Override
    public void initViews() {

        TabLayout tabLayout = contentView.findViewById(R.id.tab_layout);
        ViewPager viewPager = contentView.findViewById(R.id.vp_content);
        // The order of pages here must match the order of titles below, because tab i is labelled
        // with title i.
        ArrayList<Fragment> list = new ArrayList<>();
        DiscountFragment fm1 = new DiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", "0");
        fm1.setArguments(bundle);

        DiscountFragment fm2 = new DiscountFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "1");
        fm2.setArguments(bundle2);
        list.add(fm1);
        list.add(fm2);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待结算");
        titles.add("已结算");
        // Using the child fragment manager ties both pages to this fragment's lifecycle rather
        // than to the hosting activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(fragmentManager);
        //设置碎片和标题到适配器中
        adapter.setData(list, titles);
        //先设置 适配器 再 setupWithViewPager
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

}
