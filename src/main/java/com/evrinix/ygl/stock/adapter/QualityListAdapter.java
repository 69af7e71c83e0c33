/*
 * Binds a list of QualityListBean list entries into item_quality_list rows, showing purchase
 * number, linked number, provider, category, status name, creator, creation date and inspector.
 * Each row's see, audit, audit back, delete and edit views carry the row's bean as their tag and
 * share this adapter as their click listener. onClick maps the clicked view's id to one of the
 * action code fields and forwards the view, the code and the bean to the ViewPositionCallback
 * given through setListener. The raw status string decides which of those actions are visible. The
 * adapter keeps the list it is handed rather than copying it.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityListBean;

import java.util.List;

public class QualityListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<QualityListBean.DataBean.ListBean> dataList;
    public ViewPositionCallback listener;

    /**
     * Action codes passed as the second argument of onItemEvent, so the receiver can tell which
     * button was pressed. The receiver must compare against these same values; for example, a tap
     * on the edit view arrives with 8.
     */
    public int auditCode = 2; // 审核
    public int auditBackCode = 3; // 审核回退
    public int deleteCode = 4;
    public int seeCode = 6; // 查看
    public int editCode = 8; //编辑


    public QualityListAdapter(Context context, List<QualityListBean.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout each
     * time. seeText is a TextView, while the other actions are plain Views because only their
     * click and visibility are used.
     */
    public class QualityListViewHolder extends RecyclerView.ViewHolder {
        public TextView purchaseSnText, providerNameText, catNameText,
                statusText, createPersonText, createDateText, inspectorText, linkSnText, seeText;
        public View auditView, auditBackView, deleteView, editView;

        public QualityListViewHolder(@NonNull View itemView) {
            super(itemView);
            purchaseSnText = itemView.findViewById(R.id.tv_purchase_sn);
            providerNameText = itemView.findViewById(R.id.tv_provider_name);
            inspectorText = itemView.findViewById(R.id.tv_inspector);
            createPersonText = itemView.findViewById(R.id.tv_create_person);
            createDateText = itemView.findViewById(R.id.tv_create_date);
            statusText = itemView.findViewById(R.id.tv_status);
            catNameText = itemView.findViewById(R.id.tv_cat_name);
            linkSnText = itemView.findViewById(R.id.tv_link_sn);
            auditView = itemView.findViewById(R.id.tv_audit);
            deleteView = itemView.findViewById(R.id.tv_delete);
            auditBackView = itemView.findViewById(R.id.tv_audit_back);
            seeText = itemView.findViewById(R.id.tv_see);
            editView = itemView.findViewById(R.id.tv_edit);
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows dataList directly, so dataList must not be null.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QualityListViewHolder.
        QualityListViewHolder myHolder = (QualityListViewHolder)holder;
        QualityListBean.DataBean.ListBean bean = dataList.get(position);
        String purchase_sn = bean.getPurchase_sn();
        String provider_name = bean.getProvider_name();
        String cat_name = bean.getCat_name();
        // status must be non-null because equals is called on it below. The raw code drives button
        // visibility, while getStatus_name is the text that is displayed.
        String status = bean.getStatus();
        String link_sn = bean.getLink_sn();

        myHolder.purchaseSnText.setText(purchase_sn);
        myHolder.linkSnText.setText(link_sn);
        myHolder.providerNameText.setText(provider_name);
        myHolder.catNameText.setText(cat_name);
        myHolder.statusText.setText(bean.getStatus_name());
        myHolder.createPersonText.setText(bean.getCreated_by());
        myHolder.createDateText.setText(bean.getCreated_at());
        myHolder.inspectorText.setText(bean.getInspector());

        // Status "0" shows audit, edit and delete and hides audit back, while status "1" shows
        // only audit back. Any other value sets no visibility, so the four views keep whatever the
        // layout or an earlier bound row left on this recycled holder.
        if (status.equals("0")) {
            myHolder.auditView.setVisibility(View.VISIBLE);
            myHolder.auditBackView.setVisibility(View.GONE);
            myHolder.editView.setVisibility(View.VISIBLE);
            myHolder.deleteView.setVisibility(View.VISIBLE);
        } else if (status.equals("1")) {
            myHolder.auditView.setVisibility(View.GONE);
            myHolder.auditBackView.setVisibility(View.VISIBLE);
            myHolder.editView.setVisibility(View.GONE);
            myHolder.deleteView.setVisibility(View.GONE);
        }

        // Each action view is tagged with this row's bean again on every bind, so after recycling
        // a click reports the bean now shown rather than the one the view first held.
        myHolder.seeText.setTag(bean);
        myHolder.seeText.setOnClickListener(this);
        myHolder.auditView.setTag(bean);
        myHolder.auditView.setOnClickListener(this);
        myHolder.auditBackView.setTag(bean);
        myHolder.auditBackView.setOnClickListener(this);
        myHolder.deleteView.setTag(bean);
        myHolder.deleteView.setOnClickListener(this);
        myHolder.editView.setTag(bean);
        myHolder.editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branching on view ids works because every action view shares this one listener, and an
        // unmatched id is ignored. setListener must have been called before any click, since
        // listener is used without a null check.
        int id = v.getId();
        if (id == R.id.tv_audit) {
            listener.onItemEvent(v, auditCode, v.getTag());
        } else if (id == R.id.tv_audit_back) {
            listener.onItemEvent(v, auditBackCode, v.getTag());
        } else if (id == R.id.tv_delete) {
            listener.onItemEvent(v, deleteCode, v.getTag());
        } else if (id == R.id.tv_see) {
            listener.onItemEvent(v, seeCode, v.getTag());
        } else if (id == R.id.tv_edit) {
            listener.onItemEvent(v, editCode, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality_list, parent, false);
        return new QualityListViewHolder(view);
    }
}
