package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StockApi.dec;
import static server.StockApi.empty;
import static server.StockApi.fmt;
import static server.StockApi.row;
import static server.StockApi.same;

/**
 * Purchase orders of the stock area (data-stock-purchase.json): providers {provider_id, provider_name,
 * provider_code}, merchants {merchant_id, merchant_name}, entities {entity_id, entity_name}, compute_types {id,
 * name}, commissions {product_id, compute_type, compute_rate}.
 * <ul>
 * <li>purchases: {purchase_sn, provider_id, original_provider_id, trade_mode (1 买断, 2 代卖), settle_type (1 挂账,
 * 2 现结), compute_type, compute_rate, purchaser_user_id, car_no, is_priced, expect_date, remark, warehouse_id,
 * entity_id, ship, transport_mobile, car_type, oracle_order, enter_port, leave_port, factory, link_sn,
 * purchase_status (1 待审核, 2 已审核, 5 拒收; 3 已到货 and 4 入库完毕 follow the receipt), purchase_dept_id,
 * created_by, created_at, lines [{purchase_data_id, product_id, plate_no, select_unit, expect_qty,
 * assist_expect_qty, purchase_price, sell_cycle_day, remark}]};</li>
 * <li>purchase_locks: goods locked to a department {purchase_sn, purchase_data_id, dept_id, lock_qty,
 * assist_lock_qty};</li>
 * <li>purchase_divisions: goods divided among merchants, one order per merchant and submission
 * {divide_purchase_sn, purchase_sn, merchant_id, created_at, lines [{divide_purchase_data_id, purchase_data_id,
 * divide_qty, assist_divide_qty, trade_mode, compute_type, compute_rate, purchase_price}]}.</li>
 * </ul>
 * Auditing a purchase makes it a bill awaiting receipt ({@link StockInApi#awaitReceipt}); what has been
 * received is read back from that bill.
 */
final class PurchaseApi {
    static final String ORDERS = "purchases";
    static final String LOCKS = "purchase_locks";
    static final String DIVISIONS = "purchase_divisions";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PurchaseApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("purchase.purchase.providers", (s, p) -> {
            String name = p.getOrDefault("provider_name", "");
            return Store.page(store.filter("providers", r -> StockApi.contains(name, r.get("provider_name"), r.get("provider_code"))
                    || empty(name)), p);
        });
        server.on("purchase.purchase.purchasers", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> user : store.table("users")) {
                if ("1".equals(((Map<?, ?>) user.get("power")).get("purchase"))) {
                    list.add(row("user_id", Store.str(user.get("user_id")), "username", user.get("user_name")));
                }
            }
            return list;
        });
        server.on("purchase.purchase.entities", (s, p) -> store.table("entities"));
        server.on("purchase.purchase.merchants", (s, p) -> store.table("merchants"));
        server.on("purchase.purchase.commission", (s, p) -> {
            Map<String, Object> rate = store.find("commissions", "product_id", p.get("product_id"));
            return rate != null ? rate : row("compute_type", "", "compute_rate", "");
        });
        StubServer.Handler other = server.handler("other.other.other");
        server.on("other.other.other", (s, p) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (other != null) {
                data.putAll((Map<String, Object>) other.handle(s, p));
            }
            data.put("compute_type", store.table("compute_types"));
            return data;
        });
        server.on("purchase.purchase.index", (s, p) -> index(store, p));
        server.on("purchase.purchase.detail", (s, p) -> view(store, order(store, p.get("purchase_sn")), true));
        server.on("purchase.purchase.add", (s, p) -> save(store, s, p));
        server.on("purchase.purchase.audit", (s, p) -> audit(store, s, p));
        server.on("purchase.purchase.reject", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            if (!"1".equals(view(store, order, false).get("can_reject"))) {
                throw new StubServer.ApiError("该采购单不能拒收");
            }
            store.table("stock_ins").removeIf(b -> same(b, "bill_type", "1") && same(b, "bill_sn", Store.str(order.get("purchase_sn"))));
            order.put("purchase_status", "5");
            return null;
        });
        server.on("purchase.purchase.del", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            if (!"1".equals(view(store, order, false).get("can_delete"))) {
                throw new StubServer.ApiError("已审核的采购单不能删除");
            }
            store.table(ORDERS).remove(order);
            return null;
        });
        PurchaseLockApi.register(server);
        PurchaseReturnApi.register(server);
        QualityApi.register(server);
    }

    static Object index(Store store, Map<String, String> p) {
        String key = p.containsKey("keywords") ? p.get("keywords") : p.get("key_word");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : store.table(ORDERS)) {
            Map<String, Object> row = view(store, order, false);
            if ((empty(p.get("purchase_status")) || p.get("purchase_status").equals(row.get("purchase_status")))
                    && (!"1".equals(p.get("can_return")) || dec(row.get("actual_purchase_qty")).signum() > 0)
                    && (empty(key) || StockApi.contains(key, row.get("purchase_sn"), row.get("car_no"), row.get("link_sn"),
                    row.get("cat_name"), row.get("provider_name")))) {
                rows.add(0, row);
            }
        }
        return Store.page(rows, p);
    }

    static Map<String, Object> order(Store store, String sn) {
        Map<String, Object> order = store.find(ORDERS, "purchase_sn", sn);
        if (order == null) {
            throw new StubServer.ApiError("采购单不存在");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    static Map<String, Object> line(Map<String, Object> order, String purchaseDataId) {
        for (Map<String, Object> line : lines(order)) {
            if (same(line, "purchase_data_id", purchaseDataId)) {
                return line;
            }
        }
        throw new StubServer.ApiError("采购商品不存在");
    }

    static Map<String, Object> product(Store store, Object productId) {
        Map<String, Object> product = store.find("products", "product_id", Store.str(productId));
        if (product == null) {
            throw new StubServer.ApiError("商品不存在");
        }
        return product;
    }

    /** The receipt bill of an audited purchase, or null. */
    static Map<String, Object> receipt(Store store, Map<String, Object> order) {
        for (Map<String, Object> bill : store.table("stock_ins")) {
            if (same(bill, "bill_type", "1") && same(bill, "bill_sn", Store.str(order.get("purchase_sn")))) {
                return bill;
            }
        }
        return null;
    }

    /** Quantity of one purchase line received so far: {qty, assist qty}. */
    static BigDecimal[] received(Store store, Map<String, Object> order, Map<String, Object> line) {
        BigDecimal[] got = {BigDecimal.ZERO, BigDecimal.ZERO};
        Map<String, Object> bill = receipt(store, order);
        if (bill != null) {
            for (Map<String, Object> in : StockInApi.lines(bill)) {
                if (same(in, "id", Store.str(line.get("purchase_data_id")))) {
                    got[0] = got[0].add(dec(in.get("actual_qty")));
                    got[1] = got[1].add(dec(in.get("assist_actual_qty")));
                }
            }
        }
        return got;
    }

    static BigDecimal[] sum(List<Map<String, Object>> rows, String qtyKey, String assistKey) {
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map<String, Object> r : rows) {
            total[0] = total[0].add(dec(r.get(qtyKey)));
            total[1] = total[1].add(dec(r.get(assistKey)));
        }
        return total;
    }

    static List<Map<String, Object>> locks(Store store, Object sn, Object purchaseDataId) {
        return store.filter(LOCKS, l -> same(l, "purchase_sn", Store.str(sn))
                && (purchaseDataId == null || same(l, "purchase_data_id", Store.str(purchaseDataId))));
    }

    static List<Map<String, Object>> divided(Store store, Object sn, Object purchaseDataId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> division : store.filter(DIVISIONS, d -> same(d, "purchase_sn", Store.str(sn)))) {
            for (Map<String, Object> l : lines(division)) {
                if (purchaseDataId == null || same(l, "purchase_data_id", Store.str(purchaseDataId))) {
                    rows.add(l);
                }
            }
        }
        return rows;
    }

    static String statusName(String status) {
        switch (status) {
            case "1":
                return "待审核";
            case "2":
                return "已审核";
            case "3":
                return "已到货";
            case "4":
                return "入库完毕";
            default:
                return "拒收";
        }
    }

    /** "0" none, "1" some, "2" all. */
    static String share(BigDecimal done, BigDecimal total) {
        return done.signum() <= 0 ? "0" : done.compareTo(total) >= 0 ? "2" : "1";
    }

    /** A purchase as the app reads it: names looked up, quantities added up, what may be done with it. */
    static Map<String, Object> view(Store store, Map<String, Object> order, boolean withLines) {
        Map<String, Object> data = new LinkedHashMap<>(order);
        data.remove("lines");
        String sn = Store.str(order.get("purchase_sn"));
        data.put("provider_name", StockApi.name(store, "providers", "provider_id", order.get("provider_id"), "provider_name"));
        data.put("original_provider_name", StockApi.name(store, "providers", "provider_id", order.get("original_provider_id"), "provider_name"));
        data.put("trade_mode_name", "1".equals(order.get("trade_mode")) ? "买断" : "代卖");
        data.put("settle_type_name", "1".equals(order.get("settle_type")) ? "挂账" : "现结");
        data.put("compute_type_name", StockApi.name(store, "compute_types", "id", order.get("compute_type"), "name"));
        data.put("purchaser_user_name", StockApi.name(store, "users", "user_id", order.get("purchaser_user_id"), "user_name"));
        data.put("warehouse_name", StockApi.name(store, "warehouses", "id", order.get("warehouse_id"), "name"));
        data.put("entity_name", StockApi.name(store, "entities", "entity_id", order.get("entity_id"), "entity_name"));
        data.put("purchase_dept_name", StockApi.name(store, "depts", "id", order.get("purchase_dept_id"), "name"));
        data.put("is_priced_name", "1".equals(order.get("is_priced")) ? "否" : "是");

        BigDecimal expect = BigDecimal.ZERO, assistExpect = BigDecimal.ZERO, actual = BigDecimal.ZERO, assistActual = BigDecimal.ZERO;
        BigDecimal unlocked = BigDecimal.ZERO, assistUnlocked = BigDecimal.ZERO, undivided = BigDecimal.ZERO, assistUndivided = BigDecimal.ZERO;
        Set<Object> depts = new LinkedHashSet<>();
        String catName = "";
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> line : lines(order)) {
            Map<String, Object> product = product(store, line.get("product_id"));
            if (catName.isEmpty()) {
                catName = String.valueOf(StockApi.name(store, "categories", "cat_id", product.get("fir_cat_id"), "cat_name"));
            }
            BigDecimal qty = dec(line.get("expect_qty"));
            BigDecimal assist = dec(line.get("assist_expect_qty"));
            BigDecimal[] got = received(store, order, line);
            List<Map<String, Object>> lineLocks = locks(store, sn, line.get("purchase_data_id"));
            BigDecimal[] locked = sum(lineLocks, "lock_qty", "assist_lock_qty");
            BigDecimal[] divided = sum(divided(store, sn, line.get("purchase_data_id")), "divide_qty", "assist_divide_qty");
            for (Map<String, Object> l : lineLocks) {
                depts.add(StockApi.name(store, "depts", "id", l.get("dept_id"), "name"));
            }
            expect = expect.add(qty);
            assistExpect = assistExpect.add(assist);
            actual = actual.add(got[0]);
            assistActual = assistActual.add(got[1]);
            unlocked = unlocked.add(qty.subtract(locked[0]));
            assistUnlocked = assistUnlocked.add(assist.subtract(locked[1]));
            undivided = undivided.add(qty.subtract(divided[0]));
            assistUndivided = assistUndivided.add(assist.subtract(divided[1]));
            if (withLines) {
                Map<String, Object> row = new LinkedHashMap<>(line);
                for (String key : new String[]{"product_code", "product_name", "unit", "second_unit", "unit_convert", "product_unit_type", "size"}) {
                    row.put(key, product.get(key));
                }
                row.put("id", line.get("purchase_data_id"));
                row.put("purchase_sn", sn);
                row.put("product_size", product.get("size"));
                row.put("unit_type", empty(Store.str(line.get("select_unit"))) || same(line, "select_unit", Store.str(product.get("unit"))) ? "0" : "1");
                row.put("actual_qty", fmt(got[0]));
                row.put("assist_actual_qty", fmt(got[1]));
                row.put("lock_qty", fmt(locked[0]));
                row.put("assist_lock_qty", fmt(locked[1]));
                row.put("un_lock_qty", fmt(qty.subtract(locked[0])));
                row.put("un_assist_lock_qty", fmt(assist.subtract(locked[1])));
                row.put("divide_qty", fmt(divided[0]));
                row.put("assist_divide_qty", fmt(divided[1]));
                row.put("un_divide_qty", fmt(qty.subtract(divided[0])));
                row.put("un_assist_divide_qty", fmt(assist.subtract(divided[1])));
                String price = Store.str(line.get("purchase_price"));
                row.put("total_price", empty(price) ? "" : fmt(qty.multiply(dec(price)).setScale(2, RoundingMode.HALF_UP)));
                row.put("plate_list", null);
                products.add(row);
            }
        }
        String status = Store.str(order.get("purchase_status"));
        Map<String, Object> bill = receipt(store, order);
        if ("2".equals(status) && bill != null && actual.signum() > 0) {
            status = actual.compareTo(expect) >= 0 || "1".equals(bill.get("finished")) ? "4" : "3";
        }
        String lockStatus = share(expect.subtract(unlocked), expect);
        String divideStatus = share(expect.subtract(undivided), expect);
        boolean pending = "1".equals(status);
        boolean audited = "2".equals(status) || "3".equals(status) || "4".equals(status);
        boolean untouched = actual.signum() == 0 && "0".equals(lockStatus) && "0".equals(divideStatus);
        data.put("purchase_status", status);
        data.put("purchase_status_name", statusName(status));
        data.put("cat_name", catName);
        data.put("dept_names", String.join(",", depts.stream().map(String::valueOf).toArray(String[]::new)));
        data.put("expect_purchase_qty", fmt(expect));
        data.put("assist_expect_purchase_qty", fmt(assistExpect));
        data.put("actual_purchase_qty", fmt(actual));
        data.put("assist_actual_purchase_qty", fmt(assistActual));
        data.put("un_lock_qty", fmt(unlocked));
        data.put("un_assist_lock_qty", fmt(assistUnlocked));
        data.put("lock_status", lockStatus);
        data.put("lock_name", "0".equals(lockStatus) ? "未锁定" : "1".equals(lockStatus) ? "部分锁定" : "已锁定");
        data.put("divide_qty", fmt(expect.subtract(undivided)));
        data.put("assist_divide_qty", fmt(assistExpect.subtract(assistUndivided)));
        data.put("un_divide_qty", fmt(undivided));
        data.put("un_assist_divide_qty", fmt(assistUndivided));
        data.put("divide_status", divideStatus);
        data.put("divide_name", "0".equals(divideStatus) ? "未分货" : "1".equals(divideStatus) ? "部分分货" : "已分货");
        data.put("can_stock_in", "2".equals(status) || "3".equals(status) ? "1" : "0");
        data.put("can_audit", pending ? "1" : "0");
        data.put("can_unaudit", "2".equals(status) && untouched ? "1" : "0");
        data.put("can_reject", "2".equals(status) && actual.signum() == 0 ? "1" : "0");
        data.put("can_delete", pending || "5".equals(status) ? "1" : "0");
        data.put("can_edit", pending ? "1" : "0");
        data.put("can_lock", audited && unlocked.signum() > 0 ? "1" : "0");
        data.put("can_divide", audited && undivided.signum() > 0 ? "1" : "0");
        data.put("edit_sell_cycle", pending ? "1" : "0");
        if (withLines) {
            data.put("product_list", products);
        }
        return data;
    }

    static Object save(Store store, Store.Session s, Map<String, String> p) {
        String sn = p.getOrDefault("purchase_sn", "");
        Map<String, Object> order = sn.isEmpty() ? new LinkedHashMap<>() : order(store, sn);
        if (!sn.isEmpty() && !"1".equals(view(store, order, false).get("can_edit"))) {
            throw new StubServer.ApiError("已审核的采购单不能修改");
        }
        if (store.find("providers", "provider_id", p.get("provider_id")) == null) {
            throw new StubServer.ApiError("请选择供应商");
        }
        String tradeMode = p.get("trade_mode");
        String settleType = p.get("settle_type");
        if (!"1".equals(tradeMode) && !"2".equals(tradeMode) || !"1".equals(settleType) && !"2".equals(settleType)) {
            throw new StubServer.ApiError("请选择贸易方式和结算周期");
        }
        if ("2".equals(tradeMode) && (store.find("compute_types", "id", p.get("compute_type")) == null || dec(p.get("compute_rate")).signum() <= 0)) {
            throw new StubServer.ApiError("代卖采购单需要佣金计算方式和佣金");
        }
        Map<String, Object> purchaser = store.find("users", "user_id", p.get("purchaser_user_id"));
        if (purchaser == null || !"1".equals(((Map<?, ?>) purchaser.get("power")).get("purchase"))) {
            throw new StubServer.ApiError("请选择采购员");
        }
        if (empty(p.get("car_no")) || empty(p.get("expect_date"))) {
            throw new StubServer.ApiError("请输入柜号/车牌号和预计到货时间");
        }
        if (p.containsKey("warehouse_id") ? store.find("warehouses", "id", p.get("warehouse_id")) == null
                : store.find("entities", "entity_id", p.get("entity_id")) == null) {
            throw new StubServer.ApiError(p.containsKey("warehouse_id") ? "请选择仓库" : "请选择采购主体");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : StockInApi.decode(p.get("product_data"))) {
            Map<String, Object> product = product(store, item.get("product_id"));
            if (dec(item.get("expect_qty")).signum() <= 0) {
                throw new StubServer.ApiError("请输入采购数量:" + product.get("product_name"));
            }
            if ("1".equals(tradeMode) && "2".equals(settleType) && empty(Store.str(item.get("purchase_price")))) {
                throw new StubServer.ApiError("买断现结采购单,需要填写商品价格");
            }
            String dataId = Store.str(item.get("purchase_data_id"));
            if (empty(dataId) || "0".equals(dataId)) {
                dataId = String.valueOf(nextLineId(store, lines));
            }
            Map<String, Object> line = row("purchase_data_id", dataId, "product_id", Store.str(item.get("product_id")));
            for (String key : new String[]{"plate_no", "select_unit", "expect_qty", "assist_expect_qty", "purchase_price", "sell_cycle_day", "remark"}) {
                String value = Store.str(item.get(key));
                line.put(key, value == null ? "" : value);
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new StubServer.ApiError("请添加商品");
        }
        if (sn.isEmpty()) {
            sn = String.format("CG%s%03d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), store.next(ORDERS));
            order.put("purchase_sn", sn);
            order.put("purchase_status", "1");
            order.put("purchase_dept_id", Store.str(s.user.get("dept_id")));
            order.put("created_by", s.user.get("user_name"));
            order.put("created_at", LocalDateTime.now().format(TIME));
            store.table(ORDERS).add(order);
        }
        for (String key : new String[]{"provider_id", "original_provider_id", "trade_mode", "settle_type", "compute_type", "compute_rate",
                "purchaser_user_id", "car_no", "is_priced", "expect_date", "countries", "currency", "exchange_rate", "remark", "warehouse_id",
                "entity_id", "ship", "transport_mobile", "car_type", "oracle_order", "enter_port", "leave_port", "factory", "link_sn"}) {
            if (p.containsKey(key) || !order.containsKey(key)) {
                order.put(key, p.getOrDefault(key, ""));
            }
        }
        order.put("lines", lines);
        return row("purchase_sn", sn);
    }

    /** One more than the largest purchase_data_id in use (stored purchases and the lines being saved). */
    static int nextLineId(Store store, List<Map<String, Object>> saving) {
        int max = 0;
        List<Map<String, Object>> all = new ArrayList<>(saving);
        for (Map<String, Object> order : store.table(ORDERS)) {
            all.addAll(lines(order));
        }
        for (Map<String, Object> line : all) {
            max = Math.max(max, Store.parseInt(Store.str(line.get("purchase_data_id")), 0));
        }
        return max + 1;
    }

    static Object audit(Store store, Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(store, p.get("purchase_sn"));
        Map<String, Object> view = view(store, order, false);
        if ("1".equals(p.get("type"))) {
            if (!"1".equals(view.get("can_audit"))) {
                throw new StubServer.ApiError("采购单不是待审核状态");
            }
            List<Map<String, Object>> billLines = new ArrayList<>();
            for (Map<String, Object> line : lines(order)) {
                billLines.add(row("id", line.get("purchase_data_id"), "product_id", line.get("product_id"), "dept_id", order.get("purchase_dept_id"),
                        "batch_no", order.get("purchase_sn"), "plate_no", line.get("plate_no"), "car_no", order.get("car_no"),
                        "expect_qty", line.get("expect_qty"), "assist_expect_qty", line.get("assist_expect_qty")));
            }
            StockInApi.awaitReceipt(store, row("bill_sn", order.get("purchase_sn"), "bill_type", "1", "warehouse_id", order.get("warehouse_id"),
                    "out_warehouse_id", "", "provider_id", order.get("provider_id"), "provider_name", view.get("provider_name"),
                    "car_no", order.get("car_no"), "cat_name", view.get("cat_name"), "remark", order.get("remark"),
                    "trade_mode_name", view.get("trade_mode_name"), "settle_type_name", view.get("settle_type_name"),
                    "purchaser_name", view.get("purchaser_user_name"), "is_priced_name", view.get("is_priced_name"),
                    "created_by", s.user.get("user_name"), "lines", billLines));
            order.put("purchase_status", "2");
        } else {
            if (!"1".equals(view.get("can_unaudit"))) {
                throw new StubServer.ApiError("采购单已到货、锁定或分货，不能反审核");
            }
            store.table("stock_ins").remove(receipt(store, order));
            order.put("purchase_status", "1");
        }
        return null;
    }
}
