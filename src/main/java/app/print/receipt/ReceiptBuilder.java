/*
 * Builds the byte arrays for four printed receipts (sale order, return, multi-order settlement and
 * discount) by joining text and EscCommands constants into one growing array. Each builder calls
 * BluetoothPrinter.getInstance().prepare(), starts the array with INIT and ALIGN_CENTER, and
 * writes a large title, header fields, item rows, totals and a signature area. It then ends with
 * INIT again. The order, return and settlement builders also add header and footer lines taken
 * from the print config. All text passes through the three append helpers, whose result must be
 * reassigned to bytes. The finished array is returned to the caller rather than written to the
 * printer here.
 */
package app.print.receipt;

import app.util.ArrayUtils;
import app.print.core.device.esc.EscCommands;
import app.printer.BluetoothPrinter;
import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.bean.SelectOrderBean;
import com.evrinix.ygl.sale.bean.SettleDetailBean;

import java.util.List;
import java.util.Locale;

/**
 * Holds no per-receipt state, so one shared instance can build any number of receipts; every
 * builder keeps its work in the local bytes array.
 */
public class ReceiptBuilder {
    /**
     * Lazily filled by getInstance; it is public, so code outside the class can also read or
     * replace it.
     */
    public static ReceiptBuilder instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check runs while
     * holding the class lock, so a thread that waited on the lock does not create a second
     * instance.
     */
    public static ReceiptBuilder getInstance(){
        if(instance == null) {
            synchronized (ReceiptBuilder.class) {
                if(instance == null) {
                    instance = new ReceiptBuilder();
                }
            }
        }
        return instance;
    }

    // 拼接内容
    public final byte[] appendAll(byte[] text, String... strs) {
        // Strings are appended in argument order. With no strings, the original text reference is
        // returned unchanged.
        byte[] result = text;
        for(String item : strs) {
            result = ArrayUtils.concat(result, ArrayUtils.toGb18030Bytes(item));
        }
        return result;
    }

    // 拼接内容 大
    public final byte[] appendLarge(byte[] text, String content) {
        // Wraps the content between FONT_LARGE and FONT_NORMAL, so text appended afterwards goes
        // back to normal size without the caller resetting it.
        byte[] result = ArrayUtils.concat(text, EscCommands.FONT_LARGE);
        result = ArrayUtils.concat(result, ArrayUtils.toGb18030Bytes(content));
        return ArrayUtils.concat(result, EscCommands.FONT_NORMAL);
    }

    // 拼接字段和内容
    public final byte[] appendField(byte[] text, String label, String value) {
        // Adds no separator: callers put the colon in the label and the line break at the end of
        // the value.
        byte[] result = ArrayUtils.concat(text, ArrayUtils.toGb18030Bytes(label));
        return ArrayUtils.concat(result, ArrayUtils.toGb18030Bytes(value));
    }

    // 订单小票
    public byte[] buildOrderReceipt(OrderDetailBean.DataBean data, AppPrintConfigBean.DataBean config){
        // 数据实体
        OrderDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
        // The product and fee lists are iterated below without a null check, so data must supply
        // both. An empty list just prints the section heading with no rows. Null header values
        // print as the text "null" through string concatenation.
        List<OrderDetailBean.DataBean.OrderProductBean> productList = data.getOrder_product();
        List<OrderDetailBean.DataBean.OrderFeeBean> feeList = data.getOrder_fee();

        // 打印配置
        List<AppPrintConfigBean.DataBean.TopBean> topList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> bottomList = config.getBottom();

        // Only prepares the printer. The bytes built below are not sent from this method.
        BluetoothPrinter.getInstance().prepare();

        // 返回值未使用
        Locale.getDefault().getDisplayName();

        // The array opens with INIT, and INIT is appended again as the last step, so each receipt
        // both starts and ends with that command.
        byte[] bytes = ArrayUtils.concat(null, EscCommands.INIT);
        // 设置打印居中
        bytes = ArrayUtils.concat(bytes, EscCommands.ALIGN_CENTER);

        // top配置
        if (topList!=null && topList.size()>0) {
            // A null or empty top list adds nothing. Otherwise each entry becomes one centred line
            // with "\r\n" appended to its content.
            for (AppPrintConfigBean.DataBean.TopBean item : topList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                // Only the exact string "大" selects large text. "小" and any other value fall to
                // the default branch and print at normal size.
                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
        }

        // 设置字体大小
        bytes = appendLarge(bytes, "销售结算单"+"\r\n");

        // 单据信息
        bytes = appendAll(bytes,
                "结算单号:"+orderInfo.getSettle_sn()+"\r\n",
                "订单号:"+orderInfo.getOrder_sn()+"\r\n",
                "销售时间:"+orderInfo.getCreated_at()+"\r\n",
                "结算时间:"+orderInfo.getCash_at()+"\r\n",
                "客户名称:"+orderInfo.getCustomer_name()+"\r\n",
                "客户简称:"+orderInfo.getAlias_name()+"\r\n",
                "支付方式:"+orderInfo.getPay_type_name()+"\r\n",
                "业务员:"+orderInfo.getStaff_name()+"\r\n",
                "收银员:"+orderInfo.getCash_staff_name()+"\r\n",
                "订单备注:"+orderInfo.getRemark()+"\r\n",
                "————————商品————————"+"\r\n");

        // 商品信息
        for (OrderDetailBean.DataBean.OrderProductBean productBean : productList) {
            // Every value below is concatenated as it comes from the bean. The amounts are strings
            // and are never parsed or formatted here.
            String productAlias = productBean.getProduct_name_alias();
            String productRemark = productBean.getProduct_remark();

            String qty = productBean.getQty(); // 数量
            // For example, a qty of "3" and a sale unit of "箱" give "3箱\r\n".
            String qty_name = qty + productBean.getSale_unit() + "\r\n"; // 数量

            String assistQty = productBean.getAssist_qty(); // 辅助数量
            String product_unit_type = productBean.getProduct_unit_type(); // 商品配量方案
            String sale_unit_type = productBean.getSale_unit_type();  // 销售单位
            String assist_name = ""; // 辅助数量拼接

            String unit = productBean.getUnit(); // 基本单位
            String second_unit = productBean.getSecond_unit(); // 辅助单位

            String price = productBean.getPrice(); // 单价
            String price_name = price+"元"+"\r\n"; // 单价
            String totalPrice = productBean.getTotal_price(); //小计
            String totalPrice_name = totalPrice+"元"+"\r\n";

            bytes = appendAll(bytes,
                    "商品名称:"+productAlias+"\r\n");
            // 根据配量方案显示辅助单位
            bytes = appendField(bytes, "数量：", qty_name);
            // The auxiliary-quantity row is printed only when assistQty is non-empty and the
            // product unit type is "2" or "3". For any other type, or an empty assistQty, the
            // product shows just quantity, price, subtotal and remark.
            if (assistQty.length()>0 && (product_unit_type.equals("2")||product_unit_type.equals("3"))) {
                // 根据销售单位显示
                switch (sale_unit_type) {
                    // Only sale_unit_type "1" pairs the auxiliary quantity with the base unit; "0"
                    // and any other value use second_unit. For example, assistQty "12", type "1"
                    // and unit "瓶" give "12瓶\r\n".
                    case "0":
                        assist_name = assistQty + second_unit+"\r\n";
                        break;
                    case "1":
                        assist_name = assistQty + unit+"\r\n";
                        break;
                    default:
                        assist_name = assistQty + second_unit+"\r\n";
                        break;
                }
                bytes = appendField(bytes, "辅助数量：", assist_name);
            }

            // Price and subtotal already carry the 元 suffix and line break from the strings built
            // above.
            bytes = appendField(bytes, "单价：", price_name);
            bytes = appendField(bytes, "小计：", totalPrice_name);
            bytes = appendAll(bytes,
                    "商品备注："+productRemark+"\r\n");
        }

        // 费用
        bytes = appendAll(bytes,
                "————————费用————————"+"\r\n");
        // Each fee prints two lines, its category and its amount in 元.
        for (OrderDetailBean.DataBean.OrderFeeBean feeBean:feeList) {
            bytes = appendAll(bytes,
                    "费目:"+feeBean.getFee_cat()+"\r\n");
            bytes = appendAll(bytes,
                    "费用："+feeBean.getFee()+"元"+"\r\n");
        }

        // 金额
        bytes = appendAll(bytes,
                "\r\n商品小计："+orderInfo.getProduct_amount()+"元"+"\r\n",
                "费用小计："+orderInfo.getFee_amount()+"元"+"\r\n");

        // The order total is the only amount written with appendField. The other totals share one
        // appendAll call above.
        bytes = appendField(bytes, "订单金额：", orderInfo.getTotal_amount()+"元"+"\r\n");

        // Four extra line breaks after the signature label leave blank paper to sign on.
        bytes = appendAll(bytes,
                "\r\n客户签字：\r\n"+"\r\n"+"\r\n"+"\r\n"+"\r\n");

        // The footer block is written only when the bottom list has entries. Its five trailing
        // blank lines are then added too, so without footer config the receipt ends straight after
        // the signature space.
        if (bottomList!=null && bottomList.size()>0) {
            // 控制尾部空行数
            for (AppPrintConfigBean.DataBean.BottomBean item : bottomList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
            bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");
        }

        // Appended last, after any footer, so the closing INIT follows all printed text.
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);

        return bytes;
    }

    // 退货结算单
    public byte[] buildReturnReceipt(ReturnDetailBean.DataBean data, AppPrintConfigBean.DataBean config, String copy){

        // 数据实体
        ReturnDetailBean.DataBean.ReturnInfoBean returnInfo = data.getReturn_info();
        // The header mixes both beans: document numbers, time and remark come from returnInfo,
        // while customer and staff names come from orderInfo.
        ReturnDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
        List<ReturnDetailBean.DataBean.ReturnProductListBean> productList = data.getReturn_product_list();
        List<ReturnDetailBean.DataBean.FeeListBean> feeList = data.getFee_list();

        // 打印配置
        List<AppPrintConfigBean.DataBean.TopBean> topList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> bottomList = config.getBottom();

        BluetoothPrinter.getInstance().prepare();

        // 返回值未使用
        Locale.getDefault().getDisplayName();

        // Same opening as the order receipt. The title here is written after the config header
        // lines.
        byte[] bytes = ArrayUtils.concat(null, EscCommands.INIT);
        bytes = ArrayUtils.concat(bytes, EscCommands.ALIGN_CENTER);

        // top配置
        if (topList!=null && topList.size()>0) {
            for (AppPrintConfigBean.DataBean.TopBean item : topList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
        }

        // 单据信息
        bytes = appendLarge(bytes, "退货结算单"+"\r\n");
        bytes = appendAll(bytes,
                "结算单号:"+returnInfo.getSettle_sn()+"\r\n",
                "退货单号:"+returnInfo.getReturn_sn()+"\r\n",
                "退货时间:"+returnInfo.getCreated_at()+"\r\n",
                "客户名称:"+orderInfo.getCustomer_name()+"\r\n",
                "客户简称:"+orderInfo.getAlias_name()+"\r\n",
                "业务员:"+orderInfo.getStaff_name()+"\r\n",
                "收银员:"+orderInfo.getCash_staff_name()+"\r\n",
                "退货备注:"+returnInfo.getRemark()+"\r\n",
                "————————商品————————" +"\r\n");

        // 商品信息
        for (ReturnDetailBean.DataBean.ReturnProductListBean productBean : productList) {
            String productAlias = productBean.getProduct_name_alias();

            String returnQty = productBean.getReturn_qty(); // 数量
            String returnUnit = productBean.getReturn_unit(); // 销售单位
            // For example, a return_qty of "2" and a return_unit of "件" give "2件\r\n".
            String returnQtyItem = returnQty+returnUnit+"\r\n"; // 数量

            String product_unit_type = productBean.getProduct_unit_type(); // 商品配量方案
            String unit = productBean.getUnit(); // 基本单位
            String second_unit = productBean.getSecond_unit(); // 辅助单位

            String returnAssistQty = productBean.getReturn_assist_qty();
            String return_unit_type = productBean.getReturn_unit_type();
            String assist_name = ""; // 辅助数量拼接

            String returnPrice = productBean.getReturn_price();
            String returnPriceItem = returnPrice+"元"+"\r\n"; // 单价
            String returnTotalPrice = productBean.getTotal_return_price();
            String returnTotalPriceItem = returnTotalPrice+"元"+"\r\n"; // 小计

            bytes = appendAll(bytes,
                    "商品名称:"+productAlias+"\r\n");
            bytes = appendField(bytes, "退货数量：", returnQtyItem);
            // Same rule as the sale rows, keyed on return_unit_type: "1" uses the base unit, and
            // "0" or anything else uses second_unit.
            if (returnAssistQty.length()>0 && (product_unit_type.equals("2")||product_unit_type.equals("3"))) {
                // 根据退货单位显示
                switch (return_unit_type) {
                    case "0":
                        assist_name = returnAssistQty + second_unit+"\r\n";
                        break;
                    case "1":
                        assist_name = returnAssistQty + unit+"\r\n";
                        break;
                    default:
                        assist_name = returnAssistQty + second_unit+"\r\n";
                        break;
                }
                bytes = appendField(bytes, "退货辅助数量：", assist_name);
            }

            // Three strings are joined with nothing between them. "小计：" and the subtotal value
            // therefore land on one line, right after the unit-price line.
            bytes = appendAll(bytes,
                    "退货单价："+returnPriceItem,
                    "小计：", returnTotalPriceItem);
        }

        // 费用
        bytes = appendAll(bytes,
                "————————费用————————" +"\r\n");
        // Each fee line shows getReturn_fee, the amount asked back for that fee category, rather
        // than the original fee.
        for (ReturnDetailBean.DataBean.FeeListBean feeBean:feeList) {
            bytes = appendAll(bytes,
                    "费目:"+feeBean.getFee_cat()+"\r\n");
            bytes = appendAll(bytes,
                    "申请退费用："+feeBean.getReturn_fee()+"元"+"\r\n");
        }

        // 结算金额
        bytes = appendAll(bytes,
                "\r\n商品退款：-"+returnInfo.getProduct_return_amount()+"元"+"\r\n");
        bytes = appendAll(bytes,
                "费用退款：-"+returnInfo.getFee_return_amount()+"元"+"\r\n");

        // The minus sign is added as text in front of the bean's value. For example, "50.00"
        // prints as "-50.00元", with no numeric negation.
        bytes = appendField(bytes, "退款金额：", "-"+returnInfo.getTotal_return_amount()+"元"+"\r\n");

        bytes = appendAll(bytes,
                "\r\n客户签字："+"\r\n");

        // 补打次数
        if (copy!=null && copy.length()>0) {
            // copy is the count of earlier prints, so the line shows one more. For example, "0"
            // prints "第1次打印" and "2" prints "第3次打印". Null or empty copy skips the line, and
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            int copyVal = Integer.parseInt(copy) + 1;
            bytes = appendAll(bytes, "第"+copyVal+"次打印"+"\r\n");
        }
        // These five blank lines are always written here, unlike the order receipt. A configured
        // footer then adds five more after its own lines.
        bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");

        if (bottomList!=null && bottomList.size()>0) {
            // 控制尾部空行数
            for (AppPrintConfigBean.DataBean.BottomBean item : bottomList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
            bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");
        }

        // Closing INIT after any footer, as in the other builders.
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);

        return bytes;
    }


    // 创建订单结算单
    public byte[] buildSettleReceipt(SettleDetailBean.DataBean data, AppPrintConfigBean.DataBean config, String copy){

        // 数据实体
        SettleDetailBean.DataBean.SettleInfoBean settleInfo = data.getSettle_info();
        // Each list entry is one order in the settlement, carrying its own product and fee lists
        // typed with SelectOrderBean's nested classes.
        List<SettleDetailBean.DataBean.ListBean> list = data.getList();

        // 打印配置
        List<AppPrintConfigBean.DataBean.TopBean> topList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> bottomList = config.getBottom();

        BluetoothPrinter.getInstance().prepare();

        // 返回值未使用
        Locale.getDefault().getDisplayName();

        // Same opening sequence, followed by the optional top config lines before the title.
        byte[] bytes = ArrayUtils.concat(null, EscCommands.INIT);
        bytes = ArrayUtils.concat(bytes, EscCommands.ALIGN_CENTER);

        // top配置
        if (topList!=null && topList.size()>0) {
            for (AppPrintConfigBean.DataBean.TopBean item : topList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
        }

        // 单据信息
        bytes = appendLarge(bytes, "销售结算单"+"\r\n");
        bytes = appendAll(bytes,
                "结算单号:"+settleInfo.getSettle_sn()+"\r\n",
                "结算时间:"+settleInfo.getCash_at()+"\r\n",
                "客户名称:"+settleInfo.getCustomer_name()+"\r\n",
                "客户简称:"+settleInfo.getAlias_name()+"\r\n",
                "支付方式:"+settleInfo.getPay_type_name()+"\r\n",
                "收银员:"+settleInfo.getCash_staff_name()+"\r\n",
                "结算备注:"+settleInfo.getRemark()+"\r\n",
                "———————订单信息———————"+"\r\n");

        // 商品信息
        for (SettleDetailBean.DataBean.ListBean listBean : list) {
            // Both inner lists are iterated without a null check, so each order must supply them.
            // Empty lists print only the indented section headings.
            List<SelectOrderBean.DataBean.ListBean.OpListBean> productList = listBean.getOrder_product_list();
            List<SelectOrderBean.DataBean.ListBean.FeeListBean> feeList = listBean.getFee_list();

            bytes = appendAll(bytes,
                    "订单号:"+listBean.getOrder_sn()+"\r\n");
            bytes = appendAll(bytes,
                    "业务员:"+listBean.getStaff_name()+"\r\n",
                    "    ————商品—————    "+"\r\n");

            // Products are rendered exactly as in the order receipt, including the
            // auxiliary-quantity rule keyed on sale_unit_type.
            for (SelectOrderBean.DataBean.ListBean.OpListBean productBean : productList) {
                String productAlias = productBean.getProduct_name_alias();
                String productRemark = productBean.getProduct_remark();

                String qty = productBean.getQty(); // 数量
                String qty_name = qty + productBean.getSale_unit() + "\r\n"; // 数量

                String assistQty = productBean.getAssist_qty(); // 辅助数量
                String product_unit_type = productBean.getProduct_unit_type(); // 商品配量方案
                String sale_unit_type = productBean.getSale_unit_type();  // 销售单位
                String assist_name = ""; // 辅助数量拼接

                String unit = productBean.getUnit(); // 基本单位
                String second_unit = productBean.getSecond_unit(); // 辅助单位

                String price = productBean.getPrice(); // 单价
                String price_name = price+"元"+"\r\n"; // 单价
                String totalPrice = productBean.getTotal_price(); //小计
                String totalPrice_name = totalPrice+"元"+"\r\n";

                bytes = appendAll(bytes,
                        "商品名称:"+productAlias+"\r\n");
                // 根据配量方案显示辅助单位
                bytes = appendField(bytes, "数量：", qty_name);
                if (assistQty.length()>0 && (product_unit_type.equals("2")||product_unit_type.equals("3"))) {
                    // 根据销售单位显示
                    switch (sale_unit_type) {
                        case "0":
                            assist_name = assistQty + second_unit+"\r\n";
                            break;
                        case "1":
                            assist_name = assistQty + unit+"\r\n";
                            break;
                        default:
                            assist_name = assistQty + second_unit+"\r\n";
                            break;
                    }
                    bytes = appendField(bytes, "辅助数量：", assist_name);
                }

                bytes = appendField(bytes, "单价：", price_name);
                bytes = appendField(bytes, "小计：", totalPrice_name);
                bytes = appendAll(bytes,
                        "商品备注："+productRemark+"\r\n");
            }

            // 费用
            bytes = appendAll(bytes,
                    "    ————费用————    "+"\r\n");
            // Fees are printed per order inside the outer loop. No per-order fee or product total
            // is written; only the settlement total after the loop.
            for (SelectOrderBean.DataBean.ListBean.FeeListBean feeBean:feeList) {
                bytes = appendAll(bytes,
                        "费目:"+feeBean.getFee_cat()+"\r\n");
                bytes = appendAll(bytes,
                        "费用："+feeBean.getFee()+"元"+"\r\n");
            }
        }

        // 结算金额
        bytes = appendField(bytes, "\r\n结算金额：", settleInfo.getSettle_amount()+"元"+"\r\n");

        bytes = appendAll(bytes,
                "\r\n客户签字："+"\r\n");

        // 补打次数
        if (copy!=null&&copy.length()>0) {
            // Same reprint counter as the return receipt. For example, copy "1" prints "第2次打印".
            int copyVal = Integer.parseInt(copy) + 1;
            bytes = appendAll(bytes, "第"+copyVal+"次打印"+"\r\n");
        }
        bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");

        // Footer handling matches the return receipt: config lines, then five more blank lines,
        // only when the list has entries.
        if (bottomList!=null && bottomList.size()>0) {
            // 控制尾部空行数
            for (AppPrintConfigBean.DataBean.BottomBean item : bottomList) {
                String size = item.getSize();
                String content = item.getContent() + "\r\n";

                switch (size) {
                    case "大":
                        bytes = appendLarge(bytes, content);
                        break;
                    case "小":
                    default:
                        bytes = appendAll(bytes, content);
                        break;
                }
            }
            bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");
        }

        // Ends the settlement receipt with INIT, as in the other builders.
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);

        return bytes;
    }


    // 折让结算单
    public byte[] buildDiscountReceipt(DiscountDetailBean.DataBean data, String copy){
        // 数据实体
        DiscountDetailBean.DataBean.RebateInfoBean rebateInfo = data.getRebate_info();
        // There is no config parameter, so this receipt has no top or bottom lines from the print
        // config. productList must be non-null for the loop below.
        List<DiscountDetailBean.DataBean.RebateProductBean> productList = data.getRebate_product();


        // Prepares the printer the same way as the other builders before any bytes are built.
        BluetoothPrinter.getInstance().prepare();

        // 返回值未使用
        Locale.getDefault().getDisplayName();

        // Same INIT and ALIGN_CENTER opening. The large title follows directly because there is no
        // header config.
        byte[] bytes = ArrayUtils.concat(null, EscCommands.INIT);
        bytes = ArrayUtils.concat(bytes, EscCommands.ALIGN_CENTER);

        // 单据信息
        bytes = appendLarge(bytes, "折让结算单"+"\r\n");
        // The payment line prints getPay_type as returned. The rebate section then lists the
        // rebate number and salesperson under their own divider.
        bytes = appendAll(bytes,
                "结算单号:"+rebateInfo.getSettle_sn()+"\r\n",
                "结算时间:"+rebateInfo.getCash_at()+"\r\n",
                "客户名称:"+rebateInfo.getCustomer_name()+"\r\n",
                "客户简称:"+rebateInfo.getAlias_name()+"\r\n",
                "支付方式:"+rebateInfo.getPay_type()+"\r\n",
                "收银员:"+rebateInfo.getCash_staff_name()+"\r\n",
                "结算备注:"+rebateInfo.getRemark()+"\r\n",
                "————————单据信息————————"+"\r\n",
                "折让单号:"+rebateInfo.getRebate_sn()+"\r\n",
                "销售员:"+rebateInfo.getSale_staff_name()+"\r\n",
                "————————商品————————"+"\r\n");

        // 商品信息
        for (DiscountDetailBean.DataBean.RebateProductBean productBean : productList) {
            // Each product prints name, quantity, unit price, subtotal and remark. There is no
            // auxiliary-unit branch, and the quantity carries no unit text.
            bytes = appendAll(bytes,
                    "商品名称:"+productBean.getProduct_name()+"\r\n");
            bytes = appendField(bytes, "折让数量：", productBean.getRebate_qty()+"\r\n");
            bytes = appendField(bytes, "折让单价：", productBean.getRebate_price() +"元"+"\r\n");
            bytes = appendField(bytes, "小计：", productBean.getTotal_rebate_price()+"元"+"\r\n");
            bytes = appendField(bytes, "折让备注：", productBean.getRemark()+"\r\n");

        }

        // A plain divider separates the product rows from the settlement amount.
        bytes = appendAll(bytes, "——————————————————"+"\r\n");
        // The settlement amount is printed without a minus sign, unlike the refund lines of the
        // return receipt.
        bytes = appendField(bytes, "结算金额：", rebateInfo.getTotal_rebate_amount()+"元"+"\r\n");

        bytes = appendAll(bytes,
                "\r\n客户签字："+"\r\n");

        // 补打次数
        if (copy!=null&&copy.length()>0) {
            // Reprint counter as in the other builders. For example, copy "0" prints "第1次打印".
            int copyVal = Integer.parseInt(copy) + 1;
            bytes = appendAll(bytes, "第"+copyVal+"次打印"+"\r\n");
        }
        // Five blank lines always end the body here, because this receipt has no footer config.
        bytes = appendAll(bytes,"\r\n\r\n\r\n\r\n\r\n");

        // Closing INIT directly after the blank lines.
        bytes = ArrayUtils.concat(bytes, EscCommands.INIT);


        return bytes;
    }


}
