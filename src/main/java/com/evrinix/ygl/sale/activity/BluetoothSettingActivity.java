/*
 * Bluetooth settings screen that lists bonded and discovered devices, lets the user switch
 * Bluetooth, search, connect or reconnect, and remembers the last connected device. User actions
 * call the BluetoothHelper singleton, and the results come back later as EventMessage codes
 * through EventBus to onEventMainThread. That method updates the status text, hides the progress
 * overlay and refreshes the lists. Both lists are activity fields that their adapters share, so
 * every change to them needs notifyDataSetChanged. The EventBus and receiver registrations made at
 * creation are undone in onDestroy.
 */
package com.evrinix.ygl.sale.activity;

import app.bluetooth.BluetoothHelper;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.sale.adapter.BluetoothDeviceAdapter;
import app.util.AnimationFactory;
import app.util.PreferenceUtil;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.sale.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

public class BluetoothSettingActivity
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Backing list shared with bondedAdapter; click positions index straight into it, so its order
     * must match what the list shows.
     */
    public List<BluetoothDevice> bondedDevices = new ArrayList<>();

    /**
     * Filled only from DEVICE_FOUND events with one entry per address, and cleared when Bluetooth
     * turns off.
     */
    public List<BluetoothDevice> discoveredDevices = new ArrayList<>();

    /**
     * Overlay shown while a connect or reconnect is pending; most result codes in
     * onEventMainThread hide it again.
     */
    public View progressView;

    public Switch bluetoothSwitch;

    public TextView statusText;

    public TextView lastDeviceText;

    public BluetoothDeviceAdapter bondedAdapter;

    public BluetoothDeviceAdapter discoveredAdapter;

    public AlertDialog.Builder helpDialogBuilder;

    /**
     * Setting the checked state in code also fires the listener from initViews when the state
     * changes, which calls enable() or disable() to match the state Bluetooth already has.
     */
    public final void updateSwitchState() {
        if (BluetoothHelper.getInstance().isBluetoothEnabled()) {
            bluetoothSwitch.setChecked(true);
        } else {
            bluetoothSwitch.setChecked(false);
        }
    }

    /**
     * Rebuilds the list from the helper's bonded set, so positions follow the set's iteration
     * order and may shift between refreshes.
     */
    public final void refreshBondedDevices() {
        bondedDevices.clear();

        Set<BluetoothDevice> devices = BluetoothHelper.getInstance().getBondedDevices();
        if (devices != null && devices.size() > 0) {
            bondedDevices.addAll(devices);
        }
        bondedAdapter.notifyDataSetChanged();
    }

    /**
     * 显示上次连接的设备
     */
    public final void restoreLastDevice() {
        // Registering the helper's receiver here pairs with unregisterReceiver in onDestroy, so
        // this method must run once per creation.
        BluetoothHelper.getInstance().registerBluetoothReceiver(this);

        updateSwitchState();

        // 读取上次设备地址
        String value = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_ADDRESS,
                PrefKeys.BLUETOOTH_ADDRESS);

        // 读取上次设备名称
        value = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_NAME,
                PrefKeys.BLUETOOTH_NAME);
        // The view is looked up here rather than in initViews, so lastDeviceText stays null until
        // this method has run; the CONNECT_SUCCESS branch writes to it.
        lastDeviceText = (TextView) findViewById(R.id.tv_last_device);
        lastDeviceText.setText(value);
    }

    public final void initViews() {
        progressView = findViewById(R.id.in_pro);
        // Consuming every touch makes the visible overlay block taps on the lists and buttons
        // behind it.
        progressView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_status);

        bluetoothSwitch = (Switch) findViewById(R.id.blue_switch);
        // Runs for user toggles and also for setChecked calls from updateSwitchState.
        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    BluetoothHelper.getInstance().enableBluetooth();
                } else {
                    BluetoothHelper.getInstance().disableBluetooth();
                }
            }
        });


        ListView bondedListView = (ListView) findViewById(R.id.lv_bonded);
        bondedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into bondedDevices because the adapter shares this
                // list.
                BluetoothDevice device = bondedDevices.get(position);
                // Bonded devices go through reconnect with the device object, while discovered
                // ones go through connect by address.
                reconnectDevice(device);
            }
        });

        bondedAdapter = new BluetoothDeviceAdapter(this, bondedDevices);
        bondedListView.setAdapter(bondedAdapter);

        ListView bluetoothListView = (ListView) findViewById(R.id.lv_bluetooth);
        bluetoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = discoveredDevices.get(position);
                connectDevice(device);
            }
        });

        discoveredAdapter = new BluetoothDeviceAdapter(this, discoveredDevices);
        bluetoothListView.setAdapter(discoveredAdapter);


    }

    /**
     * 连接设备
     */
    public final void connectDevice(BluetoothDevice device) {
        // The overlay stays up until a result event such as CONNECT_SUCCESS or CONNECT_FAILED
        // hides it.
        progressView.setVisibility(View.VISIBLE);

        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        statusText.setText("正在连接" + deviceName);

        BluetoothHelper.getInstance().connect(deviceAddress);
    }

    /**
     * 重连设备
     */
    public final void reconnectDevice(BluetoothDevice device) {
        progressView.setVisibility(View.VISIBLE);

        statusText.setText("重连设备");

        // Discovery is stopped before reconnecting; connectDevice does not do this step.
        BluetoothHelper.getInstance().cancelDiscovery();
        BluetoothHelper.getInstance().connectDevice(device);
    }

    /**
     * 蓝牙未打开时请求打开，已打开时开始搜索
     */
    public final void toggleBluetooth() {
        // When Bluetooth is off, only enabling is requested; discovery then starts from the
        // BLUETOOTH_ON branch of onEventMainThread.
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            BluetoothHelper.getInstance().requestEnable(this);
        } else {
            BluetoothHelper.getInstance().startScan();
        }
    }

    public final void showHelpDialog() {
        // The builder is made once and reused, and each show() builds a new dialog from it.
        if (helpDialogBuilder == null) {
            helpDialogBuilder = new AlertDialog.Builder(this);
            helpDialogBuilder.setTitle("打印/连接异常");
            helpDialogBuilder.setMessage("1.遇到异常，从以下三方面尝试解决\n" +
                    "  (1)重启手机蓝牙\n" +
                    "  (2)重启打印机\n" +
                    "  (3)关闭软件重新打开\n" +
                    "2.如果仍不能解决问题，请及时联系我们");
        }
        helpDialogBuilder.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.iv_refresh) {
            toggleBluetooth();

            // The refresh icon spins on every tap, whether discovery or an enable request was
            // started.
            Animation animation = AnimationFactory.getInstance().createRotateAnimation();
            v.startAnimation(animation);

        } else if (id == R.id.tv_help) {
            showHelpDialog();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_setting);

        initViews();
        // Relies on bondedAdapter, which initViews creates.
        refreshBondedDevices();
        restoreLastDevice();

        // Because the subscriber is sticky, the last sticky EventMessage posted before this screen
        // opened is delivered during registration, so the views it updates must exist by now.
        EventBus.getDefault().register(this);
        toggleBluetooth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Stops any search started by toggleBluetooth or the BLUETOOTH_ON branch so it does not
        // keep running after the screen closes.
        BluetoothHelper.getInstance().cancelDiscovery();
        BluetoothHelper.getInstance().unregisterBluetoothReceiver(this);
    }

    /**
     * 蓝牙状态与连接状态回调
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Codes are matched against PrefKeys constants; a code with no branch changes nothing.
        int code = msg.getCode();

        if (code == PrefKeys.CODE_701) {
            // 蓝牙打开
            statusText.setText("蓝牙打开");

            updateSwitchState();
            refreshBondedDevices();
            // Starting discovery here completes what toggleBluetooth deferred when it only asked
            // for Bluetooth to be enabled.
            BluetoothHelper.getInstance().startScan();// 开始搜索
        } else if (code == PrefKeys.CODE_702) {
            // 蓝牙关闭
            statusText.setText("蓝牙关闭");
            progressView.setVisibility(View.GONE);

            updateSwitchState();

            //清空搜索结果
            discoveredDevices.clear();
            // Without this, devices from the previous search would stay listed and clickable while
            // Bluetooth is off.
            discoveredAdapter.notifyDataSetChanged();
        } else if (code == PrefKeys.CODE_703) {
            statusText.setText("正在搜索");

            // For DEVICE_FOUND the payload is the found device.
            BluetoothDevice device = (BluetoothDevice) msg.getData();

            String name = device.getName();
            String address = device.getAddress();

            // 排除无名设备
            if (name == null || name.length() == 0) {
                return;
            }

            // 避免添加重复设备
            for (BluetoothDevice deviceItem : discoveredDevices) {
                // Linear scan by address; a device reported twice with the same address is kept
                // once, at its first position.
                if (address.equals(deviceItem.getAddress())) {
                    return;
                }
            }

            discoveredDevices.add(device);
            discoveredAdapter.notifyDataSetChanged();
        } else if (code == PrefKeys.CODE_704) {
            // 正在配对
            statusText.setText("正在配对");

        } else if (code == PrefKeys.CODE_705) {
            // 配对成功
            statusText.setText("配对成功");
            progressView.setVisibility(View.GONE);

        } else if (code == PrefKeys.CODE_706) {
            // 配对失败
            statusText.setText("配对失败");
            progressView.setVisibility(View.GONE);

        } else if (code == PrefKeys.CODE_707) {
            statusText.setText("连接成功");
            progressView.setVisibility(View.GONE);

            // 重新加载已配对列表
            refreshBondedDevices();

            // The CONNECT_SUCCESS payload is the connected device; its address and name are saved
            // so restoreLastDevice can show the name the next time the screen opens.
            BluetoothDevice device = (BluetoothDevice) msg.getData();
            String address = device.getAddress();
            String name = device.getName();

            PreferenceUtil
                    .getInstance()
                    .putString(this, PrefKeys.BLUETOOTH_ADDRESS,
                            PrefKeys.BLUETOOTH_ADDRESS, address);
            PreferenceUtil
                    .getInstance()
                    .putString(this, PrefKeys.BLUETOOTH_NAME,
                            PrefKeys.BLUETOOTH_NAME, name);

            lastDeviceText.setText(name);
        } else if (code == PrefKeys.CODE_708) {
            // 连接断开
            statusText.setText("连接断开");
            progressView.setVisibility(View.GONE);

            // 重新加载已配对列表
            refreshBondedDevices();

        } else if (code == PrefKeys.CODE_709) {
            // 连接失败
            statusText.setText("连接失败");
            progressView.setVisibility(View.GONE);

        } else if (code == PrefKeys.CODE_710) {
            statusText.setText("设备已连接");
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for other screens; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BluetoothSettingActivity.class);
        context.startActivity(intent);
    }
}
