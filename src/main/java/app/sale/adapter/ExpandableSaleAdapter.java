/*
 * Shows an outer expandable list whose group rows each display a name, a price and an arrow. Each
 * group's single child is a nested MyExpandableListView, backed by a SaleChildAdapter over that
 * group's items. Clicks in the nested list go to the ViewBindCallback with three positions: the
 * outer group position, read from the nested view's tag, and the inner group and child positions.
 * updateData refills the list passed to the constructor in place, so the caller sees the same
 * changes.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.view.MyExpandableListView;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesSalesBean;

import java.util.List;

import app.net.listener.ViewBindCallback;

/**
 * Parent-level adapter; each group's children are shown in a nested expandable list.
 */
public class ExpandableSaleAdapter extends BaseExpandableListAdapter {

    public Context context;
    public ViewBindCallback listener;
    /**
     * Outer groups; each one's getList supplies the rows for its nested adapter.
     */
    public List<SalesSalesBean.DataBean.ListBeanXX> groups;

    public ExpandableSaleAdapter(Context context, List<SalesSalesBean.DataBean.ListBeanXX> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0, so ids cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressWarnings("all")
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is reused as the nested list, but it always gets a new SaleChildAdapter
        // and new listeners for the current group.
        MyExpandableListView childList;

        if (convertView == null) {
            childList = new MyExpandableListView(context);
        } else {
            childList = (MyExpandableListView) convertView;
        }

        childList.setGroupIndicator(null);//去除小图标
        childList.setDividerHeight(0);//去除下横线
        childList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX> items = groups.get(groupPosition).getList();
        SaleChildAdapter childAdapter = new SaleChildAdapter(context, items);
        childList.setAdapter(childAdapter);

        // The listeners below read the outer position from this tag at click time instead of
        // capturing it.
        childList.setTag(groupPosition);

        childList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int index, long id) {
                int groupPosition = (Integer) parent.getTag();
                // A childPosition of -1 tells the callback that an inner group row was clicked
                // rather than a row beneath it. setListener must have been called before any
                // click.
                listener.onBind(v, groupPosition, index, -1);
                // Returning false keeps the nested list's default expand and collapse behavior.
                return false;
            }
        });


        childList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int index, int childPosition, long id) {
                int groupPosition = (Integer) parent.getTag();
                // Passes all three levels: outer group from the tag, inner group index, and the
                // row within it.
                listener.onBind(v, groupPosition, index, childPosition);
                return false;
            }
        });

        return childList;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The whole nested list counts as one child. A group with items therefore has exactly 1
        // child, and a group with a null or empty list has none.
        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX> items = groups.get(groupPosition).getList();
        if (items == null || items.size() == 0) {
            return 0;
        }
        return 1;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group and child objects are not exposed; the views read groups directly.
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
        SalesGroupViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's params. The holder
            // stored as the tag avoids repeated findViewById calls on reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ex_father, parent, false);
            holder = new SalesGroupViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.arrowView = convertView.findViewById(R.id.iv_arrow);


            convertView.setTag(holder);
        } else {
            holder = (SalesGroupViewHolder) convertView.getTag();
        }

        ImageView arrowView = holder.arrowView;
        List<SalesSalesBean.DataBean.ListBeanXX.ListBeanX> items = groups.get(groupPosition).getList();
        // Arrow choice: right for a group with no items, up when expanded, down when collapsed.
        // For example, a collapsed group with 3 items shows arrow_down_report.
        if (items == null || items.size() == 0) {
            Picasso.get().load(R.mipmap.arrow_right_report).into(arrowView);
        } else {

            if (isExpanded) {
                Picasso.get().load(R.mipmap.arrow_up_report).into(arrowView);
            } else {
                Picasso.get().load(R.mipmap.arrow_down_report).into(arrowView);
            }
        }


        SalesSalesBean.DataBean.ListBeanXX group = groups.get(groupPosition);
        String title = group.getName();
        String price = group.getPrice();

        TextView titleView = holder.titleView;
        titleView.setText(title);

        TextView priceView = holder.priceView;
        priceView.setText(price);

        return convertView;
    }

    /**
     * Clears and refills the same list object given to the constructor, then redraws.
     */
    public void updateData(List<SalesSalesBean.DataBean.ListBeanXX> items) {
        groups.clear();
        groups.addAll(items);
        notifyDataSetChanged();
    }


    public void setListener(ViewBindCallback listener) {
        this.listener = listener;
    }

    public static class SalesGroupViewHolder {
        public TextView titleView;
        public TextView priceView;
        public ImageView arrowView;
    }

}
