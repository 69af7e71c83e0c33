/*
 * Lists strings in a left-aligned or centered row layout chosen by alignment, and can size its
 * ListView from the first row's measurement. The width comes from the measured row. The six-row
 * height cap is dropped in favour of wrapping content when six rows would exceed a given maximum.
 */
package app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.R;

import java.util.List;

public class SingleStrAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;
    /**
     * "1" picks the left-aligned layout and other values the centered one; it is read only at
     * inflation and must be non-null.
     */
    public String alignment;

    public SingleStrAdapter(Context context, List<String> items, String alignment) {
        this.context = context;
        this.items = items;
        this.alignment = alignment;
    }

    public void adjustListViewHeight(ListView listView, int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        // Returns without touching the list view when there is no adapter or no items, since row 0
        // is needed for measuring.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        View listItem = adapter.getView(0, null, listView);
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();
        int measuredWidth = listItem.getMeasuredWidth();

        int totalItems = adapter.getCount();

        LinearLayout.LayoutParams layoutParams;
        // Wraps content when there are at most six items, or when six rows would be taller than
        // maxHeight; otherwise the height is fixed at six rows. For 70 px rows and 10 items, a
        // maxHeight of 500 gives 420 px, while a maxHeight of 400 is exceeded by 420, so the list
        // wraps content.
        if (totalItems <= 6 || itemHeight*6 > maxHeight) {
            layoutParams = new LinearLayout.LayoutParams(measuredWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        else {
            layoutParams = new LinearLayout.LayoutParams(measuredWidth, itemHeight*6);
        }

        listView.setLayoutParams(layoutParams);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The typed return gives callers the String for a position without a cast.
     */
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // The layout is chosen only when a row is inflated; recycled rows keep the layout they
        // were created with.
        if(convertView == null) {
            viewHolder = new ViewHolder();

            if(alignment.equals("1")) {
                view = View.inflate(context, R.layout.item_single_str, null);
            }
            else {
                view = View.inflate(context, R.layout.item_single_str_center, null);
            }

            viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        String name = items.get(position);
        viewHolder.nameView.setText(name);

        return view;
    }


}
