/*
 * Lists the other stock-in and stock-out drafts kept in the local GreenDao store, and lets the
 * user reopen or delete one. retry reads every stored record on an io thread and delivers the
 * result on the main thread. It shows the list when records exist and the empty view when none do.
 * A row click records the item's operation time in operationTime, which both the reopen launch and
 * the delete dialog use to identify the draft. EventMessage code 40 and both refresh gestures call
 * retry, which reloads the whole store rather than a page.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.util.GreenDaoHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.OtherInOutAddDB;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.OtherInOutAddActivity;
import com.evrinix.ygl.stock.adapter.RvOtherInoutLocalAdapter;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherInOutLocalFragment extends BaseStockFragment {

    public RefreshLayout refreshLayout;
    public RecyclerView listView;
    public RvOtherInoutLocalAdapter adapter;
    /**
     * Operation time of the last clicked row; it identifies the record to reopen or delete.
     */
    public String operationTime;
    public DialogTips tipsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, event registration and the first load run only while rootView is null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_other_inout_local, container, false);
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
    public void onEventMainThread(EventMessage msg) {
        // Code 40 rereads the stored records.
        if (msg.getCode() == 40) {
            retry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = rootView.findViewById(R.id.rv_list);
        initRecyclerView();
        initRefreshLayout();
    }

    public final void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);

        ArrayList<OtherInOutAddDB> items = new ArrayList<>();
        adapter = new RvOtherInoutLocalAdapter(activity, items);
        adapter.setOnItemClickListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object item) {
                OtherInOutAddDB info = (OtherInOutAddDB) item;
                operationTime = info.getOperation_time();
                String type = info.getType();
                // The second callback argument is compared with the adapter's rootType and
                // deleteType, so it selects the action; rootType reopens the draft in
                // OtherInOutAddActivity with its type and operation time and no bill number.
                if (position == adapter.rootType) {
                    OtherInOutAddActivity.launch(activity, type, "", operationTime);
                } else if (position == adapter.deleteType) {
                    showDeleteDialog();
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is off and is never turned on here; both listeners call retry, which rereads
        // the full store.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader headerView = rootView.findViewById(R.id.refresh_header);
        headerView.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(headerView);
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

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        Observable.create(new ObservableOnSubscribe<List<OtherInOutAddDB>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OtherInOutAddDB>> emitter) {
                // The whole store is read at once; a null or empty result goes to the error
                // consumer as a Throwable, so showNoData runs.
                List<OtherInOutAddDB> list = GreenDaoHelper.getInstance().loadAllOtherInOutAdd(activity);
                if (list != null && list.size() > 0) {
                    emitter.onNext(list);
                } else {
                    emitter.onError(new Throwable("没有数据"));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<OtherInOutAddDB>>() {
            @Override
            public void accept(List<OtherInOutAddDB> otherInOutAddDB) {
                adapter.setItems(otherInOutAddDB);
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

    public final void showDeleteDialog() {
        // Made once; the callback reads operationTime when the user confirms, so it deletes the
        // record from the most recent row click and then rereads the store.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    //删除某条记录
                    GreenDaoHelper.getInstance().deleteOtherInOutAddByOperationTime(activity, operationTime);
                    retry();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage("是否删除？");
    }
}
