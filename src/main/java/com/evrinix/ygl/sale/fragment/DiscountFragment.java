/*
 * Shows a paged, searchable list of rebate records filtered by the settle status passed in the
 * fragment arguments. Each load posts the current page, a fixed page size of 10, that status and
 * the search text, then either replaces the adapter data for page 1 or appends for later pages,
 * enabling load-more until the adapter holds as many items as the reported total. The page counter
 * is shared state: pull-down, search, clearing the search, a delete and EventBus codes 12 or 13
 * reset it to 1, load-more raises it, and finishLoading lowers it again for later pages. A row's
 * delete button stores that row's rebate number and opens a confirm dialog whose confirmation
 * posts the delete and reloads from page 1.
 */
package com.evrinix.ygl.sale.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.util.KeyboardUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.DiscountDetailActivity;
import com.evrinix.ygl.sale.adapter.RvDiscountAdapter;
import com.evrinix.ygl.sale.bean.DiscountIndexBean;
import com.evrinix.ygl.sale.bean.DiscountIndexBean.DataBean.ListBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class DiscountFragment extends BaseSaleFragment
        implements View.OnClickListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvDiscountAdapter adapter;
    private View closeButton;
    private EditText searchEdit;
    private int page = 1;//页数
    private DialogTips tipsDialog;
    private String rebateSn;//折让单号
    private String settleStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this throws; a missing "status" key leaves
        // settleStatus null and it is then sent as-is.
        settleStatus = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating, EventBus registration, view setup and the first load happen only while
        // rootView is null; later calls return the cached view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_discount, container, false);
            EventBus.getDefault().register(this);
            initViews();
            loadData();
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
        final int code = event.getCode();
        // Only codes 12 and 13 trigger a reload from page 1; every other code is ignored.
        if (code == 12 || code == 13) {
            resetPageAndLoad();
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 结算单号/折让单号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads and hides the keyboard, returning false; any
                // other action returns true so it is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetPageAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        //焦点监听
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The close button is visible only while the search field has focus; losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }

            }
        });
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();
    }


    @Override
    public void loadData() {
        // The keyword is read from the field on every load, so load-more pages keep filtering by
        // whatever text is currently typed.
        String keyword = searchEdit.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("page_size", "10");
        params.put("settle_status", settleStatus);
        params.put("keyword", keyword);
        activity.postCommon(params, ApiUrls.ORDER_REBATE_INDEX, new ResultListener() {
            @Override
            public void onFinish() {
                finishLoading();
            }

            @Override
            public void onSuccess(String result) {
                DiscountIndexBean.DataBean dataBean =
                        new Gson().fromJson(result, DiscountIndexBean.class).getData();
                List<ListBean> list = dataBean.getList();
                // Page 1 replaces the list, later pages append. Example: total 25, page 1 gives 10
                // items, so 10 < 25 keeps load-more on; page 3 brings the count to 25, and 25 >=
                // 25 turns it off.
                if (page == 1) {
                    adapter.replaceData(list);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addData(list);
                    refreshLayout.finishLoadMore();
                }
                //判断是否有更多数据
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                //切换界面
                if (list.size() > 0) {
                   showContentView();
                } else {
                   showEmptyView();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        List<ListBean> list = new ArrayList<>();
        adapter = new RvDiscountAdapter(activity, list);
        // The adapter passes the clicked View, whose tag holds the row's ListBean; its rebate
        // number is kept in rebateSn for the detail screen or a later delete.
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View) data;
                int viewId = view.getId();
                ListBean listBean = (ListBean) view.getTag();
                rebateSn = listBean.getRebate_sn();
                if (viewId == R.id.tv_delete) {
                    showDeleteDialog();
                } else if (viewId == R.id.tv_detail) {
                    DiscountDetailActivity.launch(activity,rebateSn);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled and is switched on only after a successful load reports more
        // items than the adapter holds.
        refreshLayout.setEnableLoadMore(false);
        //头部
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        //底部
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPageAndLoad();
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPageInstance();
            }
        });
    }

    //加载下一页
    private void loadNextPageInstance() {
        // Raised before the request; finishLoading lowers it again, so the next load-more asks for
        // the same page.
        page = page + 1;
        loadData();
    }

    //重置页码为1，并加载
    private void resetPageAndLoad() {
        page = 1;
        loadData();
    }


    //加载失败：收起刷新状态，非首页时回退页码
    private void finishLoading() {
        loadingView.setVisibility(View.GONE);
        // On page 1 it ends the refresh animation and shows the error view; otherwise it steps
        // page back and ends the load-more animation.
        if (page == 1) {
            refreshLayout.finishRefresh();
            showErrorView();
        } else {
            page = page - 1;
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // With text present it clears the text and focus and reloads page 1; with empty text
            // it only clears focus, which hides the button through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                //清空搜索条件后也要刷新
                resetPageAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    private void deleteRebate() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap();
        // Uses the rebateSn set by the last row tap, so tapping another row before confirming
        // changes which rebate is deleted.
        params.put("rebate_sn", rebateSn);
        activity.postCommon(params, ApiUrls.ORDER_REBATE_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }


            @Override
            public void onSuccess(String result) {
                // After a successful delete the list reloads from page 1 to drop the removed row.
                resetPageAndLoad();
            }
        });
    }

    private void showDeleteDialog() {
        // The dialog and its callback are created once and reused; the message is set again on
        // every show.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    deleteRebate();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage("是否取消折让单？");
    }
}
