/*
 * Shows locally saved CombinedAddDB records in a list that supports pull actions, and lets the
 * user open or delete a record. onCreateView builds the view only once, registers this fragment
 * through c_2.b().c(this) and does the first load. Every reload goes through onRetry: the first
 * load, both listeners set in initRefresh, event code 73, taps on the error or no-data panels from
 * the base class, and a confirmed delete. A tapped row's data string is kept in selectedItem. It
 * is then either passed to CombinedAddActivity or used by the delete dialog, which removes the
 * record by that value and reloads.
 */
package com.evrinix.ygl.combined.fragment;

import a.k.a.b.b.a.f;
import a.k.a.b.b.c.e;
import a.k.a.b.b.c.g;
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

import b.a.h;
import b.a.p.a_2;

import c.a.a.c_2;
import c.a.a.j;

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


    public f refreshLayout;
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
            c_2.b().c(this);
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
        c_2.b().d(this);
    }

    @j(threadMode = ThreadMode.MAIN)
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
        b.a.f.a(new h<List<CombinedAddDB>>() {
            @Override
            public void a(b.a.g<List<CombinedAddDB>> e) {
                List<CombinedAddDB> dbs = GreenDaoHelper.getInstance().loadAllCombinedAdd(activity);
                // A null or empty result is sent down the failure path as a Throwable. An empty
                // store therefore shows the no-data panel rather than an empty list.
                if (dbs != null && dbs.size() > 0) {
                    e.a(dbs);
                } else {
                    e.a(new Throwable("没有数据"));
                }
            }
        })
                .a(b.a.m.b.a_2.a())
                .b(b.a.s.a_2.a())
                .a(new b.a.p.c_2<List<CombinedAddDB>>() {
                    @Override
                    public void accept(List<CombinedAddDB> combinedAddDBS) {
                        // The whole list is replaced on each load, so any reload shows exactly the
                        // current stored rows.
                        adapter.replaceItems(combinedAddDBS);
                        refreshLayout.b();
                        showContent();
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
        // This listener and the next one, registered through different overloads, both call
        // onRetry. Either gesture reloads the full list from the store, with no paging.
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                onRetry();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(@NonNull f refreshLayout) {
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
