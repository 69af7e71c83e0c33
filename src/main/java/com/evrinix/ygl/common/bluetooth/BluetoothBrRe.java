/*
 * Turns Android Bluetooth broadcasts into EventMessage objects handed to EventBus.getDefault().post(...), with one
 * PrefKeys code per event: adapter on or off, device found, link connected or dropped, and
 * bonding, bonded or unbonded. Found and connected events also carry the BluetoothDevice; the
 * others carry only the code. Other actions, and adapter states other than on and off, are
 * ignored.
 */
package com.evrinix.ygl.common.bluetooth;

import app.data.EventMessage;
import app.data.PrefKeys;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class BluetoothBrRe extends BroadcastReceiver {
    public String logTag="BlueBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action are dropped before the switch, since switching on a null
        // String would throw.
        if (action == null) {
            return;
        }
        switch (action) {
            //蓝牙开启或关闭
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing state extra falls back to 0, which matches neither STATE_ON nor
                // STATE_OFF, so nothing is sent. The turning-on and turning-off states are skipped
                // the same way.
                int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (adapterState) {
                    case BluetoothAdapter.STATE_ON://蓝牙开启
                        Log.d(logTag, "蓝牙打开");
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_701));
                        break;
                    case BluetoothAdapter.STATE_OFF://蓝牙关闭
                        Log.d(logTag, "蓝牙关闭");
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_702));
                        break;
                }
                break;


            case BluetoothDevice.ACTION_FOUND://找到蓝牙设备
                Log.d(logTag, "发现新设备");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_703,device));
                break;


            case BluetoothDevice.ACTION_ACL_CONNECTED://设备连接成功
                Log.d(logTag, "连接设备");
                BluetoothDevice connDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_707,connDev));
                break;


            case BluetoothDevice.ACTION_BOND_STATE_CHANGED://绑定或解除绑定
                // The bond state is the one the broadcast reports, not the device's state when the
                // broadcast is handled.
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                    case BluetoothDevice.BOND_BONDING://正在配对或绑定
                        Log.d(logTag, "正在配对/绑定");
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_704));
                        break;
                    case BluetoothDevice.BOND_BONDED://完成配对或绑定
                        Log.d(logTag, "完成配对/绑定");
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_705));
                        break;
                    case BluetoothDevice.BOND_NONE://取消配对或绑定
                        Log.d(logTag, "取消配对/绑定");
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_706));
                        break;
                }
                break;
            // Disconnect sends only the code, without the device, so receivers cannot tell from
            // this message which device dropped.
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.d(logTag, "连接断开");
                EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_708));
                break;
        }
    }
}
