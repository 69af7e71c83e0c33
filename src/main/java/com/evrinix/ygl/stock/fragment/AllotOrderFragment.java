/*
 * Hosts three tabs of transfer-order lists in a ViewPager tied to a TabLayout: two AllotFragment
 * pages that each get a "status" argument, and one AllotLocalFragment page. The view is inflated
 * once and kept in contentView, and the header buttons either close the activity or open the add
 * screen.
 */
package com.evrinix.ygl.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.AllotAddActivity;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;

/**
 * 调拨单Fragment
 */
public class AllotOrderFragment extends BaseStockFragment implements View.OnClickListener {

    /**
     * Kept across view recreation so initViews, which builds the child fragments, runs only on the
     * first inflate.
     */
    public View contentView;

    @Override
    public void initViews() {
        contentView.findViewById(R.id.iv_back).setOnClickListener(this);
        contentView.findViewById(R.id.iv_add).setOnClickListener(this);
        TabLayout tabLayout = contentView.findViewById(R.id.tab_layout);
        ViewPager viewPager = contentView.findViewById(R.id.vp_content);

        //未审核
        AllotFragment unAuditFm = new AllotFragment();
        Bundle args1 = new Bundle();
        // Status "1" goes to the pending tab and "2" to the audited tab; the titles below follow
        // the same order as the fragments list.
        args1.putString("status", "1");
        unAuditFm.setArguments(args1);

        //已审核
        AllotFragment auditedFm = new AllotFragment();
        Bundle args2 = new Bundle();
        args2.putString("status", "2");
        auditedFm.setArguments(args2);

        //暂存本地
        AllotLocalFragment localFm = new AllotLocalFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(unAuditFm);
        fragments.add(auditedFm);
        fragments.add(localFm);
        ArrayList<String> names = new ArrayList<>();
        names.add("待审核");
        names.add("已审核");
        names.add("暂存本地");

        // The child manager scopes the tab pages to this fragment; an offscreen limit of 3 covers
        // all three pages, so none are released when switching tabs.
        FragmentManager manager = getChildFragmentManager();
        VpFmAdapter adapter = new VpFmAdapter(manager);
        adapter.setData(fragments, names);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.iv_add) {
            AllotAddActivity.start(activity, "1", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fm_allot_tab, container, false);
            // initViews looks up views through contentView, so it has to run after the inflate
            // above.
            initViews();
        }
        return contentView;
    }
}
