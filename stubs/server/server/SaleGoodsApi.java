package server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selling from stock: market stock lines with their filters, customers and their purchasers, fee
 * items, areas, settle codes, and the creation of sales orders, which occupy the stock they sell
 * until they are gone. An order is stored in table "sale_orders" in the shape of order.order.info's
 * answer: {order_info, order_product, order_fee}.
 */
final class SaleGoodsApi {
    private SaleGoodsApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("stock.stock.index", (s, p) -> {
            String keyword = val(p, "keyword");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> stock : store.table("stock")) {
                Map<String, Object> product = product(store, stock);
                BigDecimal qty = num(Store.str(stock.get("qty")));
                if (!matches(stock, "warehouse_id", p) || !matches(stock, "dept_id", p) || !matches(stock, "product_id", p)
                        || !matches(stock, "batch_no", p) || !matches(stock, "source_id", p) || !matches(product, "fir_cat_id", p)
                        || !val(p, "sec_cat_id").isEmpty() && !List.of(val(p, "sec_cat_id").split(",")).contains(Store.str(product.get("sec_cat_id")))
                        || "1".equals(p.get("is_market_stock")) && !"1".equals(Store.str(stock.get("is_market_stock")))
                        || "1".equals(p.get("has_qty")) && qty.signum() <= 0 || "0".equals(p.get("has_qty")) && qty.signum() > 0
                        || "1".equals(p.get("has_usable_qty")) && usable(store, stock, null).signum() <= 0) {
                    continue;
                }
                if (!keyword.isEmpty() && !(contains(product, "product_name", keyword) || contains(product, "product_code", keyword)
                        || contains(stock, "car_no", keyword) || contains(stock, "plate_no", keyword) || contains(stock, "batch_no", keyword))) {
                    continue;
                }
                rows.add(stockLine(store, stock, product));
            }
            return Store.page(rows, p);
        });
        server.on("other.other.stockField", (s, p) -> {
            String type = val(p, "field_type");
            List<Map<String, Object>> rows = new ArrayList<>();
            if (type.equals("source_field")) {
                rows.addAll(store.table("sources"));
            } else if (type.equals("warehouse_field")) {
                rows.addAll(store.filter("warehouses", w -> !"1".equals(p.get("is_market_warehouse"))
                        || "1".equals(Store.str(w.get("is_market_warehouse")))));
            } else {
                boolean first = type.equals("fir_cat_field");
                for (Map<String, Object> c : store.filter("categories", c -> first == "0".equals(Store.str(c.get("parent_id"))))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", c.get("cat_id"));
                    row.put("name", c.get("cat_name"));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.on("order.order.occupyOrder", (s, p) -> {
            String stockId = val(p, "stock_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.table("sale_orders")) {
                Map<String, Object> info = map(order.get("order_info"));
                if (!occupies(info)) {
                    continue;
                }
                for (Object item : (List<?>) order.get("order_product")) {
                    Map<String, Object> line = map(item);
                    if (!stockId.equals(Store.str(line.get("stock_id")))) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("order_sn", info.get("order_sn"));
                    row.put("car_no", line.get("car_no"));
                    row.put("cat_name", line.get("product_name"));
                    row.put("customer_name", info.get("customer_name"));
                    row.put("sale_qty", line.get("qty"));
                    row.put("sale_unit", line.get("sale_unit"));
                    boolean twoUnits = !"1".equals(Store.str(line.get("product_unit_type")));
                    row.put("assist_qty", twoUnits ? line.get("assist_qty") : "");
                    row.put("assist_unit", twoUnits ? assistUnit(line) : "");
                    row.put("order_qty", line.get("occupy_qty"));
                    row.put("show_unit", line.get("unit"));
                    row.put("settle_status", info.get("settle_status"));
                    rows.add(row);
                }
            }
            return Store.page(rows, p);
        });
        server.on("customer.customer.customers", (s, p) -> {
            String keywords = val(p, "keywords");
            return Store.page(store.filter("customers", c -> keywords.isEmpty() || contains(c, "customer_name", keywords)
                    || contains(c, "alias_name", keywords) || contains(c, "mobile", keywords)), p);
        });
        server.on("customer.customer.detail", (s, p) -> customer(store, p.get("customer_id")));
        server.on("finance.feeItem.list", (s, p) -> store.table("fee_items"));
        server.on("other.other.areaSub", (s, p) -> {
            String parent = val(p, "area_id");
            return store.filter("areas", a -> parent.equals(Store.str(a.get("parent_id"))));
        });
        server.on("order.order.create", (s, p) -> createOrder(server, s, p));
    }

    private static Object createOrder(StubServer server, Store.Session s, Map<String, String> p) {
        Store store = server.store;
        String orderSn = val(p, "order_sn");
        Map<String, Object> previous = null;
        if (!orderSn.isEmpty()) {
            previous = store.find("sale_orders", "order_sn", orderSn);
            if (previous == null) {
                throw new StubServer.ApiError("订单不存在");
            }
            if (!"0".equals(Store.str(map(previous.get("order_info")).get("settle_status")))) {
                throw new StubServer.ApiError("订单已结算,不能修改");
            }
        }
        // the customer: chosen, or the one a settle code stands for
        Map<String, Object> customer = null;
        String settleCode = val(p, "settle_code");
        if (!val(p, "customer_id").isEmpty()) {
            customer = customer(store, p.get("customer_id"));
        } else if (settleCode.isEmpty()) {
            throw new StubServer.ApiError("请选择客户或者结算码");
        }
        Map<String, Object> purchaser = null;
        if (customer != null && !"1".equals(Store.str(customer.get("customer_type")))) {
            for (Object item : (List<?>) customer.get("purchaser_list")) {
                if (val(p, "purchaser_id").equals(Store.str(map(item).get("purchaser_id")))) {
                    purchaser = map(item);
                }
            }
            if (purchaser == null) {
                throw new StubServer.ApiError("采购员不属于该客户");
            }
        }
        List<Map<String, Object>> goods = decodeList(val(p, "order_product"));
        List<Map<String, Object>> fees = decodeList(val(p, "order_fee"));
        if (goods.isEmpty()) {
            throw new StubServer.ApiError("请添加商品");
        }
        boolean buyout = "1".equals(p.get("trade_mode"));
        boolean cash = "1".equals(p.get("settle_type"));
        if (customer != null && "1".equals(Store.str(customer.get("customer_type"))) && !(buyout && cash)) {
            throw new StubServer.ApiError("零售客户只能买断+现结");
        }
        String sn = orderSn.isEmpty() ? String.format("XS%s%04d",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), store.next("sale_orders")) : orderSn;
        List<Map<String, Object>> lines = new ArrayList<>();
        Map<String, BigDecimal> wanted = new LinkedHashMap<>();
        List<Map<String, Object>> feeLines = new ArrayList<>();
        BigDecimal feeAmount = BigDecimal.ZERO;
        BigDecimal productAmount = BigDecimal.ZERO;
        BigDecimal orderQty = BigDecimal.ZERO;
        boolean priced = true;
        boolean priceAudit = false;
        boolean special = false;
        for (Map<String, Object> item : goods) {
            Map<String, Object> stock = store.find("stock", "stock_id", str(item.get("stock_id")));
            if (stock == null) {
                throw new StubServer.ApiError("库存不存在:" + item.get("stock_id"));
            }
            Map<String, Object> product = product(store, stock);
            BigDecimal qty = num(str(item.get("qty")));
            if (qty.signum() <= 0) {
                throw new StubServer.ApiError("数量必须大于0:" + product.get("product_name"));
            }
            orderQty = orderQty.add(qty);
            String unitType = str(item.get("unit_type"));
            BigDecimal mainQty = "1".equals(unitType) ? num(str(item.get("assist_qty"))) : qty;
            BigDecimal assistQty = "1".equals(Store.str(product.get("product_unit_type"))) ? BigDecimal.ZERO
                    : "1".equals(unitType) ? qty : num(str(item.get("assist_qty")));
            String stockId = Store.str(stock.get("stock_id"));
            wanted.put(stockId, wanted.getOrDefault(stockId, BigDecimal.ZERO).add(mainQty));
            if (wanted.get(stockId).compareTo(usable(store, stock, previous)) > 0) {
                throw new StubServer.ApiError("可用库存不足:" + product.get("product_name"));
            }
            boolean lineAudit = false;
            String price = str(item.get("price"));
            String total = str(item.get("total_price"));
            if (buyout && cash && price.isEmpty()) {
                throw new StubServer.ApiError("买断现结订单,需要填写商品价格");
            }
            if (price.isEmpty()) {
                priced = false;
            } else {
                if (total.isEmpty()) {
                    total = plain(num(price).multiply(qty).setScale(2, RoundingMode.HALF_UP));
                }
                productAmount = productAmount.add(num(total));
                lineAudit = belowMinPrice(product, unitType, price);
                priceAudit |= lineAudit;
            }
            String specialType = str(item.get("special_type"));
            special |= !specialType.isEmpty();
            lines.add(orderLine(server, sn, stockLine(store, stock, product), item, mainQty, assistQty, total, specialType));
            lines.get(lines.size() - 1).put("batch_price_need_audit", lineAudit ? "1" : "0");
        }
        for (Map<String, Object> fee : fees) {
            String itemId = str(fee.get("fee_item_id"));
            if (itemId.isEmpty()) {
                continue;
            }
            Map<String, Object> feeItem = store.find("fee_items", "fee_item_id", itemId);
            if (feeItem == null) {
                throw new StubServer.ApiError("费目不存在:" + itemId);
            }
            String money = str(fee.get("fee"));
            feeAmount = feeAmount.add(num(money));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", String.valueOf(store.next("order_fees")));
            line.put("order_sn", sn);
            line.put("fee_item_id", itemId);
            line.put("fee_cat", feeItem.get("fee_item_name"));
            line.put("fee_type", feeItem.get("fee_type_name"));
            line.put("fee", money);
            line.put("remark", str(fee.get("remark")));
            line.put("return_fee", "0");
            feeLines.add(line);
        }
        BigDecimal total = productAmount.add(feeAmount);
        boolean suretyAudit = customer != null && !cash
                && total.compareTo(num(Store.str(customer.get("remain_quota")))) > 0;

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_sn", sn);
        info.put("id", sn);
        info.put("order_from", previous != null ? map(previous.get("order_info")).get("order_from") : "app");
        info.put("created_at", previous != null ? map(previous.get("order_info")).get("created_at")
                : LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        info.put("sale_staff_id", s.userId());
        info.put("staff_name", Store.str(s.user.get("user_name")));
        info.put("sale_dept_id", Store.str(s.user.get("dept_id")));
        info.put("dept_name", Store.str(s.user.get("dept_name")));
        info.put("settle_code_customer", customer == null ? "1" : "0");
        info.put("customer_id", customer == null ? "" : customer.get("customer_id"));
        info.put("customer_name", customer == null ? "结算码客户" : customer.get("customer_name"));
        info.put("alias_name", customer == null ? "" : customer.get("alias_name"));
        info.put("customer_code", customer == null ? "" : customer.get("customer_code"));
        info.put("customer_user_code", customer == null ? settleCode : customer.get("customer_user_code"));
        info.put("customer_type", customer == null ? "2" : customer.get("customer_type"));
        info.put("customer_user_mobile", customer == null ? "" : customer.get("mobile"));
        info.put("purchaser_id", purchaser == null ? "0" : purchaser.get("purchaser_id"));
        info.put("purchaser_name", purchaser == null ? "" : purchaser.get("purchaser_name"));
        info.put("purchaser_mobile", purchaser == null ? "" : purchaser.get("mobile"));
        info.put("trade_mode", buyout ? "1" : "2");
        info.put("trade_mode_name", buyout ? "买断" : "代卖");
        info.put("settle_type", cash ? "1" : "2");
        info.put("settle_type_name", cash ? "现结" : "挂账");
        boolean delivery = "2".equals(p.get("delivery_mode"));
        info.put("delivery_mode", delivery ? "2" : "1");
        info.put("delivery_mode_name", delivery ? "配送" : "自提");
        for (String key : new String[]{"consignee", "phone", "province", "city", "area", "address", "remark"}) {
            info.put(key, val(p, key));
        }
        info.put("order_qty", plain(orderQty));
        info.put("cat_name", lines.get(0).get("product_name"));
        info.put("car_no", lines.get(0).get("car_no"));
        info.put("product_amount", plain(productAmount));
        info.put("fee_amount", plain(feeAmount));
        info.put("total_amount", plain(total));
        info.put("has_pay_amount", "0");
        info.put("wait_pay_amount", plain(total));
        info.put("return_amount", "0");
        info.put("rebeat_amount", "0");
        info.put("is_pricing", priced ? "1" : "0");
        info.put("is_pricing_name", priced ? "已定价" : "未定价");
        info.put("settle_status", "0");
        info.put("settle_status_name", "未结算");
        boolean audited = "1".equals(p.get("is_examine")) && !priceAudit && !suretyAudit && !special;
        info.put("order_status", audited ? 2 : 1);
        info.put("order_status_name", audited ? "已审核" : "待审核");
        info.put("need_price_audit", priceAudit ? "1" : "0");
        info.put("need_surety_audit", suretyAudit ? "1" : "0");
        info.put("need_special_audit", special ? "1" : "0");
        info.put("price_audit_status", priceAudit ? "0" : "1");
        info.put("surety_audit_status", suretyAudit ? "0" : "1");

        Map<String, Object> order = previous != null ? previous : new LinkedHashMap<>();
        order.put("order_sn", sn);
        order.put("order_info", info);
        order.put("order_product", lines);
        order.put("order_fee", feeLines);
        if (previous == null) {
            store.table("sale_orders").add(order);
        }

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("order_sn", sn);
        answer.put("need_price_audit", info.get("need_price_audit"));
        answer.put("need_surety_audit", info.get("need_surety_audit"));
        answer.put("need_special_audit", info.get("need_special_audit"));
        List<String> tips = new ArrayList<>();
        if (priceAudit) {
            tips.add("商品单价低于最低价");
        }
        if (suretyAudit) {
            tips.add("订单金额" + plain(total) + "超出客户剩余额度" + Store.str(customer.get("remain_quota")));
        }
        if (special) {
            tips.add("含特殊销售商品");
        }
        answer.put("dic_tip", String.join(";", tips));
        answer.put("can_surety_users", suretyAudit ? store.table("surety_users") : new ArrayList<>());
        return answer;
    }

    private static Map<String, Object> orderLine(StubServer server, String sn, Map<String, Object> stock, Map<String, Object> item,
                                                 BigDecimal mainQty, BigDecimal assistQty, String total, String specialType) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", String.valueOf(server.store.next("order_products")));
        line.put("order_product_id", line.get("id"));
        line.put("order_sn", sn);
        for (String key : new String[]{"stock_id", "product_id", "product_name", "product_code", "unit", "second_unit", "unit_convert",
                "product_unit_type", "weight_order", "warehouse_id", "warehouse_name", "car_no", "plate_no", "batch_no", "provider_id"}) {
            line.put(key, stock.get(key));
        }
        line.put("product_price", stock.get("product_price"));
        line.put("product_name_alias", stock.get("product_name"));
        line.put("qty", str(item.get("qty")));
        line.put("assist_qty", str(item.get("assist_qty")));
        line.put("sale_unit_type", str(item.get("unit_type")));
        line.put("sale_unit", str(item.get("sale_unit")));
        line.put("price", str(item.get("price")));
        line.put("total_price", total);
        line.put("product_remark", str(item.get("product_remark")));
        line.put("occupy_qty", plain(mainQty));
        line.put("occupy_assist_qty", plain(assistQty));
        line.put("return_qty", "0");
        line.put("allow_return_qty", str(item.get("qty")));
        line.put("special_type", specialType);
        line.put("special_type_name", specialTypeName(server, specialType));
        line.put("special_pics", specialPics(server, str(item.get("special_pics"))));
        return line;
    }

    /** The name of a special-sale type (other_options.special_type), or "" for none. */
    static String specialTypeName(StubServer server, String specialType) {
        String specialName = "";
        for (Object type : (List<?>) map(server.store.config.get("other_options")).get("special_type")) {
            if (Store.str(map(type).get("id")).equals(specialType)) {
                specialName = Store.str(map(type).get("name"));
            }
        }
        return specialName;
    }

    /** A line's special-sale photos from the uploaded paths the app sends (";"-joined), each with the address it is served at. */
    static List<Map<String, Object>> specialPics(StubServer server, String paths) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String path : paths.split(";")) {
            if (!path.isEmpty()) {
                Map<String, Object> pic = new LinkedHashMap<>();
                pic.put("pics_path", path);
                pic.put("pics_url", server.fileUrl(path));
                pics.add(pic);
            }
        }
        return pics;
    }

    /** An order holds its stock while it is neither cancelled nor deleted. */
    static boolean occupies(Map<String, Object> info) {
        return !"1".equals(Store.str(info.get("is_cancel"))) && !"1".equals(Store.str(info.get("is_delete")));
    }

    /**
     * The main-unit and second-unit quantities the stored sales orders hold of a stock line, leaving
     * out one order (the one being edited); an order holds its stock while it is stored and not
     * cancelled.
     */
    private static BigDecimal[] heldBySales(Store store, String stockId, Map<String, Object> except) {
        BigDecimal[] held = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> order : store.table("sale_orders")) {
            if (order == except || !occupies(map(order.get("order_info")))) {
                continue;
            }
            for (Object item : (List<?>) order.get("order_product")) {
                Map<String, Object> line = map(item);
                if (stockId.equals(Store.str(line.get("stock_id")))) {
                    held[0] = held[0].add(num(Store.str(line.get("occupy_qty"))));
                    held[1] = held[1].add(num(Store.str(line.get("occupy_assist_qty"))));
                }
            }
        }
        return held;
    }

    /** A stock row as StockIndexBean reads it: the product's fields joined, usable quantities worked out. */
    private static Map<String, Object> stockLine(Store store, Map<String, Object> stock, Map<String, Object> product) {
        Map<String, Object> row = new LinkedHashMap<>(stock);
        for (String key : new String[]{"product_code", "product_name", "unit", "second_unit", "unit_convert", "product_unit_type",
                "weight_order", "sell_cycle_day", "product_price"}) {
            row.put(key, product.get(key));
        }
        row.put("warehouse_name", name(store, "warehouses", "id", stock.get("warehouse_id"), "name"));
        row.put("fir_cat_name", name(store, "categories", "cat_id", product.get("fir_cat_id"), "cat_name"));
        row.put("sec_cat_name", name(store, "categories", "cat_id", product.get("sec_cat_id"), "cat_name"));
        row.put("original_provider_name", stock.get("provider_name"));
        BigDecimal[] held = heldBySales(store, Store.str(stock.get("stock_id")), null);
        BigDecimal occupied = num(Store.str(stock.get("occupy_qty"))).add(held[0]);
        BigDecimal assistOccupied = num(Store.str(stock.get("assist_occupy_qty"))).add(held[1]);
        row.put("occupy_qty", plain(occupied));
        row.put("usable_qty", plain(num(Store.str(stock.get("qty"))).subtract(occupied)));
        BigDecimal assistUsable = num(Store.str(stock.get("assist_qty"))).subtract(assistOccupied);
        row.put("assist_usable_qty", plain(assistUsable));
        row.put("assist_usable_qty_ext", plain(assistUsable));
        row.put("assist_occupy_qty_ext", plain(assistOccupied));
        long days = ChronoUnit.DAYS.between(LocalDate.parse(Store.str(stock.get("stockin_date"))), LocalDate.now());
        row.put("in_storehouse_day", String.valueOf(days));
        row.put("surplus_sell_cycle", String.valueOf(Store.parseInt(Store.str(product.get("sell_cycle_day")), 0) - days));
        return row;
    }

    private static Map<String, Object> product(Store store, Map<String, Object> stock) {
        Map<String, Object> product = store.find("products", "product_id", Store.str(stock.get("product_id")));
        return product == null ? new LinkedHashMap<>() : product;
    }

    private static Object name(Store store, String table, String idField, Object id, String nameField) {
        Map<String, Object> row = store.find(table, idField, Store.str(id));
        return row == null ? "" : row.get(nameField);
    }

    /** Usable main-unit quantity: the stock less what it holds for others and what sales orders hold. */
    private static BigDecimal usable(Store store, Map<String, Object> stock, Map<String, Object> except) {
        return num(Store.str(stock.get("qty"))).subtract(num(Store.str(stock.get("occupy_qty"))))
                .subtract(heldBySales(store, Store.str(stock.get("stock_id")), except)[0]);
    }

    /** Whether a price lies below the product's lowest price for the sale unit. */
    static boolean belowMinPrice(Map<String, Object> product, String unitType, String price) {
        for (Object item : (List<?>) product.get("product_price")) {
            if (unitType.equals(Store.str(map(item).get("sale_unit_type")))) {
                String min = str(map(item).get("min_price"));
                return !min.isEmpty() && !str(price).isEmpty() && num(price).compareTo(num(min)) < 0;
            }
        }
        return false;
    }

    private static String assistUnit(Map<String, Object> line) {
        return "1".equals(Store.str(line.get("sale_unit_type"))) ? str(line.get("unit")) : str(line.get("second_unit"));
    }

    private static Map<String, Object> customer(Store store, String id) {
        Map<String, Object> customer = store.find("customers", "customer_id", id);
        if (customer == null) {
            throw new StubServer.ApiError("客户不存在");
        }
        return customer;
    }

    private static List<Map<String, Object>> decodeList(String base64) {
        if (base64.isEmpty()) {
            return new ArrayList<>();
        }
        String json;
        try {
            json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new StubServer.ApiError("参数格式错误");
        }
        List<Map<String, Object>> list = StubServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private static boolean matches(Map<String, Object> row, String field, Map<String, String> p) {
        String wanted = val(p, field);
        return wanted.isEmpty() || wanted.equals(Store.str(row.get(field)));
    }

    private static boolean contains(Map<String, Object> row, String field, String keyword) {
        String value = Store.str(row.get(field));
        return value != null && value.contains(keyword);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static String val(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    private static String str(Object value) {
        String text = Store.str(value);
        return text == null ? "" : text.trim();
    }

    private static BigDecimal num(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("数字格式错误:" + value);
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
