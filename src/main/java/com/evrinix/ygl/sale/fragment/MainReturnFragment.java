/*
 * Shows two return-request list tabs in a pager, each a ReturnFragment told apart only by a status
 * argument of "0" or "1". The view is built and wired only while rootView is null; later calls to
 * onCreateView return the cached view.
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

/**
 * 主页-退货申请
 *
 */
public class MainReturnFragment extends BaseSaleFragment {
    public View rootView;

    @Override
    public void initViews() {
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = rootView.findViewById(R.id.vp_content);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ReturnFragment fragment1 = new ReturnFragment();
        Bundle bundle1 = new Bundle();
        // Status values line up with the titles below by index: "0" with the first title, "1" with
        // the second.
        bundle1.putString("status", "0");
        fragment1.setArguments(bundle1);
        ReturnFragment fragment2 = new ReturnFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "1");
        fragment2.setArguments(bundle2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待结算");
        titles.add("已结算");
        // The child manager scopes the tab fragments to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(fragmentManager);
        adapter.setData(fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_main_return, container, false);
            initViews();
        }
        return rootView;
    }
}
