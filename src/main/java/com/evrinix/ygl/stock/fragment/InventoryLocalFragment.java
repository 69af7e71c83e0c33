/*
 * Lists stock checks saved in the local database and lets the user resume or delete them. retry
 * loads every InventoryDB row on an io thread. Back on the main thread it either replaces the
 * adapter data and shows the list, or shows the empty state when the query returns null or no
 * rows. Both refresh and load-more call retry, so each reload reads the whole table instead of
 * paging. A confirmed delete removes rows by check_sn and reloads, and an EventBus message with
 * code 32 also triggers a reload.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.EventMessage;
import app.util.GreenDaoHelper;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.InventoryDB;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.InventoryMakeActivity;
import com.evrinix.ygl.stock.adapter.RvInvLocalAdapter;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地盘库数据
 */
public class InventoryLocalFragment extends BaseStockFragment {
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvInvLocalAdapter adapter;

    /**
     * check_sn of the row tapped most recently; the delete dialog reads it when the user confirms.
     */
    public String checkSn;
    public String tag = "InventoryLocalFragment";
    public DialogTips deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the server list, setup and the first load happen only while no view has been
        // inflated yet.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_inventory_local, container, false);
            initViews();
            EventBus.getDefault().register(this);
            retry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        Log.d(tag, "接收到了");
        // Every message is logged, but only code 32 reloads the list.
        if (eventMessage.getCode() == 32) {
            Log.d(tag, "刷新数据");
            retry();
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        setupRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        // Emits once per call: the full list through onNext or an error through onError.
        // subscribeOn runs the query on an io thread and observeOn delivers the result on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<List<InventoryDB>>() {
            @Override
            public void subscribe(ObservableEmitter<List<InventoryDB>> emitter) {

                List<InventoryDB> list = GreenDaoHelper.getInstance().loadAllInventory(activity);
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    // An empty table is sent as an error, so the error consumer shows the empty
                    // state.
                    emitter.onError(new Throwable("没有数据"));
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<InventoryDB>>() {
                    @Override
                    public void accept(List<InventoryDB> list) {
                        // The adapter contents are replaced, not appended, because each load
                        // already holds every saved row.
                        adapter.replaceData(list);
                        refreshLayout.finishRefresh();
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

    public final void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity.getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<InventoryDB> list = new ArrayList<>();
        adapter = new RvInvLocalAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View mView, int position, Object data) {
                checkSn = (String) data;
                // Only the make and delete actions are handled; any other position is ignored, so
                // tapping a row body opens nothing.
                if (position == adapter.makeAction) {
                    InventoryMakeActivity.start(activity, "2", checkSn);
                } else if (position == adapter.deleteAction) {
                    showDeleteDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Stays disabled; the load-more listener below would only reload the whole table anyway.
        refreshLayout.setEnableLoadMore(false);      //是否启用上拉加载功能

        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                retry();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                retry();
            }
        });
    }

    /**
     * 显示删除提示
     */
    public final void showDeleteDialog() {
        // The dialog is built once; on confirm it deletes by the current checkSn and only then
        // reloads, so the list is read after the delete call returns.
        if (deleteDialog == null) {
            deleteDialog = new DialogTips(activity);
            deleteDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    GreenDaoHelper.getInstance().deleteInventoryByCheckSn(activity, checkSn);
                    retry();
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
        deleteDialog.setMessage("是否删除盘库单？");
    }
}
