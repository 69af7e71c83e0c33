/*
 * RecyclerView adapter that shows one image per FileSuccessPathBean. It loads the bean's file_url
 * into iv_pic with a Glide.with(context) request built with failure and loading placeholders. Each
 * row's delete icon is wired to this adapter, which forwards the clicked view to the DataCallback.
 * The bound bean is stored as that view's tag, so the receiver can find which entry to remove. The
 * list is kept by reference, so the caller changes it and notifies the adapter itself.
 */
package com.evrinix.ygl.common.adapter;

import app.net.listener.DataCallback;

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

public class RvPicAddAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public DataCallback listener;
    public Context context;
    public List<FileSuccessPathBean> pathList;

    public RvPicAddAdapter(Context context, List<FileSuccessPathBean> pathList) {
        this.context = context;
        this.pathList = pathList;
    }

    /**
     * Must be set before any delete tap, because onClick calls the listener without a null check.
     */
    public void setOnItemClickListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pathList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        FileSuccessPathBean pathBean = pathList.get(position);
        pathBean.getFile_path();
        String url = pathBean.getFile_url();
        // Uses the fail and loading mipmaps as placeholders for each request.
        RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.ic_image_fail).placeholder(R.mipmap.ic_image_loading);
        RequestManager requestManager = Glide.with(context);
        requestManager.applyDefaultRequestOptions(options);
        requestManager.load(url).into(picViewHolder.imageView);
        // Listener and tag are set again on every bind because holders are recycled, so the tag
        // always matches the bean at this position.
        picViewHolder.deleteView.setOnClickListener(this);
        picViewHolder.deleteView.setTag(pathBean);
    }

    @Override
    public void onClick(View view) {
        // Only the iv_delete view is forwarded; clicks from any other view are ignored.
        if (view.getId() == R.id.iv_delete) {
            listener.onData(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pic_add, viewGroup, false);
        return new PicViewHolder(itemView);
    }


    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
