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
 * Other stock in/out bills. Tables inout_types {id, name, bill_type} and other_inouts {bill_sn, bill_type ("1" in,
 * "2" out), warehouse_id, sale_dept_id, inout_type, remark, bill_remark, status ("1" waiting for audit, "2"
 * audited), created_at, created_by, lines [{other_inout_data_id, stock_id, product_id, plate_no, unit_type ("1":
 * the quantity is in the second unit), inout_qty, assist_inout_qty, pics (file paths, comma-joined)}]}.
 * Auditing moves the stock (an in bill makes a batch named after the bill); config other_inout_need_approval "1"
 * makes the audit ask for an approval remark and wait (status "3") for the approvers: their pass audits
 * the bill (AuditApi). Un-auditing moves it back.
 */
final class OtherInOutApi {
    private OtherInOutApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("stockInout.other.inoutType", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> type : store.filter("inout_types", t -> StockApi.matches(p.get("bill_type"), t.get("bill_type")))) {
                rows.add(row("id", type.get("id"), "name", type.get("name")));
            }
            return rows;
        });
        server.on("stockInout.other.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bill : store.table("other_inouts")) {
                if (StockApi.matches(p.get("status"), bill.get("status"))
                        && (StockApi.empty(p.get("bill_sn")) || StockApi.contains(p.get("bill_sn"), bill.get("bill_sn")))) {
                    rows.add(info(store, bill));
                }
            }
            return Store.page(rows, p);
        });
        server.on("stockInout.other.detail", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> line : lines(bill)) {
                data.add(lineRow(server, bill, line));
            }
            return row("inout_info", info(store, bill), "inout_data", data);
        });
        server.on("stockInout.other.store", (s, p) -> {
            Map<String, Object> bill = StockApi.empty(p.get("bill_sn")) ? null : bill(store, p.get("bill_sn"));
            if (bill != null && !"1".equals(bill.get("status"))) {
                throw new StubServer.ApiError("单据已审核，不能修改");
            }
            String type = bill == null ? p.get("bill_type") : Store.str(bill.get("bill_type"));
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new StubServer.ApiError("单据类型不对");
            }
            if (store.find("warehouses", "id", p.get("warehouse_id")) == null) {
                throw new StubServer.ApiError("请选择仓库");
            }
            if (store.find("depts", "id", p.get("sale_dept_id")) == null) {
                throw new StubServer.ApiError("请选择业务组");
            }
            if (store.find("inout_types", "id", p.get("inout_type")) == null) {
                throw new StubServer.ApiError("请选择出入库类型");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> entry : StockInApi.decode(p.get("inout_data"))) {
                lines.add(line(store, type, p.get("warehouse_id"), entry));
            }
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请添加商品");
            }
            if (bill == null) {
                String prefix = "1".equals(type) ? "QR" : "QC";
                bill = row("bill_sn", String.format("%s%s%03d", prefix, LocalDate.now().toString().replace("-", ""), store.next("other_inouts")),
                        "bill_type", type, "status", "1", "created_at", LocalDateTime.now().format(StockInApi.TIME),
                        "created_by", s.user.get("user_name"));
                store.table("other_inouts").add(bill);
            }
            bill.putAll(row("warehouse_id", p.get("warehouse_id"), "sale_dept_id", p.get("sale_dept_id"), "inout_type", p.get("inout_type"),
                    "remark", p.getOrDefault("remark", ""), "lines", lines));
            return row("bill_sn", bill.get("bill_sn"));
        });
        server.on("stockInout.other.audit", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            if (!"1".equals(bill.get("status"))) {
                throw new StubServer.ApiError("单据不是待审核状态");
            }
            if ("1".equals(Store.str(store.config.get("other_inout_need_approval")))) {
                if (!"1".equals(p.get("is_confirm"))) {
                    return row("need_audit", "1");
                }
                // the approval's remark goes with the bill; the approvers' pass audits it (AuditApi)
                bill.put("status", "3");
                bill.put("bill_remark", p.getOrDefault("bill_remark", ""));
                AuditApi.open(store, "5", row("created_by", s.user.get("user_name"), "bill_remark", bill.get("bill_remark")),
                        Store.str(bill.get("bill_sn")), "");
                return row("need_audit", "0");
            }
            move(store, bill, true);
            bill.put("status", "2");
            bill.put("bill_remark", p.getOrDefault("bill_remark", ""));
            bill.put("audit_by", s.user.get("user_name"));
            return row("need_audit", "0");
        });
        server.on("stockInout.other.unaudit", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            if (!"2".equals(bill.get("status"))) {
                throw new StubServer.ApiError("单据未审核");
            }
            move(store, bill, false);
            bill.put("status", "1");
            return null;
        });
        server.on("stockInout.other.delete", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            if (!"1".equals(bill.get("status"))) {
                throw new StubServer.ApiError("已审核的单据不能删除");
            }
            store.table("other_inouts").remove(bill);
            return null;
        });
    }

    static Map<String, Object> line(Store store, String type, String warehouseId, Map<String, Object> entry) {
        Map<String, Object> product = store.find("products", "product_id", Store.str(entry.get("product_id")));
        if (product == null) {
            throw new StubServer.ApiError("商品不存在");
        }
        String stockId = Store.str(entry.get("stock_id"));
        Map<String, Object> stock = StockApi.empty(stockId) ? null : store.find("stock", "stock_id", stockId);
        if ("2".equals(type) && (stock == null || !StockApi.same(stock, "warehouse_id", warehouseId))) {
            throw new StubServer.ApiError("出库商品不在该仓库");
        }
        Map<String, Object> line = row("other_inout_data_id", StockApi.empty(Store.str(entry.get("other_inout_data_id")))
                        ? String.valueOf(store.next("other_inout_lines")) : Store.str(entry.get("other_inout_data_id")),
                "stock_id", stockId == null ? "" : stockId, "product_id", product.get("product_id"), "plate_no", Store.str(entry.get("plate_no")),
                "unit_type", Store.str(entry.get("unit_type")), "inout_qty", Store.str(entry.get("inout_qty")),
                "assist_inout_qty", Store.str(entry.get("assist_inout_qty")), "pics", Store.str(entry.get("pics")));
        if (mainQty(line).signum() <= 0) {
            throw new StubServer.ApiError(product.get("product_name") + "的数量必须大于0");
        }
        if (stock != null && "2".equals(type) && mainQty(line).compareTo(dec(stock.get("qty")).subtract(dec(stock.get("occupy_qty")))) > 0) {
            throw new StubServer.ApiError(product.get("product_name") + "可用库存不足");
        }
        return line;
    }

    /** An audit (forward) or an un-audit (back): in bills add to the stock, out bills take from it. */
    static void move(Store store, Map<String, Object> bill, boolean forward) {
        boolean add = "1".equals(bill.get("bill_type")) == forward;
        for (Map<String, Object> line : lines(bill)) {
            Map<String, Object> product = store.find("products", "product_id", Store.str(line.get("product_id")));
            Map<String, Object> stock = StockApi.empty(Store.str(line.get("stock_id"))) ? null : store.find("stock", "stock_id", Store.str(line.get("stock_id")));
            if (stock == null) {
                String batch = Store.str(bill.get("bill_sn"));
                stock = StockApi.add(store, Store.str(bill.get("warehouse_id")), Store.str(line.get("product_id")), Store.str(bill.get("sale_dept_id")),
                        batch, row("plate_no", line.get("plate_no")), BigDecimal.ZERO, BigDecimal.ZERO);
                line.put("stock_id", stock.get("stock_id"));
            }
            if (add) {
                stock.put("qty", fmt(dec(stock.get("qty")).add(mainQty(line))));
                stock.put("assist_qty", fmt(dec(stock.get("assist_qty")).add(assistQty(line))));
            } else {
                StockApi.take(stock, mainQty(line), assistQty(line), String.valueOf(product.get("product_name")));
            }
        }
    }

    static BigDecimal mainQty(Map<String, Object> line) {
        return dec("1".equals(line.get("unit_type")) ? line.get("assist_inout_qty") : line.get("inout_qty"));
    }

    static BigDecimal assistQty(Map<String, Object> line) {
        return dec("1".equals(line.get("unit_type")) ? line.get("inout_qty") : line.get("assist_inout_qty"));
    }

    static Map<String, Object> info(Store store, Map<String, Object> bill) {
        Map<String, Object> info = new LinkedHashMap<>(bill);
        info.remove("lines");
        boolean in = "1".equals(bill.get("bill_type"));
        info.put("bill_type_name", in ? "入库" : "出库");
        info.put("status_name", "1".equals(bill.get("status")) ? "待审核" : "已审核");
        info.put("warehouse_name", StockInApi.warehouse(store, bill.get("warehouse_id")));
        info.put("sale_dept_name", StockApi.name(store, "depts", "id", bill.get("sale_dept_id"), "name"));
        info.put("inout_type_name", StockApi.name(store, "inout_types", "id", bill.get("inout_type"), "name"));
        return info;
    }

    static Map<String, Object> lineRow(StubServer server, Map<String, Object> bill, Map<String, Object> line) {
        Store store = server.store;
        Map<String, Object> product = store.find("products", "product_id", Store.str(line.get("product_id")));
        Map<String, Object> stock = StockApi.empty(Store.str(line.get("stock_id"))) ? null : store.find("stock", "stock_id", Store.str(line.get("stock_id")));
        Map<String, Object> row = new LinkedHashMap<>(line);
        for (String key : new String[]{"product_name", "product_code", "unit", "second_unit", "unit_convert", "product_unit_type", "size"}) {
            row.put(key, product.get(key));
        }
        if (stock != null) {
            row.put("car_no", stock.get("car_no"));
            row.put("batch_no", stock.get("batch_no"));
            row.put("usable_qty", fmt(dec(stock.get("qty")).subtract(dec(stock.get("occupy_qty")))));
        }
        boolean second = "1".equals(line.get("unit_type"));
        row.put("inout_qty_unit", second ? product.get("second_unit") : product.get("unit"));
        row.put("assist_inout_qty_unit", second ? product.get("unit") : product.get("second_unit"));
        List<Map<String, Object>> pics = new ArrayList<>();
        String paths = Store.str(line.get("pics"));
        if (!StockApi.empty(paths)) {
            for (String path : paths.split(",")) {
                pics.add(row("pics_path", path, "pics_url", server.fileUrl(path)));
            }
        }
        row.put("pics", pics);
        return row;
    }

    static Map<String, Object> bill(Store store, String sn) {
        Map<String, Object> bill = store.find("other_inouts", "bill_sn", sn);
        if (bill == null) {
            throw new StubServer.ApiError("单据不存在");
        }
        return bill;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> bill) {
        return (List<Map<String, Object>>) bill.get("lines");
    }
}
