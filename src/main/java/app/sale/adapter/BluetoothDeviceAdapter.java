/*
 * Shows a list of Bluetooth devices in a list view, one inflated row per device. Each row's child
 * views are cached in a holder stored on the row's tag, so a recycled row skips the view lookups.
 * A row shows the device name, its MAC address, a phone or printer icon chosen from the device's
 * major class, and a bond-state label with its own color. The device list is kept by reference, so
 * changes the caller makes to it show up on the next redraw.
 */
package app.sale.adapter;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.evrinix.ygl.sale.R;

import java.util.List;

/**
 * 蓝牙设备适配器
 */
public class BluetoothDeviceAdapter extends BaseAdapter {

    public Context context;
    /**
     * Shared with the caller, not copied; getCount, getItem and getView all read it live, so its
     * size and order decide the rows.
     */
    public List<BluetoothDevice> devices;

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a device when the list is
        // reordered or shrinks.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BluetoothDeviceHolder holder;
        // A null view means no row is available for reuse, so one is inflated and its children are
        // looked up once; otherwise the holder saved on the tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.item_bluetooth, null);
            holder = new BluetoothDeviceHolder();

            holder.name = view.findViewById(R.id.tv_name);
            holder.address = view.findViewById(R.id.tv_address);
            holder.bondState = view.findViewById(R.id.tv_bond_state);
            holder.phoneIcon = view.findViewById(R.id.iv_phone);
            holder.printIcon = view.findViewById(R.id.iv_print);

            view.setTag(holder);
        } else {
            holder = (BluetoothDeviceHolder) view.getTag();
        }

        BluetoothDevice device = devices.get(i);
        String name = device.getName();
        String address = device.getAddress();
        // A null or empty device name shows the literal text "null" rather than a blank row.
        if (name != null && name.length() > 0) {
            holder.name.setText(name);
        } else {
            holder.name.setText("null");
        }
        holder.address.setText("Mac：" + address);

        // Only IMAGING shows the printer icon; PHONE and every other class show the phone icon.
        // Both icons are set in every branch because a recycled row may still have the other one
        // visible.
        int majorClass = device.getBluetoothClass().getMajorDeviceClass();
        if(majorClass == BluetoothClass.Device.Major.PHONE){
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.printIcon.setVisibility(View.GONE);
        }else if(majorClass == BluetoothClass.Device.Major.IMAGING){
            holder.phoneIcon.setVisibility(View.GONE);
            holder.printIcon.setVisibility(View.VISIBLE);
        } else{
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.printIcon.setVisibility(View.GONE);
        }

        String state = "";
        // Only BOND_BONDED gets the theme color; the other two known states and any unexpected
        // value share the hint color. The default case labels anything outside the three constants
        // as an unknown state.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                holder.bondState.setTextColor(context.getResources().getColor(R.color.colorEtHint));
                state = "未配对";
                break;
            case BluetoothDevice.BOND_BONDING:
                holder.bondState.setTextColor(context.getResources().getColor(R.color.colorEtHint));
                state = "正在配对";
                break;
            case BluetoothDevice.BOND_BONDED:
                holder.bondState.setTextColor(context.getResources().getColor(R.color.colorTheme));
                state = "已配对";
                break;
            default:
                holder.bondState.setTextColor(context.getResources().getColor(R.color.colorEtHint));
                state = "未知状态";
                break;
        }
        holder.bondState.setText(state);

        return view;
    }

    /**
     * Cache of one row's child views, kept on the row's tag by getView.
     */
    public class BluetoothDeviceHolder {
        public TextView name, address, bondState;
        public View phoneIcon, printIcon;
    }
}
