/*
 * Shows attachment images of an inspection order, one image per row, loaded through Picasso. Each
 * image comes from the item's picture URL, or from its attachment URL when the picture URL is
 * empty. The adapter holds the caller's list directly and has no add or replace methods, so
 * changes to that list need the caller's own notify calls.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityTestDetailBean;

import java.util.List;

/**
 * Description:检验单图片适配器
 */
public class RvPicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<QualityTestDetailBean.DataBean.AttachBean> items;
    public ViewPositionCallback listener;

    public RvPicListAdapter(Context context, List<QualityTestDetailBean.DataBean.AttachBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PicViewHolder myViewHolder = (PicViewHolder) holder;
        // The cast above holds because onCreateViewHolder only creates PicViewHolder.
        final QualityTestDetailBean.DataBean.AttachBean itemBean = items.get(position);
        String pic_url = itemBean.getPic_url();
        String attach_url = itemBean.getAttach_url();
        itemBean.getPic_path();
        itemBean.getAttach_path();
        //pic_url为空时使用attach_url
        if (!pic_url.equals("")) {
            // pic_url is compared with equals, so it must not be null; an empty pic_url, e.g. "",
            // makes the row load attach_url instead.
            Picasso.get()
                    .load(pic_url)
                    .into(myViewHolder.imageView);
        } else {
            Picasso.get()
                    .load(attach_url)
                    .into(myViewHolder.imageView);
        }
    }


    /**
     * Forwards a tap on an rl_root view as the Integer tagged under lv_tag_one and the value
     * tagged under lv_tag_two.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            listener.onItemEvent(v, (Integer) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while using parent for
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality_pic, parent, false);
        return new PicViewHolder(view);
    }

    /**
     * Holds only the image view, found once when the holder is created.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PicViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
        }
    }
}
