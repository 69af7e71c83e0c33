package app.print.receipt;

import a.f.b.a_2;
import a.f.b.a_2.a_3;
import a.f.b.a_2.b_2;
import a.f.b.a_2.c_2;

import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.bean.SelectOrderBean;
import com.evrinix.ygl.sale.bean.SettleDetailBean;

import java.util.List;
import java.util.Vector;

public class ReceiptPrinter {
    public static ReceiptPrinter instance;

    public static ReceiptPrinter getInstance() {
        if (instance == null) {
            synchronized (ReceiptPrinter.class) {
                if (instance == null) {
                    instance = new ReceiptPrinter();
                }
            }
        }
        return instance;
    }

    public Vector<Byte> printOrder(OrderDetailBean.DataBean data, AppPrintConfigBean.DataBean config) {
        OrderDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
        List<OrderDetailBean.DataBean.OrderProductBean> orderProductList = data.getOrder_product();
        List<OrderDetailBean.DataBean.OrderFeeBean> orderFeeList = data.getOrder_fee();

        List<AppPrintConfigBean.DataBean.TopBean> configTopList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> configBottomList = config.getBottom();
        a_2 printPic = new a_2();
        printPic.b();
        printPic.a((byte) 0x02);
        printPic.a(c_2.LEFT);
        if (configTopList != null && configTopList.size() > 0) {
            for (AppPrintConfigBean.DataBean.TopBean top : configTopList) {
                String size = top.getSize();
                String content = top.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }


        printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
        printPic.b("");
        printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
        printPic.b("" + orderInfo.getSettle_sn() + "\r\n");
        printPic.b("" + orderInfo.getOrder_sn() + "\r\n");
        printPic.b("" + orderInfo.getCreated_at() + "\r\n");
        printPic.b("" + orderInfo.getCash_at() + "\r\n");
        printPic.b("" + orderInfo.getCustomer_name() + "\r\n");
        printPic.b("" + orderInfo.getAlias_name() + "\r\n");
        printPic.b("" + orderInfo.getPay_type_name() + "\r\n");
        printPic.b("" + orderInfo.getStaff_name() + "\r\n");
        printPic.b("" + orderInfo.getCash_staff_name() + "\r\n");
        printPic.b("" + orderInfo.getRemark() + "\r\n");
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();
        printPic.a(c_2.LEFT);

        for (int i = 0; i < orderProductList.size(); i++) {
            OrderDetailBean.DataBean.OrderProductBean orderProductBean = orderProductList.get(i);
            printPic.a(b_2.FONTB);
            printPic.b("" + orderProductBean.getProduct_name_alias() + "\r\n");
            printPic.a(b_2.FONTA);
            printPic.b("" + orderProductBean.getQty() + orderProductBean.getSale_unit() + "\r\n");
            String assistQty = orderProductBean.getAssist_qty();
            String productUnitType = orderProductBean.getProduct_unit_type();
            String saleUnitType = orderProductBean.getSale_unit_type();
            String unit = orderProductBean.getUnit();
            String second_unit = orderProductBean.getSecond_unit();
            if (assistQty.length() > 0 && (productUnitType.equals("") || productUnitType.equals(""))) {
                if (saleUnitType.equals("")) {
                    printPic.b("" + assistQty + second_unit + "\r\n");
                } else if (saleUnitType.equals("")) {
                    printPic.b("" + assistQty + unit + "\r\n");
                } else {
                    printPic.b("" + assistQty + second_unit + "\r\n");
                }
            }
            printPic.b("" + orderProductBean.getPrice() + "");
            printPic.b("" + orderProductBean.getTotal_price() + "");
            printPic.b("" + orderProductBean.getProduct_remark() + "\r\n");
        }
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();
        printPic.a(c_2.LEFT);

        for (int j = 0; j < orderFeeList.size(); j++) {
            OrderDetailBean.DataBean.OrderFeeBean feeBean = orderFeeList.get(j);
            printPic.a(b_2.FONTB);
            printPic.b("" + feeBean.getFee_cat() + "\r\n");
            printPic.a(b_2.FONTA);
            printPic.b("" + feeBean.getFee() + "");
        }
        printPic.c();
        printPic.b("" + orderInfo.getProduct_amount() + "");
        printPic.b("" + orderInfo.getFee_amount() + "");
        printPic.b("" + orderInfo.getTotal_amount() + "");

        printPic.b("");
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();

        if (configBottomList != null && configBottomList.size() > 0) {
            for (AppPrintConfigBean.DataBean.BottomBean bottom : configBottomList) {
                String size = bottom.getSize();
                String content = bottom.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }

        printPic.a((byte) 4);
        printPic.a(a.f.b.b_2.F2, (byte) -1, (byte) -1);
        printPic.a();
        printPic.b(new byte[]{});
        return printPic.d();
    }


    public Vector<Byte> printReturn(ReturnDetailBean.DataBean data, AppPrintConfigBean.DataBean config, String print_num) {
        ReturnDetailBean.DataBean.ReturnInfoBean returnInfo = data.getReturn_info();
        ReturnDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
        List<ReturnDetailBean.DataBean.ReturnProductListBean> returnProductList = data.getReturn_product_list();
        List<ReturnDetailBean.DataBean.FeeListBean> feeList = data.getFee_list();

        List<AppPrintConfigBean.DataBean.TopBean> configTopList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> configBottomList = config.getBottom();

        a_2 printPic = new a_2();
        printPic.b();
        printPic.a((byte) 0x02);
        printPic.a(c_2.LEFT);
        if (configTopList != null && configTopList.size() > 0) {
            for (AppPrintConfigBean.DataBean.TopBean top : configTopList) {
                String size = top.getSize();
                String content = top.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }

        printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
        printPic.b("");
        printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
        printPic.b("" + returnInfo.getSettle_sn() + "\r\n");
        printPic.b("" + returnInfo.getReturn_sn() + "\r\n");
        printPic.b("" + returnInfo.getCreated_at() + "\r\n");
        printPic.b("" + orderInfo.getCustomer_name() + "\r\n");
        printPic.b("" + orderInfo.getAlias_name() + "\r\n");
        printPic.b("" + orderInfo.getStaff_name() + "\r\n");
        printPic.b("" + orderInfo.getCash_staff_name() + "\r\n");
        printPic.b("" + returnInfo.getRemark() + "\r\n");
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();
        printPic.a(c_2.LEFT);

        for (int i = 0; i < returnProductList.size(); i++) {
            ReturnDetailBean.DataBean.ReturnProductListBean productListBean = returnProductList.get(i);
            printPic.a(b_2.FONTB);
            printPic.b("" + productListBean.getProduct_name_alias() + "\r\n");
            printPic.a(b_2.FONTA);
            printPic.b("" + productListBean.getReturn_qty() + productListBean.getReturn_unit() + "\r\n");

            String product_unit_type = productListBean.getProduct_unit_type();
            String unit = productListBean.getUnit();
            String second_unit = productListBean.getSecond_unit();
            String return_assist_qty = productListBean.getReturn_assist_qty();
            String return_unit_type = productListBean.getReturn_unit_type();

            if (return_assist_qty.length() > 0 && (product_unit_type.equals("") || product_unit_type.equals(""))) {
                if (return_unit_type.equals("")) {
                    printPic.b("" + return_assist_qty + second_unit + "\r\n");
                } else if (return_unit_type.equals("")) {
                    printPic.b("" + return_assist_qty + unit + "\r\n");
                } else {
                    printPic.b("" + return_assist_qty + second_unit + "\r\n");
                }
            }
            printPic.b("" + productListBean.getReturn_price() + "");
            printPic.b("" + productListBean.getTotal_return_price() + "");
        }
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();
        printPic.a(c_2.LEFT);

        for (int j = 0; j < feeList.size(); j++) {
            ReturnDetailBean.DataBean.FeeListBean feeListBean = feeList.get(j);
            printPic.a(b_2.FONTB);
            printPic.b("" + feeListBean.getFee_cat() + "\r\n");
            printPic.a(b_2.FONTA);
            printPic.b("" + feeListBean.getReturn_fee() + "");
        }

        printPic.c();
        printPic.b("" + returnInfo.getProduct_return_amount() + "");
        printPic.b("" + returnInfo.getFee_return_amount() + "");
        printPic.b("" + returnInfo.getTotal_return_amount() + "");

        printPic.b("");
        if (print_num != null && print_num.length() > 0) printPic.b("" + (Integer.parseInt(print_num) + 1) + "");

        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();

        if (configBottomList != null && configBottomList.size() > 0) {
            for (AppPrintConfigBean.DataBean.BottomBean bottom : configBottomList) {
                String size = bottom.getSize();
                String content = bottom.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }

        printPic.a((byte) 4);
        printPic.a(a.f.b.b_2.F2, (byte) -1, (byte) -1);
        printPic.a();
        printPic.b(new byte[]{});
        return printPic.d();
    }


    public Vector<Byte> printSettle(SettleDetailBean.DataBean data, AppPrintConfigBean.DataBean config, String print_num) {
        SettleDetailBean.DataBean.SettleInfoBean settleInfo = data.getSettle_info();
        List<SettleDetailBean.DataBean.ListBean> orderList = data.getList();

        List<AppPrintConfigBean.DataBean.TopBean> configTopList = config.getTop();
        List<AppPrintConfigBean.DataBean.BottomBean> configBottomList = config.getBottom();
        a_2 printPic = new a_2();
        printPic.b();
        printPic.a((byte) 0x02);
        printPic.a(c_2.LEFT);
        if (configTopList != null && configTopList.size() > 0) {
            for (AppPrintConfigBean.DataBean.TopBean top : configTopList) {
                String size = top.getSize();
                String content = top.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }

        printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
        printPic.b("");
        printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
        printPic.b("" + settleInfo.getSettle_sn() + "\r\n");
        printPic.b("" + settleInfo.getCash_at() + "\r\n");
        printPic.b("" + settleInfo.getCustomer_name() + "\r\n");
        printPic.b("" + settleInfo.getAlias_name() + "\r\n");
        printPic.b("" + settleInfo.getPay_type_name() + "\r\n");
        printPic.b("" + settleInfo.getCash_staff_name() + "\r\n");
        printPic.b("" + settleInfo.getRemark() + "\r\n");
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();


        for (int i = 0; i < orderList.size(); i++) {
            SettleDetailBean.DataBean.ListBean listBean = orderList.get(i);
            List<SelectOrderBean.DataBean.ListBean.OpListBean> orderProductList = listBean.getOrder_product_list();
            List<SelectOrderBean.DataBean.ListBean.FeeListBean> feeList = listBean.getFee_list();
            printPic.a(c_2.LEFT);
            printPic.a(b_2.FONTB);
            printPic.b("" + listBean.getOrder_sn() + "\r\n");
            printPic.b("" + listBean.getStaff_name() + "\r\n");
            printPic.a(c_2.CENTER);
            printPic.b("");
            printPic.c();
            printPic.a(c_2.LEFT);

            for (int j = 0; j < orderProductList.size(); j++) {
                SelectOrderBean.DataBean.ListBean.OpListBean opListBean = orderProductList.get(j);
                printPic.a(b_2.FONTB);
                printPic.b("" + opListBean.getProduct_name_alias() + "\r\n");
                printPic.a(b_2.FONTA);
                printPic.b("" + opListBean.getQty() + opListBean.getSale_unit() + "\r\n");
                String assistQty = opListBean.getAssist_qty();
                String productUnitType = opListBean.getProduct_unit_type();
                String saleUnitType = opListBean.getSale_unit_type();
                String unit = opListBean.getUnit();
                String second_unit = opListBean.getSecond_unit();
                if (assistQty.length() > 0 && (productUnitType.equals("") || productUnitType.equals(""))) {
                    if (saleUnitType.equals("")) {
                        printPic.b("" + assistQty + second_unit + "\r\n");
                    } else if (saleUnitType.equals("")) {
                        printPic.b("" + assistQty + unit + "\r\n");
                    } else {
                        printPic.b("" + assistQty + second_unit + "\r\n");
                    }
                }
                printPic.b("" + opListBean.getPrice() + "");
                printPic.b("" + opListBean.getTotal_price() + "");
                printPic.b("" + opListBean.getProduct_remark() + "\r\n");
            }


            printPic.a(c_2.CENTER);
            printPic.b("");
            printPic.c();

            for (int k = 0; k < feeList.size(); k++) {
                SelectOrderBean.DataBean.ListBean.FeeListBean feeListBean = feeList.get(k);
                printPic.a(c_2.LEFT);
                printPic.a(b_2.FONTB);
                printPic.b("" + feeListBean.getFee_cat() + "\r\n");
                printPic.a(b_2.FONTA);
                printPic.b("" + feeListBean.getFee() + "");
            }

        }

        printPic.a(c_2.LEFT);
        printPic.b("" + settleInfo.getSettle_amount() + "");
        printPic.b("");


        if (print_num != null && print_num.length() > 0)    printPic.b("" + (Integer.parseInt(print_num) + 1) + "");
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        if (configBottomList != null && configBottomList.size() > 0) {
            for (AppPrintConfigBean.DataBean.BottomBean bottom : configBottomList) {
                String size = bottom.getSize();
                String content = bottom.getContent() + "\r\n";
                if (size.equals("")) {
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
                    printPic.b(content);
                    printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
                } else {
                    printPic.b(content);
                }
            }
        }

        printPic.a((byte) 4);
        printPic.a(a.f.b.b_2.F2, (byte) -1, (byte) -1);
        printPic.a();

        printPic.b(new byte[]{});
        return printPic.d();
    }


    public Vector<Byte> printDiscount(DiscountDetailBean.DataBean data, String print_num) {
        DiscountDetailBean.DataBean.RebateInfoBean rebateInfo = data.getRebate_info();
        List<DiscountDetailBean.DataBean.RebateProductBean> rebateProducts = data.getRebate_product();

        a_2 printPic = new a_2();
        printPic.b();
        printPic.a((byte) 0x02);
        printPic.a(c_2.LEFT);
        printPic.a(b_2.FONTA, a_3.OFF, a_3.ON, a_3.ON, a_3.OFF);
        printPic.b("");
        printPic.a(b_2.FONTA, a_3.OFF, a_3.OFF, a_3.OFF, a_3.OFF);
        printPic.b("" + rebateInfo.getSettle_sn() + "\r\n");
        printPic.b("" + rebateInfo.getCash_at() + "\r\n");
        printPic.b("" + rebateInfo.getCustomer_name() + "\r\n");
        printPic.b("" + rebateInfo.getAlias_name() + "\r\n");
        printPic.b("" + rebateInfo.getPay_type() + "\r\n");
        printPic.b("" + rebateInfo.getCash_staff_name() + "\r\n");
        printPic.b("" + rebateInfo.getRemark() + "\r\n");
        printPic.a(c_2.LEFT);
        printPic.b("");
        printPic.b("" + rebateInfo.getRebate_sn() + "\r\n");
        printPic.b("" + rebateInfo.getSale_staff_name() + "\r\n");
        printPic.a(c_2.CENTER);
        printPic.b("");
        printPic.c();
        printPic.a(c_2.LEFT);

        for (int i = 0; i < rebateProducts.size(); i++) {
            DiscountDetailBean.DataBean.RebateProductBean rebateProductBean = rebateProducts.get(i);
            printPic.a(b_2.FONTB);
            printPic.b("" + rebateProductBean.getProduct_name() + "\r\n");
            printPic.a(b_2.FONTA);
            printPic.b("" + rebateProductBean.getRebate_qty() + "\r\n");
            printPic.b("" + rebateProductBean.getRebate_price() + "");
            printPic.b("" + rebateProductBean.getTotal_rebate_price() + "");
            printPic.b("" + rebateProductBean.getRemark() + "\r\n");
        }
        printPic.a(c_2.CENTER);
        printPic.b("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        printPic.c();
        printPic.a(c_2.LEFT);
        printPic.c();
        printPic.b("" + rebateInfo.getTotal_rebate_amount() + "");
        printPic.b("");
        if (print_num != null && print_num.length() > 0) {
            printPic.b("" + (Integer.parseInt(print_num) + 1) + "");
        }
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.c();
        printPic.a((byte) 4);
        printPic.a(a.f.b.b_2.F2, (byte) -1, (byte) -1);
        printPic.a();
        printPic.b(new byte[]{});
        return printPic.d();
    }



}
