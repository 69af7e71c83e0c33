/*
 * Lists purchase orders kept in the local greenDAO store and lets the user reopen or delete them.
 * onCreateView inflates the layout once, wires the list and pull-to-refresh, registers with
 * EventBus and loads the data. retry reads every stored purchase on an IO thread and hands the
 * result to the adapter on the main thread, or shows the no-data view instead. Each row tap stores
 * its order number in selectedOrderNo, which the shared delete dialog reads later.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvPurLocalAdapter adapter;
    public DialogTips dialog;
    /**
     * Set on every row tap before the editor or dialog opens; the delete callback reads it at
     * confirm time, so it refers to the last tapped row.
     */
    public String selectedOrderNo;//记录点击的单号


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, adapter and the first load are set up only when no root view exists yet;
        // otherwise the existing view is returned unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_purchase_local, container, false);
            initViews();
            // Registered after initViews because a sticky message can be delivered at once on
            // registration, and its handler calls retry, which needs the adapter and refresh
            // layout.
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

        // Starts empty; retry fills it through replaceData.
        List<PurchaseAddDB> list = new ArrayList<>();
        adapter = new RvPurLocalAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object model) {
                // The adapter passes the order number as the model object, and it is kept before
                // branching so the delete dialog can use it later.
                selectedOrderNo = (String) model;
                // rootAction opens the saved order in PurchaseAddActivity with mode "3",
                // deleteAction asks for confirmation first, and any other position value does
                // nothing.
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
        // There is no paging, so both pull-down and load more reload the whole stored list through
        // retry.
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

    @Override
    public void retry() {
        // The progress view stays visible while the stored list is read.
        progressView.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<List<PurchaseAddDB>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PurchaseAddDB>> e) {
                // subscribeOn runs this block on the IO scheduler, while observeOn delivers
                // results on the main thread, so the database read stays off the UI thread and the
                // views are updated only on it.
                List<PurchaseAddDB> list = GreenDaoHelper.getInstance().loadAllPurchaseAdd(activity);
                // A null or empty result becomes an error, so for example zero stored purchases
                // lead to showNoData rather than an empty list.
                if (list != null && list.size() > 0) {
                    e.onNext(list);
                } else {
                    e.onError(new Throwable("没有数据"));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<PurchaseAddDB>>() {
            @Override
            public void accept(List<PurchaseAddDB> purchaseAddDBList) {
                // replaceData swaps in the whole list, so a row deleted from the store disappears
                // on the next reload.
                adapter.replaceData(purchaseAddDBList);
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

    /**
     * The dialog is built once and reused; its callback reads selectedOrderNo when the user
     * confirms, not when the callback was created.
     */
    public final void showDeleteDialog() {
        if (dialog == null) {
            dialog = new DialogTips(activity);
            dialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    //删除该采购
                    GreenDaoHelper.getInstance().deletePurchaseAddByOperationTime(activity, selectedOrderNo);
                    // Reloading after the delete keeps the list in step with the store.
                    retry();
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        dialog.setMessage("是否删除采购单？");
    }
}
