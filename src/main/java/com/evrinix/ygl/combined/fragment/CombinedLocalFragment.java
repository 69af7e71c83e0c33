/*
 * Shows locally saved CombinedAddDB records in a list that supports pull actions, and lets the
 * user open or delete a record. onCreateView builds the view only once, registers this fragment
 * through EventBus.getDefault().register(this) and does the first load. Every reload goes through onRetry: the first
 * load, both listeners set in initRefresh, event code 73, taps on the error or no-data panels from
 * the base class, and a confirmed delete. A tapped row's data string is kept in selectedItem. It
 * is then either passed to CombinedAddActivity or used by the delete dialog, which removes the
 * record by that value and reloads.
 */
package com.evrinix.ygl.combined.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.util.GreenDaoHelper;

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
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.activity.CombinedAddActivity;
import com.evrinix.ygl.combined.adapter.RvComLocalAdapter;
import com.evrinix.ygl.combined.global.BaseCombinedFragment;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.CombinedAddDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CombinedLocalFragment extends BaseCombinedFragment {


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvComLocalAdapter adapter;
    /**
     * Set from the tapped row's data in the adapter listener before either action runs. The delete
     * callback reads it only when the user confirms, so it always uses the row tapped last.
     */
    public String selectedItem;
    public DialogTips deleteDialog;
    public String logTag = "CombinedLocalFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, registered and loaded only on the first call. Later calls return
        // the same rootView without registering again or reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_combined_local, container, false);
            EventBus.getDefault().register(this);
            // Must run before onRetry, because onRetry uses progressView, adapter and
            // refreshLayout, which are only assigned here and in the base initViews.
            initViews();
            onRetry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        Log.d(logTag, "接收到了");
        // Only code 73 triggers a reload; every other code is ignored.
        switch (event.getCode()) {
            case 73:
                onRetry();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRecyclerView();
        initRefresh();
    }


    @Override
    public void onRetry() {
        // The panel is hidden again by the run callback at the end of the chain or by showNoData
        // on failure.
        progressView.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<List<CombinedAddDB>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CombinedAddDB>> e) {
                List<CombinedAddDB> dbs = GreenDaoHelper.getInstance().loadAllCombinedAdd(activity);
                // A null or empty result is sent down the failure path as a Throwable. An empty
                // store therefore shows the no-data panel rather than an empty list.
                if (dbs != null && dbs.size() > 0) {
                    e.onNext(dbs);
                } else {
                    e.onError(new Throwable("没有数据"));
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<CombinedAddDB>>() {
                    @Override
                    public void accept(List<CombinedAddDB> combinedAddDBS) {
                        // The whole list is replaced on each load, so any reload shows exactly the
                        // current stored rows.
                        adapter.replaceItems(combinedAddDBS);
                        refreshLayout.finishRefresh();
                        showContent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        refreshLayout.finishRefresh();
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
        ArrayList<CombinedAddDB> list = new ArrayList<>();
        adapter = new RvComLocalAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                // The adapter must pass a String as data for both actions, otherwise this cast
                // throws ClassCastException.
                selectedItem = (String) data;
                // Here position carries an action code, compared with the adapter's rootAction and
                // deleteAction, rather than a row index. Any other value does nothing.
                if (position == adapter.rootAction) {
                    // Passes the literal "3" together with the selected string.
                    CombinedAddActivity.start(activity, "3", selectedItem);
                } else if (position == adapter.deleteAction) {
                    showDeleteDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        // This listener and the next one, registered through different overloads, both call
        // onRetry. Either gesture reloads the full list from the store, with no paging.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRetry();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onRetry();
            }
        });
    }

    public final void showDeleteDialog() {
        // The dialog and its callback are created once and then reused. The callback reads
        // selectedItem each time it fires, so reuse stays correct.
        if (deleteDialog == null) {
            deleteDialog = new DialogTips(activity);
            deleteDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object o) {
                    // selectedItem is passed as the operation-time key for the delete. The list is
                    // then reloaded before the dialog is dismissed.
                    GreenDaoHelper.getInstance().deleteCombinedAddByOperationTime(activity, selectedItem);
                    onRetry();
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
        // The message is set on every show, after show() is called.
        deleteDialog.setMessage("是否删除采购单？");
    }

}
