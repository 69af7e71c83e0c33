/*
 * Shows strings with a check icon for multiple selection, marking a row as selected when its text
 * is found in selectedItems. The adapter reads the selection list it was given rather than a copy.
 * A caller that adds or removes names there and then calls notifyDataSetChanged gets the icons
 * updated on the next bind.
 */
package app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleStringAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;
    /**
     * Matched by equals against the row text, so duplicate strings in items are shown as selected
     * or unselected together.
     */
    public ArrayList<String> selectedItems;

    public MultipleStringAdapter(Context context, List<String> items, ArrayList<String> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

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
        ImageView selectView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if(convertView ==null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_string_multiple, null);
            viewHolder.nameView = (TextView)view.findViewById(R.id.tv_name);
            viewHolder.selectView = (ImageView)view.findViewById(R.id.iv_select);
            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }

        String name = items.get(position);
        viewHolder.nameView.setText(name);

        // Each bind loads one of the two icons, so a recycled row never keeps the previous row's
        // mark.
        if(selectedItems.contains(name)) {
            Picasso.get().load(R.mipmap.select_yes).into(viewHolder.selectView);
        }
        else {
            Picasso.get().load(R.mipmap.select_no).into(viewHolder.selectView);
        }

        return view;
    }

}
