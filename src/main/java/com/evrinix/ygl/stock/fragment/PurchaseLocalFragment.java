package com.evrinix.ygl.stock.fragment;

import a.k.a.b.b.a.f;
import a.k.a.b.b.c.e;
import a.k.a.b.b.c.g;
import app.net.common.base.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.util.GreenDaoHelper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.h;
import b.a.p.a_2;

import c.a.a.EventBus;
import c.a.a.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.PurchaseAddDB;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.PurchaseAddActivity;
import com.evrinix.ygl.stock.adapter.RvPurLocalAdapter;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/*
 * 采购 暂存本地的fm
 */
public class PurchaseLocalFragment extends BaseStockFragment {
    //日志
    public String logTag = "InventoryLocalFragment";
    public f refreshLayout;
    public RecyclerView recyclerView;
    public RvPurLocalAdapter adapter;
    public DialogTips dialog;
    public String selectedOrderNo;//记录点击的单号


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_purchase_local, container, false);
            EventBus.b().c(this);
            initViews();
            retry();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.b().d(this);
    }


    //EventBus接收数据的方法
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventMessage message) {
        Log.d(logTag, "接收到了");
        //对应事件码时重新加载
        if (message.getCode() == 29) {
            retry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRecycler();
        initRefresh();
    }

    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<PurchaseAddDB> list = new ArrayList<>();
        adapter = new RvPurLocalAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object model) {
                selectedOrderNo = (String) model;
                if (position == adapter.rootAction) {
                    PurchaseAddActivity.start(activity, "3", selectedOrderNo);
                } else if (position == adapter.deleteAction) {
                    //删除
                    showDeleteDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefresh() {
        refreshLayout.a(0.9f);
        refreshLayout.a(300);
        refreshLayout.a(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.b(false);
        refreshLayout.a(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.a(footer);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                retry();
            }
        });
        refreshLayout.a(new e() {

            @Override
            public void a(@NonNull f refreshLayout) {
                retry();
            }
        });
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        b.a.f.a(new h<List<PurchaseAddDB>>() {
            @Override
            public void a(b.a.g<List<PurchaseAddDB>> e) {
                List<PurchaseAddDB> lockBatchList = GreenDaoHelper.getInstance().loadAllPurchaseAdd(activity);
                if (lockBatchList != null && lockBatchList.size() > 0) {
                    e.a(lockBatchList);
                } else {
                    e.a(new Throwable("没有数据"));
                }
            }
        }).a(b.a.m.b.a_2.a()).b(b.a.s.a_2.a()).a(new b.a.p.c_2<List<PurchaseAddDB>>() {
            @Override
            public void accept(List<PurchaseAddDB> purchaseAddDBList) {
                adapter.replaceData(purchaseAddDBList);
                refreshLayout.b();
                showData();
            }
        }, new b.a.p.c_2<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showNoData();
            }
        }, new a_2() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    public final void showDeleteDialog() {
        if (dialog == null) {
            dialog = new DialogTips(activity);
            dialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    //删除该采购
                    GreenDaoHelper.getInstance().deletePurchaseAddByOperationTime(activity, selectedOrderNo);
                    retry();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        dialog.setMessage("是否删除采购单？");
    }
}
