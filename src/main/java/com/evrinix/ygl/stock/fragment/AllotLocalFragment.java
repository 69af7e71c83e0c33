package com.evrinix.ygl.stock.fragment;

import a.k.a.b.b.a.RefreshLayout;
import a.k.a.b.b.c.OnLoadMoreListener;
import a.k.a.b.b.c.OnRefreshListener;
import app.common.core.base.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.util.GreenDaoHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.h;
import b.a.m.b.AndroidSchedulers;
import b.a.p.Action;
import b.a.p.Consumer;
import b.a.s.Schedulers;

import c.a.a.EventBus;
import c.a.a.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.AllotAddDB;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.AllotAddActivity;
import com.evrinix.ygl.stock.adapter.RvAllotLocalAdapter;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AllotLocalFragment extends BaseStockFragment {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvAllotLocalAdapter adapter;

    public DialogTips tipsDialog;
    public String operationTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_allot_local, container, false);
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

    // 40: the locally saved allots changed
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int code = event.getCode();
        if (code == 40) {
            retry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        b.a.f.a(new h<List<AllotAddDB>>() {
            @Override
            public void a(b.a.g<List<AllotAddDB>> emitter) {
                List<AllotAddDB> list = GreenDaoHelper.getInstance().loadAllAllotAdd(activity);
                if (list != null && list.size() > 0) {
                    emitter.a(list);
                } else {
                    emitter.a(new Throwable("没有数据"));
                }
            }
        }).a(AndroidSchedulers.a()).b(Schedulers.a()).a(new Consumer<List<AllotAddDB>>() {
            @Override
            public void accept(List<AllotAddDB> list) {
                adapter.setItems(list);
                refreshLayout.b();
                showData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showNoData();
            }
        }, new Action() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<AllotAddDB> list = new ArrayList<>();
        adapter = new RvAllotLocalAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object result) {
                AllotAddDB bean = (AllotAddDB) result;
                operationTime = bean.getOperation_time();

                if (position == adapter.rootCode) {
                    AllotAddActivity.start(activity, "3", operationTime);
                } else if (position == adapter.deleteCode) {
                    showDeleteDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.a(0.9F);
        refreshLayout.a(300);
        refreshLayout.a(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(false);
        ClassicsHeader header = (ClassicsHeader) rootView.findViewById(R.id.refresh_header);
        header.b(false);
        refreshLayout.a(header);
        ClassicsFooter footer = (ClassicsFooter) rootView.findViewById(R.id.refresh_footer);
        refreshLayout.a(footer);

        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                retry();
            }
        });

        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                retry();
            }
        });
    }

    public final void showDeleteDialog() {
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object result) {
                    GreenDaoHelper.getInstance().deleteAllotAddByOperationTime(activity, operationTime);
                    retry();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage("是否删除？");
    }
}
