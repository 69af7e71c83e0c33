package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock: the base data the stock screens choose from and the stock itself (data-stock.json).
 * <ul>
 * <li>warehouses {id, name}; depts {id, name}; brands {brand_id, brand_name};
 * categories {cat_id, cat_name, parent_id} ("0" = first level);</li>
 * <li>products {product_id, product_code, product_name, fir_cat_id, sec_cat_id, brand_id, unit, second_unit,
 * unit_convert (second units in one unit), product_unit_type (1 one unit, 2 fixed ratio, 3 second quantity
 * kept apart), size, weight, weight_unit, sell_cycle_day, product_price [{sale_unit_type, sale_unit, price,
 * min_price, max_price, min_max_price_str}]};</li>
 * <li>stock: one row per warehouse, product, department and batch {stock_id, warehouse_id, product_id, dept_id,
 * batch_no, plate_no, car_no, provider_id, provider_name, qty, assist_qty, occupy_qty, assist_occupy_qty,
 * stockin_date}; usable = qty - occupy.</li>
 * </ul>
 * Receipts, counts, other in/out bills and transfers change the rows through {@link #add} and {@link #set}.
 */
final class StockApi {
    private StockApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer server) {
        Store store = server.store;
        server.on("purchase.purchase.warehouses", (s, p) -> store.table("warehouses"));
        server.on("staff.staff.dept", (s, p) -> store.table("depts"));
        server.on("product.category.index", (s, p) -> categories(store, "0"));
        server.on("product.category.secCat", (s, p) -> {
            String parent = p.get("cat_id");
            return store.filter("categories", c -> !"0".equals(c.get("parent_id"))
                    && (empty(parent) || parent.equals(c.get("parent_id"))));
        });
        server.on("product.brand.selectList", (s, p) -> store.table("brands"));
        if (server.handler("other.other.stockField") == null) {
            server.on("other.other.stockField", (s, p) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                boolean first = "fir_cat_field".equals(p.get("field_type"));
                for (Map<String, Object> c : store.filter("categories", c -> first == "0".equals(c.get("parent_id")))) {
                    rows.add(row("id", c.get("cat_id"), "name", c.get("cat_name")));
                }
                return rows;
            });
        }
        server.on("product.product.index", (s, p) -> {
            String key = p.get("key_word");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> product : store.table("products")) {
                if (matches(p.get("fir_cat_id"), product.get("fir_cat_id")) && matches(p.get("cat_id"), product.get("sec_cat_id"))
                        && matches(p.get("brand_id"), product.get("brand_id"))
                        && (empty(key) || contains(key, product.get("product_name"), product.get("product_code")))) {
                    Map<String, Object> row = new LinkedHashMap<>(product);
                    row.put("brand_name", name(store, "brands", "brand_id", product.get("brand_id"), "brand_name"));
                    row.put("fou_cat_name", name(store, "categories", "cat_id", product.get("sec_cat_id"), "cat_name"));
                    rows.add(row);
                }
            }
            rows.sort(java.util.Comparator.comparingLong(r -> Store.parseInt(Store.str(r.get("product_id")), 0)));
            return Store.page(rows, p);
        });
        // the sales area's stock list (when it is registered) answers with these rows and more
        StubServer.Handler salesStock = server.handler("stock.stock.index");
        server.on("stock.stock.index", (s, p) -> {
            if (salesStock != null) {
                Map<String, Object> page = (Map<String, Object>) salesStock.handle(s, p);
                List<Map<String, Object>> lines = (List<Map<String, Object>>) page.get("list");
                for (Map<String, Object> line : lines) {
                    Map<String, Object> row = stockRow(store, store.find("stock", "stock_id", Store.str(line.get("stock_id"))));
                    row.putAll(line);
                    line.putAll(row);
                }
                return page;
            }
            String key = p.get("keyword");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> stock : store.table("stock")) {
                Map<String, Object> product = store.find("products", "product_id", Store.str(stock.get("product_id")));
                BigDecimal qty = dec(stock.get("qty"));
                BigDecimal usable = qty.subtract(dec(stock.get("occupy_qty")));
                if (matches(p.get("warehouse_id"), stock.get("warehouse_id")) && matches(p.get("dept_id"), stock.get("dept_id"))
                        && matches(p.get("product_id"), stock.get("product_id")) && matches(p.get("batch_no"), stock.get("batch_no"))
                        && matches(p.get("fir_cat_id"), product.get("fir_cat_id")) && inList(p.get("sec_cat_id"), product.get("sec_cat_id"))
                        && (!"1".equals(p.get("has_qty")) || qty.signum() > 0) && (!"0".equals(p.get("has_qty")) || qty.signum() <= 0)
                        && (!"1".equals(p.get("has_usable_qty")) || usable.signum() > 0)
                        && (empty(key) || contains(key, product.get("product_name"), product.get("product_code"), stock.get("car_no"),
                        stock.get("plate_no"), stock.get("batch_no")))) {
                    rows.add(stockRow(store, stock));
                }
            }
            return Store.page(rows, p);
        });
        StockInApi.register(server);
        InventoryApi.register(server);
        OtherInOutApi.register(server);
        AllotApi.register(server);
    }

    static List<Map<String, Object>> categories(Store store, String parent) {
        return store.filter("categories", c -> parent.equals(c.get("parent_id")));
    }

    /** A stock row as the app reads it (StockIndexBean): names joined, usable quantities worked out. */
    static Map<String, Object> stockRow(Store store, Map<String, Object> stock) {
        Map<String, Object> product = store.find("products", "product_id", Store.str(stock.get("product_id")));
        Map<String, Object> row = new LinkedHashMap<>(stock);
        for (String key : new String[]{"product_code", "product_name", "unit", "second_unit", "unit_convert", "product_unit_type",
                "sell_cycle_day", "product_price"}) {
            row.put(key, product.get(key));
        }
        row.put("warehouse_name", name(store, "warehouses", "id", stock.get("warehouse_id"), "name"));
        row.put("dept_name", name(store, "depts", "id", stock.get("dept_id"), "name"));
        row.put("fir_cat_name", name(store, "categories", "cat_id", product.get("fir_cat_id"), "cat_name"));
        row.put("sec_cat_name", name(store, "categories", "cat_id", product.get("sec_cat_id"), "cat_name"));
        row.put("original_provider_name", stock.get("provider_name"));
        row.put("usable_qty", fmt(dec(stock.get("qty")).subtract(dec(stock.get("occupy_qty")))));
        row.put("assist_usable_qty", fmt(dec(stock.get("assist_qty")).subtract(dec(stock.get("assist_occupy_qty")))));
        row.put("assist_usable_qty_ext", row.get("assist_usable_qty"));
        row.put("assist_occupy_qty_ext", fmt(dec(stock.get("assist_occupy_qty"))));
        long days = daysSince(Store.str(stock.get("stockin_date")));
        row.put("in_storehouse_day", String.valueOf(days));
        long cycle = Store.parseInt(Store.str(product.get("sell_cycle_day")), 0);
        row.put("surplus_sell_cycle", String.valueOf(cycle - days));
        row.put("stock_warn_day", String.valueOf(Math.max(0, cycle - days)));
        return row;
    }

    /**
     * Adds qty (and the second-unit quantity) to the stock row of this warehouse, product, department and batch,
     * making the row from {@code origin} (plate_no, car_no, provider_id, provider_name) when there is none.
     */
    static Map<String, Object> add(Store store, String warehouseId, String productId, String deptId, String batchNo,
                                   Map<String, Object> origin, BigDecimal qty, BigDecimal assistQty) {
        Map<String, Object> stock = null;
        for (Map<String, Object> row : store.table("stock")) {
            if (same(row, "warehouse_id", warehouseId) && same(row, "product_id", productId) && same(row, "dept_id", deptId)
                    && same(row, "batch_no", batchNo)) {
                stock = row;
            }
        }
        if (stock == null) {
            stock = row("stock_id", String.valueOf(store.next("stock")), "warehouse_id", warehouseId, "product_id", productId,
                    "dept_id", deptId, "batch_no", batchNo);
            for (String key : new String[]{"plate_no", "car_no", "provider_id", "provider_name"}) {
                stock.put(key, origin.get(key) == null ? "" : Store.str(origin.get(key)));
            }
            stock.putAll(row("qty", "0", "assist_qty", "0", "occupy_qty", "0", "assist_occupy_qty", "0",
                    "stockin_date", LocalDate.now().toString()));
            store.table("stock").add(stock);
        }
        stock.put("qty", fmt(dec(stock.get("qty")).add(qty)));
        stock.put("assist_qty", fmt(dec(stock.get("assist_qty")).add(assistQty)));
        return stock;
    }

    /** Takes qty away from a stock row; refuses to take more than it holds. */
    static void take(Map<String, Object> stock, BigDecimal qty, BigDecimal assistQty, String what) {
        if (dec(stock.get("qty")).compareTo(qty) < 0) {
            throw new StubServer.ApiError(what + "库存不足");
        }
        stock.put("qty", fmt(dec(stock.get("qty")).subtract(qty)));
        stock.put("assist_qty", fmt(dec(stock.get("assist_qty")).subtract(assistQty).max(BigDecimal.ZERO)));
    }

    static boolean same(Map<String, Object> row, String field, String value) {
        String have = Store.str(row.get(field));
        return (have == null ? "" : have).equals(value == null ? "" : value);
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** An empty filter keeps every row. */
    static boolean matches(String filter, Object value) {
        return empty(filter) || filter.equals(Store.str(value));
    }

    static boolean inList(String filter, Object value) {
        return empty(filter) || Arrays.stream(filter.split(",")).map(String::trim).anyMatch(v -> v.equals(Store.str(value)));
    }

    static boolean contains(String key, Object... values) {
        for (Object value : values) {
            if (value != null && Store.str(value).contains(key.trim())) {
                return true;
            }
        }
        return false;
    }

    static Object name(Store store, String table, String idField, Object id, String nameField) {
        Map<String, Object> row = store.find(table, idField, Store.str(id));
        return row == null ? "" : row.get(nameField);
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static BigDecimal dec(Object value) {
        String text = Store.str(value);
        try {
            return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("数量格式不对:" + text);
        }
    }

    static String fmt(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static long daysSince(String date) {
        try {
            return date == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now());
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            return 0;
        }
    }
}
