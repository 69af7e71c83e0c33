/*
 * Shows a paged list of stock checks from the server, filtered by a status taken from the fragment
 * arguments and by an optional daily date picked from a bottom popup. retry posts the page, a page
 * size of 20, the status and the date to the check index endpoint. Page 1 replaces the adapter
 * items and later pages append to them; load-more stays enabled while the adapter holds fewer
 * items than the reported total. Pull-to-refresh and the date picker restart at page 1 through
 * resetAndReload, and load-more moves forward through nextPage. A confirmed delete posts event
 * code 31, which this fragment's own subscriber receives to reload from page 1.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.ListBottomPopup;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.DailyBean;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.InventoryDetailActivity;
import com.evrinix.ygl.stock.activity.InventoryMakeActivity;
import com.evrinix.ygl.stock.adapter.RvInventoryListAdapter;
import com.evrinix.ygl.stock.bean.CheckIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 日结任务列表
 */
public class InventoryFragment extends BaseStockFragment implements View.OnClickListener {

  /**
   * Read once in onCreate from the arguments, which must be present, and sent unchanged with every
   * list request.
   */
  public String status;
  public TextView dailyTimeText;

  public RefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public RvInventoryListAdapter adapter;
  /**
   * One-based number of the page last requested; changed before each request by nextPage (plus
   * one) or resetAndReload (back to 1).
   */
  public int                     page     = 1;
  public DialogTips confirmDialog;
  /**
   * check_sn of the row tapped most recently; deleteInventory reads it later, so a delete always
   * targets the latest tapped row.
   */
  public String checkSn;
  /**
   * Popup options: the dates returned by the server followed by the local "全部" entry, rebuilt on
   * every fetch.
   */
  public ArrayList<String> dailyList = new ArrayList<>();

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.ll_daily_time) {
      // Dates are fetched again on every tap, and the popup opens only from the success callback.
      loadDailyDates(v);
    }
  }

  public final void showDailyPicker(View v) {
    ListBottomPopup popup = new ListBottomPopup(activity);
    popup.setCallback(new DataCallback() {
      @Override
      public void onData(Object data) {
        String daily = (String) data;
        // "全部" is the local catch-all entry, so choosing it clears the label and retry then sends
        // an empty daily value.
        if (daily.equals("全部")) {
          dailyTimeText.setText("");
        } else {
          dailyTimeText.setText(daily);
        }

        // Any choice restarts at page 1, so results for the new filter replace the list instead of
        // being appended to pages of the old one.
        resetAndReload();
      }
    });
    popup.show("日结任务时间", dailyList, rootView);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    status = getArguments().getString("status");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView survives view recreation, so inflation, registration and the first load run only on
    // the first call.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fm_inventory, container, false);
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

  /**
   * Sticky subscription, so an event posted before registration is still delivered once the
   * fragment registers.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMessage eventMessage) {
    // code 31 is posted after a check has been deleted
    if (eventMessage.getCode() == 31) {
      resetAndReload();
    }
  }

  @Override
  public void initViews() {
    super.initViews();
    rootView.findViewById(R.id.ll_daily_time).setOnClickListener(this);
    dailyTimeText = rootView.findViewById(R.id.tv_daily_time);
    refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
    recyclerView = rootView.findViewById(R.id.rv_list);
    initRecyclerView();
    initRefreshLayout();
  }

  @Override
  public void retry() {
    // The filter is read back from the label text, so the label is the only record of the chosen
    // date.
    String daily = dailyTimeText.getText().toString();

    progressView.setVisibility(View.VISIBLE);
    TreeMap<String, String> params = new TreeMap<>();
    params.put("page", page + "");
    params.put("page_size", "20");
    params.put("status", status);
    params.put("daily", daily);
    String url = ApiUrls.STOCK_CHECK_CHECK_INDEX;
    activity.postCommon(params, url, new ResultListener() {
      @Override
      public void onStart() {
        progressView.setVisibility(View.GONE);
      }

      @Override
      public void onFinish() {
        progressView.setVisibility(View.GONE);
        // On later pages the counter steps back, so the next load-more asks for the same page
        // again: at page 3 it becomes 2, and nextPage then requests 3. The matching finish call
        // gets a false flag.
        if (page > 1) {
          page--;
          refreshLayout.finishLoadMore(false);
        } else {
          refreshLayout.finishRefresh(false);
        }
      }

      @Override
      public void onSuccess(String json) {
        CheckIndexBean.DataBean dataBean = new Gson().fromJson(json, CheckIndexBean.class).getData();
        List<CheckIndexBean.DataBean.ListBean> list = dataBean.getList();
        if (page == 1) {
          adapter.setItems(list);
          refreshLayout.finishRefresh();
          if (list.size() > 0) {
            showData();
          } else {
            showNoData();
          }
        } else {
          adapter.addItems(list);
          refreshLayout.finishLoadMore();
        }
        // Compares the running item count with the server total: with a total of 45, two pages
        // hold 40 and load-more stays on; after page 3 the list holds 45 and it is turned off.
        if (adapter.getItemCount() >= dataBean.getTotal()) {
          refreshLayout.setEnableLoadMore(false);
        } else {
          refreshLayout.setEnableLoadMore(true);
        }

      }
    });
  }

  /**
   * The list is not edited here; posting code 31 on success makes the subscriber reload from page
   * 1.
   */
  public final void deleteInventory() {
    progressView.setVisibility(View.VISIBLE);
    TreeMap<String, String> params = new TreeMap<>();
    params.put("check_sn", checkSn);
    String url = ApiUrls.STOCK_CHECK_CHECK_DELETE;
    activity.postCommon(params, url, new ResultListener() {
      @Override
      public void onStart() {
        progressView.setVisibility(View.GONE);
      }

      @Override
      public void onFinish() {
        progressView.setVisibility(View.GONE);
      }

      @Override
      public void onSuccess(String json) {
        EventBus.getDefault().post(new EventMessage(31));
      }
    });
  }

  public final void initRecyclerView() {
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity.getBaseContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setFocusable(false);
    ArrayList<CheckIndexBean.DataBean.ListBean> list = new ArrayList<>();
    adapter = new RvInventoryListAdapter(activity, list);
    adapter.setOnItemClickListener(new ViewPositionCallback() {
      @Override
      public void onItemEvent(View mView, int position, Object data) {
        // The adapter passes check_sn as the payload, and position is compared with its action
        // constants rather than used as a row index.
        checkSn = (String) data;
        if (position == adapter.makeType) {
          // Opens the make screen with "1"; the local list opens the same screen with "2".
          InventoryMakeActivity.start(activity, "1", checkSn);
        } else if (position == adapter.deleteType) {
          showDeleteDialog();
        } else {
          InventoryDetailActivity.start(activity, checkSn);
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
    // Starts disabled; only a response whose total exceeds the loaded count turns it on.
    refreshLayout.setEnableLoadMore(false);      //是否启用上拉加载功能

    ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
    header.setEnableLastTime(false);
    refreshLayout.setRefreshHeader(header);

    ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
    refreshLayout.setRefreshFooter(footer);

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndReload();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        nextPage();
      }
    });
  }

  public final void nextPage() {
    page++;
    retry();
  }

  public final void resetAndReload() {
    page = 1;
    retry();
  }

  /**
   * 显示删除提示
   */
  public final void showDeleteDialog() {
    // The dialog is built once and reused; its callback reads checkSn when the user confirms, not
    // when the dialog was created.
    if (confirmDialog == null) {
      confirmDialog = new DialogTips(activity);
      confirmDialog.setCallback(new DataCallback() {
        @Override
        public void onData(Object data) {
          deleteInventory();
          confirmDialog.dismiss();
        }
      });
    }
    confirmDialog.show();
    confirmDialog.setMessage("是否删除？");
  }

  public final void loadDailyDates(View v) {
    progressView.setVisibility(View.VISIBLE);
    TreeMap<String, String> params = new TreeMap<>();
    String url = ApiUrls.OTHER_OTHER_DAILY;
    activity.postCommon(params, url, new ResultListener() {
      @Override
      public void onStart() {
        progressView.setVisibility(View.GONE);
      }

      @Override
      public void onFinish() {
        progressView.setVisibility(View.GONE);
      }

      @Override
      public void onSuccess(String json) {
        DailyBean dailyBean = new Gson().fromJson(json, DailyBean.class);
        List<String> list = dailyBean.getData();
        dailyList.clear();
        dailyList.addAll(list);
        // Appended after the server dates, so the catch-all entry always sits at the end of the
        // list.
        dailyList.add("全部");
        showDailyPicker(v);
      }
    });
  }

}
