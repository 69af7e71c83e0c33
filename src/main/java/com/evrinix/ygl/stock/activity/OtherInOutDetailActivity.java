/*
 * Shows one other stock in/out bill, fetched by its serial, and offers delete, edit, audit,
 * unaudit or print depending on the bill status and the stored audit setting. retry loads the
 * detail into the header views and the item list, and picks which action buttons are visible.
 * Delete, unaudit and audit post event code 41 on the EventBus; this activity answers 41 with
 * retry, so the screen reloads after each change. Printing takes one of two Bluetooth paths,
 * chosen by the stored printer name. Both report back through EventBus codes that
 * onEventMainThread turns into toasts and the actual data send. Both encode detailData, which only
 * a successful load fills in.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.printer.core.PrinterTransport;
import app.bluetooth.BluetoothHelper;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.device.DeviceManager;
import app.device.TaskDispatcher;
import app.printer.BluetoothPrinter;
import app.util.PreferenceUtil;
import app.stock.adapter.OtherInoutDetailAdapter;
import app.stock.print.BillBytesBuilder;
import app.stock.print.EscPosBillBuilder;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.OtherAuditBean;
import com.evrinix.ygl.stock.bean.OtherDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 其他出入库单据详情
 */
public class OtherInOutDetailActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Sent as bill_sn in every request; replaced in onCreate by the intent extra.
     */
    private String billSn = "";
    /**
     * Only the value "1" makes the audit and unaudit buttons appear.
     */
    private String userType;
    /**
     * "1" means an inbound bill and anything else outbound; it is also passed to the edit screen.
     */
    private String billType;
    /**
     * Last loaded detail; stays null until the first successful load, and both print paths encode
     * it.
     */
    private OtherDetailBean.DataBean detailData;

    private View deleteButton, editButton, auditButton, unauditButton, printButton;
    private TextView titleView, billSnView, warehouseNameView, deptNameView;
    private TextView inoutTypeTitleView, inoutTypeView, remarkTitleView, remarkView;

    /**
     * Same list instance the adapter holds; retry refills it in place rather than replacing it.
     */
    private ArrayList<OtherDetailBean.DataBean.InoutDataBean> items = new ArrayList<>();
    private OtherInoutDetailAdapter adapter;
    private DialogExamine examineDialog;

    /**
     * The serial is the only extra this screen reads.
     */
    public static void start(Context context, String billSn) {
        Intent intent = new Intent(context, OtherInOutDetailActivity.class);
        intent.putExtra("bill_sn", billSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_inout_detail);
        // Registered before the first load so code 41 posted by later actions reaches this screen;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        billSn = getIntent().getStringExtra("bill_sn");

        userType = PreferenceUtil.getInstance().getString(this, PrefKeys.INOUT_STOCK_OTHER_AUDIT, PrefKeys.INOUT_STOCK_OTHER_AUDIT);

        initViews();
        // initViews must run first, because the load callback writes into the views and the
        // adapter it creates.
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Every code is tested with its own if, not else-if. 41 reloads the bill, 60 to 63 come
        // from the printByBluetooth path, and the BluetoothPrinter constants come from the
        // printWithTransport path.
        int act = event.getCode();

        if (act == 41) {
            retry();
        }

        //佳博打印事件
        if (act == 60) {
            progressView.setVisibility(View.GONE);
            showToast("佳博,端口打开成功");
            // Code 60 is posted when the print job reports its type as selected, so the port is
            // open and the bill can be written.
            sendPrintData();
        }

        if (act == 61) {
            progressView.setVisibility(View.GONE);
            showToast("佳博,端口打开失败");
        }

        if (act == 62) {
            progressView.setVisibility(View.GONE);
            showToast("佳博,小票打印完成");
        }

        if (act == 63) {
            progressView.setVisibility(View.GONE);
            showToast("佳博,小票打印异常");
        }

        //映美打印事件
        if (act == BluetoothPrinter.CONNECTED) {
            progressView.setVisibility(View.GONE);
            showToast("映美,连接成功");

            // The connected and already-connected cases do the same thing: build the bill bytes
            // from detailData and send them.
            byte[] data = BillBytesBuilder.getInstance().buildBillBytes(detailData);
            BluetoothPrinter.getInstance().sendData(data, this);
        }

        if (act == BluetoothPrinter.CONNECT_FAILED) {
            progressView.setVisibility(View.GONE);
            showToast("映美,连接失败");

            // After a failed connect the printer is disconnected and released, so the next print
            // attempt starts from a fresh connection.
            BluetoothPrinter.getInstance().disconnect();
            BluetoothPrinter.getInstance().release();
        }

        if (act == BluetoothPrinter.ALREADY_CONNECTED) {
            progressView.setVisibility(View.GONE);
            showToast("映美,已连接");

            byte[] data = BillBytesBuilder.getInstance().buildBillBytes(detailData);
            BluetoothPrinter.getInstance().sendData(data, this);
        }

        if (act == BluetoothPrinter.NO_PRINTER) {
            progressView.setVisibility(View.GONE);
            showToast("映美,未选择打印机");
        }

        // The send results only toast; the progress view was already hidden when the connection
        // was reported.
        if (act == BluetoothPrinter.SENT) {
            showToast("映美,发送成功");
        }

        if (act == BluetoothPrinter.SEND_FAILED) {
            showToast("映美,发送失败");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        deleteButton = findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);

        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);

        auditButton = findViewById(R.id.tv_audit);
        auditButton.setOnClickListener(this);

        unauditButton = findViewById(R.id.tv_unaudit);
        unauditButton.setOnClickListener(this);

        printButton = findViewById(R.id.tv_print);
        printButton.setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        billSnView = findViewById(R.id.tv_bill_sn);
        warehouseNameView = findViewById(R.id.tv_warehouse_name);
        deptNameView = findViewById(R.id.tv_dept_name);

        inoutTypeTitleView = findViewById(R.id.tv_inout_type_title);
        inoutTypeView = findViewById(R.id.tv_inout_type);
        remarkTitleView = findViewById(R.id.tv_remark_title);
        remarkView = findViewById(R.id.tv_remark);

        NoScrollLv lv = findViewById(R.id.lv_data);
        adapter = new OtherInoutDetailAdapter(this, items);
        // In the row click, the clicked view carries the tapped picture as its default tag and the
        // row index under lv_tag_one.
        adapter.setClickListener(new ValueCallback() {
            @Override
            public void onResult(Object obj) {
                View v = (View) obj;
                int id = v.getId();
                FileSuccessPathBean data = (FileSuccessPathBean)v.getTag();
                int position = (int)v.getTag(R.id.lv_tag_one);

                OtherDetailBean.DataBean.InoutDataBean dataBean = items.get(position);

                if (id == R.id.rl_pic_root) {
                    String goToUrl = data.getFile_url();

                    List<ProductImageBean> pics = dataBean.getSpecial_pics();

                    // The start index is where the tapped url sits among the row's special
                    // pictures. For example, with pictures [a, b, c] and b tapped, all three urls
                    // are passed with index 1. With no match it stays 0, and with duplicate urls
                    // the last match wins.
                    int jumpPosition = 0;
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i=0; i<pics.size(); i++) {
                        ProductImageBean imageBean = pics.get(i);
                        String url = imageBean.getPics_url();
                        urls.add(url);
                        if (url.equals(goToUrl)) {
                            jumpPosition = i;
                        }
                    }

                    ImagePreviewActivity.start(OtherInOutDetailActivity.this, urls, jumpPosition);
                }
            }
        });

        lv.setAdapter(adapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("bill_sn", billSn);
        // The request sends only bill_sn; the listener fills the screen on success.
        postCommon(param, ApiUrls.STOCK_INOUT_OTHER_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String response) {
                OtherDetailBean bean = new Gson().fromJson(response, OtherDetailBean.class);
                detailData = bean.getData();

                OtherDetailBean.DataBean.InoutInfoBean infoBean = detailData.getInout_info();
                List<OtherDetailBean.DataBean.InoutDataBean> itemBeans = detailData.getInout_data();

                /**
                 * 1:入库；其他:出库
                 */
                billType = infoBean.getBill_type();

                // The titles switch on bill type: "1" gives inbound labels, and every other value
                // gives outbound labels.
                if (billType.equals("1")) {
                    titleView.setText("入库单详情");
                    inoutTypeTitleView.setText("入库类型：");
                    remarkTitleView.setText("入库备注：");
                } else {
                    titleView.setText("出库单详情");
                    inoutTypeTitleView.setText("出库类型：");
                    remarkTitleView.setText("出库备注：");
                }

                billSnView.setText(infoBean.getBill_sn());
                warehouseNameView.setText(infoBean.getWarehouse_name());
                deptNameView.setText(infoBean.getSale_dept_name());
                inoutTypeView.setText(infoBean.getInout_type_name());
                remarkView.setText(infoBean.getRemark());

                // Buttons follow the status. Status "1" (pending) shows delete and edit, plus
                // audit when userType is "1". Status "2" shows only unaudit, and only for userType
                // "1". Any other status shows only print. For example, status "2" with userType
                // "0" leaves every action button hidden.
                String status = infoBean.getStatus();
                if (status.equals("1")) {
                    deleteButton.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                    if (userType.equals("1")) {
                        auditButton.setVisibility(View.VISIBLE);
                    } else {
                        auditButton.setVisibility(View.GONE);
                    }
                    unauditButton.setVisibility(View.GONE);
                    printButton.setVisibility(View.GONE);
                } else if (status.equals("2")) {
                    deleteButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    auditButton.setVisibility(View.GONE);
                    if (userType.equals("1")) {
                        unauditButton.setVisibility(View.VISIBLE);
                    } else {
                        unauditButton.setVisibility(View.GONE);
                    }
                    printButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                    auditButton.setVisibility(View.GONE);
                    unauditButton.setVisibility(View.GONE);
                    printButton.setVisibility(View.VISIBLE);
                }

                // Clearing and re-adding keeps the list object the adapter holds, so
                // notifyDataSetChanged sees the new rows.
                items.clear();
                items.addAll(itemBeans);
                adapter.notifyDataSetChanged();

                showData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_delete) {
            deleteBill();
        }

        if (id == R.id.tv_edit) {
            // Opens the add screen in edit mode with this bill's type and serial; the last
            // argument is passed as an empty string.
            OtherInOutAddActivity.launch(this, billType, billSn, "");
        }

        if (id == R.id.tv_audit) {
            requestAudit();
        }

        if (id == R.id.tv_unaudit) {
            cancelAudit();
        }

        if (id == R.id.tv_print) {
            printBill();
        }
    }

    /**
     * Printing needs a saved Bluetooth address and Bluetooth switched on. When Bluetooth is off,
     * the method asks to enable it and returns, so the user must tap print again.
     */
    private void printBill() {
        String address = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS);
        String printerName = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME);

        if (address.length() == 0) {
            showToast(getResources().getString(R.string.blue_no_address));
            return;
        }

        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            showToast("请打开蓝牙");
            BluetoothHelper.getInstance().requestEnable(this);
            return;
        }

        // Printer names starting with either of two prefixes use the BluetoothPrinter path; every
        // other name uses the PrintJob path.
        if (printerName.startsWith("Jolimark") || printerName.startsWith("PP-76D")) {
            printWithTransport(address);
        } else {
            printByBluetooth(address);
        }
    }

    private void cancelAudit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("bill_sn", billSn);
        postCommon(param, ApiUrls.STOCK_INOUT_OTHER_UNAUDIT, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                // A successful unaudit posts 41, which makes this screen reload and refresh its
                // buttons.
                EventBus.getDefault().post(new EventMessage(41));
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    private void deleteBill() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("bill_sn", billSn);
        postCommon(param, ApiUrls.STOCK_INOUT_OTHER_DELETE, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                // Code 41 is posted before finishing so any registered screen can reload without
                // the deleted bill.
                EventBus.getDefault().post(new EventMessage(41));
                finish();
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    private void requestAudit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("bill_sn", billSn);
        postCommon(param, ApiUrls.STOCK_INOUT_OTHER_AUDIT, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                OtherAuditBean bean = new Gson().fromJson(response, OtherAuditBean.class);
                // need_audit "1" means the bill needs an approval step, so the remark dialog
                // opens. Any other value means the audit went through, and 41 reloads the screen.
                String needAudit = bean.getData().getNeed_audit();

                if (needAudit.equals("1")) {
                    showExamineDialog("发起审批");
                } else {
                    EventBus.getDefault().post(new EventMessage(41));
                }
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Calls the same audit endpoint again, now with is_confirm "1" and the remark typed in the
     * dialog.
     */
    private void confirmBill(String remark) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("bill_sn", billSn);
        param.put("is_confirm", "1");
        param.put("bill_remark", remark);
        postCommon(param, ApiUrls.STOCK_INOUT_OTHER_AUDIT, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                progressView.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage(41));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                EventBus.getDefault().post(new EventMessage(41));
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 映美打印机蓝牙连接
     */
    private void printWithTransport(String address) {
        progressView.setVisibility(View.VISIBLE);
        BluetoothHelper.getInstance().cancelDiscovery();
        // Reconnect is turned off and the transport is set to Bluetooth at the saved address
        // before connecting.
        BluetoothPrinter.getInstance().setReconnect(false);
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, address);

        // The connect call runs off the main thread. Its outcome comes back as BluetoothPrinter
        // event codes handled in onEventMainThread, which then sends the bill bytes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothPrinter.getInstance().connect();
            }
        }).start();
    }

    private void sendPrintData() {
        // The write is queued on the task dispatcher. It builds ESC/POS bytes from detailData and
        // posts 62 on success. On a failed write or an IOException it posts 63 and disconnects, so
        // the next print sees no connection and reconnects.
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    Vector<Byte> datas = EscPosBillBuilder.getInstance().buildEscPosBill(detailData);
                    boolean success = DeviceManager.getInstance().getDevice().writeVector(datas);
                    if (success) {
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

    /**
     * 佳博打印机连接，已有设备时直接打印
     */
    private void printByBluetooth(String address) {
        progressView.setVisibility(View.VISIBLE);

        BluetoothHelper.getInstance().cancelDiscovery();

        // A device that already exists and is connected is reused directly; otherwise a new print
        // job is built and connected.
        if (DeviceManager.getInstance().getDevice() != null) {
            if (DeviceManager.getInstance().isConnected()) {
                sendPrintData();
                return;
            }
        }

        PrintJob.PrintJobBuilder builder = new PrintJob.PrintJobBuilder();
        builder.setContext(this);
        builder.setPrinterType(PrinterType.BLUETOOTH);
        builder.setAddress(address);
        builder.setCommandMode(PrintCommandMode.ESC);
        // Only onTypeSelected and onError act: they post 60 (port open, then send) and 61 (open
        // failed). The other callbacks do nothing.
        builder.setListener(new PrintListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onTypeSelected(PrintJob printJob) {
                EventBus.getDefault().post(new EventMessage(60));
            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new EventMessage(61));
            }

            @Override
            public void onData(byte[] data) {

            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onNoPrintType() {
            }
        });

        PrintJob printJob = builder.build();
        DeviceManager.getInstance().connect(printJob);
    }

    /**
     * The dialog is created once and reused. Sure sends the remark from the clicked view's tag to
     * confirmBill, cancel posts 41 to reload, and either choice dismisses it.
     */
    private void showExamineDialog(String title) {
        if (examineDialog == null) {
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object obj) {
                    View v = (View) obj;
                    int id = v.getId();
                    if (id == R.id.tv_sure) {
                        String remark = (String)v.getTag();
                        confirmBill(remark);
                    } else if (id == R.id.tv_cancel) {
                        EventBus.getDefault().post(new EventMessage(41));
                    }

                    examineDialog.dismiss();
                }
            });
        }

        examineDialog.show();
        // The title and hint are set after show, on every call, so a reused dialog shows the title
        // passed this time.
        examineDialog.showContent(title, "请输入审批备注");
    }
}
