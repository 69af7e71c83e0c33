package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.PurchaseApi.DIVISIONS;
import static server.PurchaseApi.LOCKS;
import static server.PurchaseApi.line;
import static server.PurchaseApi.lines;
import static server.PurchaseApi.order;
import static server.PurchaseApi.product;
import static server.PurchaseApi.view;
import static server.StockApi.dec;
import static server.StockApi.empty;
import static server.StockApi.fmt;
import static server.StockApi.row;
import static server.StockApi.same;

/**
 * Locking an audited purchase's goods to departments (one purchase, or lines of many in a batch) and dividing
 * them among merchants; the tables are described in {@link PurchaseApi}.
 */
final class PurchaseLockApi {
    private PurchaseLockApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("purchase.purchase.lock", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            lock(store, order, StockInApi.decode(p.get("lock_list")), null);
            return null;
        });
        server.on("purchase.purchase.lockbatch", (s, p) -> {
            List<Map<String, Object>> rows = StockInApi.decode(p.get("lock_list"));
            if (rows.isEmpty()) {
                throw new StubServer.ApiError("请选择锁定商品");
            }
            for (Map<String, Object> r : rows) {
                order(store, Store.str(r.get("purchase_sn")));
            }
            for (Map<String, Object> r : rows) {
                lock(store, order(store, Store.str(r.get("purchase_sn"))), List.of(r), p.get("dept_id"));
            }
            return null;
        });
        server.on("purchase.purchase.lockview", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> lock : PurchaseApi.locks(store, order.get("purchase_sn"), null)) {
                Map<String, Object> line = line(order, Store.str(lock.get("purchase_data_id")));
                Map<String, Object> product = product(store, line.get("product_id"));
                Map<String, Object> r = new LinkedHashMap<>(lock);
                r.put("dept_name", StockApi.name(store, "depts", "id", lock.get("dept_id"), "name"));
                r.put("is_share", "0");
                r.put("plate_no", line.get("plate_no"));
                r.put("expected_qty", line.get("expect_qty"));
                r.put("assist_expect_qty", line.get("assist_expect_qty"));
                for (String key : new String[]{"product_id", "product_code", "product_name", "unit", "second_unit", "unit_convert", "product_unit_type"}) {
                    r.put(key, product.get(key));
                }
                r.put("unit_type", "0");
                list.add(r);
            }
            return row("data", list);
        });
        server.on("purchase.purchase.lockdel", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            Map<String, Object> lock = find(store, order, p.get("purchase_data_id"), p.get("dept_id"));
            if (lock == null) {
                throw new StubServer.ApiError("锁定记录不存在");
            }
            store.table(LOCKS).remove(lock);
            return null;
        });
        server.on("purchase.purchase.lockedit", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            for (Map<String, Object> r : StockInApi.decode(p.get("lock_list"))) {
                String dataId = Store.str(r.get("purchase_data_id"));
                Map<String, Object> lock = find(store, order, dataId, Store.str(r.get("old_dept_id")));
                if (lock == null) {
                    throw new StubServer.ApiError("锁定记录不存在");
                }
                String dept = Store.str(r.get("dept_id"));
                if (store.find("depts", "id", dept) == null) {
                    throw new StubServer.ApiError("请选择业务组");
                }
                Map<String, Object> other = find(store, order, dataId, dept);
                if (other != null && other != lock) {
                    throw new StubServer.ApiError("该业务组已有锁定，请直接修改");
                }
                BigDecimal qty = dec(r.get("expect_qty"));
                BigDecimal left = unlocked(store, order, dataId).add(dec(lock.get("lock_qty")));
                if (qty.signum() <= 0 || qty.compareTo(left) > 0) {
                    throw new StubServer.ApiError("锁定数量须大于0且不超过未锁定数量");
                }
                lock.put("dept_id", dept);
                lock.put("lock_qty", fmt(qty));
                lock.put("assist_lock_qty", fmt(dec(r.get("assist_expect_qty"))));
            }
            return null;
        });
        server.on("purchase.purchase.lockbatchget", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : store.table(PurchaseApi.ORDERS)) {
                Map<String, Object> info = view(store, order, true);
                if (!"1".equals(info.get("can_lock")) || !empty(p.get("car_no")) && !StockApi.contains(p.get("car_no"), order.get("car_no"))) {
                    continue;
                }
                for (Object o : (List<?>) info.get("product_list")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> line = new LinkedHashMap<>((Map<String, Object>) o);
                    Map<String, Object> product = product(store, line.get("product_id"));
                    line.put("cat_id", product.get("fir_cat_id"));
                    line.put("cat_name", StockApi.name(store, "categories", "cat_id", product.get("fir_cat_id"), "cat_name"));
                    line.put("car_no", order.get("car_no"));
                    line.put("is_priced", order.get("is_priced"));
                    line.put("trade_mode", order.get("trade_mode"));
                    line.put("plate_list", null);
                    line.put("unit_type_name", product.get("unit"));
                    line.put("assist_unit_type_name", product.get("second_unit"));
                    if (dec(line.get("un_lock_qty")).signum() > 0 && StockApi.matches(p.get("cat_id"), line.get("cat_id"))) {
                        rows.add(line);
                    }
                }
            }
            return Store.page(rows, p);
        });
        server.on("purchase.purchase.divide", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            if (!"1".equals(view(store, order, false).get("can_divide"))) {
                throw new StubServer.ApiError("采购单未审核或已分完，不能分货");
            }
            List<Map<String, Object>> rows = StockInApi.decode(p.get("divide_list"));
            if (rows.isEmpty()) {
                throw new StubServer.ApiError("请添加分货商品");
            }
            Map<String, BigDecimal> asked = new LinkedHashMap<>();
            for (Map<String, Object> r : rows) {
                String dataId = Store.str(r.get("purchase_data_id"));
                Map<String, Object> line = line(order, dataId);
                Object name = product(store, line.get("product_id")).get("product_name");
                if (store.find("merchants", "merchant_id", Store.str(r.get("merchant_id"))) == null) {
                    throw new StubServer.ApiError("请选择商户:" + name);
                }
                String trade = Store.str(r.get("trade_mode"));
                if ("2".equals(trade) && (store.find("compute_types", "id", Store.str(r.get("compute_type"))) == null
                        || dec(r.get("compute_rate")).signum() <= 0)) {
                    throw new StubServer.ApiError("代卖需要佣金计算方式和佣金:" + name);
                }
                if (!"1".equals(trade) && !"2".equals(trade)) {
                    throw new StubServer.ApiError("请选择贸易方式:" + name);
                }
                BigDecimal qty = dec(r.get("expect_qty"));
                BigDecimal total = asked.merge(dataId, qty, BigDecimal::add);
                BigDecimal done = PurchaseApi.sum(PurchaseApi.divided(store, order.get("purchase_sn"), dataId), "divide_qty", "assist_divide_qty")[0];
                if (qty.signum() <= 0 || total.add(done).compareTo(dec(line.get("expect_qty"))) > 0) {
                    throw new StubServer.ApiError("分货数量须大于0且不超过未分货数量:" + name);
                }
            }
            Map<String, Map<String, Object>> byMerchant = new LinkedHashMap<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> division = byMerchant.computeIfAbsent(Store.str(r.get("merchant_id")), m -> {
                    Map<String, Object> d = row("divide_purchase_sn", String.format("FH%s%03d",
                            LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), store.next(DIVISIONS)),
                            "purchase_sn", order.get("purchase_sn"), "merchant_id", m,
                            "created_at", LocalDateTime.now().format(PurchaseApi.TIME), "lines", new ArrayList<>());
                    store.table(DIVISIONS).add(d);
                    return d;
                });
                lines(division).add(row("divide_purchase_data_id", String.valueOf(store.next("purchase_division_lines")),
                        "purchase_data_id", Store.str(r.get("purchase_data_id")), "divide_qty", fmt(dec(r.get("expect_qty"))),
                        "assist_divide_qty", fmt(dec(r.get("assist_expect_qty"))), "trade_mode", Store.str(r.get("trade_mode")),
                        "compute_type", str(r, "compute_type"), "compute_rate", str(r, "compute_rate"), "purchase_price", str(r, "purchase_price")));
            }
            return null;
        });
        server.on("purchase.purchase.divideview", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> division : store.filter(DIVISIONS, d -> same(d, "purchase_sn", Store.str(order.get("purchase_sn"))))) {
                Object merchant = StockApi.name(store, "merchants", "merchant_id", division.get("merchant_id"), "merchant_name");
                List<Map<String, Object>> products = new ArrayList<>();
                for (Map<String, Object> l : lines(division)) {
                    Map<String, Object> line = line(order, Store.str(l.get("purchase_data_id")));
                    Map<String, Object> product = product(store, line.get("product_id"));
                    Map<String, Object> r = new LinkedHashMap<>(l);
                    r.putAll(row("id", l.get("divide_purchase_data_id"), "purchase_sn", order.get("purchase_sn"),
                            "divide_purchase_sn", division.get("divide_purchase_sn"), "merchant_id", division.get("merchant_id"),
                            "merchant_name", merchant, "plate_no", line.get("plate_no"), "expected_qty", line.get("expect_qty"),
                            "assist_expect_qty", line.get("assist_expect_qty"), "unit_type", "0"));
                    for (String key : new String[]{"product_id", "product_code", "product_name", "size", "unit", "second_unit", "unit_convert",
                            "product_unit_type", "weight", "weight_unit"}) {
                        r.put(key, product.get(key));
                    }
                    products.add(r);
                }
                list.add(row("divide_purchase_sn", division.get("divide_purchase_sn"), "merchant_name", merchant, "purchase_status",
                        order.get("purchase_status"), "purchase_status_name", view(store, order, false).get("purchase_status_name"),
                        "can_delete", "1", "product_list", products));
            }
            return list;
        });
        server.on("purchase.purchase.dividedel", (s, p) -> {
            Map<String, Object> division = store.find(DIVISIONS, "divide_purchase_sn", p.get("divide_purchase_sn"));
            if (division == null || !same(division, "purchase_sn", p.get("purchase_sn"))) {
                throw new StubServer.ApiError("分货单不存在");
            }
            store.table(DIVISIONS).remove(division);
            return null;
        });
    }

    static String str(Map<String, Object> r, String key) {
        String value = Store.str(r.get(key));
        return value == null ? "" : value;
    }

    static Map<String, Object> find(Store store, Map<String, Object> order, String purchaseDataId, String deptId) {
        for (Map<String, Object> lock : PurchaseApi.locks(store, order.get("purchase_sn"), purchaseDataId)) {
            if (same(lock, "dept_id", deptId)) {
                return lock;
            }
        }
        return null;
    }

    static BigDecimal unlocked(Store store, Map<String, Object> order, String purchaseDataId) {
        Map<String, Object> line = line(order, purchaseDataId);
        return dec(line.get("expect_qty")).subtract(PurchaseApi.sum(PurchaseApi.locks(store, order.get("purchase_sn"), purchaseDataId),
                "lock_qty", "assist_lock_qty")[0]);
    }

    /** Checks every row first, then adds them to the locks (the same department and line add up). */
    static void lock(Store store, Map<String, Object> order, List<Map<String, Object>> rows, String deptId) {
        if (!"1".equals(view(store, order, false).get("can_lock"))) {
            throw new StubServer.ApiError("采购单未审核或已锁定完，不能锁定:" + order.get("purchase_sn"));
        }
        if (rows.isEmpty()) {
            throw new StubServer.ApiError("请添加锁定商品");
        }
        Map<String, BigDecimal> asked = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) {
            String dataId = Store.str(r.get("purchase_data_id"));
            Map<String, Object> line = line(order, dataId);
            Object name = product(store, line.get("product_id")).get("product_name");
            String dept = deptId != null ? deptId : Store.str(r.get("dept_id"));
            if (store.find("depts", "id", dept) == null) {
                throw new StubServer.ApiError("请选择业务组:" + name);
            }
            BigDecimal qty = dec(r.get("expect_qty"));
            BigDecimal total = asked.merge(dataId, qty, BigDecimal::add);
            if (qty.signum() <= 0 || total.compareTo(unlocked(store, order, dataId)) > 0) {
                throw new StubServer.ApiError("锁定数量须大于0且不超过未锁定数量:" + name);
            }
        }
        for (Map<String, Object> r : rows) {
            String dataId = Store.str(r.get("purchase_data_id"));
            String dept = deptId != null ? deptId : Store.str(r.get("dept_id"));
            Map<String, Object> lock = find(store, order, dataId, dept);
            if (lock == null) {
                lock = row("id", String.valueOf(store.next(LOCKS)), "purchase_sn", order.get("purchase_sn"), "purchase_data_id", dataId,
                        "dept_id", dept, "lock_qty", "0", "assist_lock_qty", "0");
                store.table(LOCKS).add(lock);
            }
            lock.put("lock_qty", fmt(dec(lock.get("lock_qty")).add(dec(r.get("expect_qty")))));
            lock.put("assist_lock_qty", fmt(dec(lock.get("assist_lock_qty")).add(dec(r.get("assist_expect_qty")))));
        }
    }
}
