/*
 * Shows one rebate document loaded by its rebate number, sets which action buttons appear from
 * flags the server returns, and lets the user delete, audit or reverse-audit the document or print
 * a receipt for it. onCreate reads the rebate number and print mode, then loadData fills the
 * screen and the shared detail field. Every action first sets auditType and opens one confirm
 * dialog, which runs the matching request. Printing goes printSettleSheet, then connectAndPrint,
 * then one of two Bluetooth paths. Both paths report back as EventBus messages, which
 * onEventMainThread turns into writing receipt bytes built from detail and printTimes and then
 * reloading the print count.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.printer.core.PrinterTransport;
import app.bluetooth.BluetoothHelper;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.printer.BluetoothPrinter;
import app.device.DeviceManager;
import app.device.TaskDispatcher;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.print.receipt.ReceiptBuilder;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;
import app.sale.adapter.DiscountDetailGoodsAdapter;
import app.util.PreferenceUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AppPrintCountBean;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.bean.RebateCreateBean;
import com.evrinix.ygl.sale.bean.RebateSettleInfoBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to EventBus from onCreate to onDestroy, so the messages posted by its own print code
 * and network callbacks arrive in onEventMainThread on the main thread.
 */
public class DiscountDetailActivity extends BaseSaleActivity implements View.OnClickListener {

    public TextView settleSnText, discountSnText, orderSnText, createTimeText, rebateAmountText;
    public NoScrollLv goodsList; // 商品列表
    public DiscountDetailGoodsAdapter adapter;
    /**
     * Product lines from the last successful load, handed as-is to a new adapter on every load.
     */
    public List<DiscountDetailBean.DataBean.RebateProductBean> rebateProducts;

    /**
     * Comes from the launching intent and keys every rebate request.
     */
    public String rebateSn;
    /**
     * Settlement number from the last load; null or empty means no settlement yet, which changes
     * how printSettleSheet behaves.
     */
    public String settleSn;
    /**
     * Read once in onCreate; the settle button can show only when this equals "1".
     */
    public String printMode;

    public View settleLayout, deleteView, editView, examineView, examineReverseView, settleView, printView;
    /**
     * Data from the last successful load; it stays null until then, and the receipt builder reads
     * it.
     */
    public DiscountDetailBean.DataBean detail;

    /**
     * auditType holds "1", "2" or "3" for delete, audit and reverse audit, written by onClick just
     * before the confirm dialog opens. printTimes is the print count passed into every receipt
     * build.
     */
    public String auditType, printTimes;

    /**
     * Both dialogs are created on first use and reused afterwards.
     */
    public DialogTips tipsDialog;
    public DialogExamine examineDialog;

    @Override
    public void onClick(View v) {
        // Delete, audit and reverse audit share one confirm dialog, so each branch stores its
        // action code in auditType before opening it.
        int vId = v.getId();
        if (vId == R.id.tv_delete) {
            auditType = "1";
            showConfirmDialog();
        } else if (vId == R.id.tv_examine) { // 审核
            auditType = "2";
            showConfirmDialog();
        } else if (vId == R.id.tv_examine_reverse) { // 反审核
            auditType = "3";
            showConfirmDialog();
        } else if (vId == R.id.tv_edit) { // 编辑
            // The order number is read back from the text view, so it is whatever the last load
            // wrote there.
            DiscountApplyActivity.start(this, orderSnText.getText().toString(), rebateSn);
        } else if (vId == R.id.tv_settle) { // 折让结算
            DiscountSettlementActivity.start(this, rebateSn, "1");
        } else if (vId == R.id.tv_print) { // 打印
            printSettleSheet();
        } else if (vId == R.id.iv_copy_settle) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the settlement number held from the last load, not text read from the screen.
            cm.setPrimaryClip(ClipData.newPlainText("Label", settleSn));
            showToast("已复制结算单号");
        } else if (vId == R.id.iv_copy_discount) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", rebateSn));
            showToast("已复制折让单号");
        } else if (vId == R.id.iv_copy_order) {
            String orderSn = orderSnText.getText().toString();
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
            showToast("已复制订单号");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_detail);
        // Registered before the first load, so reload messages (code 12) sent by this screen's own
        // actions are received.
        EventBus.getDefault().register(this);

        rebateSn = getIntent().getStringExtra("rebateSn");

        // The preference key also serves as the default value when nothing is stored.
        printMode = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_REBATE_SETTLE, PrefKeys.SALE_REBATE_SETTLE); // 打印模式

        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Two separate checks follow. Code 12 reloads the document. Codes 60 to 63 come from the
        // printViaBluetooth/printTicket path, and the BluetoothPrinter constants come from the
        // printViaTransport path.
        int messageId = message.getCode();
        if (messageId == 12) {
            loadData();
        }

        if (messageId == 60) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开成功");
            // Code 60 is posted once the print job reports its type. Only then is the receipt
            // queued for writing.
            printTicket();
        } else if (messageId == 61) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开失败");
        } else if (messageId == 62) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印完成");
            // After a successful write the count is fetched again, so the next receipt carries the
            // updated print count.
            loadPrintTimes();
        } else if (messageId == 63) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印异常");
        }

        if (messageId == BluetoothPrinter.CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接成功");
            // Connected or already connected: builds the receipt from the loaded detail and
            // current printTimes and sends it. The result comes back as SENT or SEND_FAILED.
            byte[] tsc_byte = ReceiptBuilder.getInstance().buildDiscountReceipt(detail, printTimes);
            BluetoothPrinter.getInstance().sendData(tsc_byte, this);
        } else if (messageId == BluetoothPrinter.CONNECT_FAILED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接失败");
            // Failed connection: drops and releases the printer before the user tries again.
            BluetoothPrinter.getInstance().disconnect();
            BluetoothPrinter.getInstance().release();
        } else if (messageId == BluetoothPrinter.ALREADY_CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,已连接");
            byte[] tsc_byte = ReceiptBuilder.getInstance().buildDiscountReceipt(detail, printTimes);
            BluetoothPrinter.getInstance().sendData(tsc_byte, this);
        } else if (messageId == BluetoothPrinter.NO_PRINTER) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,未选择打印机");
        } else if (messageId == BluetoothPrinter.SENT) {
            showToast("映美,发送成功");
            // A successful send refreshes the print count, the same as code 62 on the other path.
            loadPrintTimes();
        } else if (messageId == BluetoothPrinter.SEND_FAILED) {
            showToast("映美,发送失败");
        }
    }

    /**
     * 启动
     */
    public static void launch(Context context, String rebateSn) {
        // The rebate number travels as the "rebateSn" extra that onCreate reads.
        Intent intent = new Intent(context, DiscountDetailActivity.class);
        intent.putExtra("rebateSn", rebateSn);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy_settle).setOnClickListener(this);
        findViewById(R.id.iv_copy_discount).setOnClickListener(this);
        findViewById(R.id.iv_copy_order).setOnClickListener(this);
        // The action views are kept in fields because loadData shows or hides each one per load.
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        editView = findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);
        examineView = findViewById(R.id.tv_examine);
        examineView.setOnClickListener(this);
        examineReverseView = findViewById(R.id.tv_examine_reverse);
        examineReverseView.setOnClickListener(this);
        settleView = findViewById(R.id.tv_settle);
        settleView.setOnClickListener(this);
        printView = findViewById(R.id.tv_print);
        printView.setOnClickListener(this);

        // The whole settlement row is shown or hidden together, not just its text.
        settleLayout = findViewById(R.id.ll_settle_sn);

        settleSnText = (TextView) findViewById(R.id.tv_settle_sn);
        discountSnText = (TextView) findViewById(R.id.tv_discount_sn);
        orderSnText = (TextView) findViewById(R.id.tv_order_sn);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        rebateAmountText = (TextView) findViewById(R.id.tv_rebate_amount);

        goodsList = (NoScrollLv) findViewById(R.id.lv_goods);
    }

    @Override
    public void loadData() {
        // Parameters go in a TreeMap, so they reach postCommon sorted by key.
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> valuesMap = new TreeMap<>();
        valuesMap.put("rebate_sn", rebateSn);

        postCommon(valuesMap, ApiUrls.ORDER_REBATE_INFO, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String json) {
                // The parsed data replaces detail, which later receipts are built from.
                DiscountDetailBean vo = new Gson().fromJson(json, DiscountDetailBean.class);

                detail = vo.getData();
                DiscountDetailBean.DataBean.RebateInfoBean rebateInfo = detail.getRebate_info();
                rebateProducts = detail.getRebate_product();

                settleSn = rebateInfo.getSettle_sn();
                // The settlement row appears only for a non-empty settlement number.
                if (settleSn != null && settleSn.length() > 0) {
                    settleLayout.setVisibility(View.VISIBLE);
                    settleSnText.setText(settleSn);
                } else {
                    settleLayout.setVisibility(View.GONE);
                }

                discountSnText.setText(rebateInfo.getRebate_sn()); // 折让单号
                orderSnText.setText(rebateInfo.getOrder_sn()); // 订单单号
                createTimeText.setText(rebateInfo.getCreated_at()); // 创建时间
                String totalRebateAmount = rebateInfo.getTotal_rebate_amount();
                // Prefixes the amount with ¥, so "12.50" shows as "¥12.50"; a null or empty amount
                // shows as "¥0".
                if (totalRebateAmount != null && totalRebateAmount.length() > 0) {
                    rebateAmountText.setText("¥" + totalRebateAmount);
                } else {
                    rebateAmountText.setText("¥0");
                }

                // 按钮
                String canCancel = rebateInfo.getCan_cancel();
                if (canCancel.equals("1")) {
                    deleteView.setVisibility(View.VISIBLE); // 显示按钮
                } else {
                    deleteView.setVisibility(View.GONE);
                }

                String canEdit = rebateInfo.getCan_edit();
                if (canEdit.equals("1")) {
                    editView.setVisibility(View.VISIBLE); // 显示按钮
                } else {
                    editView.setVisibility(View.GONE);
                }

                String canAudit = rebateInfo.getCan_audit();
                if (canAudit.equals("1")) {
                    examineView.setVisibility(View.VISIBLE); // 显示按钮
                } else {
                    examineView.setVisibility(View.GONE);
                }

                String canDeaudit = rebateInfo.getCan_deaudit();
                if (canDeaudit.equals("1")) {
                    examineReverseView.setVisibility(View.VISIBLE); // 显示按钮
                } else {
                    examineReverseView.setVisibility(View.GONE);
                }

                String canSettle = rebateInfo.getCan_settle();
                // The settle button needs both the stored print mode and can_settle to be "1". For
                // example, mode "1" with can_settle "0" hides it.
                if (printMode.equals("1") && canSettle.equals("1")) {
                    settleView.setVisibility(View.VISIBLE); // 显示按钮
                } else {
                    settleView.setVisibility(View.GONE);
                }

                String settleStatus = rebateInfo.getSettle_status();
                // Only a settle_status of "0" hides the print button; every other value shows it.
                if (settleStatus.equals("0")) {
                    printView.setVisibility(View.GONE);
                } else {
                    printView.setVisibility(View.VISIBLE);
                }

                // A fresh adapter is built on each load, so a reload after an audit replaces the
                // whole list.
                adapter = new DiscountDetailGoodsAdapter(DiscountDetailActivity.this, rebateProducts);
                goodsList.setAdapter(adapter);

                showContentView();
            }
        });
    }

    /**
     * 蓝牙打印
     */
    public final void connectAndPrint() {
        // Address and printer name come from preferences, each with its key as the default.
        String addr = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS);
        String printer = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME);
        // With no saved address it only shows a toast and stops.
        if (addr.length() == 0) {
            showToast(getResources().getString(R.string.blue_no_address));
            return;
        }

        // If Bluetooth is off it asks to enable it and stops, so the user has to tap print again
        // afterwards.
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            showToast("请打开蓝牙");
            BluetoothHelper.getInstance().requestEnable(this);
            return;
        }

        // The stored printer name picks the path: names with either prefix use printViaTransport,
        // all others use printViaBluetooth.
        if (printer.startsWith("Jolimark") || printer.startsWith("PP-76D")) {
            printViaTransport(addr);
        } else {
            printViaBluetooth(addr);
        }
    }

    /**
     * 打印小票
     */
    public final void printTicket() {
        // The write runs on the TaskDispatcher queue, not the main thread, and reports through
        // EventBus: 62 on success, 63 on failure.
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] vector = ReceiptBuilder.getInstance().buildDiscountReceipt(detail, printTimes);
                    boolean isSucces = DeviceManager.getInstance().getDevice().writeBytes(vector);
                    if (isSucces) {
                        EventBus.getDefault().post(new EventMessage(62));
                    } else {
                        EventBus.getDefault().post(new EventMessage(63));
                        // After a failed write or an IOException the device is disconnected, so
                        // printViaBluetooth's isConnected check makes the next print open a new
                        // connection.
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
     * 删除折让单
     */
    public final void deleteRebate() {
        // On success it posts code 13 and closes the screen, so it does not reload itself the way
        // the audit actions do.
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> valuesMap = new TreeMap<>();
        valuesMap.put("rebate_sn", rebateSn);

        postCommon(valuesMap, ApiUrls.ORDER_REBATE_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                showToast("删除成功");
                EventBus.getDefault().post(new EventMessage(13));
                finish();
            }
        });
    }

    /**
     * 审核
     */
    public final void auditRebate() {
        // First audit request, sent without is_confirm. The server's reply decides whether a
        // remark is needed.
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> valuesMap = new TreeMap<>();
        valuesMap.put("rebate_sn", rebateSn);

        postCommon(valuesMap, ApiUrls.ORDER_REBATE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                RebateCreateBean vo = new Gson().fromJson(json, RebateCreateBean.class);
                RebateCreateBean.DataBean item = vo.getData();
                // 1需要填写备注
                if (item.getNeed_rebate_audit().equals("1")) {
                    showExamineDialog("折让审核");
                } else {
                    EventBus.getDefault().post(new EventMessage(12));
                }
            }
        });
    }

    /**
     * 反审核
     */
    public final void reverseAudit() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> valuesMap = new TreeMap<>();
        valuesMap.put("rebate_sn", rebateSn);

        postCommon(valuesMap, ApiUrls.ORDER_REBATE_DE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                // Reloads through code 12 so the button flags match the new state.
                EventBus.getDefault().post(new EventMessage(12));
            }
        });
    }

    /**
     * 折让结算单——打印
     */
    public final void printSettleSheet() {
        // With no settlement it prints at once using whatever printTimes already holds. Otherwise
        // it fetches the settlement's print count first.
        if (settleSn == null || settleSn.length() == 0) {
            connectAndPrint();
        } else {
            loadingView.setVisibility(View.VISIBLE);

            TreeMap<String, String> valuesMap = new TreeMap<>();
            valuesMap.put("settle_sn", settleSn);
            postCommon(valuesMap, ApiUrls.ORDER_REBATESETTLE_INFO, new ResultListener() {
                @Override
                public void onStart() {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    loadingView.setVisibility(View.GONE);
                    connectAndPrint(); // 打印
                }

                @Override
                public void onSuccess(String json) {
                    RebateSettleInfoBean vo = new Gson().fromJson(json, RebateSettleInfoBean.class);
                    RebateSettleInfoBean.DataBean dataBean = vo.getData();
                    RebateSettleInfoBean.DataBean.SettleInfoBean infoBean = dataBean.getSettle_info();
                    // printTimes is set before connectAndPrint, so the receipt built afterwards
                    // carries this count.
                    printTimes = infoBean.getPrint_times(); // 打印次数
                    connectAndPrint(); // 打印
                }
            });
        }
    }

    /**
     * 加载打印次数
     */
    public final void loadPrintTimes() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> paramsMap = new TreeMap<>();
        // The count is keyed by settlement number, with settle_type "3" sent as a fixed value.
        // Only the printTimes field changes; nothing on screen does.
        paramsMap.put("settle_sn", settleSn);
        paramsMap.put("settle_type", "3");

        postCommon(paramsMap, ApiUrls.ORDER_PRINT_TIMES, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                AppPrintCountBean vo = new Gson().fromJson(json, AppPrintCountBean.class);
                AppPrintCountBean.DataBean item = vo.getData();
                printTimes = item.getPrint_times();
            }
        });
    }

    /**
     * The callback reads auditType when the user confirms, not when the dialog is created, so one
     * dialog instance serves all three actions.
     */
    public final void showConfirmDialog() {
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (auditType.equals("1")) {
                        deleteRebate(); // 删除折让单
                    } else if (auditType.equals("2")) {
                        auditRebate(); // 审核
                    } else if (auditType.equals("3")) {
                        reverseAudit(); // 反审核
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();

        // The message is set after show() and chosen by the same auditType codes the callback
        // uses.
        if (auditType.equals("1")) {
            tipsDialog.setMessage("是否删除折让单？");
        } else if (auditType.equals("2")) {
            tipsDialog.setMessage("是否审核折让单？");
        } else if (auditType.equals("3")) {
            tipsDialog.setMessage("是否反审核折让单？");
        }
    }

    /**
     * 打印
     */
    public final void printViaBluetooth(String addr) {
        loadingView.setVisibility(View.VISIBLE);

        // Ongoing device discovery is cancelled before connecting.
        BluetoothHelper.getInstance().cancelDiscovery();

        // An existing connected device is reused and written to straight away. Otherwise an
        // ESC-mode Bluetooth job is built for the address.
        if (DeviceManager.getInstance().getDevice() != null && DeviceManager.getInstance().isConnected()) {
            printTicket();
        } else {
            PrintJob.PrintJobBuilder builder = new PrintJob.PrintJobBuilder();
            builder.setContext(this);
            builder.setPrinterType(PrinterType.BLUETOOTH);
            builder.setAddress(addr);
            builder.setCommandMode(PrintCommandMode.ESC);
            builder.setListener(new PrintListener() {
                @Override
                public void onConnecting() {
                }

                @Override
                public void onTypeSelected(PrintJob job) {
                    // Only onTypeSelected and onError post events (60 and 61); the other callbacks
                    // do nothing.
                    EventBus.getDefault().post(new EventMessage(60));
                }

                @Override
                public void onError() {
                    EventBus.getDefault().post(new EventMessage(61));
                }

                @Override
                public void onTimeout() {
                }

                @Override
                public void onNoPrintType() {
                }

                @Override
                public void onData(byte[] bytes) {
                }
            });
            PrintJob printJob = builder.build();
            // The connection result arrives through the listener above, not as a return value.
            DeviceManager.getInstance().connect(printJob);
        }
    }

    /**
     * 打印
     */
    public final void printViaTransport(String addr) {
        loadingView.setVisibility(View.VISIBLE);

        BluetoothHelper.getInstance().cancelDiscovery();

        // Automatic reconnect is turned off, and the printer is pointed at the Bluetooth transport
        // for this address before connecting.
        BluetoothPrinter.getInstance().setReconnect(false);
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, addr);


        // connect() runs on a separate thread, not the UI thread. Its outcome arrives as
        // BluetoothPrinter event codes in onEventMainThread.
        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.getInstance().connect();
            }
        }.start();
    }

    /**
     * 审核折让单
     */
    public final void auditRebateWithRemark(String remark) {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> valuesMap = new TreeMap<>();
        valuesMap.put("rebate_sn", rebateSn);
        // Second audit request to the same endpoint, now carrying the confirmation flag and the
        // remark typed in the dialog.
        valuesMap.put("is_confirm", "1");
        valuesMap.put("bill_remark", remark);

        postCommon(valuesMap, ApiUrls.ORDER_REBATE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                showToast("审核成功");
                // Posts code 12 so the screen reloads and its buttons reflect the audited state.
                EventBus.getDefault().post(new EventMessage(12));
            }
        });
    }

    /**
     * Created once, with its listener receiving the clicked view.
     */
    public final void showExamineDialog(String title) {
        if (examineDialog == null) {
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    // Only the tv_sure view triggers the audit, using the remark stored in its
                    // tag. Any other click just closes the dialog.
                    if (view.getId() == R.id.tv_sure) {
                        String tagValue = (String) view.getTag();
                        auditRebateWithRemark(tagValue);
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showContent(title, "请输入审核备注");
    }
}
