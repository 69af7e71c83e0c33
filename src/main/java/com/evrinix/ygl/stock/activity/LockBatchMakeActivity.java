/*
 * Lets the user set how much of each chosen good to lock and for which business group, then posts
 * all lines in one request. The goods arrive as a serializable intent extra, and retry fills each
 * row's lock and assist quantities with its full unlocked amounts. Row events from the adapter
 * open a number popup or delete the row, with the field deptName recording which quantity the
 * popup edits. Confirming builds one entry per row that has a lock quantity and sends them as
 * Base64 of JSON. On success it posts event code 90 so the list screen reloads, then closes.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import app.stock.adapter.LockBatchAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddBatchLockBean;
import com.evrinix.ygl.stock.bean.LockBatchGetBean.DataBean;
import com.evrinix.ygl.stock.bean.LockBatchGetBean.DataBean.ListBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建分货计划
 */
public class LockBatchMakeActivity extends BaseStockActivity implements View.OnClickListener {

    public String logTag = LockBatchMakeActivity.class.getSimpleName();

    /**
     * Empty until a group is picked and reset to empty by "全部"; submitLock refuses to send while
     * it is empty.
     */
    public String deptId = "";                                             // 选择部门id
    /**
     * One list object for the whole screen: retry fills it, deletes remove from it, and submitLock
     * reads it.
     */
    public ArrayList<ListBean> goods;
    /**
     * Set on every row event and read later by the quantity popup's send callback, which therefore
     * edits the row that opened it.
     */
    public DataBean.ListBean selectedBean; // 当前操作的商品
    public LockBatchAdapter adapter;

    /**
     * Holds the popup mode rather than a department: "1" edits the lock quantity, "2" the assist
     * quantity.
     */
    public String deptName;

    // 部门选择器
    public ArrayList<String> deptNames = new ArrayList<>();
    public TreeMap<String, String> deptMap = new TreeMap<>();

    public View rootView;
    public TextView deptView;

    public DialogTips tipsDialog;

    public static void start(Context context, ArrayList<DataBean.ListBean> lockBatchBeans) {
        Intent intent = new Intent(context, LockBatchMakeActivity.class);
        // Travels as a Serializable extra under "goodsList", which onCreate reads back under the
        // same key.
        intent.putExtra("goodsList", lockBatchBeans);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_batch_make);

        goods = (ArrayList<DataBean.ListBean>) getIntent().getSerializableExtra("goodsList");

        initViews();
        retry();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_dept) {
            loadDepts(view);

        } else if (id == R.id.tv_lock) {
            showConfirmDialog();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_lock).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        deptView = findViewById(R.id.tv_dept);

        ListView listView = findViewById(R.id.lv_data);
        ArrayList<DataBean.ListBean> items = new ArrayList<>();

        adapter = new LockBatchAdapter(this, items);
        adapter.setItemListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                selectedBean = (ListBean) data;
                // position is compared with the adapter's action constants to tell which control
                // in the row fired.
                if (position == adapter.actionThisQty) {
                    deptName = "1";
                    showQuantityDialog("请输入分货数量");

                } else if (position == adapter.actionThisQtyAssist) {
                    // Assist quantity can be typed directly only for product unit type "3"; for
                    // other types this tap does nothing.
                    if (selectedBean.getProduct_unit_type().equals("3")) {
                        deptName = "2";
                        showQuantityDialog("请输入分货辅助数量");
                    }
                } else if (position == adapter.actionDelete) {
                    // The row is removed from goods itself, so it is also left out of the
                    // submitted list.
                    goods.remove(selectedBean);
                    adapter.replaceData(goods);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * 初始化分货数量
     */
    @Override
    public void retry() {
        // Each row defaults to locking its whole unlocked quantity and assist quantity; calling
        // this again overwrites any values typed since.
        for (ListBean item : goods) {
            item.setThis_lock_qty(item.getUn_lock_qty());
            item.setThis_lock_qty_assist(item.getUn_assist_lock_qty());
        }
        adapter.replaceData(goods);
        showData();
    }

    /**
     * 提交分货
     */
    public final void submitLock() {
        // Checked before building anything, so an unset group shows a toast and sends nothing.
        if (deptId.length() == 0) {
            showToast("请选择业务组");
            return;
        }

        List<AAddBatchLockBean> beans = new ArrayList<>();

        for (ListBean item : goods) {
            String purchaseDataId = item.getPurchase_data_id();
            String purchaseSn = item.getPurchase_sn();
            String expectQty = item.getThis_lock_qty();
            String assistQty = item.getThis_lock_qty_assist();

            // Rows with a null or empty lock quantity are skipped; the assist quantity is copied
            // as it is, even when empty.
            if (expectQty != null && expectQty.length() > 0) {
                AAddBatchLockBean bean = new AAddBatchLockBean();
                bean.setPurchase_data_id(purchaseDataId);
                bean.setPurchase_sn(purchaseSn);
                bean.setExpect_qty(expectQty);
                bean.setAssist_expect_qty(assistQty);
                beans.add(bean);
            }
        }
        // If every row was skipped or deleted, only the toast is shown.
        if (beans.size() == 0) {
            showToast("请添加到货商品");
            return;
        }

        Gson parser = new Gson();
        String addStr = parser.toJson(beans);
        // NO_WRAP yields one Base64 line with no line breaks, sent as the lock_list parameter.
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);

        Log.d(logTag, "addStr" + addStr);
        Log.d(logTag, "add64" + add64);

        postLock(add64);
    }

    /**
     * 提交分货
     */
    public final void postLock(String add64) {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("dept_id", deptId);
        params.put("lock_list", add64);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_LOCK_BATCH, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultJson) {
                showToast("分货成功");
                // LockBatchActivity listens for code 90 and reloads its list before this screen
                // finishes.
                EventBus.getDefault().post(new EventMessage(90));
                LockBatchMakeActivity.this.finish();
            }
        });
    }

    /**
     * 确认分货弹窗
     */
    public final void showConfirmDialog() {
        // Built once and reused; its callback submits and then dismisses, even when submitLock
        // stops early with a validation toast.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    submitLock();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage("是否分货？");
    }

    /**
     * 1，设定分货数量，并计算辅助数量
     * 2，设定分货辅助数量，显示数量
     */
    public final void showQuantityDialog(String title) {
        NumberInputPopup popup = new NumberInputPopup(this);
        popup.setSendListener(new NumberInputPopup.NumberSendListener() {
            @Override
            public void send(String numText) {
                if (numText.length() > 0) {
                    // Mode "1" stores the lock quantity and, for product unit type "2" only,
                    // derives the assist quantity from unit_convert: unit_type "0" divides, any
                    // other value multiplies. Example: 10 with a convert of 2.5 gives 4 by
                    // division or 25 by multiplication.
                    if (deptName.equals("1")) {
                        selectedBean.setThis_lock_qty(numText);

                        // 判断单位
                        String typeValue = selectedBean.getProduct_unit_type();
                        String unitValue = selectedBean.getUnit_type();
                        String convertValue = selectedBean.getUnit_convert();
                        if (typeValue.equals("2")) {
                            if (unitValue.equals("0")) {
                                String assistNum = DecimalCalc.getInstance().divide2(numText, convertValue);
                                selectedBean.setThis_lock_qty_assist(assistNum);
                            } else {
                                String assistNum = DecimalCalc.getInstance().multiply2(numText, convertValue);
                                selectedBean.setThis_lock_qty_assist(assistNum);
                            }
                        }
                    } else {
                        // Mode "2" stores only the assist quantity and leaves the lock quantity as
                        // it was.
                        selectedBean.setThis_lock_qty_assist(numText);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    showToast("数量不能为空");
                }
            }
        });
        popup.show(rootView, title);
    }

    /**
     * 点击业务组选择，获取业务组信息
     */
    public final void loadDepts(final View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson parser = new Gson();
                StaffDeptBean bean = parser.fromJson(resultJson, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> data = bean.getData();
                deptNames.clear();
                deptMap.clear();

                // "全部" heads the list with an empty id, so choosing it leaves deptId empty.
                deptNames.add("全部");
                deptMap.put("全部", "");

                // Unlike the category picker, names are not made unique: a repeated name adds a
                // second list entry but overwrites the map's id, so both entries resolve to the
                // later id.
                for (StaffDeptBean.DataBean item : data) {
                    String name = item.getName();
                    String id = item.getId();
                    deptNames.add(name);
                    deptMap.put(name, id);
                }

                showDeptPicker(view);
            }
        });
    }

    /**
     * 选择业务组弹窗
     *
     * @param view 定位视图
     */
    public final void showDeptPicker(final View view) {
        LeftListPopup popup = new LeftListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String clickName = (String) data;
                if (clickName.equals("全部")) {
                    deptView.setText("请选择");

                } else {
                    deptView.setText(clickName);
                }

                // Only the id and label change here; nothing is sent until the lock is submitted.
                deptId = deptMap.get(clickName);
            }
        });
        popup.show(view, deptNames);
    }
}
