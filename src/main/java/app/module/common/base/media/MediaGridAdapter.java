/*
 * Shows each media item of a list as one grid cell: a centre-cropped thumbnail loaded by Glide, a
 * selected or unselected mark, and a duration label. The adapter reads the list it was given each
 * time it is asked, and setData swaps that list and refreshes the grid.
 */
package app.module.common.base.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.FileUploadBean;

import java.util.ArrayList;

/**
 * The grid of the media picker: a thumbnail per item, its selected mark, and a video's length.
 */
public class MediaGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps the caller's list rather than a copy, so it must not be null, because
     * getCount calls size on it.
     */
    private ArrayList<FileUploadBean> items;

    public MediaGridAdapter(Context context, ArrayList<FileUploadBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(ArrayList<FileUploadBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FileUploadBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, so every view in it is set again below to drop the
        // old item's state.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
        FileUploadBean item = items.get(position);
        ImageView picView = view.findViewById(R.id.iv_pic);
        Glide.with(context).load(item.getUrl())
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_image_fail).placeholder(R.mipmap.ic_image_loading))
                .into(picView);
        ImageView selectView = view.findViewById(R.id.iv_select);
        // Boolean.TRUE.equals treats a null select flag as unselected instead of throwing on
        // unboxing.
        selectView.setImageResource(Boolean.TRUE.equals(item.getSelect()) ? R.mipmap.icon_4 : R.mipmap.icon_5);
        TextView durationView = view.findViewById(R.id.tv_duration);
        String duration = item.getDuration();
        durationView.setText(duration);
        // A null or empty duration hides the label, so only items that carry a duration show one.
        durationView.setVisibility(duration == null || duration.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
