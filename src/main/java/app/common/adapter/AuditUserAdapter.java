/*
 * Shows a single-choice list of PurchaseReturnAuditBean audit users. Each row has a name and a
 * selected or unselected icon, which is loaded through Picasso. setSelectedPosition records the
 * chosen row and triggers a rebind, so only that row shows the selected icon. adjustListViewHeight
 * sizes a ListView that uses an adapter so it grows with its content up to six rows and then stays
 * at six rows' height.
 */
package app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.PurchaseReturnAuditBean;

import java.util.List;

public class AuditUserAdapter extends BaseAdapter {
    public Context context;
    public List<PurchaseReturnAuditBean.DataBean.AuditUserListBean> auditUsers;
    /**
     * As an int field it defaults to 0, so the first row shows as selected until
     * setSelectedPosition is called; getView compares it against each position.
     */
    public int selectedPosition;

    public AuditUserAdapter(Context context, List<PurchaseReturnAuditBean.DataBean.AuditUserListBean> auditUsers) {
        this.context = context;
        this.auditUsers = auditUsers;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, so the old row loses the
     * selected icon and the new one gains it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return auditUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return auditUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView selectView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if(convertView ==null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_surety_user, null);
            viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.selectView = (ImageView)view.findViewById(R.id.iv_select);
            view.setTag(viewHolder);
        }

        else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        String name = auditUsers.get(position).getName();
        viewHolder.nameView.setText(name);

        // Both branches load an image, so a recycled row is always reset to the icon for its
        // current position.
        if(position ==  selectedPosition) {
            Picasso.get().load(R.mipmap.select_yes).into(viewHolder.selectView);
        }
        else {
            Picasso.get().load(R.mipmap.select_no).into(viewHolder.selectView);
        }

        return view;
    }


    /**
     * Builds row 0 through the list view's own adapter and measures it with unspecified size
     * (measure(0, 0)), then uses that height for every row. Up to six items wrap content; above
     * six the height is fixed at six row heights, so 80 px rows with 10 items give 480 px and the
     * rest scroll. The width always matches the parent.
     */
    public void adjustListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        View listItem = adapter.getView(0, null, listView);
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();
        int measuredWidth = listItem.getMeasuredWidth();

        int totalItems = adapter.getCount();

        LinearLayout.LayoutParams layoutParams;
        if (totalItems <= 6) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight*6);
        }

        listView.setLayoutParams(layoutParams);
    }


}
