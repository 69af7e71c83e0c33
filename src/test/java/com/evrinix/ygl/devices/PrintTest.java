package com.evrinix.ygl.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.bean.SettleDetailBean;
import com.evrinix.ygl.stock.bean.OtherDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.DeviceManager;
import app.device.TaskDispatcher;
import app.print.receipt.ReceiptBuilder;
import app.printer.BluetoothPrinter;
import app.printer.core.PrinterTransport;
import app.stock.print.BillBytesBuilder;
import app.stock.print.EscPosBillBuilder;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;

/** Receipts and stock bills built by the app's builders reach the printer over its Bluetooth socket. */
public class PrintTest extends AppTestSupport {
    static final String ADDRESS = "00:11:22:33:44:77";

    JsonObject bills;
    Events events;

    @Before
    public void printerOn() throws IOException {
        // screens of earlier tests would still answer the Bluetooth and printer events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/devices/print-bills.json"), StandardCharsets.UTF_8)) {
            bills = new Gson().fromJson(in, JsonObject.class);
        }
        events = Events.record();
    }

    @After
    public void printerOff() {
        events.stop();
        BluetoothPrinter.getInstance().release();
        DeviceManager.getInstance().disconnect();
    }

    <T> T bill(String name, Class<T> type) {
        return new Gson().fromJson(bills.get(name), type);
    }

    AppPrintConfigBean.DataBean config() {
        return bill("config", AppPrintConfigBean.DataBean.class);
    }

    /** Connects the Jolimark printer the way the print screens do (connect on a thread of its own). */
    void connectJolimark(String address) {
        BluetoothPrinter.getInstance().setReconnect(false);
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, address);
        new Thread(() -> BluetoothPrinter.getInstance().connect()).start();
    }

    void printJolimark(PrinterSocket printer, byte[] bytes) {
        connectJolimark(ADDRESS);
        waitUntil("the printer to connect", () -> events.has(BluetoothPrinter.CONNECTED));
        BluetoothPrinter.getInstance().sendData(bytes, app);
        waitUntil("the bytes to be sent", () -> events.has(BluetoothPrinter.SENT));
        waitUntil("the printer to get them", () -> printer.bytes().length == bytes.length);
        assertArrayEquals(bytes, printer.bytes());
    }

    /** Opens the Gprinter port the way the print screens do; true once the port reports it is open. */
    AtomicBoolean connectGprinter(AtomicBoolean failed) {
        AtomicBoolean opened = new AtomicBoolean();
        PrintJob job = new PrintJob.PrintJobBuilder().setContext(app).setPrinterType(PrinterType.BLUETOOTH)
                .setAddress(ADDRESS).setCommandMode(PrintCommandMode.ESC).setListener(new PrintListener() {
                    @Override public void onConnecting() { }
                    @Override public void onNoPrintType() { }
                    @Override public void onTypeSelected(PrintJob printJob) { opened.set(true); }
                    @Override public void onData(byte[] data) { }
                    @Override public void onError() { failed.set(true); }
                    @Override public void onTimeout() { failed.set(true); }
                }).build();
        DeviceManager.getInstance().connect(job);
        return opened;
    }

    @Test
    public void orderReceiptGoesToTheJolimarkPrinter() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        OrderDetailBean.DataBean order = bill("order", OrderDetailBean.DataBean.class);

        printJolimark(printer, ReceiptBuilder.getInstance().buildOrderReceipt(order, config()));

        String text = printer.text();
        assertTrue(text.startsWith("\u001b@"));
        assertTrue(text.contains("易管理"));
        assertTrue(text.contains("销售结算单"));
        assertTrue(text.contains("订单号:XS00000001"));
        assertTrue(text.contains("商品名称:红富士苹果\r\n数量：10箱\r\n辅助数量：200斤\r\n单价：12元\r\n小计：120元"));
        assertTrue(text.contains("商品名称:香蕉\r\n数量：3箱\r\n单价：10元"));
        assertTrue(text.contains("费目:运费\r\n费用：10元"));
        assertTrue(text.contains("订单金额：160元"));
        assertTrue(text.contains("谢谢惠顾"));
    }

    @Test
    public void returnReceiptGoesToTheGprinterPrinter() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        ReturnDetailBean.DataBean bill = bill("return", ReturnDetailBean.DataBean.class);
        byte[] bytes = ReceiptBuilder.getInstance().buildReturnReceipt(bill, config(), "1");

        AtomicBoolean opened = connectGprinter(new AtomicBoolean());
        waitUntil("the port to open", opened::get);
        AtomicBoolean sent = new AtomicBoolean();
        TaskDispatcher.getInstance().enqueue(() -> {
            try {
                sent.set(DeviceManager.getInstance().getDevice().writeBytes(bytes));
            } catch (IOException e) {
                sent.set(false);
            }
        });
        waitUntil("the printer to get the receipt", () -> printer.bytes().length == bytes.length && sent.get());

        assertTrue(sent.get());
        assertTrue(DeviceManager.getInstance().isConnected());
        String text = printer.text();
        assertTrue(text.contains("退货结算单"));
        assertTrue(text.contains("退货单号:TH00000001"));
        assertTrue(text.contains("商品名称:红富士苹果\r\n退货数量：2箱\r\n退货辅助数量：40斤"));
        assertTrue(text.contains("退款金额：-24元"));
        assertTrue(text.contains("第2次打印"));
    }

    @Test
    public void stockBillGoesToTheJolimarkPrinter() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        OtherDetailBean.DataBean bill = bill("stock_bill", OtherDetailBean.DataBean.class);

        printJolimark(printer, BillBytesBuilder.getInstance().buildBillBytes(bill));

        String text = printer.text();
        assertTrue(text.contains("其他出库单"));
        assertTrue(text.contains("单据编码:QTCK00000001"));
        assertTrue(text.contains("出库类型:报损出库"));
        assertTrue(text.contains("商品名称:红富士苹果\r\n数量：3 箱\r\n辅助数量：60 斤"));
    }

    @Test
    public void stockBillGoesToTheGprinterPrinter() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        OtherDetailBean.DataBean bill = bill("stock_bill", OtherDetailBean.DataBean.class);

        AtomicBoolean opened = connectGprinter(new AtomicBoolean());
        waitUntil("the port to open", opened::get);
        Vector<Byte> escPos = EscPosBillBuilder.getInstance().buildEscPosBill(bill);
        int size = escPos.size();
        TaskDispatcher.getInstance().enqueue(() -> {
            try {
                DeviceManager.getInstance().getDevice().writeVector(escPos);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        waitUntil("the printer to get the ESC/POS bill", () -> printer.bytes().length == size);

        String text = printer.text();
        assertTrue(text.contains("其他出库单"));
        assertTrue(text.contains("单据编码:QTCK00000001"));
        assertTrue(text.contains("出库类型:报损出库"));
        assertTrue(text.contains("商品名称:红富士苹果"));
        assertTrue(text.contains("辅助数量：60 斤"));
        // the ESC/POS bill ends with the paper cut and the sensor query
        byte[] all = printer.bytes();
        assertArrayEquals(new byte[]{0x1D, 0x56, 0x01, 0x1D, 0x72, 1}, java.util.Arrays.copyOfRange(all, all.length - 6, all.length));
    }

    @Test
    public void settlementReceiptListsEachOrder() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        SettleDetailBean.DataBean settle = bill("settle", SettleDetailBean.DataBean.class);

        printJolimark(printer, ReceiptBuilder.getInstance().buildSettleReceipt(settle, config(), "0"));

        String text = printer.text();
        assertTrue(text.contains("结算单号:JS00000002"));
        assertTrue(text.contains("订单号:XS00000002"));
        assertTrue(text.contains("商品名称:砂糖橘"));
        assertTrue(text.contains("订单号:XS00000003"));
        assertTrue(text.contains("结算金额：190.00元"));
        assertTrue(text.contains("第1次打印"));
    }

    @Test
    public void discountReceiptShowsTheRebate() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        DiscountDetailBean.DataBean discount = bill("discount", DiscountDetailBean.DataBean.class);

        printJolimark(printer, ReceiptBuilder.getInstance().buildDiscountReceipt(discount, ""));

        String text = printer.text();
        assertTrue(text.contains("折让结算单"));
        assertTrue(text.contains("折让单号:ZR00000001"));
        assertTrue(text.contains("折让数量：10"));
        assertTrue(text.contains("结算金额：20.00元"));
        assertFalse(text.contains("次打印"));
    }

    @Test
    public void aSecondPrintUsesTheOpenConnection() throws Exception {
        PrinterSocket printer = new PrinterSocket(ADDRESS);
        printJolimark(printer, new byte[]{0x1B, 0x40});

        connectJolimark(ADDRESS);

        waitUntil("the notice", () -> events.has(BluetoothPrinter.ALREADY_CONNECTED));
    }

    @Test
    public void noChosenPrinterIsReported() {
        connectJolimark("");

        waitUntil("the notice", () -> events.has(BluetoothPrinter.NO_PRINTER));
        assertFalse(events.has(BluetoothPrinter.CONNECTED));
    }

    @Test
    public void aPrinterThatIsOffIsReportedOnBothPaths() throws Exception {
        BluetoothSocket socket = new PrinterSocket(ADDRESS).socket;
        shadowOf(socket).setConnectException(new IOException("printer off"));
        socket.close();

        connectJolimark(ADDRESS);
        waitUntil("the Jolimark failure", () -> events.has(BluetoothPrinter.CONNECT_FAILED));

        AtomicBoolean failed = new AtomicBoolean();
        connectGprinter(failed);
        waitUntil("the Gprinter failure", failed::get);
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    @Test
    public void sendingWithoutAConnectionFails() {
        BluetoothPrinter.getInstance().sendData(new byte[]{0x1B, 0x40}, app);

        waitUntil("the failure", () -> events.has(BluetoothPrinter.SEND_FAILED));
    }
}
