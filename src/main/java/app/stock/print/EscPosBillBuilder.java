/*
 * Builds the same other-in/out bill as an ESC/POS command sequence. Commands and text are queued
 * on one EscPosCommand in call order, and getCommand returns the whole Vector of bytes. Layout
 * comes from switching print mode and justification before each section, and each setting stays in
 * effect for all following text until it is switched again. After the detail lines the sequence
 * feeds paper, adds a pulse, cuts, and appends a raw GS r 1 request.
 */
package app.stock.print;

import app.escpos.EscPosCommand;
import app.escpos.PulsePin;

import com.evrinix.ygl.stock.bean.OtherDetailBean;

import java.util.List;
import java.util.Vector;

/**
 * ESC/POS 打印
 * 打印其他入库单、其他出库单
 */
public class EscPosBillBuilder {

    /**
     * Shared, lazily created builder. It keeps no state between calls.
     */
    public static EscPosBillBuilder instance = null;

    /**
     * Double-checked creation: the inner null test inside the lock prevents two threads from each
     * creating an instance.
     */
    public static EscPosBillBuilder getInstance() {
        if (instance == null) {
            synchronized (EscPosBillBuilder.class) {
                if (instance == null) {
                    instance = new EscPosBillBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * Each call uses a fresh EscPosCommand, so bytes from one bill never mix with another. Bill
     * type "1" gives the inbound title and type label, and anything else gives the outbound ones.
     */
    public Vector<Byte> buildEscPosBill(OtherDetailBean.DataBean bean) {
        OtherDetailBean.DataBean.InoutInfoBean inoutInfo = bean.getInout_info();
        List<OtherDetailBean.DataBean.InoutDataBean> inoutDetail = bean.getInout_data();
        String billType = inoutInfo.getBill_type();

        EscPosCommand pos = new EscPosCommand();
        pos.initPrinter();
        pos.feedLines((byte) 2);
        pos.setJustification(EscPosCommand.Justification.LEFT);     //设置靠左
        // This print mode sets the title's toggles. The setPrintMode call after the title turns
        // all toggles off again before the header fields.
        pos.setPrintMode(EscPosCommand.Font.FONTA, EscPosCommand.Toggle.OFF, EscPosCommand.Toggle.ON,
                EscPosCommand.Toggle.ON, EscPosCommand.Toggle.OFF);
        if (billType.equals("1")) {
            pos.addText("其他入库单" + "\r\n");
        } else {
            pos.addText("其他出库单" + "\r\n");
        }

        pos.setPrintMode(EscPosCommand.Font.FONTA, EscPosCommand.Toggle.OFF, EscPosCommand.Toggle.OFF,
                EscPosCommand.Toggle.OFF, EscPosCommand.Toggle.OFF);
        pos.addText("单据编码:" + inoutInfo.getBill_sn() + "\r\n");
        pos.addText("制单时间:" + inoutInfo.getCreated_at() + "\r\n");
        if (billType.equals("1")) {
            pos.addText("入库类型:" + inoutInfo.getInout_type_name() + "\r\n");
        } else {
            pos.addText("出库类型:" + inoutInfo.getInout_type_name() + "\r\n");
        }
        pos.addText("所属业务组:" + inoutInfo.getSale_dept_name() + "\r\n");
        pos.addText("所属仓库:" + inoutInfo.getWarehouse_name() + "\r\n");
        pos.addText("制单人:" + inoutInfo.getCreated_by() + "\r\n");
        pos.addText("备注:" + inoutInfo.getRemark() + "\r\n");
        pos.addText("审核人:" + inoutInfo.getAudit_by() + "\r\n");

        // Centering applies only to the divider. Justification is set back to left before the
        // detail lines are added.
        pos.setJustification(EscPosCommand.Justification.CENTER);
        pos.addText("——————商品——————");
        pos.printAndLineFeed();

        pos.setJustification(EscPosCommand.Justification.LEFT);
        for (OtherDetailBean.DataBean.InoutDataBean inoutData : inoutDetail) {
            pos.addText("批次单号:" + inoutData.getBatch_no() + "\r\n");
            pos.addText("柜号/车次号：" + inoutData.getCar_no() + "\r\n");
            pos.addText("板号：" + inoutData.getPlate_no() + "\r\n");
            pos.addText("商品名称:" + inoutData.getProduct_name() + "\r\n");
            pos.addText("数量：" + inoutData.getInout_qty() + " " + inoutData.getInout_qty_unit() + "\r\n");
            // The assist quantity line is added only when the product unit type is not "1".
            if (!inoutData.getProduct_unit_type().equals("1")) {
                pos.addText("辅助数量：" + inoutData.getAssist_inout_qty() + " " + inoutData.getAssist_inout_qty_unit() + "\r\n");
            }
        }

        // One line feed, then the signature label, then five more line feeds leave writing space
        // before the extra paper feed.
        pos.printAndLineFeed();
        pos.addText("客户签字：");
        pos.printAndLineFeed();
        pos.printAndLineFeed();
        pos.printAndLineFeed();
        pos.printAndLineFeed();
        pos.printAndLineFeed();

        pos.feedLines((byte) 4);
        pos.addPulse(PulsePin.F2, (byte) 255, (byte) 255);
        // The pulse is queued before the cut, and the status request after it, so they reach the
        // printer in that order.
        pos.cutPaper();
        // GS r 1：传送纸张传感器状态
        byte[] command = {0x1D, 0x72, 1};
        pos.addUserCommand(command);

        return pos.getCommand();
    }

}
