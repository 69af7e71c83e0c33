package com.evrinix.ygl.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.SaleTestSupport;
import com.evrinix.ygl.sale.activity.DiscountDetailActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.ReturnApplyActivity;
import com.evrinix.ygl.sale.activity.ReturnDetailActivity;
import com.evrinix.ygl.sale.activity.SettleOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.data.PrefKeys;
import app.device.DeviceManager;
import app.printer.BluetoothPrinter;
import app.util.PreferenceUtil;

/** Receipts printed from the sales screens reach the paired printer. */
public class ReceiptPrintTest extends SaleTestSupport {
    static final String ADDRESS = "00:11:22:33:44:88";

    @Before
    public void bluetoothOn() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void printerOff() {
        BluetoothPrinter.getInstance().release();
        DeviceManager.getInstance().disconnect();
    }

    /** The printer the Bluetooth setting screen saved. */
    void pairedPrinter(String name) {
        PreferenceUtil.getInstance().putString(app, PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS, ADDRESS);
        PreferenceUtil.getInstance().putString(app, PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME, name);
    }

    SettleOrderDetailActivity openSettlement(String settleSn) {
        MainActivity main = signIn("admin", "123456");
        SettleOrderDetailActivity.start(main, settleSn, "1");
        SettleOrderDetailActivity detail = next(main, SettleOrderDetailActivity.class);
        waitUntil("the settlement", () -> detail.settleDetail != null);
        return detail;
    }

    String printTimes(String settleSn) {
        return String.valueOf(server.store.find("sale_settles", "settle_sn", settleSn).get("print_times"));
    }

    @Test
    public void slipPrintsOnAJolimarkPrinter() throws Exception {
        pairedPrinter("PP-76D-SIM");
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        SettleOrderDetailActivity detail = openSettlement("JS00000001");

        click(detail, R.id.tv_print);

        waitUntil("the print count", () -> "1".equals(printTimes("JS00000001")));
        assertEquals("映美,发送成功", lastToast());
        waitUntil("the slip printed", () -> printer.text().contains("第1次打印"));
        String text = printer.text();
        assertTrue(text.contains("销售结算单"));
        assertTrue(text.contains("结算单号:JS00000001"));
        assertTrue(text.contains("客户名称:华联超市"));
        assertTrue(text.contains("订单号:XS00000003"));
        assertTrue(text.contains("第1次打印"));
    }

    @Test
    public void slipPrintsOnAGprinterPrinterAndAgainOnTheOpenPort() throws Exception {
        pairedPrinter("GP-SIM");
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        SettleOrderDetailActivity detail = openSettlement("JS00000001");

        click(detail, R.id.tv_print);
        waitUntil("the print count", () -> "1".equals(printTimes("JS00000001")));
        assertEquals("佳博,小票打印完成", lastToast());
        waitUntil("the slip printed", () -> printer.text().contains("第1次打印"));
        assertTrue(printer.text().contains("订单号:XS00000003"));

        // the port is still open: the second slip goes straight to it
        waitUntil("the screen to know the count", () -> "1".equals(detail.printTimes));
        click(detail, R.id.tv_print);
        waitUntil("the second print count", () -> "2".equals(printTimes("JS00000001")));
        waitUntil("the second slip", () -> printer.text().contains("第2次打印"));
        String text = printer.text();
        assertTrue(text.contains("第1次打印"));
        assertTrue(text.contains("第2次打印"));
    }

    @Test
    public void orderReceiptPrintsFromTheOrderDetail() throws Exception {
        pairedPrinter("Jolimark-SIM");
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        MainActivity main = signIn("admin", "123456");
        OrderDetailActivity.start(main, "XS00000003", "1");
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        waitUntil("the order", () -> "XS00000003".equals(((TextView) detail.findViewById(R.id.tv_order_sn)).getText().toString()));

        click(detail, R.id.tv_print);

        waitUntil("the receipt sent", () -> "映美,发送成功".equals(lastToast()));
        waitUntil("the receipt printed", () -> printer.text().contains("订单金额"));
        String text = printer.text();
        assertTrue(text.contains("订单号:XS00000003"));
        assertTrue(text.contains("结算单号:JS00000001"));
        assertTrue(text.contains("商品名称:"));
    }

    @Test
    public void returnReceiptPrintsFromTheReturnDetail() throws Exception {
        pairedPrinter("PP-76D-SIM");
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        enterSales();
        OrderDetailActivity order = orderDetail("XS00000001");
        click(order, R.id.tv_return);
        ReturnApplyActivity apply = next(order, ReturnApplyActivity.class);
        waitUntil("the order's goods", () -> ((ListView) apply.findViewById(R.id.lv_goods)).getAdapter().getCount() > 0);
        // a one-unit line: the form sends no second quantity
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "2", R.id.tv_send);
        click(apply, R.id.tv_sure);
        confirm();
        ReturnDetailActivity detail = next(apply, ReturnDetailActivity.class);
        waitUntil("the return", () -> text(detail, R.id.tv_return_sn).startsWith("TH"));
        String returnSn = text(detail, R.id.tv_return_sn);
        click(detail, R.id.tv_examine);
        confirm();
        waitUntil("the print button", () -> shown(detail, R.id.tv_print));

        click(detail, R.id.tv_print);

        waitUntil("the receipt printed", () -> printer.text().contains("退款金额"));
        String text = printer.text();
        assertTrue(text.contains("退货结算单"));
        assertTrue(text.contains("退货单号:" + returnSn));
        assertTrue(text, text.contains("2.00箱"));
    }

    @Test
    public void rebateSlipPrintsFromTheRebateDetail() throws Exception {
        pairedPrinter("GP-SIM");
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        MainActivity main = signIn("admin", "123456");
        DiscountDetailActivity.launch(main, "ZR00000003");
        DiscountDetailActivity detail = next(main, DiscountDetailActivity.class);
        waitUntil("the rebate", () -> "JS00000002".equals(detail.settleSn));

        click(detail, R.id.tv_print);

        waitUntil("the print count", () -> "1".equals(printTimes("JS00000002")));
        assertEquals("佳博,小票打印完成", lastToast());
        waitUntil("the slip printed", () -> printer.text().contains("结算金额"));
        String text = printer.text();
        assertTrue(text.contains("折让结算单"));
        assertTrue(text.contains("折让单号:ZR00000003"));
        assertTrue(text.contains("结算单号:JS00000002"));
    }

    @Test
    public void withoutAPairedPrinterNothingIsPrinted() {
        SettleOrderDetailActivity detail = openSettlement("JS00000001");

        click(detail, R.id.tv_print);

        waitUntil("the notice", () -> "未连接过打印机，请到设置中连接".equals(lastToast()));
        assertEquals("0", printTimes("JS00000001"));
    }
}
