/*
 * Wraps the platform Bluetooth adapter in one shared helper that is first given a context through
 * init, then used to check, enable, scan for, bond with and connect to devices over the Serial
 * Port Profile. A broadcast receiver can be registered and unregistered to learn about state,
 * discovery, bond and link changes. connect either starts bonding or hands a bonded device to
 * connectDevice, which opens the RFCOMM socket on a background thread and reports failure, or an
 * already open link, as EventBus codes from PrefKeys.
 */
package app.bluetooth;

import app.data.EventMessage;
import app.data.PrefKeys;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.evrinix.ygl.common.bluetooth.BluetoothBrRe;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Set;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothHelper {

    /**
     * The single open RFCOMM link; it is closed and replaced only inside connectDevice's block
     * synchronized on this helper, so two connect attempts never touch it at once.
     */
    private BluetoothSocket socket;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;

    private String tag = "BluetoothUtil";

    /**
     * The well-known Serial Port Profile service UUID, so the socket targets the remote device's
     * SPP service.
     */
    public UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//蓝牙连接的时候不能随意改动

    private BluetoothBrRe bluetoothReceiver;

    private static BluetoothHelper instance;

    /**
     * Lazily creates the one instance with double-checked locking: the outer null test skips the
     * lock after creation, and the inner one stops two threads that both saw null from each
     * creating an instance.
     */
    public static BluetoothHelper getInstance() {
        if (instance == null) {
            synchronized (BluetoothHelper.class) {
                if (instance == null) {
                    instance = new BluetoothHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty set, when init has not run, so callers must check for null.
     */
    public Set<BluetoothDevice> getBondedDevices() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.getBondedDevices();
        } else {
            return null;
        }
    }

    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * 开启蓝牙扫描
     */
    public void startScan() {
        // A running discovery is cancelled first so startDiscovery begins a fresh scan; the
        // adapter must already be set by init.
        if (bluetoothAdapter.isDiscovering()) {
            cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    public void requestEnable(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The new-task flag lets this start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void disableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.disable();
        }
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * 初始化蓝牙
     */
    public void init(Context context) {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        // The manager is cached across calls, but the adapter is fetched again on every call.
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * 注册蓝牙广播接收者
     */
    public void registerBluetoothReceiver(Context context) {
        // Each call makes a new receiver and overwrites the field, so unregisterBluetoothReceiver
        // removes only the most recent registration.
        bluetoothReceiver = new BluetoothBrRe();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态改变
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);//蓝牙扫描模式改变
        filter.addAction(BluetoothDevice.ACTION_FOUND);//发现新设备
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//设备绑定状态改变
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//设备连接成功
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//设备断开连接
        context.registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * 取消注册蓝牙广播接收者
     */
    public void unregisterBluetoothReceiver(Context context) {
        if (bluetoothReceiver != null){
            context.unregisterReceiver(bluetoothReceiver);
            // Clearing the field makes a second call do nothing instead of asking the platform to
            // unregister a receiver it no longer holds.
            bluetoothReceiver = null;
        }
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                OutputStream outputStream = socket.getOutputStream();
                // Closing the writer also closes the socket's output stream; any IOException from
                // these closes is printed and swallowed, so callers never see a close failure.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "GBK");
                outputStreamWriter.close();
                outputStream.close();

                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancelDiscovery() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 传入地址  连接蓝牙设备
     */
    public void connect(String address) {
        //扫描蓝牙设备的连接必须关闭
        cancelDiscovery();
        //连接的时候必须基于地址来获取蓝牙
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        // An unbonded device only starts bonding here and is not connected; a device in the
        // bonding state matches neither branch, so nothing happens.
        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            //蓝牙配对没有建立
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                //建立蓝牙配对
                bluetoothDevice.createBond();
        } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            //蓝牙建立好配对直接去连接
            connectDevice(bluetoothDevice);
        }
    }

    public void connectDevice(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (BluetoothHelper.this) {
                    try {
                        closeSocket();
                        //得到要连接的蓝牙设备的socket
                        socket = device.createRfcommSocketToServiceRecord(sppUuid);
                        Log.d(tag, "mBluetoothSocket已经赋值...");
                        if (!socket.isConnected()) {//未建立连接
                            Log.d(tag, "mBluetoothSocket连接中");
                            // connect blocks this worker thread until the link is up or fails;
                            // success posts no event from here, while any exception closes the
                            // socket and posts CODE_709.
                            socket.connect();//发起连接请求
                            Log.d(tag, "mBluetoothSocket连接完成");
                        } else {
                            // A socket that already reports itself connected posts CODE_710
                            // instead of connecting again.
                            EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_710));
                        }
                    } catch (Exception e) {
                        Log.e(tag, "mBluetoothSocket连接失败");
                        closeSocket();
                        EventBus.getDefault().post(new EventMessage(PrefKeys.CODE_709));
                    }
                }
            }
        }).start();
    }
}
