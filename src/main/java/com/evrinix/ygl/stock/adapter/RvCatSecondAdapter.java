/*
 * Lists second-level categories and lets the user toggle each one in or out of a selection list of
 * category ids. The caller passes that list in and can read it back through getSelected. Binding
 * paints a row red when its id is in the list and white otherwise. A tap on the row root flips
 * membership of the row's id and redraws all rows so the colors follow.
 */
package com.evrinix.ygl.stock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.stock.R;

import java.util.ArrayList;
import java.util.List;

public class RvCatSecondAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<CategoryIndexBean.DataBean> items;
    /**
     * Category ids currently chosen. This is the same object given to the constructor and returned
     * by getSelected, so changes here are seen by the caller.
     */
    public ArrayList<String> selected;

    public RvCatSecondAdapter(Context context, List<CategoryIndexBean.DataBean> items, ArrayList<String> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    public void setData(List<CategoryIndexBean.DataBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CatSecondHolder catSecondHolder = (CatSecondHolder) holder;
        CategoryIndexBean.DataBean item = items.get(position);

        String catName = item.getCat_name();
        String catID = item.getCat_id();

        catSecondHolder.name.setText(catName);

        if(selected.contains(catID)){
            catSecondHolder.name.setTextColor(Color.RED);
        }else{
            catSecondHolder.name.setTextColor(Color.WHITE);
        }

        // The id, not the position, is the tag, so a toggle stays correct however the list is
        // ordered.
        catSecondHolder.root.setTag(catID);
        catSecondHolder.root.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id==R.id.rl_root){

            String catID = (String) v.getTag();

            // Example: with selected holding "12", tapping the row whose id is "12" removes it and
            // the redraw turns the row white; tapping again adds it back and the row turns red.
            // remove(Object) deletes the first equal string.
            if(selected.contains(catID)){
                selected.remove(catID);
            }else{
                selected.add(catID);
            }

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_cat_second_list, parent, false);

        return new CatSecondHolder(view);
    }

    public class CatSecondHolder extends RecyclerView.ViewHolder{

        public View root;
        public TextView name;

        public CatSecondHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.rl_root);
            name = itemView.findViewById(R.id.tv_name);

        }
    }

    public ArrayList<String> getSelected(){
        return this.selected;
    }
}
