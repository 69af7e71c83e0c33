package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.PurchaseApi.line;
import static server.PurchaseApi.order;
import static server.PurchaseApi.product;
import static server.StockApi.dec;
import static server.StockApi.empty;
import static server.StockApi.fmt;
import static server.StockApi.row;
import static server.StockApi.same;

/**
 * Returning received goods of a purchase. Table purchase_returns {purchase_return_sn, purchase_sn, warehouse_id,
 * remark, return_status (1 待审核, 2 审批中, 3 已审核), audit_msg, audit_user_ids, created_by, created_at, lines
 * [{purchase_return_data_id, purchase_data_id, dept_id, return_qty, assist_return_qty, unit_type ("1": return_qty is in the
 * second unit and counts unit_convert of them as one main unit), return_price}]}.
 * A purchase line can still return what was received less what its other returns hold; an audited return takes
 * the goods out of the stock (the batch the receipt made: warehouse, product, department, batch = purchase_sn).
 * config.purchase_return_audit {need_audit, audit_spon, audit_user_list} says whether auditing needs approvers.
 */
final class PurchaseReturnApi {
    static final String RETURNS = "purchase_returns";

    private PurchaseReturnApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("purchase.purchase.returnneedaudit", (s, p) -> store.config.getOrDefault("purchase_return_audit", row("need_audit", "0")));
        server.on("purchase.purchase.purchasestock", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) PurchaseApi.view(store, order, true).get("product_list")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) o);
                BigDecimal[] usable = returnable(store, order, Store.str(r.get("purchase_data_id")), null);
                if (usable[0].signum() <= 0) {
                    continue;
                }
                r.put("usable_qty", fmt(usable[0]));
                r.put("assist_usable_qty", fmt(usable[1]));
                r.put("has_stock", "1");
                r.put("car_no", order.get("car_no"));
                r.put("return_dept_id", Store.str(order.get("purchase_dept_id")));
                r.put("return_dept_name", StockApi.name(store, "depts", "id", order.get("purchase_dept_id"), "name"));
                r.put("return_price", r.get("purchase_price"));
                rows.add(r);
            }
            return rows;
        });
        server.on("purchase.purchase.returncreate", (s, p) -> {
            String sn = p.getOrDefault("purchase_return_sn", "");
            Map<String, Object> ret = sn.isEmpty() ? null : find(store, sn);
            if (ret != null && !"1".equals(ret.get("return_status"))) {
                throw new StubServer.ApiError("该退货单不能修改");
            }
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            if (store.find("warehouses", "id", p.get("warehouse_id")) == null) {
                throw new StubServer.ApiError("请选择仓库");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            Map<String, BigDecimal> asked = new LinkedHashMap<>();
            for (Map<String, Object> item : StockInApi.decode(p.get("param"))) {
                String dataId = Store.str(item.get("purchase_data_id"));
                Map<String, Object> product = product(store, line(order, dataId).get("product_id"));
                Object name = product.get("product_name");
                if (store.find("depts", "id", Store.str(item.get("dept_id"))) == null) {
                    throw new StubServer.ApiError("请选择业务组:" + name);
                }
                String unit = PurchaseLockApi.str(item, "unit_type");
                Map<String, Object> l = row("purchase_return_data_id", String.valueOf(store.next("purchase_return_lines")), "purchase_data_id", dataId,
                        "dept_id", Store.str(item.get("dept_id")), "return_qty", fmt(dec(item.get("return_qty"))),
                        "assist_return_qty", fmt(dec(item.get("assist_return_qty"))), "unit_type", empty(unit) || unit.equals(product.get("unit")) ? "0" : "1",
                        "return_price", PurchaseLockApi.str(item, "return_price"));
                BigDecimal qty = counted(store, order, l)[0];
                BigDecimal total = asked.merge(dataId, qty, BigDecimal::add);
                if (qty.signum() <= 0 || total.compareTo(returnable(store, order, dataId, ret)[0]) > 0) {
                    throw new StubServer.ApiError("退货数量须大于0且不超过可退数量:" + name);
                }
                lines.add(l);
            }
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请添加退货商品");
            }
            if (ret == null) {
                ret = row("purchase_return_sn", String.format("TH%s%03d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), store.next(RETURNS)),
                        "return_status", "1", "created_by", s.user.get("user_name"), "created_at", LocalDateTime.now().format(PurchaseApi.TIME));
                store.table(RETURNS).add(ret);
            }
            ret.put("purchase_sn", order.get("purchase_sn"));
            ret.put("warehouse_id", p.get("warehouse_id"));
            ret.put("remark", p.getOrDefault("remark", ""));
            ret.put("lines", lines);
            if ("1".equals(p.get("audit"))) {
                audit(store, ret, empty(p.get("audit_user_ids")) ? "1" : "2", p);
            }
            return row("purchase_return_sn", ret.get("purchase_return_sn"));
        });
        server.on("purchase.purchase.returnlist", (s, p) -> {
            String key = p.get("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ret : store.table(RETURNS)) {
                Map<String, Object> r = view(store, ret);
                if (StockApi.matches(p.get("provider_id"), r.get("provider_id")) && StockApi.matches(p.get("cat_name"), r.get("cat_name"))
                        && (empty(key) || StockApi.contains(key, r.get("purchase_return_sn"), r.get("purchase_sn"), r.get("car_no"), r.get("cat_name")))) {
                    r.remove("lines");
                    rows.add(0, r);
                }
            }
            return Store.page(rows, p);
        });
        server.on("purchase.purchase.returndetails", (s, p) -> {
            Map<String, Object> ret = find(store, p.get("purchase_return_sn"));
            Map<String, Object> data = view(store, ret);
            Map<String, Object> order = order(store, Store.str(ret.get("purchase_sn")));
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> l : lines(ret)) {
                Map<String, Object> line = line(order, Store.str(l.get("purchase_data_id")));
                Map<String, Object> product = product(store, line.get("product_id"));
                Map<String, Object> r = new LinkedHashMap<>(l);
                BigDecimal[] usable = returnable(store, order, Store.str(l.get("purchase_data_id")), ret);
                r.putAll(row("id", l.get("purchase_return_data_id"), "purchase_return_sn", ret.get("purchase_return_sn"), "purchase_sn",
                        order.get("purchase_sn"), "dept_name", StockApi.name(store, "depts", "id", l.get("dept_id"), "name"),
                        "plate_no", line.get("plate_no"), "car_no", order.get("car_no"), "batch_no", order.get("purchase_sn"),
                        "usable_qty", fmt(usable[0]), "assist_usable_qty", fmt(usable[1]), "has_stock", "1",
                        "warehouse_id", ret.get("warehouse_id"), "warehouse_name", data.get("warehouse_name"), "provider_id", order.get("provider_id")));
                for (String key : new String[]{"product_id", "product_code", "product_name", "size", "unit", "second_unit", "unit_convert", "product_unit_type"}) {
                    r.put(key, product.get(key));
                }
                products.add(r);
            }
            data.remove("lines");
            return row("return_data", data, "product_data", products);
        });
        server.on("purchase.purchase.returnaudit", (s, p) -> {
            Map<String, Object> ret = find(store, p.get("purchase_return_sn"));
            if (!"1".equals(ret.get("return_status"))) {
                throw new StubServer.ApiError("退货单不是待审核状态");
            }
            audit(store, ret, p.get("audit"), p);
            return null;
        });
        server.on("purchase.purchase.deletereturn", (s, p) -> {
            Map<String, Object> ret = find(store, p.get("purchase_return_sn"));
            if ("3".equals(ret.get("return_status"))) {
                throw new StubServer.ApiError("已审核的退货单不能删除");
            }
            store.table(RETURNS).remove(ret);
            return null;
        });
    }

    static Map<String, Object> find(Store store, String sn) {
        Map<String, Object> ret = store.find(RETURNS, "purchase_return_sn", sn);
        if (ret == null) {
            throw new StubServer.ApiError("退货单不存在");
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> ret) {
        return (List<Map<String, Object>>) ret.get("lines");
    }

    /** What a purchase line can still return: received less what every other return of it holds. */
    static BigDecimal[] returnable(Store store, Map<String, Object> order, String purchaseDataId, Map<String, Object> except) {
        BigDecimal[] left = PurchaseApi.received(store, order, line(order, purchaseDataId));
        for (Map<String, Object> ret : store.filter(RETURNS, r -> same(r, "purchase_sn", Store.str(order.get("purchase_sn"))))) {
            if (ret == except) {
                continue;
            }
            for (Map<String, Object> l : lines(ret)) {
                if (same(l, "purchase_data_id", purchaseDataId)) {
                    BigDecimal[] held = counted(store, order, l);
                    left[0] = left[0].subtract(held[0]);
                    left[1] = left[1].subtract(held[1]);
                }
            }
        }
        return left;
    }

    /** A return line's quantity in main and second units: one given in the second unit counts unit_convert of them as one main unit. */
    static BigDecimal[] counted(Store store, Map<String, Object> order, Map<String, Object> l) {
        BigDecimal qty = dec(l.get("return_qty"));
        if (!"1".equals(l.get("unit_type"))) {
            return new BigDecimal[]{qty, dec(l.get("assist_return_qty"))};
        }
        Object convert = product(store, line(order, Store.str(l.get("purchase_data_id"))).get("product_id")).get("unit_convert");
        return new BigDecimal[]{qty.divide(dec(convert), 2, RoundingMode.HALF_UP), qty};
    }

    /** "1" audits at once (the goods leave the stock), "2" starts the approval with a message and approvers. */
    static void audit(Store store, Map<String, Object> ret, String how, Map<String, String> p) {
        Map<?, ?> rule = (Map<?, ?>) store.config.getOrDefault("purchase_return_audit", row("need_audit", "0"));
        boolean approval = !"0".equals(Store.str(rule.get("need_audit")));
        if ("2".equals(how)) {
            if (!approval || empty(p.get("audit_user_ids"))) {
                throw new StubServer.ApiError("请选择审批人");
            }
            ret.put("return_status", "2");
            ret.put("audit_msg", p.getOrDefault("audit_msg", ""));
            ret.put("audit_user_ids", p.get("audit_user_ids"));
            return;
        }
        if (approval) {
            throw new StubServer.ApiError("退货单需要审批");
        }
        Map<String, Object> order = order(store, Store.str(ret.get("purchase_sn")));
        List<Map<String, Object>> takes = new ArrayList<>();
        for (Map<String, Object> l : lines(ret)) {
            Map<String, Object> line = line(order, Store.str(l.get("purchase_data_id")));
            Map<String, Object> stock = null;
            for (Map<String, Object> st : store.table("stock")) {
                if (same(st, "warehouse_id", Store.str(ret.get("warehouse_id"))) && same(st, "product_id", Store.str(line.get("product_id")))
                        && same(st, "dept_id", Store.str(l.get("dept_id"))) && same(st, "batch_no", Store.str(order.get("purchase_sn")))) {
                    stock = st;
                }
            }
            Object name = product(store, line.get("product_id")).get("product_name");
            if (stock == null || dec(stock.get("qty")).compareTo(counted(store, order, l)[0]) < 0) {
                throw new StubServer.ApiError(name + "库存不足");
            }
            takes.add(row("stock", stock, "line", l, "name", name));
        }
        for (Map<String, Object> t : takes) {
            @SuppressWarnings("unchecked")
            Map<String, Object> l = (Map<String, Object>) t.get("line");
            @SuppressWarnings("unchecked")
            Map<String, Object> stock = (Map<String, Object>) t.get("stock");
            BigDecimal[] qty = counted(store, order, l);
            StockApi.take(stock, qty[0], qty[1], String.valueOf(t.get("name")));
        }
        ret.put("return_status", "3");
        ret.put("audit_at", LocalDateTime.now().format(PurchaseApi.TIME));
    }

    static Map<String, Object> view(Store store, Map<String, Object> ret) {
        Map<String, Object> r = new LinkedHashMap<>(ret);
        Map<String, Object> order = PurchaseApi.view(store, order(store, Store.str(ret.get("purchase_sn"))), false);
        for (String key : new String[]{"provider_id", "provider_name", "cat_name", "car_no", "link_sn", "purchaser_user_id", "purchaser_user_name",
                "trade_mode", "is_priced", "currency", "exchange_rate"}) {
            r.put(key, order.get(key));
        }
        BigDecimal qty = BigDecimal.ZERO, assist = BigDecimal.ZERO, money = BigDecimal.ZERO;
        for (Map<String, Object> l : lines(ret)) {
            qty = qty.add(dec(l.get("return_qty")));
            assist = assist.add(dec(l.get("assist_return_qty")));
            money = money.add(dec(l.get("return_qty")).multiply(dec(l.get("return_price"))));
        }
        String status = Store.str(ret.get("return_status"));
        boolean pending = "1".equals(status);
        r.put("return_qty", fmt(qty));
        r.put("assist_return_qty", fmt(assist));
        r.put("return_price", fmt(money));
        r.put("return_status_name", pending ? "待审核" : "2".equals(status) ? "审批中" : "已审核");
        r.put("audit_status", status);
        r.put("audit_status_name", r.get("return_status_name"));
        r.put("warehouse_name", StockApi.name(store, "warehouses", "id", ret.get("warehouse_id"), "name"));
        r.put("can_audit", pending ? "1" : "0");
        r.put("can_edit", pending ? "1" : "0");
        r.put("can_delete", "3".equals(status) ? "0" : "1");
        return r;
    }
}
