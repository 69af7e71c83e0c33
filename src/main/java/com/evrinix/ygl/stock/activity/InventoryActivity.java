/*
 * Hosts the inventory tabs in a pager. Three InventoryFragment instances are told apart by a
 * "status" argument of "1", "2" and "3", and a fourth tab holds InventoryLocalFragment. Tab titles
 * come from a list kept in the same order as the fragments. The back icon closes the screen, and
 * the add icon opens InventoryAddActivity.
 */
package com.evrinix.ygl.stock.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.fragment.InventoryFragment;
import com.evrinix.ygl.stock.fragment.InventoryLocalFragment;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;

/**
 * Registers this screen under the ARouter path so other modules can open it by path.
 */
@Route(path = "/stock/InventoryActivity")
public class InventoryActivity extends BaseStockActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        this.initViews();
    }

    @Override
    public void initViews() {
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.iv_add).setOnClickListener(this);

        TabLayout tabLayout = this.findViewById(R.id.tab_layout);
        ViewPager vpContent = this.findViewById(R.id.vp_content);

        Fragment inventoryFragmentObj = new InventoryFragment();
        Bundle bundle = new Bundle();
        // Status "1" pairs with the first title, "待盘点". Each fragment gets its own Bundle so the
        // statuses stay separate.
        bundle.putString("status", 1 + "");
        inventoryFragmentObj.setArguments(bundle);

        Fragment inventoryFragmentHas = new InventoryFragment();
        Bundle bundleHas = new Bundle();
        bundleHas.putString("status", 2 + "");
        inventoryFragmentHas.setArguments(bundleHas);

        Fragment inventoryFragmentHistory = new InventoryFragment();
        Bundle bundleHistory = new Bundle();
        bundleHistory.putString("status", 3 + "");
        inventoryFragmentHistory.setArguments(bundleHistory);


        Fragment inventoryLocalFragment = new InventoryLocalFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(inventoryFragmentObj);
        fragments.add(inventoryFragmentHas);
        fragments.add(inventoryFragmentHistory);
        fragments.add(inventoryLocalFragment);

        // Titles are matched to fragments by index, so the order of the two lists must stay the
        // same.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("待盘点");
        strings.add("已盘点");
        strings.add("盘点完成");
        strings.add("暂存本地");
        VpFmAdapter adapter = new VpFmAdapter(this.getSupportFragmentManager());
        adapter.setData(fragments, strings);
        vpContent.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page within reach of any other. Once created,
        // no tab's fragment view is torn down on swipe.
        vpContent.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.iv_add) {
            // The add icon opens InventoryAddActivity through its static start helper.
            InventoryAddActivity.start(this);
        }
    }
}
