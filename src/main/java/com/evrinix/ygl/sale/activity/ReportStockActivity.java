/*
 * Shows two stock reports for a department: a stock-age analysis list and a sell-out rate list,
 * each fetched from its own endpoint with the selected dept_id and its own sort direction.
 * onCreate builds the views, sets both sorts to "desc" with down arrows, then loadData requests
 * both lists. Tapping a sort header flips only that list's direction and arrow and reloads that
 * list, and pulling a list down reloads it whole, since neither list is paged. The department
 * header fetches the staff department list, fills deptNames and deptIdMap, and opens a picker
 * whose choice sets deptId and reloads both lists. Throughout, tab "0" means the analysis list and
 * any other string means the sell-out list.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
import app.popup.TextSuspensionPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportStockAnalyseAdapter;
import com.evrinix.ygl.sale.adapter.RvReportStockOutAdapter;
import com.evrinix.ygl.sale.bean.StockAnalyseBean;
import com.evrinix.ygl.sale.bean.StockSellOutRateBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportStockActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Shows the chosen department name; it is set only from the picker.
     */
    public TextView deptNameView;
    public ImageView analyseSortIcon;
    public ImageView outSortIcon;

    public RefreshLayout analyseRefreshLayout;
    public RecyclerView analyseList;
    public RvReportStockAnalyseAdapter analyseAdapter;

    public RefreshLayout outRefreshLayout;
    public RecyclerView outList;
    public RvReportStockOutAdapter outAdapter;

    /**
     * Sent as dept_id with every report request, so it stays empty until a department is picked.
     */
    public String deptId = "";
    /**
     * Each list's direction is either "desc" or "asc"; toggleSort flips it and resetSortIcons
     * restores "desc".
     */
    public String analyseSort = "desc";
    public String outSort = "desc";

    /**
     * Rebuilt together on each department fetch: names in server order for the picker, and a
     * name-to-id map for the choice. With duplicate names the list shows each of them, but the map
     * keeps only the last id.
     */
    public ArrayList<String> deptNames = new ArrayList<>();
    public TreeMap<String, String> deptIdMap = new TreeMap<>();

    @Override
    public void initViews() {
        // All four clickable views route to onClick, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);
        findViewById(R.id.ll_sort_analyse).setOnClickListener(this);
        findViewById(R.id.ll_sort_out).setOnClickListener(this);
        // loadingView is assigned here, and this override does not call super.initViews.
        loadingView = findViewById(R.id.in_pro);
        // swallow touches while the progress overlay is shown
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        deptNameView = findViewById(R.id.tv_dept);
        analyseSortIcon = findViewById(R.id.iv_sort_analyse);
        outSortIcon = findViewById(R.id.iv_sort_out);

        analyseRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout_analyse);
        analyseList = findViewById(R.id.rv_list_analyse);
        outRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout_out);
        outList = findViewById(R.id.rv_list_out);
        initRefresh();
        initAnalyseAndOutLists();
    }

    /**
     * Both layouts get the same settings. Load-more is switched off and nothing in this class
     * switches it back on, so each list is only ever reloaded whole.
     */
    public final void initRefresh(){
        analyseRefreshLayout.setDragRate(0.9f);
        analyseRefreshLayout.setReboundDuration(300);
        analyseRefreshLayout.setEnableRefresh(true);
        analyseRefreshLayout.setEnableHeaderTranslationContent(true);
        analyseRefreshLayout.setEnableAutoLoadMore(true);
        analyseRefreshLayout.setEnableLoadMore(false);

        ClassicsHeader analyseHeader = findViewById(R.id.refresh_header_analyse);
        analyseHeader.setEnableLastTime(false);
        analyseRefreshLayout.setRefreshHeader(analyseHeader);
        ClassicsFooter analyseFooter = findViewById(R.id.refresh_footer_analyse);
        analyseRefreshLayout.setRefreshFooter(analyseFooter);
        analyseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads only the list that was pulled, with its current sort and
                // department.
                refreshSort("0");
            }
        });
        analyseRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshSortTab("0");
            }
        });

        outRefreshLayout.setDragRate(0.9f);
        outRefreshLayout.setReboundDuration(300);
        outRefreshLayout.setEnableRefresh(true);
        outRefreshLayout.setEnableHeaderTranslationContent(true);
        outRefreshLayout.setEnableAutoLoadMore(true);
        outRefreshLayout.setEnableLoadMore(false);

        ClassicsHeader outHeader = findViewById(R.id.refresh_header_out);
        outHeader.setEnableLastTime(false);
        outRefreshLayout.setRefreshHeader(outHeader);
        ClassicsFooter outFooter = findViewById(R.id.refresh_footer_out);
        outRefreshLayout.setRefreshFooter(outFooter);
        outRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshSort("1");
            }
        });
        outRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshSortTab("1");
            }
        });
    }

    // 0 - 表示库存分析
    // 1 - 表示动销率分析
    public final void refreshSort(String tabStr){
        if (tabStr.equals("0")){
            loadAnalyse();
        } else {
            loadOut();
        }
    }

    /**
     * Dispatches exactly like refreshSort; it is the target of the load-more listeners.
     */
    public final void refreshSortTab(String tabStr){
        if (tabStr.equals("0")){
            loadAnalyse();
        } else {
            loadOut();
        }
    }

    /**
     * Both adapters start empty; their item events carry a department name string, which is shown
     * in the floating text popup.
     */
    public final void initAnalyseAndOutLists(){
        analyseList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        analyseList.setNestedScrollingEnabled(false);
        analyseList.setHasFixedSize(true);
        analyseList.setFocusable(false);
        ArrayList<StockAnalyseBean.DataBean> analyseData = new ArrayList<>();
        analyseAdapter = new RvReportStockAnalyseAdapter(this, analyseData);
        analyseAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                String deptName = (String) data;
                showPopup(view, deptName);
            }
        });
        analyseList.setAdapter(analyseAdapter);

        outList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        outList.setNestedScrollingEnabled(false);
        outList.setHasFixedSize(true);
        outList.setFocusable(false);
        ArrayList<StockSellOutRateBean.DataBean> outData = new ArrayList<StockSellOutRateBean.DataBean>();
        outAdapter = new RvReportStockOutAdapter(this, outData);
        outAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                String deptName = (String) data;
                showPopup(view, deptName);
            }
        });
        outList.setAdapter(outAdapter);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here are ignored.
        int id = view.getId();
        if (id == R.id.iv_back)
            finish();
        else if (id == R.id.ll_dept)
            loadDepts(view);
        else if (id == R.id.ll_sort_analyse)
            toggleSort("0");
        else if (id == R.id.ll_sort_out)
            toggleSort("1");
    }

    // tabStr
    // 0 - 表示库存分析列表
    // 1 - 表示动销率列表
    public final void toggleSort(String tabStr){
        if (tabStr.equals("0")){
            String oldSort = analyseSort;
            if (oldSort.equals("desc")){
                analyseSort = "asc";
                Picasso.get().load(R.mipmap.arrow_up_white).into(analyseSortIcon);
            } else {
                analyseSort = "desc";
                Picasso.get().load(R.mipmap.arrow_down_white).into(analyseSortIcon);
            }
            loadAnalyse();
        } else {
            String oldSort = outSort;
            if (oldSort.equals("desc")){
                outSort = "asc";
                Picasso.get().load(R.mipmap.arrow_up_white).into(outSortIcon);
            } else {
                outSort = "desc";
                Picasso.get().load(R.mipmap.arrow_down_white).into(outSortIcon);
            }
            loadOut();
        }
    }

    /**
     * Posts dept_id and sort; the sell-out response fully replaces the list.
     */
    public void loadOut(){
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("dept_id", deptId);
        params.put("sort", outSort);
        postCommon(params, ApiUrls.REPORT_STOCK_SELL_OUT_RATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Hides the overlay, swaps in an empty list and ends the pull-down animation.
                loadingView.setVisibility(View.GONE);
                ArrayList<StockSellOutRateBean.DataBean> tempData = new ArrayList<>();
                outAdapter.replaceItems(tempData);
                outRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String data) {

                Gson parser = new Gson();
                StockSellOutRateBean bean =
                        parser.fromJson(data, StockSellOutRateBean.class);
                List<StockSellOutRateBean.DataBean> items = bean.getData();
                // the sell-out rate is a percentage
                outAdapter.setMaxValue(100);
                outAdapter.replaceItems(items);
                outRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Posts dept_id and sort; the bar scale of the analysis adapter is derived from the returned
     * stock ages.
     */
    public void loadAnalyse(){
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("dept_id", deptId);
        params.put("sort", analyseSort);
        postCommon(params, ApiUrls.REPORT_STOCK_ANALYSE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                ArrayList<StockAnalyseBean.DataBean> tempData = new ArrayList<>();
                analyseAdapter.replaceItems(tempData);
                analyseRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                StockAnalyseBean bean =
                        parser.fromJson(data, StockAnalyseBean.class);
                List<StockAnalyseBean.DataBean> items = bean.getData();
                // An empty result skips this step, so the adapter keeps its previous max value.
                if (items.size() > 0){
                    // the largest stock age is first for "desc" and last for "asc"
                    int value;
                    if (analyseSort.equals("desc")){
                        // The stock age is parsed as a float and truncated, so "45.8" gives a max
                        // of 45. A non-numeric value throws NumberFormatException here.
                        value = (int) Float.parseFloat(items.get(0).getStock_age());
                    } else {
                        value = (int) Float.parseFloat(items.get(items.size() - 1).getStock_age());
                    }
                    analyseAdapter.setMaxValue(value);
                }
                analyseAdapter.replaceItems(items);
                analyseRefreshLayout.finishRefresh();
            }
        });
    }

    public final void showPopup(View view, String deptName){
        TextSuspensionPopup popup = new TextSuspensionPopup(this);
        popup.show(view, deptName);
    }

    @Override
    public void loadData() {
        // The two requests run independently and share a single loading overlay.
        loadAnalyse();
        loadOut();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_stock);

        initViews();
        // This must run after initViews because it loads into the icon views; it makes the arrows
        // match the "desc" defaults before the first load.
        resetSortIcons();
        loadData();
    }

    public final void resetSortIcons(){
        analyseSort = "desc";
        Picasso.get().load(R.mipmap.arrow_down_white).into(analyseSortIcon);
        outSort = "desc";
        Picasso.get().load(R.mipmap.arrow_down_white).into(outSortIcon);
    }

    /**
     * Sends no parameters; the dept picker opens only from the success callback, anchored to the
     * tapped header.
     */
    public final void loadDepts(View view){
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                StaffDeptBean bean =
                        parser.fromJson(data, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> items = bean.getData();

                // Clearing first keeps a repeated open from duplicating entries.
                deptNames.clear();
                deptIdMap.clear();
                for (StaffDeptBean.DataBean item : items){
                    String name = item.getName();
                    String id = item.getId();
                    deptNames.add(name);
                    deptIdMap.put(name, id);
                }

                showDeptDialog(view);
            }
        });
    }

    public final void showDeptDialog(View view){
        // An empty department list shows a toast and returns without opening a popup.
        if (deptNames.size() == 0){
            showToast("没有业务组");
            return;
        }
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String deptName = (String) data;
                deptNameView.setText(deptName);
                // The id is looked up by the chosen name, and then both lists reload for that
                // department.
                deptId = deptIdMap.get(deptName);

                loadData();
            }
        });
        popup.show(view, deptNames);
    }

    /**
     * Takes no extras; the screen starts with no department and "desc" sort on both lists.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ReportStockActivity.class);
        context.startActivity(intent);
    }
}
