/*
 * Customer lookup screen for settlement, with a scan page and a list page in a ViewPager driven by
 * a TabLayout. A CaptureCallback bound to the layout's preview, frame and scan-line views does the
 * camera scanning. Decoded text goes to the scan fragment's searchCustomer, and selecting the list
 * tab stops and pauses scanning. The sale, return and discount buttons call into whichever
 * fragment's tab is selected, and the activity's resume, pause and destroy are passed on to the
 * scanner.
 */
package com.evrinix.ygl.sale.activity;

import com.google.zxing.Result;
import app.scan.CaptureCallback;
import app.scan.CaptureListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evrinix.ygl.common.adapter.VpFmAdapter;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.fragment.SettleCustomerListFragment;
import com.evrinix.ygl.sale.fragment.SettleCustomerScanFragment;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;

public class SettleCustomerActivity extends BaseSaleActivity implements View.OnClickListener {

    public SettleCustomerScanFragment scanFragment;
    public SettleCustomerListFragment listFragment;

    /**
     * Created in initScanner, which onCreate calls after initViews; until then it is null, which
     * the tab listener checks.
     */
    public CaptureCallback scanManager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_customer);

        initViews();
        // The scanner must exist before onResume, because the lifecycle overrides below call
        // scanManager without a null check.
        initScanner();

        // The permission is only requested here, not awaited; the scanner is already built
        // whatever the user answers.
        boolean hasCameraPermission = checkCameraPermission();
        if (!hasCameraPermission) {
            requestCameraPermission();
        }
    }

    @Override
    public void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sale).setOnClickListener(this);
        findViewById(R.id.tv_return).setOnClickListener(this);
        findViewById(R.id.tv_discount).setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (scanManager == null) return;

                // Position 0 is the scan page, added first below, so selecting it starts and
                // resumes scanning; any other tab stops and pauses it.
                if (tab.getPosition() == 0) {
                    scanManager.startScan();
                    scanManager.onResume();
                } else {
                    scanManager.stopScan();
                    scanManager.onPause();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        listFragment = new SettleCustomerListFragment();
        scanFragment = new SettleCustomerScanFragment();

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // Insertion order fixes tab positions: scan is 0 and list is 1, matching the titles and
        // the position checks in onClick and the tab listener.
        fragmentArrayList.add(scanFragment);
        fragmentArrayList.add(listFragment);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("扫描");
        titleList.add("列表");

        ViewPager viewPager = findViewById(R.id.vp_content);
        VpFmAdapter adapter = new VpFmAdapter(getSupportFragmentManager());
        adapter.setData(fragmentArrayList, titleList);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    public final boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 版本号22及以下（低于6.0）不需要进行动态权限处理
            return true;
        }
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        // 返回结果仅为 PackageManager.PERMISSION_GRANTED 和 PackageManager.PERMISSION_DENIED 两个值
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Camera and external storage write are requested together under request code 700.
     */
    public final void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 700);
    }

    public final void initScanner() {
        SurfaceView surfaceView = findViewById(R.id.preview);
        View rootView = findViewById(R.id.rl_root);
        View rectView = findViewById(R.id.rl_rect);
        ImageView scanLineView = findViewById(R.id.iv_scan_line);

        // The listener receives either a decoded Result or an exception from the scanner built
        // over the preview surface and the frame views.
        scanManager = new CaptureCallback(this, surfaceView, rootView, rectView,
                scanLineView, 768, new CaptureListener() {
            @Override
            public void onScanSuccess(Result rawResult, Bundle bundle) {
                // Scanning stops on the first decode; it resumes only through startScanning or by
                // selecting the scan tab again.
                scanManager.stopScan();

                String text = rawResult.getText();

                SettleCustomerActivity.this.scanFragment.searchCustomer(text);
            }

            @Override
            public void onScanError(Exception e) {
                showToast("扫描出错：" + e.getMessage());
            }
        });
    }


    /**
     * Calls reset before startScan; together with pauseScanning these are the public ways to
     * resume or halt scanning from outside this class.
     */
    public void startScanning() {
        scanManager.reset();
        scanManager.startScan();
    }

    public void pauseScanning() {
        scanManager.pauseScan();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_sale) {
            // Each action button routes by the selected tab: position 0 calls the scan fragment's
            // open method, any other position the list fragment's settle variant.
            if (tabLayout.getSelectedTabPosition() == 0) {
                scanFragment.openOrderList();
            } else {
                listFragment.openSettleOrderList();
            }
        } else if (id == R.id.tv_return) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                scanFragment.openReturnList();
            } else {
                listFragment.openSettleReturnList();
            }
        } else if (id == R.id.tv_discount) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                scanFragment.openDiscountList();
            } else {
                listFragment.openSettleDiscountList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner follows the activity's lifecycle; onCreate has already set scanManager by
        // the time these overrides run.
        scanManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanManager.onDestroy();
    }

    /**
     * Launches this screen with a plain explicit Intent carrying no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettleCustomerActivity.class);
        context.startActivity(starter);
    }
}
