/*
 * Backs the nested list inside each outer sale group. Its groups are one outer group's ListBeanX
 * entries, each shown with a name, a price and an arrow. Its children are each entry's ListBean
 * rows, shown with a name and a price. Counts and views are read straight from the list passed in,
 * without copying it. The outer adapter attaches the click handling to the list view that uses
 * this adapter.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesSalesBean;

import java.util.List;

public class SaleChildAdapter extends BaseExpandableListAdapter {

    /**
     * Second-level entries; each one's getList holds the third-level rows shown as its children.
     */
    public List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX> groups;

    /**
     * context is not stored; layouts are inflated from the parent's context instead.
     */
    public SaleChildAdapter(Context context, List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX> groups) {
        this.groups = groups;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressWarnings("all")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GrandsonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ex_grandson, parent, false);
            holder = new GrandsonViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (GrandsonViewHolder) convertView.getTag();
        }

        // Only called for a childPosition below getChildrenCount, so a null or empty list never
        // reaches items.get here.
        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX.ListBean> items = groups.get(groupPosition).getList();

        SalesSalesBean.DataBean.ListBeanXX.ListBeanX.ListBean item = items.get(childPosition);
        String title = item.getName();
        String price = item.getPrice();

        TextView titleView = holder.titleView;
        titleView.setText(title);

        TextView priceView = holder.priceView;
        priceView.setText(price);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns the real row count: 4 rows give 4 children, and a null or empty list gives 0.
        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX.ListBean> items = groups.get(groupPosition).getList();
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Objects are not exposed and every id is 0, which matches hasStableIds returning false.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ex_son, parent, false);
            holder = new SonViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.arrowView = convertView.findViewById(R.id.iv_arrow);


            convertView.setTag(holder);
        } else {
            holder = (SonViewHolder) convertView.getTag();
        }

        ImageView arrowView = holder.arrowView;
        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX.ListBean> items = groups.get(groupPosition).getList();
        // Same arrow rule as the outer level, using the arrow_right, arrow_up and arrow_down
        // images: right when there are no rows, otherwise up if expanded and down if collapsed.
        if (items == null || items.size() == 0) {
            Picasso.get().load(R.mipmap.arrow_right).into(arrowView);
        } else {

            if (isExpanded) {
                Picasso.get().load(R.mipmap.arrow_up).into(arrowView);
            } else {
                Picasso.get().load(R.mipmap.arrow_down).into(arrowView);
            }
        }


        SalesSalesBean.DataBean.ListBeanXX.ListBeanX group = groups.get(groupPosition);
        String title = group.getName();
        String price = group.getPrice();

        TextView titleView = holder.titleView;
        titleView.setText(title);

        TextView priceView = holder.priceView;
        priceView.setText(price);

        return convertView;
    }


    /**
     * Holder for a second-level row, stored as that view's tag.
     */
    public static class SonViewHolder {
        public TextView titleView;
        public TextView priceView;
        public ImageView arrowView;
    }

    /**
     * Holder for a third-level row, which has no arrow.
     */
    public static class GrandsonViewHolder {
        public TextView titleView;
        public TextView priceView;
    }

}
