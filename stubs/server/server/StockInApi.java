package server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StockApi.dec;
import static server.StockApi.fmt;
import static server.StockApi.row;

/**
 * Receiving goods. Table stock_ins: one bill awaiting receipt per audited purchase (bill_type "1", bill_sn =
 * purchase_sn) or audited transfer (bill_type "2", bill_sn = allot_sn) {bill_sn, bill_type, warehouse_id (where
 * the goods arrive), out_warehouse_id, provider_id, provider_name, car_no, cat_name, remark, trade_mode_name,
 * settle_type_name, purchaser_name, is_priced_name, created_at, created_by, finished, lines [{id, product_id,
 * dept_id, batch_no, plate_no, car_no, expect_qty, assist_expect_qty, actual_qty, assist_actual_qty}]}.
 * {@link #awaitReceipt} adds one; receiving adds to the stock of the bill's warehouse.
 */
final class StockInApi {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private StockInApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("stockInout.stockIn.index", (s, p) -> {
            String type = p.getOrDefault("bill_type", "1");
            String key = p.get("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bill : store.table("stock_ins")) {
                String received = receivedState(bill);
                if (type.equals(bill.get("bill_type")) && !"1".equals(bill.get("finished")) && !"2".equals(received)
                        && (StockApi.empty(p.get("stock_in_status")) || p.get("stock_in_status").equals(received))
                        && (StockApi.empty(p.get("dept_id")) || lines(bill).stream().anyMatch(l -> StockApi.same(l, "dept_id", p.get("dept_id"))))
                        && (StockApi.empty(key) || StockApi.contains(key, bill.get("bill_sn"), bill.get("car_no"), bill.get("provider_name"), bill.get("cat_name")))) {
                    rows.add(listRow(store, bill, received));
                }
            }
            return Store.page(rows, p);
        });
        server.on("stockInout.stockIn.view", (s, p) -> {
            Map<String, Object> bill = bill(store, p);
            Map<String, Object> info = row("purchase_sn", bill.get("bill_sn"), "allot_sn", bill.get("bill_sn"),
                    "purchase_status_name", statusName(receivedState(bill)), "provider_name", bill.get("provider_name"),
                    "original_provider_name", bill.get("provider_name"), "trade_mode_name", bill.get("trade_mode_name"),
                    "settle_type_name", bill.get("settle_type_name"), "purchaser_name", bill.get("purchaser_name"),
                    "is_priced_name", bill.get("is_priced_name"), "car_no", bill.get("car_no"), "remark", bill.get("remark"),
                    "warehouse_id", bill.get("warehouse_id"), "warehouse_name", warehouse(store, bill.get("warehouse_id")),
                    "in_warehouse_name", warehouse(store, bill.get("warehouse_id")),
                    "out_warehouse_name", warehouse(store, bill.get("out_warehouse_id")));
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map<String, Object> line : lines(bill)) {
                Map<String, Object> product = store.find("products", "product_id", Store.str(line.get("product_id")));
                BigDecimal left = dec(line.get("expect_qty")).subtract(dec(line.get("actual_qty"))).max(BigDecimal.ZERO);
                BigDecimal assistLeft = dec(line.get("assist_expect_qty")).subtract(dec(line.get("assist_actual_qty"))).max(BigDecimal.ZERO);
                boolean transfer = "2".equals(bill.get("bill_type"));
                details.add(row("purchase_data_id", line.get("id"), "allot_data_id", line.get("id"), "product_id", line.get("product_id"),
                        "product_name", product.get("product_name"), "product_code", product.get("product_code"),
                        "size", product.get("size"), "plate_no", line.get("plate_no"), "car_no", line.get("car_no"),
                        "dept_id", line.get("dept_id"), "dept_name", StockApi.name(store, "depts", "id", line.get("dept_id"), "name"),
                        "product_unit_type", product.get("product_unit_type"), "unit_type", "1", "unit_convert", product.get("unit_convert"),
                        "bill_unit", product.get("unit"), "assist_unit", product.get("second_unit"),
                        "expect_qty", line.get("expect_qty"), "assist_expect_qty", line.get("assist_expect_qty"),
                        "actual_qty", line.get("actual_qty"), "assist_actual_qty", line.get("assist_actual_qty"),
                        "this_actual_qty", transfer && left.signum() > 0 ? fmt(left) : "",
                        "assist_this_actual_qty", transfer && left.signum() > 0 ? fmt(assistLeft) : ""));
            }
            return row("bill_info", info, "bill_detail", details);
        });
        server.on("stockInout.stockIn.store", (s, p) -> {
            Map<String, Object> bill = bill(store, p);
            if ("1".equals(bill.get("finished"))) {
                throw new StubServer.ApiError("该单据已入库完成");
            }
            List<Map<String, Object>> entries = decode(p.get("stock_in_data"));
            if (entries.isEmpty()) {
                throw new StubServer.ApiError("请添加到货商品");
            }
            for (Map<String, Object> entry : entries) {
                Map<String, Object> line = line(bill, Store.str(entry.get("link_data_id")));
                BigDecimal qty = dec(entry.get("actual_qty"));
                if (qty.signum() <= 0) {
                    throw new StubServer.ApiError("到货数量必须大于0");
                }
                if (!"1".equals(p.get("is_stock")) && dec(line.get("actual_qty")).add(qty).compareTo(dec(line.get("expect_qty"))) > 0) {
                    throw new StubServer.ApiError("到货数量超过应到数量");
                }
            }
            for (Map<String, Object> entry : entries) {
                Map<String, Object> line = line(bill, Store.str(entry.get("link_data_id")));
                BigDecimal qty = dec(entry.get("actual_qty"));
                BigDecimal assist = dec(entry.get("assist_actual_qty"));
                line.put("actual_qty", fmt(dec(line.get("actual_qty")).add(qty)));
                line.put("assist_actual_qty", fmt(dec(line.get("assist_actual_qty")).add(assist)));
                String dept = StockApi.empty(Store.str(entry.get("dept_id"))) ? Store.str(line.get("dept_id")) : Store.str(entry.get("dept_id"));
                String batch = StockApi.empty(Store.str(line.get("batch_no"))) ? Store.str(bill.get("bill_sn")) : Store.str(line.get("batch_no"));
                Map<String, Object> origin = row("plate_no", line.get("plate_no"), "car_no", bill.get("car_no"),
                        "provider_id", bill.get("provider_id"), "provider_name", bill.get("provider_name"));
                StockApi.add(store, Store.str(bill.get("warehouse_id")), Store.str(line.get("product_id")), dept, batch, origin, qty, assist);
            }
            return null;
        });
        server.on("stockInout.stockIn.finish", (s, p) -> {
            bill(store, p).put("finished", "1");
            return null;
        });
    }

    /** Adds a bill awaiting receipt (see the class comment for its fields); its lines start unreceived. */
    static Map<String, Object> awaitReceipt(Store store, Map<String, Object> bill) {
        bill.putIfAbsent("created_at", LocalDateTime.now().format(TIME));
        bill.put("finished", "0");
        for (Map<String, Object> line : lines(bill)) {
            line.putIfAbsent("id", String.valueOf(store.next("stock_in_lines")));
            line.put("actual_qty", "0");
            line.put("assist_actual_qty", "0");
        }
        store.table("stock_ins").add(bill);
        return bill;
    }

    static Map<String, Object> listRow(Store store, Map<String, Object> bill, String received) {
        BigDecimal expect = BigDecimal.ZERO;
        BigDecimal actual = BigDecimal.ZERO;
        Set<Object> depts = new LinkedHashSet<>();
        for (Map<String, Object> line : lines(bill)) {
            expect = expect.add(dec(line.get("expect_qty")));
            actual = actual.add(dec(line.get("actual_qty")));
            depts.add(StockApi.name(store, "depts", "id", line.get("dept_id"), "name"));
        }
        String status = "0".equals(received) ? "2" : "3";
        return row("bill_sn", bill.get("bill_sn"), "bill_type", bill.get("bill_type"), "purchase_sn", bill.get("bill_sn"),
                "allot_sn", bill.get("bill_sn"), "car_no", bill.get("car_no"), "provider_name", bill.get("provider_name"),
                "cat_name", bill.get("cat_name"), "dept_names", String.join(",", depts.stream().map(String::valueOf).toArray(String[]::new)),
                "expect_purchase_qty", fmt(expect), "actual_purchase_qty", fmt(actual), "expect_allot_qty", fmt(expect),
                "actual_qty", fmt(actual), "purchase_status", status, "purchase_status_name", statusName(received),
                "stock_in_status", received, "can_stock_in", "1", "warehouse_name", warehouse(store, bill.get("warehouse_id")),
                "in_warehouse_name", warehouse(store, bill.get("warehouse_id")), "out_warehouse_name", warehouse(store, bill.get("out_warehouse_id")),
                "remark", bill.get("remark"), "created_at", bill.get("created_at"), "created_by", bill.get("created_by"));
    }

    /** "0" nothing received yet, "1" part received, "2" everything received. */
    static String receivedState(Map<String, Object> bill) {
        boolean any = false;
        boolean all = true;
        for (Map<String, Object> line : lines(bill)) {
            BigDecimal actual = dec(line.get("actual_qty"));
            any |= actual.signum() > 0;
            all &= actual.compareTo(dec(line.get("expect_qty"))) >= 0;
        }
        return all ? "2" : any ? "1" : "0";
    }

    static String statusName(String received) {
        return "2".equals(received) ? "入库完毕" : "1".equals(received) ? "部分入库" : "未入库";
    }

    static Object warehouse(Store store, Object id) {
        return StockApi.name(store, "warehouses", "id", id, "name");
    }

    static Map<String, Object> bill(Store store, Map<String, String> p) {
        for (Map<String, Object> bill : store.table("stock_ins")) {
            if (StockApi.same(bill, "bill_sn", p.get("bill_sn")) && (StockApi.empty(p.get("bill_type")) || StockApi.same(bill, "bill_type", p.get("bill_type")))) {
                return bill;
            }
        }
        throw new StubServer.ApiError("入库单不存在");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> bill) {
        return (List<Map<String, Object>>) bill.get("lines");
    }

    static Map<String, Object> line(Map<String, Object> bill, String id) {
        for (Map<String, Object> line : lines(bill)) {
            if (StockApi.same(line, "id", id)) {
                return line;
            }
        }
        throw new StubServer.ApiError("单据中没有该商品");
    }

    /** The app sends lists as Base64 of their JSON. */
    static List<Map<String, Object>> decode(String base64) {
        if (StockApi.empty(base64)) {
            return new ArrayList<>();
        }
        try {
            String json = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
            List<Map<String, Object>> list = StubServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (IllegalArgumentException | com.google.gson.JsonParseException e) {
            throw new StubServer.ApiError("数据格式不对");
        }
    }
}
