/*
 * Builds one raw byte array for a receipt printer from an other-in/out bill. It first asks the
 * Bluetooth printer singleton to prepare, then appends init and style commands, an enlarged title,
 * the bill's header fields, one block per detail line, and a signature area padded with blank
 * lines, and ends with the INIT command again. appendString wraps text in large-font and
 * normal-font commands, while appendStrings adds plain text. Both encode text as GB18030 and
 * return a new array, so callers must reassign the result.
 */
package app.stock.print;

import app.printer.BluetoothPrinter;
import app.print.core.device.esc.EscCommands;
import app.util.ArrayUtils;

import com.evrinix.ygl.stock.bean.OtherDetailBean;

import java.util.List;
import java.util.Locale;

public class BillBytesBuilder {

    /**
     * Lazily created shared instance. The class has no fields besides this one, so every caller
     * works with the same builder.
     */
    public static BillBytesBuilder instance = null;

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static BillBytesBuilder getInstance() {
        if (instance == null) {
            synchronized (BillBytesBuilder.class) {
                if (instance == null) {
                    instance = new BillBytesBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * Appends each string in argument order as GB18030 bytes with no style change. The result is
     * only in the returned array.
     */
    public final byte[] appendStrings(byte[] bytes, String... content) {
        for (String temp : content) {
            bytes = ArrayUtils.concat(bytes, ArrayUtils.toGb18030Bytes(temp));
        }
        return bytes;
    }

    /**
     * Puts the text between the large-font and normal-font commands, so only this text is enlarged
     * and everything appended after it prints at normal size.
     */
    public final byte[] appendString(byte[] bytes, String content) {
        bytes = ArrayUtils.concat(bytes, EscCommands.FONT_LARGE);
        bytes = ArrayUtils.concat(bytes, ArrayUtils.toGb18030Bytes(content));
        bytes = ArrayUtils.concat(bytes, EscCommands.FONT_NORMAL);
        return bytes;
    }

    /**
     * Bill type "1" selects the inbound title and type label, and any other value selects the
     * outbound ones. Getter values are concatenated as they are, so a null field prints as the
     * text "null".
     */
    public byte[] buildBillBytes(OtherDetailBean.DataBean bean) {
        OtherDetailBean.DataBean.InoutInfoBean inoutInfo = bean.getInout_info();
        List<OtherDetailBean.DataBean.InoutDataBean> inoutDetail = bean.getInout_data();

        String billType = inoutInfo.getBill_type();
        BluetoothPrinter.getInstance().prepare();
        Locale.getDefault().getDisplayName();

        byte[] bytes = null;
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);
        bytes = ArrayUtils.concat(bytes, EscCommands.DEFAULT_STYLE);
        bytes = appendString(bytes, billType.equals("1") ? "其他入库单" + "\r\n" : "其他出库单" + "\r\n");
        bytes = appendStrings(bytes, "单据编码:" + inoutInfo.getBill_sn() + "\r\n");
        bytes = appendStrings(bytes, "制单时间:" + inoutInfo.getCreated_at() + "\r\n");
        bytes = appendStrings(bytes, billType.equals("1") ? "入库类型:" + inoutInfo.getInout_type_name() + "\r\n" : "出库类型:" + inoutInfo.getInout_type_name() + "\r\n");
        bytes = appendStrings(bytes, "所属业务组:" + inoutInfo.getSale_dept_name() + "\r\n");
        bytes = appendStrings(bytes, "所属仓库:" + inoutInfo.getWarehouse_name() + "\r\n");
        bytes = appendStrings(bytes, "制单人:" + inoutInfo.getCreated_by() + "\r\n");
        bytes = appendStrings(bytes, "备注:" + inoutInfo.getRemark() + "\r\n");
        bytes = appendStrings(bytes, "审核人:" + inoutInfo.getAudit_by() + "\r\n");
        bytes = appendStrings(bytes, "————————商品————————" + "\r\n");

        for (OtherDetailBean.DataBean.InoutDataBean inoutData : inoutDetail) {
            bytes = appendStrings(bytes, "批次单号:" + inoutData.getBatch_no() + "\r\n");
            bytes = appendStrings(bytes, "柜号/车次号：" + inoutData.getCar_no() + "\r\n");
            bytes = appendStrings(bytes, "板号：" + inoutData.getPlate_no() + "\r\n");
            bytes = appendStrings(bytes, "商品名称:" + inoutData.getProduct_name() + "\r\n");
            bytes = appendStrings(bytes, "数量：" + inoutData.getInout_qty() + " " + inoutData.getInout_qty_unit() + "\r\n");
            // Product unit type "1" prints only the main quantity line. Any other value adds the
            // assist quantity line, so type "2" prints two quantity lines.
            if (!inoutData.getProduct_unit_type().equals("1")) {
                bytes = appendStrings(bytes, "辅助数量：" + inoutData.getAssist_inout_qty() + " " + inoutData.getAssist_inout_qty_unit() + "\r\n");
            }
        }

        String data = "\r\n客户签字：" + "\r\n";
        data = data + "\r\n" + "\r\n" + "\r\n" + "\r\n";
        bytes = appendStrings(bytes, data);

        // Ends with the same INIT command that opens the sequence.
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);

        return bytes;
    }

}
