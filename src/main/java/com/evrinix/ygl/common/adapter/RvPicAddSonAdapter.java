/*
 * Image adapter for a nested list. Each instance carries an owner tag given at construction, so a
 * shared ValueCallback can tell which outer item a click belongs to. Every row's root view and
 * delete icon hold two tags: the bound FileSuccessPathBean as the default tag and the owner tag
 * under R.id.lv_tag_one. Both views forward clicks to the callback, which separates a picture tap
 * from a delete tap by view id. showDelete sets the delete icon's visibility for every row of this
 * adapter.
 */
package com.evrinix.ygl.common.adapter;

import app.net.listener.ValueCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;

import java.util.List;

public class RvPicAddSonAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public ValueCallback listener;
    public Context context;
    public List<FileSuccessPathBean> pathList;
    /**
     * Passed through unchanged to every row; this adapter never reads it.
     */
    public Object tag;
    public boolean showDelete;

    public RvPicAddSonAdapter(Context context, List<FileSuccessPathBean> pathList, Object tag, boolean showDelete) {
        this.context = context;
        this.pathList = pathList;
        this.tag = tag;
        this.showDelete = showDelete;
    }

    public void setOnItemClickListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SonViewHolder sonViewHolder = (SonViewHolder) holder;
        FileSuccessPathBean pathBean = pathList.get(position);
        String url = pathBean.getFile_url();
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_image_fail).placeholder(R.mipmap.ic_image_loading);
        RequestManager requestManager = Glide.with(context);
        requestManager.applyDefaultRequestOptions(options);
        requestManager.load(url).into(sonViewHolder.picView);
        // Both branches set visibility explicitly, so a recycled holder never keeps the state from
        // an earlier bind.
        if (showDelete) {
            sonViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            sonViewHolder.deleteView.setVisibility(View.GONE);
        }
        // Default tag is the bean and keyed tag is the owner. A receiver reads getTag() and
        // getTag(R.id.lv_tag_one) to get both.
        sonViewHolder.rootView.setTag(pathBean);
        sonViewHolder.rootView.setTag(R.id.lv_tag_one, tag);
        sonViewHolder.rootView.setOnClickListener(this);
        sonViewHolder.deleteView.setTag(pathBean);
        sonViewHolder.deleteView.setTag(R.id.lv_tag_one, tag);
        // The root and the delete icon share this adapter as listener, so one onClick handles
        // both.
        sonViewHolder.deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both ids reach the same callback; the receiver must check view.getId() to choose between
        // opening and deleting.
        if (view.getId() == R.id.rl_pic_root || view.getId() == R.id.iv_delete) {
            // Throws NullPointerException if no listener has been set.
            listener.onResult(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pic_add_son, viewGroup, false);
        return new SonViewHolder(itemView);
    }


    public class SonViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView, deleteView;
        public View rootView;

        public SonViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_pic_root);
            picView = itemView.findViewById(R.id.iv_pic);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
