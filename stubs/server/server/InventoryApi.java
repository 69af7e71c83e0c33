package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static server.StockApi.dec;
import static server.StockApi.fmt;
import static server.StockApi.row;

/**
 * Stock checks. Table checks {check_sn, warehouse_id, dept_id, check_type ("1" made in the app), status ("1" to
 * count, "2" counted, "3" finished), is_not_shop ("1": one count per line), is_sec_save, daily, created_at,
 * created_by, lines [{check_data_id, stock_id, product_id, stock_qty, assist_stock_qty (the stock when the check
 * was made or last refreshed), shop_qty_ext, no_shop_qty_ext, assist_shop_qty_ext, assist_no_shop_qty_ext}]}.
 * Finishing a check sets each stock row to its counted quantity.
 */
final class InventoryApi {
    private InventoryApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("stockCheck.check.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> check : store.table("checks")) {
                if (StockApi.matches(p.get("status"), check.get("status")) && StockApi.matches(p.get("daily"), check.get("daily"))) {
                    rows.add(row("check_sn", check.get("check_sn"), "created_at", check.get("created_at"), "check_type", check.get("check_type"),
                            "status", check.get("status"), "dept_name", StockApi.name(store, "depts", "id", check.get("dept_id"), "name"),
                            "warehouse_name", StockInApi.warehouse(store, check.get("warehouse_id"))));
                }
            }
            return Store.page(rows, p);
        });
        server.on("other.other.daily", (s, p) -> {
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> check : store.table("checks")) {
                days.add(Store.str(check.get("daily")));
            }
            return new ArrayList<>(days.descendingSet());
        });
        server.on("stockCheck.check.store", (s, p) -> {
            List<Map<String, Object>> entries = StockInApi.decode(p.get("check_data"));
            if (StockApi.empty(p.get("check_sn"))) {
                return create(store, s, p.get("warehouse_id"), entries);
            }
            Map<String, Object> check = check(store, p.get("check_sn"));
            if ("3".equals(check.get("status"))) {
                throw new StubServer.ApiError("盘点已完成，不能修改");
            }
            for (Map<String, Object> entry : entries) {
                Map<String, Object> line = line(check, Store.str(entry.get("check_data_id")));
                for (String key : new String[]{"shop_qty_ext", "no_shop_qty_ext", "assist_shop_qty_ext", "assist_no_shop_qty_ext"}) {
                    String value = Store.str(entry.get(key));
                    if (!StockApi.empty(value) && dec(value).signum() < 0) {
                        throw new StubServer.ApiError("实盘数不能为负数");
                    }
                    line.put(key, value == null ? "" : value);
                }
            }
            if (!"1".equals(p.get("temp_save"))) {
                check.put("status", "2");
            }
            return null;
        });
        server.on("stockCheck.check.view", (s, p) -> {
            Map<String, Object> check = check(store, p.get("check_sn"));
            List<Map<String, Object>> secCats = new ArrayList<>();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> line : lines(check)) {
                Map<String, Object> product = store.find("products", "product_id", Store.str(line.get("product_id")));
                Map<String, Object> cat = row("id", product.get("sec_cat_id"), "name", StockApi.name(store, "categories", "cat_id", product.get("sec_cat_id"), "cat_name"));
                if (!secCats.contains(cat)) {
                    secCats.add(cat);
                }
                if (StockApi.inList(p.get("sec_cat_id"), product.get("sec_cat_id"))) {
                    data.add(lineRow(store, check, line, product));
                }
            }
            Map<String, Object> info = row("check_sn", check.get("check_sn"), "status", check.get("status"), "check_type", check.get("check_type"),
                    "is_not_shop", check.get("is_not_shop"), "is_sec_save", check.get("is_sec_save"), "created_at", check.get("created_at"),
                    "created_by", check.get("created_by"), "warehouse_id", check.get("warehouse_id"), "dept_id", check.get("dept_id"),
                    "warehouse_name", StockInApi.warehouse(store, check.get("warehouse_id")),
                    "dept_name", StockApi.name(store, "depts", "id", check.get("dept_id"), "name"), "sec_cat_list", secCats);
            return row("info", info, "data", data);
        });
        server.on("stockCheck.check.refresh", (s, p) -> {
            Map<String, Object> check = check(store, p.get("check_sn"));
            if ("3".equals(check.get("status"))) {
                throw new StubServer.ApiError("盘点已完成");
            }
            for (Map<String, Object> line : lines(check)) {
                Map<String, Object> stock = stock(store, line);
                line.put("stock_qty", stock.get("qty"));
                line.put("assist_stock_qty", stock.get("assist_qty"));
            }
            return null;
        });
        server.on("stockCheck.check.finish", (s, p) -> {
            Map<String, Object> check = check(store, p.get("check_sn"));
            if (!"2".equals(check.get("status"))) {
                throw new StubServer.ApiError("请先提交盘点数据");
            }
            for (Map<String, Object> line : lines(check)) {
                Map<String, Object> stock = stock(store, line);
                stock.put("qty", fmt(counted(line, "")));
                stock.put("assist_qty", fmt(counted(line, "assist_")));
            }
            check.put("status", "3");
            return null;
        });
        server.on("stockCheck.check.delete", (s, p) -> {
            Map<String, Object> check = check(store, p.get("check_sn"));
            if (!"1".equals(check.get("status")) || !"1".equals(check.get("check_type"))) {
                throw new StubServer.ApiError("该盘点单不能删除");
            }
            store.table("checks").remove(check);
            return null;
        });
    }

    static Map<String, Object> create(Store store, Store.Session s, String warehouseId, List<Map<String, Object>> entries) {
        if (store.find("warehouses", "id", warehouseId) == null) {
            throw new StubServer.ApiError("请选择仓库");
        }
        if (entries.isEmpty()) {
            throw new StubServer.ApiError("请添加商品");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            Map<String, Object> stock = store.find("stock", "stock_id", Store.str(entry.get("stock_id")));
            if (stock == null || !StockApi.same(stock, "warehouse_id", warehouseId)) {
                throw new StubServer.ApiError("商品不在该仓库");
            }
            lines.add(row("check_data_id", String.valueOf(store.next("check_lines")), "stock_id", stock.get("stock_id"),
                    "product_id", stock.get("product_id"), "stock_qty", stock.get("qty"), "assist_stock_qty", stock.get("assist_qty"),
                    "shop_qty_ext", "", "no_shop_qty_ext", "", "assist_shop_qty_ext", "", "assist_no_shop_qty_ext", ""));
        }
        String sn = String.format("PD%s%03d", LocalDate.now().toString().replace("-", ""), store.next("checks"));
        store.table("checks").add(row("check_sn", sn, "warehouse_id", warehouseId, "dept_id", Store.str(s.user.get("dept_id")),
                "check_type", "1", "status", "1", "is_not_shop", "1", "is_sec_save", "1", "daily", LocalDate.now().toString(),
                "created_at", LocalDateTime.now().format(StockInApi.TIME), "created_by", s.user.get("user_name"), "lines", lines));
        return row("check_sn", sn);
    }

    static Map<String, Object> lineRow(Store store, Map<String, Object> check, Map<String, Object> line, Map<String, Object> product) {
        Map<String, Object> stock = stock(store, line);
        Map<String, Object> row = new java.util.LinkedHashMap<>(line);
        for (String key : new String[]{"product_name", "product_code", "unit", "second_unit", "unit_convert", "product_unit_type", "size"}) {
            row.put(key, product.get(key));
        }
        for (String key : new String[]{"car_no", "plate_no", "batch_no", "dept_id", "warehouse_id", "provider_id", "provider_name"}) {
            row.put(key, stock.get(key));
        }
        row.put("original_provider_name", stock.get("provider_name"));
        row.put("stockin_at", stock.get("stockin_date"));
        row.put("check_sn", check.get("check_sn"));
        row.put("order_occupy_qty", stock.get("occupy_qty"));
        row.put("assist_order_occupy_qty", stock.get("assist_occupy_qty"));
        row.put("other_occupy_qty", "0");
        row.put("usable_qty", fmt(dec(line.get("stock_qty")).subtract(dec(stock.get("occupy_qty")))));
        row.put("check_qty", fmt(counted(line, "")));
        row.put("assist_check_qty", fmt(counted(line, "assist_")));
        row.put("qty_diff", fmt(counted(line, "").subtract(dec(line.get("stock_qty")))));
        row.put("assist_qty_diff", fmt(counted(line, "assist_").subtract(dec(line.get("assist_stock_qty")))));
        return row;
    }

    static BigDecimal counted(Map<String, Object> line, String prefix) {
        return dec(line.get(prefix + "shop_qty_ext")).add(dec(line.get(prefix + "no_shop_qty_ext")));
    }

    static Map<String, Object> stock(Store store, Map<String, Object> line) {
        return store.find("stock", "stock_id", Store.str(line.get("stock_id")));
    }

    static Map<String, Object> check(Store store, String sn) {
        Map<String, Object> check = store.find("checks", "check_sn", sn);
        if (check == null) {
            throw new StubServer.ApiError("盘点单不存在");
        }
        return check;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> check) {
        return (List<Map<String, Object>>) check.get("lines");
    }

    static Map<String, Object> line(Map<String, Object> check, String id) {
        for (Map<String, Object> line : lines(check)) {
            if (StockApi.same(line, "check_data_id", id)) {
                return line;
            }
        }
        throw new StubServer.ApiError("盘点单中没有该商品");
    }
}
