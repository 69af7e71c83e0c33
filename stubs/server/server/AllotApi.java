package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StockApi.dec;
import static server.StockApi.fmt;
import static server.StockApi.row;

/**
 * Transfers between warehouses and department lock adjustments (分货调整).
 * Table allots {allot_sn, out_warehouse_id, in_warehouse_id, remark, status ("1" waiting for audit, "2" audited),
 * created_at, created_by, lines [{allot_data_id, stock_id, product_id, in_dept_id, allot_unit_type ("1": the
 * quantity is in the second unit), allot_qty, assist_allot_qty}]}: auditing takes the goods out of the stock rows
 * and leaves a bill awaiting receipt in the other warehouse (StockInApi).
 * Table locks {lock_sn, warehouse_id, remark, status, created_at, created_by, lines [{lock_data_id, stock_id,
 * product_id, in_dept_id, unit_type, lock_qty, assist_lock_qty}]}: auditing moves the quantity from the stock
 * row's department to in_dept_id in the same warehouse and batch.
 */
final class AllotApi {
    private AllotApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("stockAllot.allot.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> allot : store.table("allots")) {
                if (StockApi.matches(p.get("status"), allot.get("status"))
                        && (StockApi.empty(p.get("keywords")) || StockApi.contains(p.get("keywords"), allot.get("allot_sn")))) {
                    rows.add(allotInfo(store, allot));
                }
            }
            return Store.page(rows, p);
        });
        server.on("stockAllot.allot.detail", (s, p) -> {
            Map<String, Object> allot = find(store, "allots", "allot_sn", p.get("allot_sn"), "调拨单不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> line : lines(allot)) {
                Map<String, Object> row = lineRow(store, line, "allot_unit_type", "allot_qty", "assist_allot_qty");
                row.put("allot_sn", allot.get("allot_sn"));
                data.add(row);
            }
            return row("allot_info", allotInfo(store, allot), "allot_data", data);
        });
        server.on("stockAllot.allot.store", (s, p) -> {
            Map<String, Object> allot = editable(store, "allots", "allot_sn", p.get("allot_sn"), "调拨单");
            String out = p.get("out_warehouse_id");
            if (store.find("warehouses", "id", out) == null || store.find("warehouses", "id", p.get("in_warehouse_id")) == null) {
                throw new StubServer.ApiError("请选择调出和调入仓库");
            }
            if (out.equals(p.get("in_warehouse_id"))) {
                throw new StubServer.ApiError("调出和调入仓库不能相同");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> entry : StockInApi.decode(p.get("allot_data"))) {
                lines.add(line(store, out, entry, "allot_data_id", "allot_unit_type", "allot_qty", "assist_allot_qty", "allot_lines"));
            }
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请添加商品");
            }
            if (allot == null) {
                allot = created(store, s, "allots", "allot_sn", "DB");
            }
            allot.putAll(row("out_warehouse_id", out, "in_warehouse_id", p.get("in_warehouse_id"), "remark", p.getOrDefault("remark", ""), "lines", lines));
            return row("allot_sn", allot.get("allot_sn"));
        });
        server.on("stockAllot.allot.audit", (s, p) -> {
            Map<String, Object> allot = pending(store, "allots", "allot_sn", p.get("allot_sn"), "调拨单");
            List<Map<String, Object>> receipt = new ArrayList<>();
            for (Map<String, Object> line : lines(allot)) {
                Map<String, Object> stock = store.find("stock", "stock_id", Store.str(line.get("stock_id")));
                BigDecimal qty = main(line, "allot_unit_type", "allot_qty", "assist_allot_qty");
                BigDecimal assist = second(line, "allot_unit_type", "allot_qty", "assist_allot_qty");
                StockApi.take(stock, qty, assist, String.valueOf(StockApi.name(store, "products", "product_id", line.get("product_id"), "product_name")));
                receipt.add(row("id", line.get("allot_data_id"), "product_id", line.get("product_id"), "dept_id", line.get("in_dept_id"),
                        "batch_no", stock.get("batch_no"), "plate_no", stock.get("plate_no"), "car_no", stock.get("car_no"),
                        "expect_qty", fmt(qty), "assist_expect_qty", fmt(assist)));
            }
            allot.put("status", "2");
            StockInApi.awaitReceipt(store, row("bill_sn", allot.get("allot_sn"), "bill_type", "2", "warehouse_id", allot.get("in_warehouse_id"),
                    "car_no", receipt.isEmpty() ? "" : receipt.get(0).get("car_no"),
                    "out_warehouse_id", allot.get("out_warehouse_id"), "remark", allot.get("remark"), "created_by", s.user.get("user_name"),
                    "lines", receipt));
            return null;
        });
        server.on("stockAllot.allot.delete", (s, p) -> {
            store.table("allots").remove(pending(store, "allots", "allot_sn", p.get("allot_sn"), "调拨单"));
            return null;
        });

        server.on("stockLock.lock.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lock : store.table("locks")) {
                if (StockApi.empty(p.get("keywords")) || StockApi.contains(p.get("keywords"), lock.get("lock_sn"),
                        StockInApi.warehouse(store, lock.get("warehouse_id")))) {
                    rows.add(lockInfo(store, lock));
                }
            }
            return Store.page(rows, p);
        });
        server.on("stockLock.lock.detail", (s, p) -> {
            Map<String, Object> lock = find(store, "locks", "lock_sn", p.get("lock_sn"), "分货调整单不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> line : lines(lock)) {
                Map<String, Object> row = lineRow(store, line, "unit_type", "lock_qty", "assist_lock_qty");
                row.put("lock_sn", lock.get("lock_sn"));
                row.put("lock_unit_type", line.get("unit_type"));
                row.put("lock_qty_unit", row.remove("qty_unit"));
                row.put("assist_lock_qty_unit", row.remove("assist_qty_unit"));
                data.add(row);
            }
            return row("info", lockInfo(store, lock), "data", data);
        });
        server.on("stockLock.lock.store", (s, p) -> {
            Map<String, Object> lock = editable(store, "locks", "lock_sn", p.get("lock_sn"), "分货调整单");
            String warehouse = p.get("warehouse_id");
            if (store.find("warehouses", "id", warehouse) == null) {
                throw new StubServer.ApiError("请选择仓库");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> entry : StockInApi.decode(p.get("lock_data"))) {
                Map<String, Object> line = line(store, warehouse, entry, "lock_data_id", "unit_type", "lock_qty", "assist_lock_qty", "lock_lines");
                Map<String, Object> stock = store.find("stock", "stock_id", Store.str(line.get("stock_id")));
                if (StockApi.same(stock, "dept_id", Store.str(line.get("in_dept_id")))) {
                    throw new StubServer.ApiError("调入业务组不能与原业务组相同");
                }
                lines.add(line);
            }
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请添加商品");
            }
            if (lock == null) {
                lock = created(store, s, "locks", "lock_sn", "FT");
            }
            lock.putAll(row("warehouse_id", warehouse, "remark", p.getOrDefault("remark", ""), "lines", lines));
            return row("lock_sn", lock.get("lock_sn"));
        });
        server.on("stockLock.lock.audit", (s, p) -> {
            Map<String, Object> lock = pending(store, "locks", "lock_sn", p.get("lock_sn"), "分货调整单");
            for (Map<String, Object> line : lines(lock)) {
                Map<String, Object> stock = store.find("stock", "stock_id", Store.str(line.get("stock_id")));
                BigDecimal qty = main(line, "unit_type", "lock_qty", "assist_lock_qty");
                BigDecimal assist = second(line, "unit_type", "lock_qty", "assist_lock_qty");
                StockApi.take(stock, qty, assist, String.valueOf(StockApi.name(store, "products", "product_id", line.get("product_id"), "product_name")));
                StockApi.add(store, Store.str(stock.get("warehouse_id")), Store.str(stock.get("product_id")), Store.str(line.get("in_dept_id")),
                        Store.str(stock.get("batch_no")), stock, qty, assist);
            }
            lock.put("status", "2");
            return null;
        });
        server.on("stockLock.lock.delete", (s, p) -> {
            store.table("locks").remove(pending(store, "locks", "lock_sn", p.get("lock_sn"), "分货调整单"));
            return null;
        });
    }

    /** One line of a transfer or lock adjustment: a stock row of the warehouse, a target department, a quantity. */
    static Map<String, Object> line(Store store, String warehouse, Map<String, Object> entry, String idKey, String unitKey,
                                    String qtyKey, String assistKey, String sequence) {
        Map<String, Object> stock = store.find("stock", "stock_id", Store.str(entry.get("stock_id")));
        if (stock == null || !StockApi.same(stock, "warehouse_id", warehouse)) {
            throw new StubServer.ApiError("商品不在所选仓库");
        }
        Object name = StockApi.name(store, "products", "product_id", stock.get("product_id"), "product_name");
        if (store.find("depts", "id", Store.str(entry.get("in_dept_id"))) == null) {
            throw new StubServer.ApiError("请选择" + name + "的调入业务组");
        }
        String id = Store.str(entry.get(idKey));
        Map<String, Object> line = row(idKey, StockApi.empty(id) ? String.valueOf(store.next(sequence)) : id, "stock_id", stock.get("stock_id"),
                "product_id", stock.get("product_id"), "in_dept_id", Store.str(entry.get("in_dept_id")), unitKey, Store.str(entry.get(unitKey)),
                qtyKey, Store.str(entry.get(qtyKey)), assistKey, Store.str(entry.get(assistKey)));
        BigDecimal qty = main(line, unitKey, qtyKey, assistKey);
        if (qty.signum() <= 0) {
            throw new StubServer.ApiError(name + "的数量必须大于0");
        }
        if (qty.compareTo(dec(stock.get("qty")).subtract(dec(stock.get("occupy_qty")))) > 0) {
            throw new StubServer.ApiError(name + "可用库存不足");
        }
        return line;
    }

    static BigDecimal main(Map<String, Object> line, String unitKey, String qtyKey, String assistKey) {
        return dec("1".equals(line.get(unitKey)) ? line.get(assistKey) : line.get(qtyKey));
    }

    static BigDecimal second(Map<String, Object> line, String unitKey, String qtyKey, String assistKey) {
        return dec("1".equals(line.get(unitKey)) ? line.get(qtyKey) : line.get(assistKey));
    }

    static Map<String, Object> lineRow(Store store, Map<String, Object> line, String unitKey, String qtyKey, String assistKey) {
        Map<String, Object> stock = store.find("stock", "stock_id", Store.str(line.get("stock_id")));
        Map<String, Object> product = store.find("products", "product_id", Store.str(line.get("product_id")));
        Map<String, Object> row = new LinkedHashMap<>(line);
        for (String key : new String[]{"product_name", "product_code", "unit", "second_unit", "unit_convert", "product_unit_type", "size"}) {
            row.put(key, product.get(key));
        }
        for (String key : new String[]{"car_no", "plate_no", "batch_no", "dept_id", "warehouse_id", "provider_id", "provider_name"}) {
            row.put(key, stock.get(key));
        }
        row.put("id", line.get(unitKey.startsWith("allot") ? "allot_data_id" : "lock_data_id"));
        row.put("dept_name", StockApi.name(store, "depts", "id", stock.get("dept_id"), "name"));
        row.put("out_dept_id", stock.get("dept_id"));
        row.put("out_dept_name", row.get("dept_name"));
        row.put("in_dept_name", StockApi.name(store, "depts", "id", line.get("in_dept_id"), "name"));
        row.put("usable_qty", fmt(dec(stock.get("qty")).subtract(dec(stock.get("occupy_qty")))));
        row.put("assist_usable_qty", fmt(dec(stock.get("assist_qty")).subtract(dec(stock.get("assist_occupy_qty")))));
        row.put("assist_usable_qty_ext", row.get("assist_usable_qty"));
        boolean second = "1".equals(line.get(unitKey));
        row.put("qty_unit", second ? product.get("second_unit") : product.get("unit"));
        row.put("assist_qty_unit", second ? product.get("unit") : product.get("second_unit"));
        row.put("allot_qty_unit", row.get("qty_unit"));
        row.put("assist_allot_qty_unit", row.get("assist_qty_unit"));
        return row;
    }

    static Map<String, Object> allotInfo(Store store, Map<String, Object> allot) {
        Map<String, Object> info = new LinkedHashMap<>(allot);
        info.remove("lines");
        BigDecimal expect = BigDecimal.ZERO;
        for (Map<String, Object> line : lines(allot)) {
            expect = expect.add(main(line, "allot_unit_type", "allot_qty", "assist_allot_qty"));
        }
        info.put("expect_allot_qty", fmt(expect));
        info.put("status_name", "1".equals(allot.get("status")) ? "待审核" : "已审核");
        info.put("out_warehouse_name", StockInApi.warehouse(store, allot.get("out_warehouse_id")));
        info.put("in_warehouse_name", StockInApi.warehouse(store, allot.get("in_warehouse_id")));
        return info;
    }

    static Map<String, Object> lockInfo(Store store, Map<String, Object> lock) {
        Map<String, Object> info = new LinkedHashMap<>(lock);
        info.remove("lines");
        info.put("status_name", "1".equals(lock.get("status")) ? "待审核" : "已审核");
        info.put("warehouse_name", StockInApi.warehouse(store, lock.get("warehouse_id")));
        Map<String, Object> first = lines(lock).isEmpty() ? null : store.find("stock", "stock_id", Store.str(lines(lock).get(0).get("stock_id")));
        info.put("car_no", first == null ? "" : first.get("car_no"));
        info.put("provider_name", first == null ? "" : first.get("provider_name"));
        return info;
    }

    static Map<String, Object> created(Store store, Store.Session s, String table, String snKey, String prefix) {
        Map<String, Object> record = row(snKey, String.format("%s%s%03d", prefix, LocalDate.now().toString().replace("-", ""), store.next(table)),
                "status", "1", "created_at", LocalDateTime.now().format(StockInApi.TIME), "created_by", s.user.get("user_name"));
        store.table(table).add(record);
        return record;
    }

    /** The record to save into: null for a new one, else the stored one while it still waits for audit. */
    static Map<String, Object> editable(Store store, String table, String snKey, String sn, String what) {
        return StockApi.empty(sn) ? null : pending(store, table, snKey, sn, what);
    }

    static Map<String, Object> pending(Store store, String table, String snKey, String sn, String what) {
        Map<String, Object> record = find(store, table, snKey, sn, what + "不存在");
        if (!"1".equals(record.get("status"))) {
            throw new StubServer.ApiError(what + "已审核");
        }
        return record;
    }

    static Map<String, Object> find(Store store, String table, String snKey, String sn, String missing) {
        Map<String, Object> record = store.find(table, snKey, sn);
        if (record == null) {
            throw new StubServer.ApiError(missing);
        }
        return record;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> record) {
        return (List<Map<String, Object>>) record.get("lines");
    }
}
