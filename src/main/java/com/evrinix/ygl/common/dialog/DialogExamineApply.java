/*
 * Approval request dialog for an order that needs review. showApproveInfo picks the message and
 * which inputs are visible from a type code, shows any error text, and always rebuilds the
 * guarantor list with a default preselected at the top. Tapping a row stores that user's id in
 * selectedUserId and highlights it. On confirm the remark and selectedUserId go to the
 * DataCallback as a TwoParameterBean tagged on the clicked view; cancel sends the view with no
 * tag. Views are bound in onCreate, which the first show() triggers, so showApproveInfo must come
 * after show().
 */
package com.evrinix.ygl.common.dialog;

import app.common.adapter.SuretyUserAdapter;
import app.net.listener.DataCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.OrderCreateBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;

import java.util.Collections;
import java.util.List;

/**
 * 复审弹框
 */
public class DialogExamineApply extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView tvMsg, tvTip;//显示提示
    public EditText etRemark;//填写备注
    public ListView lvSurety;
    public SuretyUserAdapter suretyAdapter;
    public View llSurety;
    public String selectedUserId;

    public DialogExamineApply(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            String remark = etRemark.getText().toString();
            TwoParameterBean twoParameterBean = new TwoParameterBean();
            twoParameterBean.setOneStr(remark);
            twoParameterBean.setTwoStr(selectedUserId);
            // Hidden fields still feed the result. In type 3 the remark box is hidden but was
            // cleared to an empty string, so oneStr is empty. In type 2, twoStr can hold a
            // preselected id even though the list is hidden.
            v.setTag(twoParameterBean);
            // Closing the dialog is left to the listener, which tells confirm from cancel by
            // v.getId().
            listener.onData(v);
        } else if (id == R.id.tv_cancel) {
            listener.onData(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_examine_apply);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.CenterAnimation;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
    }


    /*************************** 成员变量 ***************************/
    public DataCallback listener;//回调事件

    /*************************** 方法类 ***************************/

    public final void initViews() {
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvMsg = findViewById(R.id.tv_msg);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        etRemark = findViewById(R.id.et_remark);
        llSurety = findViewById(R.id.ll_surety);
        lvSurety = findViewById(R.id.lv_surety);
        lvSurety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter set in setupSuretyList holding CanSuretyUsersBean
                // items.
                OrderCreateBean.DataBean.CanSuretyUsersBean bean = (OrderCreateBean.DataBean.CanSuretyUsersBean) parent.getAdapter().getItem(position);
                selectedUserId = bean.getUser_id();
                suretyAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * 显示复审的提示
     *
     * @param type          1为价格和额度异常，2为价格异常，3为额度异常，其他为特殊商品
     * @param errorMsg      错误的提示信息
     * @param suretyUsers   担保人
     * @param defaultUserId 默认的担保人
     */
    public void showApproveInfo(String type, String errorMsg, List<OrderCreateBean.DataBean.CanSuretyUsersBean> suretyUsers, String defaultUserId) {
        // Type "1" shows both the remark and the guarantor list, "2" shows the remark only and "3"
        // the list only. Any other value, such as "4", falls to the special-goods message with the
        // remark only.
        if (type.equals("1")) {//价格和额度都异常
            tvMsg.setText("价格和额度异常，是否发起审批？");
            etRemark.setVisibility(View.VISIBLE);
            llSurety.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            tvMsg.setText("价格异常，是否发起审批？");
            etRemark.setVisibility(View.VISIBLE);
            llSurety.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            tvMsg.setText("额度异常，是否发起审批？");
            etRemark.setVisibility(View.GONE);
            llSurety.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setText("特殊商品，是否发起审批？");
            etRemark.setVisibility(View.VISIBLE);
            llSurety.setVisibility(View.GONE);
        }
        // A null or empty errorMsg hides the tip line, and GONE leaves no blank space for it.
        if (errorMsg != null && errorMsg.length() > 0) {
            tvTip.setText(errorMsg);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText("");
            tvTip.setVisibility(View.GONE);
        }
        etRemark.setText("");
        etRemark.setHint("请输入备注");
        // Unlike DialogApproveStart, the list is built for every type, so a default guarantor is
        // selected even when the panel is hidden.
        setupSuretyList(suretyUsers, defaultUserId);
    }

    /**
     * 设置审批人列表
     * 对于默认的备用审批人,需要选中并移动到第一位
     *
     * @param suretyUsers 担保人列表
     * @param defaultId   默认选中的担保人id
     */
    public void setupSuretyList(List<OrderCreateBean.DataBean.CanSuretyUsersBean> suretyUsers, String defaultId) {
        int listIndex = -1;//对应的位置
        if (suretyUsers != null && suretyUsers.size() > 0) {
            for (int i = 0; i < suretyUsers.size(); i++) {
                // A null defaultId never equals a user id, so no row is preselected.
                if (suretyUsers.get(i).getUser_id().equals(defaultId)) {
                    listIndex = i;
                    break;
                }
            }
        }
        boolean isDefault = false;
        if (listIndex >= 0) {//选中并移动到第一位
            isDefault = true;
            // This swaps rather than shifts, in the caller's list: [A, B, C] with B as default
            // becomes [B, A, C].
            Collections.swap(suretyUsers, listIndex, 0);
        }

        //设置审批人列表
        if (suretyUsers != null && suretyUsers.size() > 0) {
            suretyAdapter = new SuretyUserAdapter(context, suretyUsers);
            lvSurety.setAdapter(suretyAdapter);
            suretyAdapter.adjustListViewHeight(lvSurety);
            if (isDefault) {
                selectedUserId = suretyUsers.get(0).getUser_id();
                suretyAdapter.setSelectedPosition(0);
            } else {
                // Without a default, selectedUserId is empty and no row is highlighted until the
                // user taps one.
                selectedUserId = "";
                suretyAdapter.setSelectedPosition(-1);
            }
        } else {
            selectedUserId = null;
            lvSurety.setAdapter(null);
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

}
