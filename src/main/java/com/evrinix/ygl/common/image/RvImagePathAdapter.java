/*
 * Binds a list of ImageFolder entries to RecyclerView rows showing a cover image, the folder name
 * and an item count. One shared click listener serves every row, and each row's container carries
 * its folder name as a tag, which onClick hands to itemCallback when one is set.
 */
package com.evrinix.ygl.common.image;

import app.net.listener.ValueCallback;
import app.module.common.base.media.ImageFolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.R;

import java.util.List;

public class RvImagePathAdapter extends RecyclerView.Adapter<RvImagePathAdapter.PathViewHolder> implements View.OnClickListener {
    public List<ImageFolder> folders;
    public Context context;
    public ValueCallback itemCallback;


    public RvImagePathAdapter(List<ImageFolder> folders, Context context) {
        // The list is stored by reference, so changes the caller makes to it show up after the
        // adapter is notified.
        this.folders = folders;
        this.context = context;
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root=LayoutInflater.from(context).inflate(R.layout.item_image_path,parent,false);
        return new PathViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        ImageFolder folder=folders.get(position);
        // Picasso loads the cover URL into the row; the URL can be null for an empty folder.
        Picasso.get().load(folders.get(position).getCoverUrl()).into(holder.coverView);
        holder.nameView.setText(folder.getName());
        // The count is shown in brackets, so a folder of 12 reads "(12张)".
        holder.countView.setText("("+folder.getCount()+"张)");

        // Rows are recycled, so the tag is rewritten on every bind to keep it matched to the
        // folder now in that row.
        holder.container.setOnClickListener(this);
        holder.container.setTag(folder.getName());
    }

    public void setItemCallback(ValueCallback callback) {
        itemCallback=callback;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onClick(View v) {
        // Only the row container carries this listener, and its tag is the folder name string set
        // during binding.
        if(v.getId()==R.id.ll_root){
            if (itemCallback!=null){
                itemCallback.onResult(v.getTag());
            }
        }
    }

    public class PathViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public View container;
        public PathViewHolder(View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.ll_root);
            coverView=itemView.findViewById(R.id.iv_first);
            nameView=itemView.findViewById(R.id.tv_file_name);
            countView=itemView.findViewById(R.id.tv_file_count);
        }
    }
}
