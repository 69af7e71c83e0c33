/*
 * Shows the divide records of one purchase and lets the user delete one after confirming. retry
 * loads the list for purchaseSn and builds a fresh adapter each time. A row's delete callback
 * stores that record's number in divideSn and opens the confirm dialog. Confirming runs
 * deleteDivide, which sends both numbers and, on success, calls retry so the list is reloaded from
 * the server.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.stock.adapter.PurchaseDivideViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDivideViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.List;
import java.util.TreeMap;

// 分货单查看
public class PurchaseDivideViewActivity extends BaseStockActivity {
    public String purchaseSn;
    public NoScrollLv listView;
    public DialogTips confirmDialog;

    /**
     * Set by the row callback just before the dialog opens and read by deleteDivide, so it holds
     * the last row whose delete was tapped.
     */
    public String divideSn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_divide_view);

        // Comes from the "purchase_sn" extra set by start and is sent with every load and delete.
        purchaseSn = getIntent().getStringExtra("purchase_sn");

        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();

        listView = findViewById(R.id.lv_data);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_DIVIDE_VIEW, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String s) {
                PurchaseDivideViewBean bean = new Gson().fromJson(s, PurchaseDivideViewBean.class);
                List<PurchaseDivideViewBean.DataBean> list = bean.getData();
                // A new adapter is built on every load, so the delete listener is attached again
                // each time.
                PurchaseDivideViewAdapter adapter = new PurchaseDivideViewAdapter(PurchaseDivideViewActivity.this, list);
                adapter.setDivideListener(new DataCallback() {
                    @Override
                    public void onData(Object data) {
                        // The adapter passes the divide record number as a String; this cast
                        // relies on that.
                        divideSn = (String) data;
                        showDeleteConfirm();
                    }
                });
                listView.setAdapter(adapter);
                showData();
            }
        });
    }

    public final void deleteDivide() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        // Both numbers are sent: the purchase the record belongs to and the chosen divide record.
        params.put("divide_purchase_sn", divideSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_DIVIDE_DEL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                // Reloads the whole list rather than removing the row locally.
                retry();
            }
        });
    }

    public final void showDeleteConfirm() {
        // The dialog is made once and reused. Its callback deletes whatever divideSn holds at the
        // moment of confirming.
        if (confirmDialog == null) {
            confirmDialog = new DialogTips(this);
            confirmDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object obj) {
                    deleteDivide();

                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
        confirmDialog.setMessage("是否删除分货单？");
    }

    public static void start(Context context, String sn) {
        Intent intent = new Intent(context, PurchaseDivideViewActivity.class);
        intent.putExtra("purchase_sn", sn);
        context.startActivity(intent);
    }
}
