/*
 * Shows one settlement's details, fetched by its settleSn, and prints its receipt on a paired
 * Bluetooth printer. loadSettleDetail fills the header views and the item list; unless startType
 * is "1", it then requests the print config so that a first opening prints automatically, and the
 * print button requests it on demand. Once the config arrives, checkPrinterAndPrint reads the
 * saved printer address and name and takes one of two routes, each reporting progress as
 * EventMessage codes that onEventMainThread handles on the main thread. A successful send on
 * either route calls requestPrintCount, which stores the server's new print count for the next
 * receipt.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.printer.core.PrinterTransport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bluetooth.BluetoothHelper;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.device.DeviceManager;
import app.device.TaskDispatcher;
import app.net.api.ResultListener;
import app.printer.BluetoothPrinter;
import app.util.PreferenceUtil;
import app.sale.adapter.SettleDetailAdapter;
import app.print.receipt.ReceiptBuilder;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.AppPrintCountBean;
import com.evrinix.ygl.sale.bean.SettleDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class SettleOrderDetailActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * settleSn and startType come from the launching intent (see start). printTimes is first set
     * from the loaded detail, is replaced by the count returned after each print, and is passed
     * into every receipt build.
     */
    public String settleSn, startType, printTimes;
    public TextView tvSettleSn, tvCustomerName, tvCustomerCode, tvTradeMode,
            tvSettleType, tvDeliveryType, tvIsPrice, tvAmount, tvPayType, tvRemark;
    public NoScrollLv lvData;
    /**
     * Both fields stay null until their requests succeed; both are read whenever a receipt is
     * built.
     */
    public SettleDetailBean.DataBean settleDetail;
    public AppPrintConfigBean.DataBean printConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_order_detail);
        EventBus.getDefault().register(this);
        settleSn = getIntent().getStringExtra("settleSn");
        startType = getIntent().getStringExtra("startType");
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy_settle).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);
        tvSettleSn = (TextView) findViewById(R.id.tv_settle_sn);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvCustomerCode = (TextView) findViewById(R.id.tv_customer_code);
        tvTradeMode = (TextView) findViewById(R.id.tv_trade_mode);
        tvSettleType = (TextView) findViewById(R.id.tv_settle_type);
        tvDeliveryType = (TextView) findViewById(R.id.tv_delivery_type);
        tvIsPrice = (TextView) findViewById(R.id.tv_is_price);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        lvData = (NoScrollLv) findViewById(R.id.lv_data);
    }

    /**
     * 获取结算详情
     */
    @Override
    public void loadData() {
        // Shown here and hidden by hideLoading in onFinish.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("settle_sn", settleSn);
        postCommon(params, ApiUrls.ORDER_SETTLE_INFO, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(String resp) {
                // The response body becomes a SettleDetailBean; settle_info feeds the header
                // fields and list feeds the adapter.
                SettleDetailBean bean = new Gson().fromJson(resp, SettleDetailBean.class);
                settleDetail = bean.getData();
                SettleDetailBean.DataBean.SettleInfoBean info = settleDetail.getSettle_info();
                List<SettleDetailBean.DataBean.ListBean> list = settleDetail.getList();
                tvSettleSn.setText(info.getSettle_sn());
                // The server's print_times is kept and later handed to both receipt builders.
                printTimes = info.getPrint_times();
                tvCustomerName.setText(info.getCustomer_name());
                tvCustomerCode.setText(info.getCustomer_user_code());
                tvTradeMode.setText(info.getTrade_mode_name());
                tvSettleType.setText(info.getSettle_type_name());
                tvDeliveryType.setText(info.getDelivery_mode_name());
                tvIsPrice.setText(info.getIs_pricing_name());
                // The amount is shown with a yuan suffix, e.g. a settle_amount of 120.50 displays
                // as "120.50 元".
                tvAmount.setText(info.getSettle_amount() + " 元");
                tvPayType.setText(info.getPay_type_name());
                tvRemark.setText(info.getRemark());
                SettleDetailAdapter adapter = new SettleDetailAdapter(SettleOrderDetailActivity.this, list);
                lvData.setAdapter(adapter);
                showContentView();
                // startType "1" only hides the loading view. Any other value, e.g. "0" from the
                // launcher, is set to "1" before the print config is requested, so a later reload
                // of the detail does not print again on its own.
                if (startType.equals("1")) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    startType = "1";
                    requestPrintConfig();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_print) {
            requestPrintConfig();
        } else if (v.getId() == R.id.iv_copy_settle) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies settleSn from the intent, not the displayed text view, as plain text.
            ClipData clip = ClipData.newPlainText("Label", settleSn);
            clipboard.setPrimaryClip(clip);
            showToast("已复制结算单号");
        }
    }

    /**
     * 获取打印配置
     */
    public final void requestPrintConfig() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // The parsed config is kept in printConfig, and printing starts straight from onSuccess,
        // so a failed config request prints nothing.
        params.put("bill_type", "1");
        postCommon(params, ApiUrls.OTHER_OTHER_GET_APP_PRINT_CONFIG, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resp) {
                AppPrintConfigBean bean = new Gson().fromJson(resp, AppPrintConfigBean.class);
                printConfig = bean.getData();
                checkPrinterAndPrint();
            }
        });
    }

    /**
     * 更新打印次数
     */
    public final void requestPrintCount() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("settle_sn", settleSn);
        // The server's updated print_times replaces printTimes, so a second print from the same
        // screen carries the new count.
        params.put("settle_type", "1");
        postCommon(params, ApiUrls.ORDER_PRINT_TIMES, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resp) {
                AppPrintCountBean bean = new Gson().fromJson(resp, AppPrintCountBean.class);
                printTimes = bean.getData().getPrint_times();
            }
        });
    }

    /**
     * 检查打印设备
     */
    public final void checkPrinterAndPrint() {
        String address = PreferenceUtil.getInstance().getString(SettleOrderDetailActivity.this,
                PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS);

        String bluname = PreferenceUtil.getInstance().getString(SettleOrderDetailActivity.this,
                PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME);

        // An empty stored address stops here with a toast, and so does Bluetooth being off; in
        // both cases no printer is contacted.
        if (address.length() == 0) {
            showToast(getResources().getString(R.string.blue_no_address));
            return;
        }
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            showToast("请打开蓝牙");
            return;
        }
        // The printer name picks the route. Names starting with either listed prefix go through
        // BluetoothPrinter and events 291–296; all others go through DeviceManager with ESC
        // commands and events 60–63.
        if (bluname.startsWith("Jolimark") || bluname.startsWith("PP-76D")) {
            connectPrinter(address);
        } else {
            printEscPos(address);
        }
    }

    /**
     * 连接映美打印机，连接结果通过事件回调
     */
    public final void connectPrinter(String address) {
        loadingView.setVisibility(View.VISIBLE);
        // An ongoing Bluetooth scan slows down connections, so discovery is cancelled before
        // connecting.
        BluetoothHelper.getInstance().cancelDiscovery();
        BluetoothPrinter.getInstance().setReconnect(false);
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, address);
        // open() runs on a separate thread so the connection attempt does not run on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.getInstance().connect();
            }
        }.start();
    }

    /**
     * 佳博打印机(ESC指令)：已有设备时直接打印，否则先连接
     */
    public final void printEscPos(String address) {
        loadingView.setVisibility(View.VISIBLE);
        BluetoothHelper.getInstance().cancelDiscovery();
        if (DeviceManager.getInstance().getDevice() != null &&
                DeviceManager.getInstance().isConnected()) {
            sendPrintJob();
            return;
        }
        PrintJob.PrintJobBuilder builder = new PrintJob.PrintJobBuilder();
        builder.setContext(this);
        builder.setPrinterType(PrinterType.BLUETOOTH);
        builder.setAddress(address);
        builder.setCommandMode(PrintCommandMode.ESC);
        // Only the first two overrides create an EventMessage (60, then 61); the other four are
        // empty.
        builder.setListener(new PrintListener() {
            @Override
            public void onTypeSelected(PrintJob device) {
                EventBus.getDefault().post(new EventMessage(60));
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new EventMessage(61));
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onData(byte[] bytes) {
            }

            @Override
            public void onNoPrintType() {
            }

            @Override
            public void onTimeout() {
            }
        });
        PrintJob printJob = builder.build();
        DeviceManager.getInstance().connect(printJob);
    }

    public final void sendPrintJob() {
        // The receipt is built and sent on TaskDispatcher's queue, off the main thread. The result
        // is reported as 62 on success, or 63 when send returns false or an IOException is thrown;
        // both failure paths disconnect the device.
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] datas = ReceiptBuilder.getInstance()
                            .buildSettleReceipt(settleDetail, printConfig, printTimes);
                    if (DeviceManager.getInstance().getDevice().writeBytes(datas)) {
                        EventBus.getDefault().post(new EventMessage(62));
                    } else {
                        EventBus.getDefault().post(new EventMessage(63));
                        DeviceManager.getInstance().disconnect();
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new EventMessage(63));
                    DeviceManager.getInstance().disconnect();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 60-63：佳博打印机事件；291-296：映美打印机事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // The two code groups are checked in separate if chains, and a code outside 60–63 and
        // 291–296 does nothing. Codes 291 and 293 both build the receipt and send it, so a new
        // connection and an existing one print the same way.
        int code = event.getCode();
        if (code == 60) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开成功");
            sendPrintJob();
        } else if (code == 61) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开失败");
        } else if (code == 62) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印完成");
            // Only a completed send updates the print count; a failure (63 or 296) leaves
            // printTimes unchanged.
            requestPrintCount();
        } else if (code == 63) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印异常");
        }
        if (code == BluetoothPrinter.CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接成功");
            byte[] receipt = ReceiptBuilder.getInstance()
                    .buildSettleReceipt(settleDetail, printConfig, printTimes);
            BluetoothPrinter.getInstance().sendData(receipt, this);
        } else if (code == BluetoothPrinter.CONNECT_FAILED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接失败");
            // A failed connection disconnects and releases the printer, so the next attempt starts
            // from connect again.
            BluetoothPrinter.getInstance().disconnect();
            BluetoothPrinter.getInstance().release();
        } else if (code == BluetoothPrinter.ALREADY_CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,已连接");
            byte[] receipt = ReceiptBuilder.getInstance()
                    .buildSettleReceipt(settleDetail, printConfig, printTimes);
            BluetoothPrinter.getInstance().sendData(receipt, this);
        } else if (code == BluetoothPrinter.NO_PRINTER) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,未选择打印机");
        } else if (code == BluetoothPrinter.SENT) {
            showToast("映美,发送成功");
            requestPrintCount();
        } else if (code == BluetoothPrinter.SEND_FAILED) {
            // Unlike the other branches, 295 and 296 do not touch the loading view.
            showToast("映美,发送失败");
        }
    }

    /**
     * Launch helper: settleSn selects the settlement; pass "1" as startType to open without
     * printing, and any other value prints once after loading.
     */
    public static void start(Context context, String settleSn, String startType) {
        Intent intent = new Intent(context, SettleOrderDetailActivity.class);
        intent.putExtra("settleSn", settleSn);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }
}
