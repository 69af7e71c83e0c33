/*
 * Lists allot orders saved in the local GreenDao database, reading them on an IO thread and
 * handing them to the adapter on the main thread. retry reloads the whole list and is the single
 * entry point for the first view, pull-to-refresh, load-more and EventBus code 50. Tapping a row
 * opens AllotAddActivity with "3" and the row's operation time. The row's delete control asks for
 * confirmation, then deletes the saved record by that operation time and reloads. operationTime is
 * the shared state that links the row click to the dialog callback.
 */
package com.evrinix.ygl.stock.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.EventMessage;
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
    /**
     * operation_time of the row last tapped; it identifies the saved record both when opening it
     * and when deleting it.
     */
    public String operationTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialization, EventBus registration and the first load run only while rootView is
        // null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_allot_local, container, false);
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

    // 50: the locally saved allots changed
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int code = event.getCode();
        if (code == 50) {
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
        // A null or empty result is emitted as an error, so the error consumer's showNoData covers
        // the no-data case. subscribeOn(io) runs the database read off the main thread, and
        // observeOn(mainThread) runs the callbacks where views may be touched.
        Observable.create(new ObservableOnSubscribe<List<AllotAddDB>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AllotAddDB>> emitter) {
                List<AllotAddDB> list = GreenDaoHelper.getInstance().loadAllAllotAdd(activity);
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    emitter.onError(new Throwable("没有数据"));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<AllotAddDB>>() {
            @Override
            public void accept(List<AllotAddDB> list) {
                // The adapter receives the full list each time, replacing what it showed before.
                adapter.setItems(list);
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

                // position is compared with the adapter's rootCode and deleteCode, so it tells
                // which part of the row was tapped rather than the row index; any other value does
                // nothing.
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
        refreshLayout.setDragRate(0.9F);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off, since retry loads every saved record in one call.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = (ClassicsHeader) rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = (ClassicsFooter) rootView.findViewById(R.id.refresh_footer);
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
                // This also reloads everything; the local list has no pages.
                retry();
            }
        });
    }

    public final void showDeleteDialog() {
        // The dialog is built once. Its callback reads operationTime when the user confirms, so
        // the reused dialog deletes the row tapped last.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object result) {
                    // Deletes the saved record keyed by operation time, then reloads the list from
                    // the database.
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
