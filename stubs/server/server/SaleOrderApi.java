package server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales orders after they are made (table "sale_orders", rows shaped like the app's
 * OrderDetailBean data: order_info, order_product, order_fee): list, detail, delete, submit for
 * approval and reverse it, pricing, paying one or more orders (table "sale_settles"); wish orders
 * (table "wish_orders") and the self-pickup check; the receipt settings and print counts.
 */
final class SaleOrderApi {
    private SaleOrderApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("order.order.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.table("sale_orders")) {
                Map<String, Object> info = info(order);
                if (matchesIndex(store, order, p)) {
                    Map<String, Object> row = new LinkedHashMap<>(info);
                    flags(store, order, row);
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("order_sn")).compareTo(String.valueOf(a.get("order_sn"))));
            return Store.page(rows, p);
        });
        server.on("order.order.info", (s, p) -> answer(store, order(store, p.get("order_sn"))));
        server.on("order.order.delete", (s, p) -> {
            Map<String, Object> order = order(store, p.get("order_sn"));
            if (!"0".equals(str(info(order), "settle_status"))) {
                throw new StubServer.ApiError("已结算订单不能删除");
            }
            if (!SaleReturnApi.documentsOf(store, p.get("order_sn")).isEmpty()) {
                throw new StubServer.ApiError("订单已有退货或折让单，不能删除");
            }
            store.table("sale_orders").remove(order);
            return null;
        });
        server.on("order.order.examine", (s, p) -> {
            Map<String, Object> order = order(store, p.get("order_sn"));
            Map<String, Object> info = info(order);
            if (status(info) > 1) {
                throw new StubServer.ApiError("订单已审核");
            }
            boolean price = false;
            boolean special = false;
            for (Map<String, Object> product : products(order)) {
                price |= "1".equals(str(product, "batch_price_need_audit"));
                String specialType = str(product, "special_type");
                special |= specialType != null && !specialType.isEmpty() && !"0".equals(specialType);
            }
            boolean surety = "1".equals(str(info, "need_surety_audit"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_sn", str(info, "order_sn"));
            data.put("need_price_audit", price ? "1" : "0");
            data.put("need_surety_audit", surety ? "1" : "0");
            data.put("need_special_audit", special ? "1" : "0");
            data.put("dic_tip", price ? "订单中有低于最低价的商品" : "");
            data.put("can_surety_users", suretyUsers(store));
            boolean needsAudit = price || surety || special;
            if (needsAudit && !"1".equals(p.get("is_confirm"))) {
                return data;
            }
            if (surety && isEmpty(p.get("surety_user_id"))) {
                throw new StubServer.ApiError("请选择担保人");
            }
            info.put("price_audit_status", price ? "1" : "0");
            info.put("surety_audit_status", surety ? "1" : "0");
            info.put("bill_remark", p.get("bill_remark"));
            info.put("surety_user_id", p.get("surety_user_id"));
            if (needsAudit) {
                // the order waits for the approvers: a bill for each approval it asks for; their pass audits it (AuditApi)
                Map<String, Object> document = new LinkedHashMap<>(info);
                document.put("created_by", s.user.get("user_name"));
                for (String type : new String[]{price ? "1" : "", surety ? "2" : "", special ? "6" : ""}) {
                    if (!type.isEmpty()) {
                        AuditApi.open(store, type, document, str(info, "order_sn"), str(info, "total_amount"));
                    }
                }
                return data;
            }
            info.put("order_status", 2);
            info.put("order_status_name", "已审核");
            info.put("examine_by", s.userId());
            info.put("examine_at", now());
            return data;
        });
        server.on("order.order.deAudit", (s, p) -> {
            Map<String, Object> order = order(store, p.get("order_sn"));
            Map<String, Object> info = info(order);
            if (!canDeAudit(store, order)) {
                throw new StubServer.ApiError("该订单不能反审核");
            }
            info.put("order_status", 1);
            info.put("order_status_name", "待审核");
            info.put("price_audit_status", "0");
            info.put("surety_audit_status", "0");
            return null;
        });
        server.on("order.order.setPrice", (s, p) -> {
            Map<String, Object> order = order(store, p.get("order_sn"));
            Map<String, Object> info = info(order);
            if (!"0".equals(str(info, "is_pricing"))) {
                throw new StubServer.ApiError("订单已定价");
            }
            List<Map<String, String>> prices = decode(p.get("product_data"));
            if (prices.isEmpty()) {
                throw new StubServer.ApiError("请输入价格");
            }
            for (Map<String, String> line : prices) {
                Map<String, Object> product = product(order, line.get("order_product_id"));
                if (money(line.get("price")).signum() <= 0) {
                    throw new StubServer.ApiError("价格必须大于0：" + product.get("product_name"));
                }
            }
            for (Map<String, String> line : prices) {
                Map<String, Object> product = product(order, line.get("order_product_id"));
                product.put("price", fmt(money(line.get("price"))));
                product.put("total_price", fmt(money(line.get("price")).multiply(money(str(product, "qty")))));
            }
            totals(order);
            if ("1".equals(p.get("is_examine"))) {
                info.put("is_pricing", "1");
                info.put("is_pricing_name", "已定价");
                info.put("pricing_at", now());
            }
            return null;
        });
        server.on("order.settle.create", (s, p) -> {
            String sns = p.get("order_sns");
            if (isEmpty(sns)) {
                throw new StubServer.ApiError("请选择订单");
            }
            Map<String, Object> payType = payType(store, p.get("pay_type"));
            List<Map<String, Object>> orders = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (String sn : sns.split(",")) {
                Map<String, Object> order = order(store, sn.trim());
                Map<String, Object> info = info(order);
                if (!"0".equals(str(info, "settle_status"))) {
                    throw new StubServer.ApiError("订单已结算：" + sn);
                }
                if (status(info) < 2) {
                    throw new StubServer.ApiError("订单未审核：" + sn);
                }
                if (!"CREDIT".equals(p.get("pay_type")) && "挂账".equals(str(info, "settle_type_name"))) {
                    throw new StubServer.ApiError("挂账订单只能挂账结算：" + sn);
                }
                orders.add(order);
                total = total.add(money(str(info, "total_amount")));
            }
            if (p.containsKey("settle_amount") && money(p.get("settle_amount")).compareTo(total) != 0) {
                throw new StubServer.ApiError("结算金额与订单金额不符");
            }
            String settleSn = "JS" + String.format("%08d", store.next("sale_settles"));
            Map<String, Object> first = info(orders.get(0));
            Map<String, Object> settle = new LinkedHashMap<>();
            settle.put("settle_sn", settleSn);
            settle.put("settle_type", "1");
            settle.put("settle_type_name", "销售结算");
            settle.put("order_sns", sns);
            settle.put("customer_name", first.get("customer_name"));
            settle.put("customer_user_code", first.get("customer_user_code"));
            settle.put("settle_amount", fmt(total));
            settle.put("pay_type", payType.get("id"));
            settle.put("pay_type_name", payType.get("name"));
            settle.put("cash_at", now());
            settle.put("cash_staff_name", s.user.get("user_name"));
            settle.put("print_times", "0");
            store.table("sale_settles").add(settle);
            for (Map<String, Object> order : orders) {
                Map<String, Object> info = info(order);
                info.put("settle_status", "1");
                info.put("settle_status_name", "已结算");
                info.put("settle_sn", settleSn);
                info.put("pay_type", payType.get("id"));
                info.put("pay_type_name", payType.get("name"));
                info.put("cash_at", settle.get("cash_at"));
                info.put("cash_staff_id", s.userId());
                info.put("cash_staff_name", s.user.get("user_name"));
                info.put("has_pay_amount", info.get("total_amount"));
                info.put("wait_pay_amount", "0.00");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settle_sn", settleSn);
            return data;
        });
        server.on("order.order.settleCode", (s, p) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", String.format("%06d", 100000 + store.next("settle_codes") * 7919 % 900000));
            return data;
        });
        server.on("other.other.other", (s, p) -> store.config.get("other_options"));
        server.on("other.other.getAppPrintConfig", (s, p) -> {
            Object config = ((Map<?, ?>) store.config.get("print_config")).get(p.get("bill_type"));
            if (config == null) {
                throw new StubServer.ApiError("没有该单据的打印设置");
            }
            return config;
        });
        server.on("order.print.times", (s, p) -> {
            Map<String, Object> bill = SaleReturnApi.printable(store, p.get("settle_sn"), p.get("settle_type"));
            int times = Store.parseInt(str(bill, "print_times"), 0) + 1;
            bill.put("print_times", String.valueOf(times));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("print_times", String.valueOf(times));
            return data;
        });
        registerWishOrders(server);
        SaleReturnApi.register(server);
    }

    private static void registerWishOrders(StubServer server) {
        Store store = server.store;
        // a seeded wish order runs out some days after the server starts, so its countdown stays ahead
        for (Map<String, Object> wish : store.table("wish_orders")) {
            wish.putIfAbsent("auto_expire_at", format(new Date(System.currentTimeMillis() + 3 * 86_400_000L)));
        }
        server.on("wishOrder.wishOrder.create", (s, p) -> {
            List<Map<String, String>> lines = decode(p.get("order_product"));
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请添加商品");
            }
            List<Map<String, Object>> products = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            for (Map<String, String> line : lines) {
                if (money(line.get("qty")).signum() <= 0) {
                    throw new StubServer.ApiError("数量必须大于0");
                }
                Map<String, Object> product = new LinkedHashMap<>(line);
                Map<String, Object> stock = store.find("stock", "stock_id", line.get("stock_id"));
                if (stock == null) {
                    throw new StubServer.ApiError("库存不存在:" + line.get("stock_id"));
                }
                Map<String, Object> goods = store.find("products", "product_id", str(stock, "product_id"));
                for (String key : new String[]{"product_id", "car_no", "plate_no", "batch_no", "warehouse_id"}) {
                    product.put(key, str(stock, key));
                }
                for (String key : new String[]{"product_name", "product_code", "unit", "second_unit", "unit_convert",
                        "product_unit_type"}) {
                    product.put(key, str(goods, key));
                }
                Map<String, Object> warehouse = store.find("warehouses", "id", str(stock, "warehouse_id"));
                product.put("warehouse_name", str(warehouse, "name"));
                Map<String, Object> category = store.find("categories", "cat_id", str(goods, "sec_cat_id"));
                product.put("cat_name", str(category, "cat_name"));
                product.put("order_product_id", String.valueOf(store.next("wish_order_products")));
                product.put("sale_unit_type", line.get("unit_type"));
                product.put("special_type_name", SaleGoodsApi.specialTypeName(server, line.get("special_type")));
                product.put("special_pics", SaleGoodsApi.specialPics(server, line.getOrDefault("special_pics", "")));
                product.put("product_price", goods == null ? null : goods.get("product_price"));
                product.put("batch_price_need_audit", SaleGoodsApi.belowMinPrice(goods, line.get("unit_type"), line.get("price")) ? "1" : "0");
                products.add(product);
                total = total.add(money(line.get("total_price")));
                qty = qty.add(money(line.get("qty")));
            }
            String sn = "XY" + String.format("%08d", store.next("wish_orders"));
            Map<String, Object> wish = new LinkedHashMap<>();
            wish.put("wish_order_sn", sn);
            wish.put("wish_type", "1");
            wish.put("wish_type_name", "心愿单");
            wish.put("order_status", "1");
            wish.put("order_status_name", "待审核");
            wish.put("audit_status", "1".equals(p.get("is_examine")) ? "1" : "0");
            wish.put("cat_name", products.get(0).get("cat_name"));
            wish.put("order_product_qty", fmt(qty));
            wish.put("order_total_amount", fmt(total));
            wish.put("created_at", now());
            wish.put("created_by", s.user.get("user_name"));
            wish.put("sale_staff_id", s.userId());
            int hours = Store.parseInt(Store.str(store.config.get("wish_order_hours")), 24);
            wish.put("auto_expire_at", format(new Date(System.currentTimeMillis() + hours * 3600_000L)));
            wish.put("allowCancel", "1");
            wish.put("allowEdit", "0");
            wish.put("allowShare", "1");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", s.user.get("user_name") + "的心愿单");
            share.put("share_url", "pages/wish/detail?sn=" + sn);
            share.put("product_pic", "");
            wish.put("share_info", share);
            wish.put("wish_order_product", products);
            store.table("wish_orders").add(wish);
            if ("1".equals(p.get("is_examine"))) {
                AuditApi.open(store, "8", wish, sn, fmt(total));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wish_order_sn", sn);
            return data;
        });
        server.on("wishOrder.wishOrder.list", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String keyword = p.get("keyword");
            for (Map<String, Object> wish : store.table("wish_orders")) {
                if (isEmpty(keyword) || contains(wish.get("wish_order_sn"), keyword) || contains(wish.get("cat_name"), keyword)) {
                    Map<String, Object> row = new LinkedHashMap<>(wish);
                    row.remove("wish_order_product");
                    row.remove("share_info");
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("wish_order_sn")).compareTo(String.valueOf(a.get("wish_order_sn"))));
            return Store.page(rows, p);
        });
        server.on("wishOrder.wishOrder.info", (s, p) -> {
            Map<String, Object> wish = wish(store, p.get("wish_order_sn"));
            Map<String, Object> data = new LinkedHashMap<>(wish);
            String expire = str(wish, "auto_expire_at");
            Map<String, Object> expireInfo = new LinkedHashMap<>();
            expireInfo.put("auto_expire_at", expire);
            long left = parse(expire).getTime() - System.currentTimeMillis();
            expireInfo.put("invalid_time", String.valueOf(Math.max(0, left / 1000)));
            expireInfo.put("invalid_time_str", left > 0 ? expire + " 失效" : "已失效");
            data.put("auto_expire_at_info", expireInfo);
            if (left <= 0 || !"1".equals(str(wish, "order_status"))) {
                data.put("allowShare", "0");
            }
            return data;
        });
        server.on("wishOrder.wishOrder.cancel", (s, p) -> {
            Map<String, Object> wish = wish(store, p.get("wish_order_sn"));
            if (!"1".equals(str(wish, "allowCancel"))) {
                throw new StubServer.ApiError("该心愿单不能取消");
            }
            wish.put("order_status", "3");
            wish.put("order_status_name", "已取消");
            wish.put("allowCancel", "0");
            wish.put("allowEdit", "0");
            wish.put("allowShare", "0");
            return null;
        });
        server.on("wishOrder.wishOrder.pickupVerify", (s, p) -> {
            String code = p.get("self_pickup_code");
            for (Map<String, Object> order : store.table("sale_orders")) {
                Map<String, Object> info = info(order);
                if ("wish_order".equals(str(info, "order_from")) && code != null && code.equals(str(info, "self_pickup_code"))) {
                    if ("1".equals(str(info, "has_self_pickup_verify"))) {
                        throw new StubServer.ApiError("该提货码已核销");
                    }
                    info.put("has_self_pickup_verify", "1");
                    info.put("self_pickup_verify_at", now());
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("order_sn", info.get("order_sn"));
                    return data;
                }
            }
            throw new StubServer.ApiError("提货码无效");
        });
    }

    // ---------------------------------------------------------------- orders

    static Map<String, Object> order(Store store, String orderSn) {
        for (Map<String, Object> order : store.table("sale_orders")) {
            if (orderSn != null && orderSn.equals(str(info(order), "order_sn"))) {
                return order;
            }
        }
        throw new StubServer.ApiError("订单不存在");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> info(Map<String, Object> order) {
        return (Map<String, Object>) order.get("order_info");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> products(Map<String, Object> order) {
        Object list = order.get("order_product");
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> fees(Map<String, Object> order) {
        Object list = order.get("order_fee");
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    static Map<String, Object> product(Map<String, Object> order, String orderProductId) {
        for (Map<String, Object> product : products(order)) {
            if (orderProductId != null && orderProductId.equals(str(product, "order_product_id"))) {
                return product;
            }
        }
        throw new StubServer.ApiError("订单中没有该商品");
    }

    static int status(Map<String, Object> info) {
        return Store.parseInt(str(info, "order_status"), 0);
    }

    /** The detail answer: the stored order with the flags that follow from its state. */
    static Map<String, Object> answer(Store store, Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> info = new LinkedHashMap<>(info(order));
        flags(store, order, info);
        data.put("order_info", info);
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> product : products(order)) {
            Map<String, Object> row = new LinkedHashMap<>(product);
            BigDecimal left = money(str(product, "qty")).subtract(money(str(product, "return_qty_ed")));
            row.put("return_qty", fmt(money(str(product, "return_qty_ed"))));
            row.put("allow_return_qty", fmt(left));
            row.put("return_price", str(product, "price"));
            row.put("allow_return_price", fmt(left.multiply(money(str(product, "price")))));
            products.add(row);
        }
        data.put("order_product", products);
        data.put("order_fee", fees(order));
        return data;
    }

    static void flags(Store store, Map<String, Object> order, Map<String, Object> row) {
        Map<String, Object> info = info(order);
        boolean audited = status(info) >= 2;
        boolean left = false;
        for (Map<String, Object> product : products(order)) {
            left |= money(str(product, "qty")).compareTo(money(str(product, "return_qty_ed"))) > 0;
        }
        row.put("can_return", audited && left ? "1" : "0");
        row.put("allow_rebate", audited && left ? "1" : "0");
        row.put("can_de_audit", canDeAudit(store, order) ? "1" : "0");
    }

    static boolean canDeAudit(Store store, Map<String, Object> order) {
        Map<String, Object> info = info(order);
        return status(info) >= 2 && "0".equals(str(info, "settle_status"))
                && SaleReturnApi.documentsOf(store, str(info, "order_sn")).isEmpty();
    }

    /** Recomputes the order's amounts from its lines. */
    static void totals(Map<String, Object> order) {
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal qty = BigDecimal.ZERO;
        for (Map<String, Object> product : products(order)) {
            goods = goods.add(money(str(product, "total_price")));
            qty = qty.add(money(str(product, "qty")));
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (Map<String, Object> row : fees(order)) {
            fee = fee.add(money(str(row, "fee")));
        }
        Map<String, Object> info = info(order);
        info.put("product_amount", fmt(goods));
        info.put("fee_amount", fmt(fee));
        info.put("total_amount", fmt(goods.add(fee)));
        info.put("order_qty", fmt(qty));
    }

    private static boolean matchesIndex(Store store, Map<String, Object> order, Map<String, String> p) {
        Map<String, Object> info = info(order);
        String from = p.get("order_from");
        if (!isEmpty(from) && !List.of(from.split(",")).contains(String.valueOf(str(info, "order_from")))) {
            return false;
        }
        for (String key : new String[]{"settle_status", "has_self_pickup_verify", "trade_mode", "is_pricing",
                "purchaser_id", "customer_user_code"}) {
            String want = p.get(key);
            if (!isEmpty(want) && !want.equals(str(info, key))) {
                return false;
            }
        }
        String keyword = p.get("keyword");
        if (isEmpty(keyword)) {
            return true;
        }
        for (String key : new String[]{"order_sn", "customer_user_code", "customer_code", "cat_name", "customer_name"}) {
            if (contains(info.get(key), keyword)) {
                return true;
            }
        }
        for (Map<String, Object> product : products(order)) {
            if (contains(product.get("product_name"), keyword)) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> suretyUsers(Store store) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : store.table("users")) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", Store.str(user.get("user_id")));
            row.put("user_name", user.get("user_name"));
            row.put("usable_quota", Store.str(user.get("surety_quota")));
            users.add(row);
        }
        return users;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> payType(Store store, String id) {
        if ("CREDIT".equals(id)) {
            Map<String, Object> credit = new LinkedHashMap<>();
            credit.put("id", "CREDIT");
            credit.put("name", "挂账");
            return credit;
        }
        Map<String, Object> options = (Map<String, Object>) store.config.get("other_options");
        for (Map<String, Object> type : (List<Map<String, Object>>) options.get("pay_type")) {
            if (id != null && id.equals(Store.str(type.get("id")))) {
                return type;
            }
        }
        throw new StubServer.ApiError("收款方式必填");
    }

    static Map<String, Object> wish(Store store, String sn) {
        Map<String, Object> wish = store.find("wish_orders", "wish_order_sn", sn);
        if (wish == null) {
            throw new StubServer.ApiError("心愿单不存在");
        }
        return wish;
    }


    // ---------------------------------------------------------------- helpers

    /** A Base64 JSON list of objects, as the app sends its document lines. */
    static List<Map<String, String>> decode(String base64) {
        if (isEmpty(base64)) {
            return new ArrayList<>();
        }
        try {
            String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
            List<Map<String, String>> list = StubServer.GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (RuntimeException e) {
            throw new StubServer.ApiError("数据格式错误");
        }
    }

    static String str(Map<String, Object> row, String key) {
        return row == null ? null : Store.str(row.get(key));
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static boolean contains(Object value, String keyword) {
        return value != null && String.valueOf(value).contains(keyword);
    }

    static BigDecimal money(String value) {
        try {
            return isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("数字格式错误:" + value);
        }
    }

    static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (Exception e) {
            return new Date(0);
        }
    }
}
