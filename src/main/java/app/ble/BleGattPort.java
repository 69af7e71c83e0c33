/*
 * Connects to a BLE printer over GATT, chooses a write characteristic and a notify characteristic,
 * and sends data to the printer in chunks of mtu bytes. connect() only starts the connection; its
 * progress arrives in the inner BleGattCallback, which discovers services, picks the
 * characteristics, enables notifications and then, on a background thread, either applies the
 * job's command mode or probes ESC, CPCL and TSC in turn through queryStatus. Notification bytes
 * are appended to the shared buffer under lock and wake the thread waiting in queryStatus, which
 * is how a status reply reaches the probe. Listener callbacks are posted to the main thread
 * through MainThreadRunner. close() clears listener and writeCharacteristic, which the write loops
 * and selectType check.
 */
package app.ble;

import printer.sdk.PrintJob;
import app.printer.util.ByteSplitter;
import app.printer.util.DebugLog;
import app.printer.util.HexFormat;
import app.printer.util.MainThreadRunner;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class BleGattPort extends BasePort {
    public String tag = BleGattPort.class.getSimpleName();
    public BluetoothAdapter bluetoothAdapter = null;
    public BluetoothGatt gatt;
    /**
     * Both are set by onServicesDiscovered or, for writes, by discoverCharacteristics; a null
     * writeCharacteristic makes the write methods search again, and clearing it ends a write loop
     * in progress.
     */
    public BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    public BleGattCallback gattCallback;
    /**
     * Compared against characteristic.getUuid().toString(), which yields lowercase text, so a
     * value must be lowercase to match.
     */
    public String writeUuid = "", notifyUuid = "";
    public BluetoothDevice device = null;
    /**
     * Chunk size handed to ByteSplitter.split; it starts at 20, is replaced by the job's value in
     * the constructor, and onMtuChanged leaves it unchanged.
     */
    public int mtu = 20;
    /**
     * Collects notification bytes for queryStatus; it is read, written and reset only while
     * holding lock.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Monitor that guards buffer and carries the wait/notify hand-off between
     * onCharacteristicChanged and queryStatus.
     */
    public final Object lock = new Object();
    public PrintJob listener = null;
    public Context context;
    public String address;
    /**
     * Null here means the mode is unknown, so onServicesDiscovered runs detectType instead of
     * selectType.
     */
    public PrintCommandMode currentType;
    public PrintListener callback;

    /**
     * Copies context, address, command mode, callback and mtu from the job once and calls its
     * prepare(); with a null job nothing is copied and every field keeps its default.
     */
    public BleGattPort(PrintJob listener) {
        if (listener != null) {
            this.listener = listener;
            this.context = listener.getContext();
            this.listener.prepare();
            this.address = listener.getAddress();
            this.currentType = listener.getCommandMode();
            this.callback = listener.getCallback();
            this.mtu = listener.getMtu();
        }
    }

    /**
     * Posts onConnecting, then posts onError and returns false if the device lacks BLE or the
     * adapter is missing or off; otherwise it starts connectGatt with autoConnect false and
     * returns false as well, because the real outcome arrives later through BleGattCallback.
     */
    @Override
    public boolean connect() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnecting();
                }
            }
        });
        if (!context.getPackageManager().hasSystemFeature(PackageManager
                .FEATURE_BLUETOOTH_LE)) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            return false;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
            return false;
        }
        device = bluetoothAdapter.getRemoteDevice(address);
        listener.setDeviceName(device.getName());
        if (device == null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
        gattCallback = new BleGattCallback();
        // From API 23 the LE transport is requested explicitly, so a dual-mode device is reached
        // over LE rather than classic Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(context, false, gattCallback);
        }
        return false;
    }

    /**
     * Probes ESC, then CPCL, then TSC, and the first mode whose queryStatus is not -1 is selected;
     * any decoded reply, even a negative code such as -2, counts as support. Each probe may wait
     * 2000 ms, so a device that never answers reaches reportFailure after about six seconds, which
     * is why this runs off the callback thread.
     */
    public final void detectType() {
        if (this.queryStatus(PrintCommandMode.ESC) == -1) {
            if (this.queryStatus(PrintCommandMode.CPCL) == -1) {
                if (this.queryStatus(PrintCommandMode.TSC) == -1) {
                    reportFailure();
                } else {
                    selectType(PrintCommandMode.TSC);
                }
            } else {
                selectType(PrintCommandMode.CPCL);
            }
        } else {
            selectType(PrintCommandMode.ESC);
        }
    }

    public List<BluetoothGattService> getServices() {
        if (gatt == null) {
            return null;
        } else
            return gatt.getServices();
    }

    /**
     * Posts onError to the main thread, and does nothing when no callback is set.
     */
    public final void reportFailure() {
        if (callback != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError();
                }
            });
        }
    }

    /**
     * Stores the mode both in currentType and on the job, then posts onTypeSelected with the
     * captured job so the runnable does not read the field after close() clears it.
     */
    public final void selectType(PrintCommandMode type) {
        // close() drops the listener; a detection still running after it selects nothing
        final PrintJob job = listener;
        if (job == null) {
            return;
        }
        currentType = type;
        job.setCommandMode(type);
        if (callback != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTypeSelected(job);
                }
            });
        }
    }

    /**
     * Fallback search used by the write methods when no write characteristic is known yet. A
     * notify characteristic is kept only when its UUID equals notifyUuid, and the first
     * characteristic with PROPERTY_WRITE is kept; because callers run this per service and
     * writeCharacteristic stays set afterwards, the earliest service with a writable
     * characteristic wins.
     */
    public final void discoverCharacteristics(final BluetoothGattService gattService) {
        List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
        for (final BluetoothGattCharacteristic characteristic : characteristics) {
            int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                Log.e(tag, "" + characteristic.getUuid().toString());
                if (characteristic.getUuid().toString().equals(notifyUuid)) {
                    this.notifyCharacteristic = characteristic;
                } else {
                    Log.e(tag, "getFeasycomCharacteristic: 1");
                    Log.e(tag, "getFeasycomCharacteristic: 2");
                }
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                Log.e(tag, "发现Write Without Response特征值" + characteristic.getUuid().toString());
                if (writeCharacteristic == null) {
                    Log.e(tag, "setCharacteristic: ");
                    writeCharacteristic = characteristic;
                }
            }
        }
        // Only when nothing in this service has PROPERTY_WRITE is a write-without-response
        // characteristic taken; the loop does not break, so the last such characteristic in the
        // list is the one kept.
        if (writeCharacteristic == null) {
            characteristics = gattService.getCharacteristics();
            for (final BluetoothGattCharacteristic characteristic : characteristics) {
                Log.e(tag, "" + characteristic.getUuid().toString());
                int charaProp = characteristic.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                    Log.e(tag, "setCharacteristic: ");
                    this.writeCharacteristic = characteristic;
                }
            }
        }
    }


    /**
     * Enabling takes two steps: setCharacteristicNotification routes notifications to this client
     * locally, and writing the client characteristic configuration descriptor (0x2902) tells the
     * remote device to send them. False comes back if gatt, the characteristic or the descriptor
     * is missing or either step is refused; true only means the descriptor write was started.
     */
    public final boolean setNotify(boolean isNotify, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, isNotify)) {
            return false;
        }
        //配置描述符
        BluetoothGattDescriptor clientConfig =
                characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (clientConfig == null) return false;
        if (isNotify) {
            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return gatt.writeDescriptor(clientConfig);
    }

    /**
     * Splits data into mtu-sized chunks and writes them one at a time, returning true only when
     * the accepted chunk lengths add up to data.length.
     */
    public boolean writeBytes(byte[] data) {
        boolean result = false;
        if (writeCharacteristic == null) {
            Log.e(tag, "");
            final List<BluetoothGattService> services = getServices();
            for (int i = 0; i < services.size(); i++) {
                discoverCharacteristics(services.get(i));
            }
        }
        if (writeCharacteristic == null) {
            return false;
        }
        int iOffset = 0;
        List<byte[]> chunks = ByteSplitter.split(data, mtu);
        int i = 0;
        // a chunk is retried until the write is accepted
        while (i < chunks.size()) {
            writeCharacteristic.setValue(chunks.get(i));
            // writeCharacteristic returns false when the stack cannot start the write, for example
            // while an earlier operation is pending; the same chunk is then retried after 15 ms
            // with no retry limit, so the loop ends only when every chunk is accepted or close()
            // clears writeCharacteristic.
            boolean ret = gatt.writeCharacteristic(writeCharacteristic);
            Log.e(tag, "send result" + ret);
            if (ret) {
                iOffset = iOffset + chunks.get(i).length;
                i++;
            } else {
                Log.e(tag, "send error");
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (writeCharacteristic == null) {
                Log.e(tag, "Interrupt transmission");
                break;
            }
        }
        chunks.clear();
        // Accepted means queued by the stack, not confirmed by the printer; if close() interrupts
        // after two 20-byte chunks of a 45-byte job, iOffset is 40 and the result is false.
        if (iOffset == data.length) {
            result = true;
            Log.e(tag, "send success");
        } else {
            result = false;
        }
        return result;

    }

    /**
     * Clears buffer, sends a probe for the given mode, waits up to 2000 ms for notification bytes
     * and decodes the first byte into a status code; -1 means no reply arrived in time, and
     * detectType reads that as the mode being unsupported.
     */
    public int queryStatus(PrintCommandMode type) {
        byte[] recvData = new byte[1];
        if (type == null) {
            return -1;
        }
        // Emptied before the probe is sent, so notifications left from earlier traffic are not
        // taken as this reply.
        synchronized (lock) {
            if (buffer.size() > 0) {
                buffer.reset();
            }
        }
        switch (type) {
            case ESC:
                this.writeBytes(new byte[]{});
                break;
            case TSC:
                this.writeBytes(new byte[]{});
                break;
            case CPCL:
                this.writeBytes(new byte[]{});
                break;
            default:
                break;
        }
        long timeout = SystemClock.uptimeMillis() + 2000;
        int total = 0;
        // Without a write characteristic the method just sleeps out the full 2000 ms; total stays
        // 0 and -1 is returned.
        if (writeCharacteristic == null) {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } while (timeout > SystemClock.uptimeMillis());
        } else {
            // wait for the reply collected by onCharacteristicChanged
            synchronized (lock) {
                // wait(500) inside the loop rechecks the deadline after every wakeup, including
                // spurious ones, and the loop exits as soon as any bytes are present, so only what
                // has arrived by then is read and only its first byte is decoded.
                while (buffer.size() == 0 && timeout > SystemClock.uptimeMillis()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
                if (buffer != null && buffer.size() > 0) {
                    total = buffer.size();
                    recvData = buffer.toByteArray();
                }
            }
            DebugLog.log("status" + total);
        }

        // Tests run in order and the first match returns. ESC byte 0x24 is not 0x12 but has bit
        // 0x20 set, so it gives -2; CPCL byte 0x03 is not 0x00 but has bit 0x01 set, so it gives
        // 1.
        if (total > 0) {
            switch (type) {
                case ESC:
                    if (recvData[0] == 0x12) {
                        return 0;
                    } else if ((recvData[0] & 0x20) > 0) {
                        return -2;
                    } else if ((recvData[0] & 0x04) > 0) {
                        return -3;
                    } else if ((recvData[0] & 0x40) > 0) {
                        return -4;
                    }
                    break;
                case CPCL:
                    if (recvData[0] == 0x00) {
                        return 0;
                    } else if ((recvData[0] & 0x01) > 0) {
                        return 1;
                    } else if (recvData[0] == 0x02) {
                        return -2;
                    } else if (recvData[0] == 0x04) {
                        return -3;
                    } else if (recvData[0] == 0x06) {
                        return -4;
                    }
                    break;
                case TSC:
                    if (recvData[0] == 0x00) {
                        return 0;
                    } else if ((recvData[0] & 0x20) > 0) {
                        return 1;
                    } else if ((recvData[0] & 0x04) > 0) {
                        return -2;
                    } else if ((recvData[0] & 0x01) > 0) {
                        return -3;
                    } else if ((recvData[0] & 0x80) > 0) {
                        return -4;
                    } else if ((recvData[0] & 0x02) > 0) {
                        return -5;
                    } else if ((recvData[0] & 0x03) > 0) {
                        return -6;
                    } else if ((recvData[0] & 0x05) > 0) {
                        return -7;
                    } else if ((recvData[0] & 0x08) > 0) {
                        return -8;
                    } else if ((recvData[0] & 0x09) > 0) {
                        return -9;
                    } else if ((recvData[0] & 0x0a) > 0) {
                        return -10;
                    } else if ((recvData[0] & 0x0b) > 0) {
                        return -11;
                    } else if ((recvData[0] & 0x0c) > 0) {
                        return -12;
                    } else if ((recvData[0] & 0x0d) > 0) {
                        return -13;
                    } else if ((recvData[0] & 0x10) > 0) {
                        return -14;
                    }
                    break;
                default:
                    break;
            }
            // A byte that matches no test comes back as its unsigned value; for ESC, 0x81 fails
            // the 0x12, 0x20, 0x04 and 0x40 tests and returns 129.
            return (int) recvData[0] & 0xff;
        } else {
            return -1;
        }
    }


    /**
     * Same chunked write as writeBytes, except the input is first converted from a Vector and a
     * refused chunk is retried after 30 ms.
     */
    @Override
    public boolean writeVector(Vector<Byte> byteVector) {
        boolean result = false;
        if (writeCharacteristic == null) {
            Log.e(tag, "");
            final List<BluetoothGattService> services = getServices();
            for (int i = 0; i < services.size(); i++) {
                discoverCharacteristics(services.get(i));
            }
        }
        if (writeCharacteristic == null) {
            return false;
        }
        int iOffset = 0;
        byte data[] = ByteSplitter.toBytes(byteVector);
        List<byte[]> chunks = ByteSplitter.split(data, mtu);
        int i = 0;
        // a chunk is retried until the write is accepted
        while (i < chunks.size()) {
            writeCharacteristic.setValue(chunks.get(i));
            boolean ret = gatt.writeCharacteristic(writeCharacteristic);
            Log.e(tag, "send result" + ret);
            if (ret) {
                iOffset = iOffset + chunks.get(i).length;
                i++;
            } else {
                Log.e(tag, "send error");
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (writeCharacteristic == null) {
                Log.e(tag, "Interrupt transmission");
                break;
            }
        }
        // The caller's vector is emptied whether or not the transfer completed.
        byteVector.clear();
        chunks.clear();
        if (iOffset == data.length) {
            result = true;
            Log.e(tag, "send success");
        } else {
            result = false;
        }
        return result;

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    synchronized public boolean close() {
        Log.e(tag, "closePort BLE_BLUETooth");
        listener = null;
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        return true;
    }

    /**
     * Receives the stack's GATT events for the connection opened in connect().
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public class BleGattCallback extends BluetoothGattCallback {

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.e(tag, "" + mtu);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                            final int newState) {
            if (callback != null) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            switch (newState) {
                                case BluetoothProfile.STATE_DISCONNECTED:
                                    close();
                                    callback.onError();
                                    break;
                                case BluetoothProfile.STATE_CONNECTING:
                                    callback.onConnecting();
                                    break;
                                case BluetoothProfile.STATE_CONNECTED:
                                    // Uses the outer gatt field set by connectGatt, not this
                                    // method's parameter.
                                    BleGattPort.this.gatt.discoverServices();
                                    break;
                                default:
                                    break;
                            }
                        } else if (status == 8) {
                            close();
                            String errorStr = "Cannot connect device with error status: " + status;
                            Log.e(tag, errorStr);
                            callback.onTimeout();
                        } else {
                            close();
                            String errorStr = "Cannot connect device with error status: " + status;
                            Log.e(tag, errorStr);
                            callback.onError();
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            final List<BluetoothGattService> services = BleGattPort.this.gatt.getServices();
            for (int i = 0; i < services.size(); i++) {
                final BluetoothGattService gattService = services.get(i);
                final List<BluetoothGattCharacteristic> characteristics =
                        gattService.getCharacteristics();
                for (final BluetoothGattCharacteristic characteristic : characteristics) {
                    int charaProp = characteristic.getProperties();
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        Log.e(tag, "" + characteristic.getUuid().toString());
                        if (characteristic.getUuid().toString().equals(notifyUuid)) {
                            Log.e(tag, "" + characteristic.getUuid().toString());
                            notifyCharacteristic = characteristic;
                        } else if (notifyCharacteristic == null) {
                            Log.e(tag, "设置其他NOTIFY特征值" + characteristic.getUuid().toString());
                            notifyCharacteristic = characteristic;
                        }
                    }
                    if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                        Log.e(tag, "" + characteristic.getUuid().toString());
                        if (characteristic.getUuid().toString().equals(writeUuid)) {
                            Log.e(tag, "" + characteristic.getUuid().toString());
                            writeCharacteristic = characteristic;
                        } else if (writeCharacteristic == null) {
                            Log.e(tag, "设置其他Write特征值：" + characteristic);
                            writeCharacteristic = characteristic;
                        }
                    }

                }
            }

            // Success depends only on finding a notify characteristic; writeCharacteristic may
            // still be null here, in which case the write methods search for it again.
            if (notifyCharacteristic != null) {
                Log.e(tag, "获取writeCharacteristic成功");
                // one descriptor write: the stack refuses another while one is pending
                setNotify(true, notifyCharacteristic);
                // Runs on its own thread so this callback returns promptly and the stack can go on
                // delivering the notifications that queryStatus waits for while detectType blocks.
                new Thread(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            if (currentType == null) {
                                // onNoPrintType is posted before detection starts; detection later
                                // posts either onTypeSelected or onError.
                                MainThreadRunner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onNoPrintType();
                                    }
                                });
                                detectType();
                            } else {
                                selectType(currentType);
                            }
                        }
                    }
                }).start();
            } else {
                Log.e(tag, "获取writeCharacteristic失败");
                reportFailure();
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            final byte[] value = characteristic.getValue();
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onData(value);
                    }
                }
            });
            Log.e(tag, "" + HexFormat.format(value));
            if (value.length > 0) {
                synchronized (lock) {
                    try {
                        buffer.write(value);
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    // Wakes a thread waiting in queryStatus; it is called while lock is held, as
                    // notifyAll requires.
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] dataByte = characteristic.getValue();
                Log.e(tag, "" + HexFormat.format(dataByte));
            } else {
                Log.e(tag, "Send data failed!");
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                     int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e(tag, "onDescriptorRead" + String.format("", descriptor.getValue()));
        }
    }

}
