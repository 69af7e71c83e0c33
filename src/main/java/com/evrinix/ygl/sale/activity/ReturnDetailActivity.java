/*
 * Shows one return order, fetched by its return number, and lets the user cancel, audit,
 * reverse-audit, edit, settle, copy numbers and print a receipt over Bluetooth. onCreate reads the
 * intent extras and a saved preference, then initViews binds the views and loadData posts the
 * detail request. The success callback fills the screen and sets button visibility from the
 * order's status flags. Printing always goes fetchPrintConfig, then choosePrinterAndPrint, then
 * one of two printer routes, whose results come back as EventMessage codes to onEventMainThread.
 * returnData, printConfig and printTimes must all be set before a receipt is built, and
 * pendingAction must be set before showActionDialog opens.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;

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
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.printer.BluetoothPrinter;
import app.util.PreferenceUtil;
import app.sale.adapter.ReturnFeeAdapter;
import app.sale.adapter.ReturnProductAdapter;
import app.print.receipt.ReceiptBuilder;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;
import printer.sdk.PrintJob;
import app.printer.core.PrinterTransport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.AppPrintCountBean;
import com.evrinix.ygl.sale.bean.ReturnCreateBean;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with EventBus in onCreate and unregisters in onDestroy. It also acts as the
 * click listener for every button and copy icon bound in initViews.
 */
public class ReturnDetailActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * Holds "1" for cancel, "2" for audit or "3" for reverse audit. onClick sets it before opening
     * the confirmation dialog, and the dialog callback reads it again when the user confirms.
     */
    public String pendingAction;
    public String returnSn;

    /**
     * Taken from the intent. Any value other than "1" makes the first successful detail load start
     * printing, after which loadData sets it to "1" so later reloads do not print again.
     */
    public String startType;
    public View settleCodeLayout;

    public TextView editButton;
    public TextView printButton;

    public NoScrollLv goodsListView;
    public ReturnProductAdapter goodsAdapter;
    public NoScrollLv feeListView;
    public ReturnFeeAdapter feeAdapter;

    public TextView settleCodeText;
    public TextView purchaserMobileText;
    public TextView purchaserNameText;
    public TextView customerCodeText;
    public TextView customerNameText;
    public TextView orderSnText;
    public View settleSnLayout;
    /**
     * Refreshed on every detail load. When it is null or empty, the settle row is hidden and
     * refreshPrintTimes returns without a request.
     */
    public String settleSn;
    public TextView settleSnText;
    public TextView returnSnText;
    public TextView goodsTotalText;
    public TextView feeTotalText;
    public TextView totalAmountText;
    public List<ReturnDetailBean.DataBean.ReturnProductListBean> goodsItems;
    public List<ReturnDetailBean.DataBean.FeeListBean> feeItems;
    public TextView cancelButton;
    public TextView examineButton;
    public TextView reverseExamineButton;
    /**
     * Stays null until loadData succeeds. The edit click and both receipt builders read it, so
     * they depend on a finished load.
     */
    public ReturnDetailBean.DataBean returnData;
    public DialogExamine examineDialog;
    /**
     * Read from preferences under RETURN_SETTLE. The settlement button is shown only when this is
     * "1" and the order's can_settle flag is also "1".
     */
    public String printMode;
    public TextView settlementButton;
    /**
     * Starts as the print count from the detail response and is replaced after each reported print
     * success by refreshPrintTimes. Every receipt builder receives it.
     */
    public String printTimes;
    /**
     * Set by fetchPrintConfig's success callback just before choosePrinterAndPrint runs, so both
     * print routes see the config from the latest request.
     */
    public AppPrintConfigBean.DataBean printConfig;
    /**
     * Created on the first confirmation and reused afterwards. Its single callback dispatches on
     * whatever pendingAction holds at confirm time.
     */
    public DialogTips tipsDialog;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            pendingAction = "1";
            showActionDialog();
        } else if (id == R.id.tv_examine) {
            pendingAction = "2";
            showActionDialog();
        } else if (id == R.id.tv_examine_reverse) {
            pendingAction = "3";
            showActionDialog();
        } else if (id == R.id.tv_edit) {
            // Reads the order number from returnData, so this click needs a detail load to have
            // succeeded first.
            ReturnApplyActivity.launch(this, returnData.getOrder_info().getOrder_sn(), returnSn);
        } else if (id == R.id.tv_settlement) {
            ReturnSettlementActivity.launch(this, returnSn, "1");
        } else if (id == R.id.tv_print) {
            // Each print click fetches the print config fresh. The rest of the print flow
            // continues from fetchPrintConfig's success callback.
            fetchPrintConfig();
        } else if (id == R.id.iv_copy_settle) {
            ClipboardManager cm
                    = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The settle and return numbers come from fields set during loading. The order and
            // mobile copies below read the displayed text instead.
            ClipData clip = ClipData.newPlainText("Label", settleSn);
            cm.setPrimaryClip(clip);
            showToast("已复制结算单号");
        } else if (id == R.id.iv_copy_return) {
            ClipboardManager cm
                    = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", returnSn);
            cm.setPrimaryClip(clip);
            showToast("已复制退货单号");
        } else if (id == R.id.iv_copy_order) {
            String orderSn = orderSnText.getText().toString();
            ClipboardManager cm
                    = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", orderSn);
            cm.setPrimaryClip(clip);
            showToast("已复制订单号");
        } else if (id == R.id.iv_copy_mobile) {
            // Copies whichever mobile number loadData chose to display: the customer user mobile
            // when it is non-empty, otherwise the purchaser mobile.
            String mobile = purchaserMobileText.getText().toString();
            ClipboardManager cm
                    = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", mobile);
            cm.setPrimaryClip(clip);
            showToast("已复制手机号");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_detail);
        EventBus.getDefault().register(this);
        // Extras and the preference are read before loadData because its callback uses returnSn,
        // startType and printMode.
        returnSn = getIntent().getStringExtra("returnSn");
        startType = getIntent().getStringExtra("startType");
        printMode = PreferenceUtil.getInstance().getString(this, PrefKeys.RETURN_SETTLE, PrefKeys.RETURN_SETTLE);
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, so this destroyed activity is dropped from
        // EventBus.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        int code = eventMessage.getCode();
        if (code == 10) {
            loadData();
        }

        // Codes 60 and 61 are posted by the listener in printWithBluetoothJob. Codes 62 and 63 are
        // posted by sendReceiptToDevice. Only a successful write, code 62, triggers
        // refreshPrintTimes.
        if (code == 60) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开成功");
            sendReceiptToDevice();
        } else if (code == 61) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,端口打开失败");
        } else if (code == 62) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印完成");
            refreshPrintTimes();
        } else if (code == 63) {
            loadingView.setVisibility(View.GONE);
            showToast("佳博,小票打印异常");
        }

        if (code == BluetoothPrinter.CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接成功");
            // Codes 291 and 293 lead to the same step: the byte receipt is built from the current
            // returnData, printConfig and printTimes and handed to BluetoothPrinter.
            byte[] data = ReceiptBuilder.getInstance().buildReturnReceipt(returnData, printConfig, printTimes);
            BluetoothPrinter.getInstance().sendData(data, this);
        } else if (code == BluetoothPrinter.CONNECT_FAILED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,连接失败");
            // On code 292 the printer is stopped and released, so the next print attempt starts
            // from a fresh connect in printWithTransport.
            BluetoothPrinter.getInstance().disconnect();
            BluetoothPrinter.getInstance().release();
        } else if (code == BluetoothPrinter.ALREADY_CONNECTED) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,已连接");
            byte[] data = ReceiptBuilder.getInstance().buildReturnReceipt(returnData, printConfig, printTimes);
            BluetoothPrinter.getInstance().sendData(data, this);
        } else if (code == BluetoothPrinter.NO_PRINTER) {
            loadingView.setVisibility(View.GONE);
            showToast("映美,未选择打印机");
        } else if (code == BluetoothPrinter.SENT) {
            showToast("映美,发送成功");
            // Unlike the other codes, 295 and 296 leave loadingView alone. refreshPrintTimes shows
            // and hides the loading view itself.
            refreshPrintTimes();
        } else if (code == BluetoothPrinter.SEND_FAILED) {
            showToast("映美,发送失败");
        }
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("return_sn", returnSn);
        postCommon(map, ApiUrls.ORDER_RETURN_DETAIL, new ResultListener() {

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String result) {
                // The result string is turned into a ReturnDetailBean through Gson fromJson. The
                // return_info part and the order_info part feed different labels below.
                ReturnDetailBean res = new Gson().fromJson(result, ReturnDetailBean.class);
                returnData = res.getData();
                ReturnDetailBean.DataBean.ReturnInfoBean returnInfo = returnData.getReturn_info();
                ReturnDetailBean.DataBean.OrderInfoBean orderInfo = returnData.getOrder_info();

                settleSn = returnInfo.getSettle_sn();
                if (settleSn != null && settleSn.length() > 0) {
                    settleSnLayout.setVisibility(View.VISIBLE);
                    settleSnText.setText(settleSn);
                } else {
                    settleSnLayout.setVisibility(View.GONE);
                }
                printTimes = returnInfo.getPrint_times();
                returnSnText.setText(returnInfo.getReturn_sn());
                orderSnText.setText(returnInfo.getOrder_sn());

                customerNameText.setText(orderInfo.getCustomer_name());
                String customerCode = orderInfo.getCustomer_user_code();
                String customerCodeInfo = orderInfo.getCustomer_code();
                // The customer code falls back when the preferred value is missing. For example, a
                // null or empty customer_user_code shows customer_code instead. The mobile number
                // below uses the same fallback order.
                if (customerCode != null && customerCode.length() > 0) {
                    customerCodeText.setText(customerCode);
                } else {
                    customerCodeText.setText(customerCodeInfo);
                }

                purchaserNameText.setText(orderInfo.getPurchaser_name());
                String customerMobile = orderInfo.getCustomer_user_mobile();
                String mobile = orderInfo.getPurchaser_mobile();
                if (customerMobile != null && customerMobile.length() > 0) {
                    purchaserMobileText.setText(customerMobile);
                } else {
                    purchaserMobileText.setText(mobile);
                }

                String settleCodeCustomer = returnInfo.getSettle_code_customer();
                String settleCode = returnInfo.getCustomer_user_code();
                // The settle code row appears only when settle_code_customer is "1". Its text then
                // comes from return_info's customer_user_code, not from the order_info field used
                // above.
                if (settleCodeCustomer.equals("1")) {
                    settleCodeLayout.setVisibility(View.VISIBLE);
                    settleCodeText.setText(settleCode);
                } else {
                    settleCodeLayout.setVisibility(View.GONE);
                }

                orderInfo.getSettle_type_name();
                returnInfo.getSettle_status();
                // Status "1" shows edit and cancel and hides print. Status "2" hides all three.
                // Any other value shows only print.
                String returnStatus = returnInfo.getReturn_status();
                if (returnStatus.equals("1")) {
                    editButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                    printButton.setVisibility(View.GONE);
                } else if (returnStatus.equals("2")) {
                    editButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    printButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    printButton.setVisibility(View.VISIBLE);
                }

                // Audit and reverse-audit visibility follow the server's can_audit and can_deaudit
                // flags on their own, independent of return_status.
                String canAudit = returnInfo.getCan_audit();
                if (canAudit.equals("1")) {
                    examineButton.setVisibility(View.VISIBLE);
                } else {
                    examineButton.setVisibility(View.GONE);
                }

                String canDeaudit = returnInfo.getCan_deaudit();
                if (canDeaudit.equals("1")) {
                    reverseExamineButton.setVisibility(View.VISIBLE);
                } else {
                    reverseExamineButton.setVisibility(View.GONE);
                }

                String canSettle = returnInfo.getCan_settle();
                if (printMode.equals("1") && canSettle.equals("1")) {
                    settlementButton.setVisibility(View.VISIBLE);
                } else {
                    settlementButton.setVisibility(View.GONE);
                }

                // Each amount keeps its server text. For example, 12.5 gets the unit suffix, while
                // null or empty shows zero. The grand total below uses a currency prefix instead
                // of a suffix.
                String goodsTotal = returnInfo.getProduct_return_amount();
                if (goodsTotal != null && goodsTotal.length() > 0) {
                    goodsTotalText.setText(goodsTotal + " 元");
                } else {
                    goodsTotalText.setText("0 元");
                }

                String feeTotal = returnInfo.getFee_return_amount();
                if (feeTotal != null && feeTotal.length() > 0) {
                    feeTotalText.setText(feeTotal + " 元");
                } else {
                    feeTotalText.setText("0 元");
                }

                String toatl = returnInfo.getTotal_return_amount();
                if (toatl != null && toatl.length() > 0) {
                    totalAmountText.setText("¥" + toatl);
                } else {
                    totalAmountText.setText("¥0");
                }

                goodsItems = returnData.getReturn_product_list();
                feeItems = returnData.getFee_list();

                // Both adapters are created again on every load with the new lists, replacing the
                // previous adapters instead of updating them.
                goodsAdapter = new ReturnProductAdapter(ReturnDetailActivity.this, goodsItems);
                goodsListView.setAdapter(goodsAdapter);

                feeAdapter = new ReturnFeeAdapter(ReturnDetailActivity.this, feeItems);
                feeListView.setAdapter(feeAdapter);
                showContentView();

                // Opened for printing: load the print config once, then print
                if (startType.equals("1")) {
                    // Loading is hidden here only when no print follows. On the print path it
                    // stays visible, because fetchPrintConfig shows it again.
                    loadingView.setVisibility(View.GONE);
                } else {
                    startType = "1";
                    fetchPrintConfig();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The saved Bluetooth address and name pick the route. An empty address stops with a toast. If
     * Bluetooth is off, the user is asked to enable it and nothing is retried here. Otherwise two
     * name prefixes use printWithTransport, and every other name uses printWithBluetoothJob.
     */
    public final void choosePrinterAndPrint() {
        String bluetoothAddress = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS);
        String name = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME);
        if (bluetoothAddress.length() == 0) {
            loadingView.setVisibility(View.GONE);
            showToast(getResources().getString(R.string.blue_no_address));
        } else {
            if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
                loadingView.setVisibility(View.GONE);
                showToast("请打开蓝牙");
                BluetoothHelper.getInstance().requestEnable(this);
            } else {
                if (name.startsWith("Jolimark") || name.startsWith("PP-76D")) {
                    printWithTransport(bluetoothAddress);
                } else {
                    printWithBluetoothJob(bluetoothAddress);
                }
            }
        }
    }

    /**
     * Builds the receipt bytes and writes them to the current device inside a task
     * queued on TaskDispatcher. The outcome is posted as code 62 or 63, and onEventMainThread does
     * the view work.
     */
    public final void sendReceiptToDevice() {
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] datas = ReceiptBuilder.getInstance().buildReturnReceipt(returnData, printConfig, printTimes);
                    if (DeviceManager.getInstance().getDevice().writeBytes(datas)) {
                        EventBus.getDefault().post(new EventMessage(62));
                    } else {
                        EventBus.getDefault().post(new EventMessage(63));
                        // A failed write or an IOException both post code 63 and disconnect the
                        // device, so one failure does not leave a half-used connection open.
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
     * On success it shows a toast, posts code 11 and closes the screen. onEventMainThread here has
     * no branch for code 11.
     */
    public final void cancelReturn() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("return_sn", returnSn);
        postCommon(map, ApiUrls.ORDER_RETURN_CANCEL, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                showToast("取消成功");
                EventBus.getDefault().post(new EventMessage(11));
                finish();
            }
        });
    }

    /**
     * This first audit request carries only return_sn. If the response sets need_return_audit to
     * "1", the remark dialog opens, and submitAuditRemark repeats the audit with is_confirm and
     * the remark. Otherwise code 10 reloads the details.
     */
    public final void auditReturn() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("return_sn", returnSn);
        postCommon(map, ApiUrls.ORDER_RETURN_AUDIT_STATUS, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                ReturnCreateBean res = new Gson().fromJson(result, ReturnCreateBean.class);
                ReturnCreateBean.DataBean dataBean = res.getData();
                String needReturnAudit = dataBean.getNeed_return_audit();
                if (needReturnAudit.equals("1")) {
                    showAuditDialog("退货审核");
                } else {
                    EventBus.getDefault().post(new EventMessage(10));
                }
            }
        });
    }

    /**
     * Sends only return_sn. A success posts code 10, so the reload shows the buttons for the new
     * status.
     */
    public final void reverseAuditReturn() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("return_sn", returnSn);
        postCommon(map, ApiUrls.ORDER_RETURN_DE_AUDIT, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(10));
            }
        });
    }

    /**
     * Requests the print config with bill_type "2". The config is stored before
     * choosePrinterAndPrint runs, so whichever printer route follows uses it.
     */
    public final void fetchPrintConfig() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("bill_type", "2");
        postCommon(map, ApiUrls.OTHER_OTHER_GET_APP_PRINT_CONFIG, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AppPrintConfigBean config = new Gson().fromJson(result, AppPrintConfigBean.class);
                printConfig = config.getData();
                choosePrinterAndPrint();
            }
        });
    }

    /**
     * Asks for the current print count with settle_type "2" and stores it in printTimes only, with
     * no view change. The next receipt carries the updated count.
     */
    public final void refreshPrintTimes() {
        if (settleSn == null || settleSn.length() == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("settle_sn", settleSn);
        map.put("settle_type", "2");
        postCommon(map, ApiUrls.ORDER_PRINT_TIMES, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                AppPrintCountBean countBean = new Gson().fromJson(result, AppPrintCountBean.class);
                AppPrintCountBean.DataBean countData = countBean.getData();
                printTimes = countData.getPrint_times();
            }
        });
    }

    /**
     * The dialog's message is set after show on every call, so one reused dialog shows the
     * question matching the current pendingAction.
     */
    public final void showActionDialog() {
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (pendingAction.equals("1")) {
                        cancelReturn();
                    } else if (pendingAction.equals("2")) {
                        auditReturn();
                    } else if (pendingAction.equals("3")) {
                        reverseAuditReturn();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();

        if (pendingAction.equals("1")) {
            tipsDialog.setMessage("是否取消退货单？");
        } else if (pendingAction.equals("2")) {
            tipsDialog.setMessage("是否审核退货单？");
        } else if (pendingAction.equals("3")) {
            tipsDialog.setMessage("是否反审核退货单？");
        }
    }

    /**
     * Cancels discovery before connecting, turns reconnecting off and sets the TRANS_BT connection.
     * connect then runs on a new thread. The printing itself happens in the handler for codes 291
     * to 296, which calls BluetoothPrinter.
     */
    public final void printWithTransport(String address) {
        loadingView.setVisibility(View.VISIBLE);
        BluetoothHelper.getInstance().cancelDiscovery();
        BluetoothPrinter.getInstance().setReconnect(false);
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, address);

        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.getInstance().connect();
            }
        }.start();

    }

    /**
     * The remark argument is the text read from the confirm view's tag in showAuditDialog.
     * It is sent as bill_remark together with is_confirm set to "1".
     */
    public final void submitAuditRemark(String remark) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("return_sn", returnSn);
        map.put("is_confirm", "1");
        map.put("bill_remark", remark);
        postCommon(map, ApiUrls.ORDER_RETURN_AUDIT_STATUS, new ResultListener() {

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(10));
            }
        });
    }

    /**
     * Created once and reused. Only a tap on tv_sure submits the remark; any other view passed to
     * the callback just dismisses the dialog. The title and hint are set after show on every call.
     */
    public final void showAuditDialog(String title) {
        if (examineDialog == null) {
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    if (view.getId() == R.id.tv_sure) {
                        String tag = (String) view.getTag();
                        submitAuditRemark(tag);
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showContent(title, "请输入审核备注");
    }

    public final void printWithBluetoothJob(String address) {
        loadingView.setVisibility(View.VISIBLE);
        BluetoothHelper.getInstance().cancelDiscovery();
        if (DeviceManager.getInstance().getDevice() != null) {
            boolean connected = DeviceManager.getInstance().isConnected();
            if (connected) {
                sendReceiptToDevice();
                return;
            }
        }
        // The job targets the saved address over Bluetooth in ESC command mode. DeviceManager
        // connects it, and the receipt is written only after code 60 reaches onEventMainThread.
        PrintJob.PrintJobBuilder builder = new PrintJob.PrintJobBuilder();
        builder.setContext(this);
        builder.setPrinterType(PrinterType.BLUETOOTH);
        builder.setAddress(address);
        builder.setCommandMode(PrintCommandMode.ESC);
        builder.setListener(new PrintListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onNoPrintType() {

            }

            // Only port open and port open failure are forwarded, as codes 60 and 61. The other
            // listener callbacks do nothing.
            @Override
            public void onTypeSelected(PrintJob printJob) {
                EventBus.getDefault().post(new EventMessage(60));
            }

            @Override
            public void onData(byte[] data) {

            }

            @Override
            public void onError() {

                EventBus.getDefault().post(new EventMessage(61));
            }
        });
        PrintJob job = builder.build();
        DeviceManager.getInstance().connect(job);
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy_settle).setOnClickListener(this);
        findViewById(R.id.iv_copy_return).setOnClickListener(this);
        findViewById(R.id.iv_copy_order).setOnClickListener(this);
        findViewById(R.id.iv_copy_mobile).setOnClickListener(this);
        settleSnLayout = findViewById(R.id.ll_settle_sn);
        settleCodeLayout = findViewById(R.id.rl_settle_code);
        settleSnText = (TextView) findViewById(R.id.tv_settle_sn);
        returnSnText = (TextView) findViewById(R.id.tv_return_sn);
        orderSnText = (TextView) findViewById(R.id.tv_order_sn);
        customerNameText = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeText = (TextView) findViewById(R.id.tv_customer_code);
        purchaserNameText = (TextView) findViewById(R.id.tv_pur_name);
        purchaserMobileText = (TextView) findViewById(R.id.tv_pur_mobile);
        settleCodeText = (TextView) findViewById(R.id.tv_settle_code);
        goodsTotalText = (TextView) findViewById(R.id.tv_goods_total);
        feeTotalText = (TextView) findViewById(R.id.tv_fee_total);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);
        examineButton = (TextView) findViewById(R.id.tv_examine);
        examineButton.setOnClickListener(this);
        reverseExamineButton = (TextView) findViewById(R.id.tv_examine_reverse);
        reverseExamineButton.setOnClickListener(this);
        settlementButton = (TextView) findViewById(R.id.tv_settlement);
        settlementButton.setOnClickListener(this);
        printButton = (TextView) findViewById(R.id.tv_print);
        printButton.setOnClickListener(this);
        goodsListView = (NoScrollLv) findViewById(R.id.lv_goods);
        feeListView = (NoScrollLv) findViewById(R.id.lv_fee);
    }

    /**
     * Passing "1" as startType opens the screen without printing. Any other value prints the
     * receipt after the first successful load.
     */
    public static void launch(Context context, String returnSn, String startType) {
        Intent intent = new Intent(context, ReturnDetailActivity.class);
        intent.putExtra("returnSn", returnSn);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }
}
