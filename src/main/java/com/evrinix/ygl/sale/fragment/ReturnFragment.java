package com.evrinix.ygl.sale.fragment;

import a.common.lib.base.data.ApiUrls;
import a.common.lib.base.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;
import a.e.a.e;
import a.k.a.b.b.a.f;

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

import c.a.a.c_2;
import c.a.a.j;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ReturnDetailActivity;
import com.evrinix.ygl.sale.adapter.RvReturnAdapter;
import com.evrinix.ygl.sale.bean.ReturnIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货单列表
 */
public class ReturnFragment extends BaseSaleFragment implements View.OnClickListener {
    private int page = 1;

    private RvReturnAdapter adapter;
    private RecyclerView recyclerView;
    private f refreshLayout;
    private String status;
    private View closeIcon;
    private EditText searchEdit;
    private String selectedReturnSn;
    private DialogTips dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_return, container, false);
            c_2.b().c(this);
            initViews();
            loadList();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        c_2.b().d(this);
    }

    @j(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        switch (messageEvent.getCode()) {
            case 10:
                resetAndLoad();
                break;
            case 11:
                resetAndLoad();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 订单号/退货单号/客户识别码");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        resetAndLoad();
                        KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                        return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    closeIcon.setVisibility(View.VISIBLE);
                else {
                    closeIcon.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void loadList() {
        loadingView.setVisibility(View.VISIBLE);
        String keyword = searchEdit.getText().toString();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "10");
        params.put("settle_status", status);
        params.put("keyword", keyword);
        String url = ApiUrls.RETURN_INDEX;
        activity.request(params, url, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                onLoadError();
            }

            @Override
            public void onSuccess(String response) {
                e parser = new e();
                ReturnIndexBean resp = parser.a(response, ReturnIndexBean.class);
                ReturnIndexBean.DataBean data = resp.getData();
                List<ReturnIndexBean.DataBean.ListBean> list = data.getList();
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.b();
                } else {
                    adapter.addItems(list);
                    refreshLayout.a();
                }

                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.e(false);
                } else {
                    refreshLayout.e(true);
                }
                if (list.size() > 0) {
                    showContent();
                } else
                    showEmpty();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<ReturnIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReturnAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                ReturnIndexBean.DataBean.ListBean dataBean = (ReturnIndexBean.DataBean.ListBean) data;
                selectedReturnSn = dataBean.getReturn_sn();
                // 详情
                if (position == adapter.detailType) {
                    ReturnDetailActivity.launch(activity, selectedReturnSn, "1");
                } else if (position == adapter.cancelType)
                    showCancelDialog();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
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
        // 下拉刷新
        refreshLayout.a(new a.k.a.b.b.c.g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                resetAndLoad();
            }
        });
        // 上拉加载更多
        refreshLayout.a(new a.k.a.b.b.c.e() {
            @Override
            public void a(@NonNull f refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        page++;
        loadList();
    }

    private void resetAndLoad() {
        page = 1;
        loadList();
    }

    private void onLoadError() {
        loadingView.setVisibility(View.GONE);
        if (page == 1) {
            refreshLayout.b();
            showError();
        } else {
            page--;
            refreshLayout.a();
        }
    }

    /**
     * 确认取消提示框
     */
    private void showCancelDialog() {
        if (dialog == null) {
            dialog = new DialogTips(activity);
            dialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    cancelReturn(selectedReturnSn);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        dialog.setMessage("是否取消退货单？");
    }

    /**
     * 取消退货
     */
    private void cancelReturn(String returnSn) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("return_sn", returnSn);
        String cancelUrl = ApiUrls.RETURN_CANCEL;
        activity.request(params, cancelUrl, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                resetAndLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }
}
