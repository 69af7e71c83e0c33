/*
 * Confirmation dialog for starting an approval. showAuditInfo fills the message and, when
 * audit_spon is "1", a list of approvers with a default one preselected and moved to the top.
 * Tapping an approver records its user id in selectedUserId and highlights that row. On confirm,
 * the remark and selectedUserId reach the ValueCallback as a TwoParameterBean set as the clicked
 * view's tag; cancel sends the view untagged. Views exist only after onCreate, which runs on the
 * first show(), so call show() before showAuditInfo.
 */
package com.evrinix.ygl.common.dialog;

import app.common.adapter.AuditUserAdapter;
import app.net.listener.ValueCallback;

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
import com.evrinix.ygl.common.bean.PurchaseReturnAuditBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;

import java.util.Collections;
import java.util.List;

/**
 * 弹出给审批提示
 */
public class DialogApproveStart extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView tvMsg, tvTip;//显示提示
    public EditText etRemark;//填写备注
    public ListView lvSurety;
    public AuditUserAdapter suretyAdapter;
    public View llSurety;

    /**
     * Null while no surety list is set up. Otherwise it holds the chosen user id, or an
     * empty string when no default matched, and confirm passes it on as is.
     */
    public String selectedUserId;

    public DialogApproveStart(Context context) {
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
            v.setTag(twoParameterBean);
            // The listener tells confirm from cancel by v.getId(). Neither branch dismisses the
            // dialog, so closing it is up to the listener.
            listener.onResult(v);
        } else if (id == R.id.tv_cancel) {
            listener.onResult(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_approve_start);
        initViews();
    }

    @Override
    public void show() {
        // super.show() runs first so the dialog is created before its window attributes change.
        // The padding reset lets MATCH_PARENT width reach the screen edges.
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
    public ValueCallback listener;//回调事件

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
                // Items come from the adapter set in setupSuretyList, so the cast matches what
                // that adapter holds.
                PurchaseReturnAuditBean.DataBean.AuditUserListBean bean = (PurchaseReturnAuditBean.DataBean.AuditUserListBean) parent.getAdapter().getItem(position);
                selectedUserId = bean.getUser_id();
                suretyAdapter.setSelectedPosition(position);
            }
        });

    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * 显示发起审批的提示
     *
     * @param data     审批信息
     * @param suretyId 默认选中的审批人id
     */
    public void showAuditInfo(PurchaseReturnAuditBean.DataBean data, String suretyId) {
        String type = data.getAudit_spon();
        List<PurchaseReturnAuditBean.DataBean.AuditUserListBean> suretyUsers = data.getAudit_user_list();
        // Both branches show the same message and remark box. Only type "1" shows the approver
        // panel and builds its list.
        if (type.equals("1")) {
            tvMsg.setText("是否发起审批？");
            etRemark.setVisibility(View.VISIBLE);
            llSurety.setVisibility(View.VISIBLE);
            setupSuretyList(suretyUsers, suretyId);
        } else {
            tvMsg.setText("是否发起审批？");
            etRemark.setVisibility(View.VISIBLE);
            llSurety.setVisibility(View.GONE);
            selectedUserId = null;
        }
        // The remark and tip are reset on every call, so text from an earlier showing does not
        // carry over.
        etRemark.setText("");
        etRemark.setHint("请输入备注");
        tvTip.setText("");
        tvTip.setVisibility(View.GONE);
    }

    /**
     * 设置审批人列表
     * 对于默认的备用审批人,需要选中并移动到第一位
     *
     * @param suretyUsers 审批人列表
     * @param defaultId   默认选中的审批人id
     */
    public final void setupSuretyList(List<PurchaseReturnAuditBean.DataBean.AuditUserListBean> suretyUsers, String defaultId) {
        int listIndex = -1;//对应的位置
        if (suretyUsers != null && suretyUsers.size() > 0) {
            for (int i = 0; i < suretyUsers.size(); i++) {
                // The first user whose id equals defaultId wins. A null defaultId never matches,
                // which leaves listIndex at -1.
                if (suretyUsers.get(i).getUser_id().equals(defaultId)) {
                    listIndex = i;
                    break;
                }
            }
        }
        boolean isDefault = false;
        if (listIndex >= 0) {//选中并移动到第一位
            isDefault = true;
            // Swapping changes the caller's list in place. With [A, B, C] and C as default, index
            // 2 is swapped with 0, giving [C, B, A], so A moves to C's old slot rather than
            // shifting down.
            Collections.swap(suretyUsers, listIndex, 0);
        }

        //设置审批人列表
        if (suretyUsers != null && suretyUsers.size() > 0) {
            suretyAdapter = new AuditUserAdapter(context, suretyUsers);
            lvSurety.setAdapter(suretyAdapter);
            suretyAdapter.adjustListViewHeight(lvSurety);
            if (isDefault) {
                selectedUserId = suretyUsers.get(0).getUser_id();
                suretyAdapter.setSelectedPosition(0);
            } else {
                // No default was found, so nothing is highlighted and the id is empty; confirming
                // without a tap sends an empty twoStr.
                selectedUserId = "";
                suretyAdapter.setSelectedPosition(-1);
            }
        } else {
            suretyAdapter = null;
            lvSurety.setAdapter(null);
            selectedUserId = null;
        }
    }

}
