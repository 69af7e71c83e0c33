/*
 * Lets the user pick a settlement customer by scanning or typing a customer code, then opens that
 * customer's order, return or discount list. A code from the search box's search action or from
 * searchCustomer goes to queryCustomer, which posts it to the server; on success the parsed
 * DataBean is stored in customer and showCustomer fills the customer card. For customer type "1"
 * the contact name and mobile are shown and no purchaser can be picked. For other types the
 * purchaser list is shown and a tap records selectedPosition. The three open methods read customer
 * and selectedPosition, so they need a successful query first; the light and scan icons delegate
 * to the hosting SettleCustomerActivity.
 */
package com.evrinix.ygl.sale.fragment;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.util.KeyboardUtils;
import app.sale.adapter.CustomerSonAdapter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.SettleCustomerActivity;
import com.evrinix.ygl.sale.activity.SettleDiscountListActivity;
import com.evrinix.ygl.sale.activity.SettleOrderListActivity;
import com.evrinix.ygl.sale.activity.SettleReturnListActivity;
import com.evrinix.ygl.sale.bean.CustomerCodeBean;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

/**
 * 结算 - 扫码选择客户
 */
public class SettleCustomerScanFragment extends BaseSaleFragment implements View.OnClickListener {

    /**
     * Host activity, cast once in onCreateView; onClick uses its scanManager and startScanning, so
     * this fragment must be attached to a SettleCustomerActivity.
     */
    public SettleCustomerActivity settleActivity;
    public TextView purchaserNameText, codeText, nameText;
    public View customerLayout;
    public ListView purchaserList;
    public EditText searchInput;
    public CustomerSonAdapter purchaserAdapter;
    /**
     * Index into customer.getPurchaser(); -1 means no purchaser is chosen, and the open methods
     * then send an empty purchaser id.
     */
    public int selectedPosition;
    /**
     * Customer from the last successful query; while it is null each open method stops with the
     * "请选择客户" toast.
     */
    public CustomerCodeBean.DataBean customer;

    /**
     * Entry point for a code obtained outside the search box, such as a scan result; writing it
     * into the box first keeps the shown text in step with the query.
     */
    public void searchCustomer(String code) {
        searchInput.setText(code);
        queryCustomer(code);
    }

    /**
     * 打开订单列表
     */
    public void openOrderList() {
        if (customer == null) {
            activity.showToast("请选择客户");
            return;
        }

        String code = customer.getCustomer_user_code();
        String name = customer.getCustomer_name();

        // Stays empty when no purchaser is selected, so the list is requested for the customer
        // alone.
        String pId = "";
        if (selectedPosition != -1) {
            // The list row position indexes getPurchaser() directly, because showCustomer built
            // the adapter from this same list in the same order.
            CustomerCodeBean.DataBean.PurchaserBean purchaserBean = customer.getPurchaser().get(selectedPosition);
            pId = purchaserBean.getPurchaser_id();
            String pName = purchaserBean.getPurchaser_name();
        }

        SettleOrderListActivity.start(activity, code, pId);
    }

    /**
     * 打开退货单页面
     */
    public void openReturnList() {
        if (customer == null) {
            activity.showToast("请选择客户");
            return;
        }

        String code = customer.getCustomer_user_code();
        String name = customer.getCustomer_name();

        String pId = "";
        if (selectedPosition != -1) {
            CustomerCodeBean.DataBean.PurchaserBean purchaserBean = customer.getPurchaser().get(selectedPosition);
            pId = purchaserBean.getPurchaser_id();
            String pName = purchaserBean.getPurchaser_name();
        }

        // Same customer code and purchaser id pair as openOrderList, passed to the return list
        // screen.
        SettleReturnListActivity.launch(activity, code, pId);
    }

    /**
     * 打开折让单页面
     */
    public void openDiscountList() {
        if (customer == null) {
            activity.showToast("请选择客户");
            return;
        }

        String code = customer.getCustomer_user_code();
        String name = customer.getCustomer_name();

        String pId = "";
        if (selectedPosition != -1) {
            CustomerCodeBean.DataBean.PurchaserBean purchaserBean = customer.getPurchaser().get(selectedPosition);
            pId = purchaserBean.getPurchaser_id();
            String pName = purchaserBean.getPurchaser_name();
        }

        // Same customer code and purchaser id pair as openOrderList, passed to the discount list
        // screen.
        SettleDiscountListActivity.start(activity, code, pId);
    }

    /**
     * 扫客户码之后，请求客户信息
     *
     * @param code 客户码
     */
    public final void queryCustomer(String code) {
        // The customer card is hidden while a query runs, so an earlier customer is not shown
        // beside a new code.
        loadingView.setVisibility(View.VISIBLE);
        customerLayout.setVisibility(View.GONE);

        // The request body holds only the code, under customer_user_code.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("customer_user_code", code);
        String url = ApiUrls.CUSTOMER_CUSTOMER_CODE;
        activity.postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                customer = null;
                loadingView.setVisibility(View.GONE);
                customerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // A response without a data object leaves customer null, which skips showCustomer
                // and keeps the open methods blocked.
                CustomerCodeBean temp = gson.fromJson(result, CustomerCodeBean.class);
                customer = temp.getData();
                if (customer == null) {
                    activity.showToast("客户信息为空");
                    return;
                }
                showCustomer();
            }
        });
    }

    /**
     * Expects customer to be non-null; queryCustomer calls it only after that check.
     */
    public final void showCustomer() {
        String name = customer.getCustomer_name();
        String code = customer.getCustomer_user_code();
        String type = customer.getCustomer_type();
        List<CustomerCodeBean.DataBean.PurchaserBean> purchaser = customer.getPurchaser();

        nameText.setText(name);
        codeText.setText(code);
        // Expects a non-null customer type, compared as the string "1".
        if (type.equals("1")) {
            String username = customer.getUsername();
            String mobile = customer.getMobile();
            purchaserNameText.setText(username + "," + mobile);
            // This type has no purchaser list, so the selection stays at -1 and the open methods
            // send an empty purchaser id.
            selectedPosition = -1;

            purchaserNameText.setVisibility(View.VISIBLE);
            purchaserList.setVisibility(View.GONE);
        }
        //其他类型客户：列出采购商供选择
        else {
            // Round-trips the purchasers through JSON to turn PurchaserBean objects into
            // PurchaserListBean, the type CustomerSonAdapter takes; fields carry over by matching
            // JSON names.
            Gson gson = new Gson();
            String json = gson.toJson(purchaser);
            Type listType = new TypeToken<List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean>>() {
            }.getType();
            List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> buyers;
            buyers = gson.fromJson(json, listType);
            // Reset so that a selection left over from a previous customer cannot index into the
            // new list; the adapter starts with nothing highlighted.
            selectedPosition = -1;
            purchaserAdapter = new CustomerSonAdapter(activity, buyers, true, selectedPosition);

            purchaserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps the field and the adapter highlight in step. For example, tapping the
                    // third row sets 2, and openOrderList then reads getPurchaser().get(2).
                    selectedPosition = position;
                    purchaserAdapter.setSelectedPosition(selectedPosition);
                    purchaserAdapter.notifyDataSetChanged();
                }
            });

            purchaserList.setAdapter(purchaserAdapter);

            purchaserNameText.setVisibility(View.GONE);
            purchaserList.setVisibility(View.VISIBLE);
        }

        customerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept when the view is recreated, so inflation, the activity cast and view
        // wiring happen only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_settle_customer_scan, container, false);
            settleActivity = (SettleCustomerActivity) activity;
            initViews();
        }
        return rootView;
    }

    @Override
    public void initViews() {
        loadingView = rootView.findViewById(R.id.in_pro);

        rootView.findViewById(R.id.iv_light).setOnClickListener(this);
        rootView.findViewById(R.id.iv_scan).setOnClickListener(this);

        rootView.findViewById(R.id.rl_root);

        customerLayout = rootView.findViewById(R.id.ll_customer);

        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        searchInput.setHint("搜索 客户识别码/手机号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. An empty box gets a toast instead, and
                // the keyboard is hidden in both cases.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String code = v.getText().toString();
                    if (code.length() > 0) {
                        queryCustomer(code);
                    } else {
                        activity.showToast("请输入客户码");
                    }
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                } else {
                    // Other editor actions are reported as handled, which suppresses their default
                    // handling; the search action returns false.
                    return true;
                }
                return false;
            }
        });

        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        codeText = (TextView) rootView.findViewById(R.id.tv_code);
        purchaserNameText = (TextView) rootView.findViewById(R.id.tv_pur_name);

        purchaserList = (ListView) rootView.findViewById(R.id.lv_pur);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_light) {
            settleActivity.scanManager.toggleLight();
        } else if (id == R.id.iv_scan) {
            settleActivity.startScanning();
        }
    }
}
