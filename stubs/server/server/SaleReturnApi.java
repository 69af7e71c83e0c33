package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales returns (table "sale_returns": return_info, return_product_list, fee_list) and rebates
 * (table "sale_rebates": rebate_info, rebate_product) made against stored orders. Both go
 * status "1" saved -> (approval asked: "2" waiting) -> "3" audited; an audited return takes its
 * quantities off the order; reverse audit puts them back. Approval is asked for when the amount is
 * above config "audit_limits".
 */
final class SaleReturnApi {
    private SaleReturnApi() {
    }

    static void register(StubServer server) {
        registerReturns(server);
        registerRebates(server);
    }

    private static void registerReturns(StubServer server) {
        Store store = server.store;
        server.on("order.return.create", (s, p) -> {
            Map<String, Object> order = SaleOrderApi.order(store, p.get("order_sn"));
            Map<String, Object> info = SaleOrderApi.info(order);
            if (SaleOrderApi.status(info) < 2) {
                throw new StubServer.ApiError("订单未审核，不能退货");
            }
            String returnSn = p.get("return_sn");
            Map<String, Object> existing = null;
            if (!SaleOrderApi.isEmpty(returnSn)) {
                existing = returnRow(store, returnSn);
                if (!"1".equals(str(returnInfo(existing), "return_status"))) {
                    throw new StubServer.ApiError("退货单已提交，不能编辑");
                }
            }
            if ("1".equals(str(info, "settle_code_customer")) && SaleOrderApi.isEmpty(p.get("settle_code"))) {
                throw new StubServer.ApiError("请生成结算码");
            }
            Map<String, Object> warehouse = warehouse(store, order, p.get("warehouse_id"));
            List<Map<String, Object>> lines = new ArrayList<>();
            BigDecimal goods = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            for (Map<String, String> line : SaleOrderApi.decode(p.get("product_data"))) {
                Map<String, Object> product = SaleOrderApi.product(order, line.get("order_product_id"));
                BigDecimal want = money(line.get("return_qty"));
                BigDecimal allowed = money(str(product, "qty")).subtract(money(str(product, "return_qty_ed")))
                        .subtract(pendingReturnQty(store, str(info, "order_sn"), str(product, "order_product_id"), returnSn));
                if (want.signum() <= 0) {
                    throw new StubServer.ApiError("退货数量必须大于0：" + product.get("product_name"));
                }
                if (want.compareTo(allowed) > 0) {
                    throw new StubServer.ApiError("退货数量不能大于可退数量：" + product.get("product_name"));
                }
                Map<String, Object> row = new LinkedHashMap<>(product);
                row.remove("special_pics");
                row.remove("product_price");
                row.put("return_qty", fmt(want));
                row.put("return_assist_qty", line.getOrDefault("return_assist_qty", ""));
                row.put("return_unit", str(product, "sale_unit"));
                row.put("return_unit_type", str(product, "sale_unit_type"));
                row.put("return_qty_ed", fmt(money(str(product, "return_qty_ed"))));
                row.put("allow_return_qty", fmt(allowed));
                row.put("return_price", str(product, "price"));
                BigDecimal price = want.multiply(money(str(product, "price")));
                row.put("total_return_price", fmt(price));
                lines.add(row);
                goods = goods.add(price);
                qty = qty.add(want);
            }
            List<Map<String, Object>> fees = new ArrayList<>();
            BigDecimal feeTotal = BigDecimal.ZERO;
            for (Map<String, String> line : SaleOrderApi.decode(p.get("fee_data"))) {
                Map<String, Object> fee = orderFee(order, line.get("fee_item_id"));
                BigDecimal want = money(line.get("return_fee"));
                BigDecimal left = money(str(fee, "fee")).subtract(money(str(fee, "return_fee")));
                if (want.signum() < 0 || want.compareTo(left) > 0) {
                    throw new StubServer.ApiError("退款金额不能大于费用金额");
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fee_item_id", line.get("fee_item_id"));
                row.put("fee_type", fee.get("fee_type"));
                row.put("fee_cat", fee.get("fee_cat"));
                row.put("fee", fee.get("fee"));
                row.put("total_fee", fee.get("fee"));
                row.put("return_fee", fmt(want));
                row.put("remark", line.get("remark"));
                fees.add(row);
                feeTotal = feeTotal.add(want);
            }
            if (lines.isEmpty() && fees.isEmpty()) {
                throw new StubServer.ApiError("请填退货商品或费用");
            }
            Map<String, Object> ret = existing != null ? existing : new LinkedHashMap<>();
            Map<String, Object> r = existing != null ? returnInfo(existing) : new LinkedHashMap<>();
            if (existing == null) {
                returnSn = "TH" + String.format("%08d", store.next("sale_returns"));
                r.put("return_sn", returnSn);
                r.put("order_sn", info.get("order_sn"));
                r.put("created_at", SaleOrderApi.now());
                r.put("created_by", s.user.get("user_name"));
                for (String key : new String[]{"customer_id", "customer_name", "alias_name", "purchaser_id",
                        "cat_name", "car_no", "sale_staff_id", "sale_dept_id", "settle_code_customer"}) {
                    r.put(key, info.get(key));
                }
                r.put("return_status", "1");
                r.put("settle_status", "0");
                r.put("print_times", "0");
                ret.put("return_info", r);
                store.table("sale_returns").add(ret);
            }
            r.put("customer_user_code", p.get("settle_code"));
            r.put("warehouse_id", Store.str(warehouse.get("id")));
            r.put("warehouse_name", warehouse.get("name"));
            r.put("total_return_qty", fmt(qty));
            r.put("product_return_amount", fmt(goods));
            r.put("fee_return_amount", fmt(feeTotal));
            r.put("total_return_amount", fmt(goods.add(feeTotal)));
            ret.put("return_product_list", lines);
            ret.put("fee_list", fees);
            boolean needAudit = "1".equals(p.get("is_examine")) && overLimit(store, "return", goods.add(feeTotal));
            if ("1".equals(p.get("is_examine")) && !needAudit) {
                audit(store, ret);
            }
            Map<String, Object> data = returnAnswer(store, ret);
            data.put("return_sn", returnSn);
            data.put("need_return_audit", needAudit ? "1" : "0");
            return data;
        });
        server.on("purchase.purchase.warehouses", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table("warehouses")) {
                if (!"1".equals(p.get("is_market_warehouse")) || "1".equals(str(row, "is_market_warehouse"))) {
                    rows.add(row);
                }
            }
            return rows;
        });
        server.on("order.return.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ret : store.table("sale_returns")) {
                Map<String, Object> r = returnInfo(ret);
                if (!SaleOrderApi.isEmpty(p.get("settle_status")) && !p.get("settle_status").equals(str(r, "settle_status"))) {
                    continue;
                }
                if ("1".equals(p.get("is_allow_settle")) && !canSettle(r)) {
                    continue;
                }
                Map<String, Object> order = SaleOrderApi.order(store, str(r, "order_sn"));
                Map<String, Object> info = SaleOrderApi.info(order);
                String keyword = p.get("keyword");
                if (!SaleOrderApi.isEmpty(keyword) && !SaleOrderApi.contains(r.get("return_sn"), keyword)
                        && !SaleOrderApi.contains(r.get("order_sn"), keyword)
                        && !SaleOrderApi.contains(r.get("settle_sn"), keyword)
                        && !SaleOrderApi.contains(info.get("customer_user_code"), keyword)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put("customer_user_code", info.get("customer_user_code"));
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(b.get("return_sn")).compareTo(String.valueOf(a.get("return_sn"))));
            return Store.page(rows, p);
        });
        server.on("order.return.detail", (s, p) -> returnAnswer(store, returnRow(store, p.get("return_sn"))));
        server.on("order.return.cancel", (s, p) -> {
            Map<String, Object> ret = returnRow(store, p.get("return_sn"));
            if (!"1".equals(str(returnInfo(ret), "return_status"))) {
                throw new StubServer.ApiError("退货单已提交，不能取消");
            }
            store.table("sale_returns").remove(ret);
            return null;
        });
        server.on("order.return.auditstatus", (s, p) -> {
            Map<String, Object> ret = returnRow(store, p.get("return_sn"));
            Map<String, Object> r = returnInfo(ret);
            if (!"1".equals(str(r, "return_status"))) {
                throw new StubServer.ApiError("退货单已审核");
            }
            boolean needAudit = overLimit(store, "return", money(str(r, "total_return_amount")));
            if (needAudit && "1".equals(p.get("is_confirm"))) {
                r.put("return_status", "2");
                r.put("bill_remark", p.get("bill_remark"));
            } else if (!needAudit) {
                audit(store, ret);
            }
            Map<String, Object> data = returnAnswer(store, ret);
            data.put("return_sn", str(r, "return_sn"));
            data.put("need_return_audit", needAudit ? "1" : "0");
            return data;
        });
        server.on("order.return.deAudit", (s, p) -> {
            Map<String, Object> ret = returnRow(store, p.get("return_sn"));
            Map<String, Object> r = returnInfo(ret);
            if (!"3".equals(str(r, "return_status")) || !"0".equals(str(r, "settle_status"))) {
                throw new StubServer.ApiError("该退货单不能反审核");
            }
            Map<String, Object> order = SaleOrderApi.order(store, str(r, "order_sn"));
            for (Map<String, Object> line : lines(ret, "return_product_list")) {
                Map<String, Object> product = SaleOrderApi.product(order, str(line, "order_product_id"));
                product.put("return_qty_ed", fmt(money(str(product, "return_qty_ed")).subtract(money(str(line, "return_qty")))));
            }
            for (Map<String, Object> line : lines(ret, "fee_list")) {
                Map<String, Object> fee = orderFee(order, str(line, "fee_item_id"));
                fee.put("return_fee", fmt(money(str(fee, "return_fee")).subtract(money(str(line, "return_fee")))));
            }
            r.put("return_status", "1");
            return null;
        });
    }

    private static void registerRebates(StubServer server) {
        Store store = server.store;
        server.on("order.rebate.create", (s, p) -> {
            Map<String, Object> order = SaleOrderApi.order(store, p.get("order_sn"));
            Map<String, Object> info = SaleOrderApi.info(order);
            if (SaleOrderApi.status(info) < 2) {
                throw new StubServer.ApiError("订单未审核，不能折让");
            }
            String rebateSn = p.get("rebate_sn");
            Map<String, Object> existing = null;
            if (!SaleOrderApi.isEmpty(rebateSn)) {
                existing = rebateRow(store, rebateSn);
                if (!"1".equals(str(rebateInfo(existing), "status"))) {
                    throw new StubServer.ApiError("折让单已提交，不能编辑");
                }
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal qty = BigDecimal.ZERO;
            for (Map<String, String> line : SaleOrderApi.decode(p.get("product_data"))) {
                Map<String, Object> product = SaleOrderApi.product(order, line.get("order_product_id"));
                BigDecimal left = money(str(product, "qty")).subtract(money(str(product, "return_qty_ed")));
                BigDecimal amount = money(line.get("total_price"));
                if (amount.signum() <= 0) {
                    throw new StubServer.ApiError("折让金额必须大于0：" + product.get("product_name"));
                }
                if (amount.compareTo(left.multiply(money(str(product, "price")))) > 0) {
                    throw new StubServer.ApiError("折让金额不能大于商品金额：" + product.get("product_name"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"order_product_id", "product_id", "product_name", "car_no", "plate_no",
                        "price", "qty", "sale_unit", "provider_id"}) {
                    row.put(key, product.get(key));
                }
                row.put("product_price", product.get("total_price"));
                row.put("return_qty", fmt(money(str(product, "return_qty_ed"))));
                row.put("rebate_qty", fmt(left));
                row.put("rebate_price", line.get("rebate_price"));
                row.put("adjust_price", line.get("rebate_price"));
                row.put("last_rebate_price", str(product, "last_rebate_price"));
                row.put("total_rebate_price", fmt(amount));
                row.put("total_rebate_amount", fmt(amount));
                lines.add(row);
                total = total.add(amount);
                qty = qty.add(left);
            }
            if (lines.isEmpty()) {
                throw new StubServer.ApiError("请填折价商品");
            }
            Map<String, Object> rebate = existing != null ? existing : new LinkedHashMap<>();
            Map<String, Object> r = existing != null ? rebateInfo(existing) : new LinkedHashMap<>();
            if (existing == null) {
                rebateSn = "ZR" + String.format("%08d", store.next("sale_rebates"));
                r.put("rebate_sn", rebateSn);
                r.put("order_sn", info.get("order_sn"));
                r.put("created_at", SaleOrderApi.now());
                r.put("created_by", s.user.get("user_name"));
                r.put("sale_staff_name", s.user.get("user_name"));
                for (String key : new String[]{"customer_id", "customer_name", "alias_name", "cat_name", "car_no",
                        "sale_staff_id", "sale_dept_id", "settle_type"}) {
                    r.put(key, info.get(key));
                }
                r.put("status", "1");
                r.put("settle_status", "0");
                r.put("print_times", "0");
                rebate.put("rebate_info", r);
                store.table("sale_rebates").add(rebate);
            }
            r.put("remark", p.get("remark"));
            r.put("total_rebate_amount", fmt(total));
            r.put("total_rebate_qty", fmt(qty));
            rebate.put("rebate_product", lines);
            boolean needAudit = "1".equals(p.get("is_examine")) && overLimit(store, "rebate", total);
            if ("1".equals(p.get("is_examine")) && !needAudit) {
                r.put("status", "3");
            }
            Map<String, Object> data = rebateAnswer(store, rebate);
            data.put("rebate_sn", rebateSn);
            data.put("need_rebate_audit", needAudit ? "1" : "0");
            return data;
        });
        server.on("order.rebate.index", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rebate : store.table("sale_rebates")) {
                Map<String, Object> r = rebateInfo(rebate);
                if (!SaleOrderApi.isEmpty(p.get("settle_status")) && !p.get("settle_status").equals(str(r, "settle_status"))) {
                    continue;
                }
                if ("1".equals(p.get("is_allow_settle")) && !canSettle(r)) {
                    continue;
                }
                Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, str(r, "order_sn")));
                String keyword = p.get("keyword");
                if (!SaleOrderApi.isEmpty(keyword) && !SaleOrderApi.contains(r.get("rebate_sn"), keyword)
                        && !SaleOrderApi.contains(r.get("settle_sn"), keyword)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put("customer_user_code", info.get("customer_user_code"));
                row.put("can_cancel", "1".equals(str(r, "status")) ? "1" : "0");
                row.put("settle_status_name", "1".equals(str(r, "settle_status")) ? "已结算" : "待结算");
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(b.get("rebate_sn")).compareTo(String.valueOf(a.get("rebate_sn"))));
            return Store.page(rows, p);
        });
        server.on("order.rebate.info", (s, p) -> rebateAnswer(store, rebateRow(store, p.get("rebate_sn"))));
        server.on("order.rebate.delete", (s, p) -> {
            Map<String, Object> rebate = rebateRow(store, p.get("rebate_sn"));
            if (!"1".equals(str(rebateInfo(rebate), "status"))) {
                throw new StubServer.ApiError("折让单已审核，不能删除");
            }
            store.table("sale_rebates").remove(rebate);
            return null;
        });
        server.on("order.rebate.audit", (s, p) -> {
            Map<String, Object> rebate = rebateRow(store, p.get("rebate_sn"));
            Map<String, Object> r = rebateInfo(rebate);
            if (!"1".equals(str(r, "status"))) {
                throw new StubServer.ApiError("折让单已审核");
            }
            boolean needAudit = overLimit(store, "rebate", money(str(r, "total_rebate_amount")));
            if (needAudit && "1".equals(p.get("is_confirm"))) {
                r.put("status", "2");
                r.put("rebate_audit_status", "1");
                r.put("bill_remark", p.get("bill_remark"));
            } else if (!needAudit) {
                r.put("status", "3");
                r.put("examine_by", s.user.get("user_name"));
                r.put("examine_at", SaleOrderApi.now());
            }
            Map<String, Object> data = rebateAnswer(store, rebate);
            data.put("rebate_sn", str(r, "rebate_sn"));
            data.put("need_rebate_audit", needAudit ? "1" : "0");
            return data;
        });
        server.on("order.rebate.deAudit", (s, p) -> {
            Map<String, Object> r = rebateInfo(rebateRow(store, p.get("rebate_sn")));
            if (!"3".equals(str(r, "status")) || !"0".equals(str(r, "settle_status"))) {
                throw new StubServer.ApiError("该折让单不能反审核");
            }
            r.put("status", "1");
            return null;
        });
        server.on("order.rebatesettle.info", (s, p) -> {
            Map<String, Object> settle = store.find("sale_settles", "settle_sn", p.get("settle_sn"));
            if (settle == null) {
                throw new StubServer.ApiError("结算单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settle_info", settle);
            return data;
        });
    }

    // ---------------------------------------------------------------- returns

    static Map<String, Object> returnRow(Store store, String returnSn) {
        for (Map<String, Object> ret : store.table("sale_returns")) {
            if (returnSn != null && returnSn.equals(str(returnInfo(ret), "return_sn"))) {
                return ret;
            }
        }
        throw new StubServer.ApiError("退货单不存在");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> returnInfo(Map<String, Object> ret) {
        return (Map<String, Object>) ret.get("return_info");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> row, String key) {
        Object list = row.get(key);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    private static Map<String, Object> returnAnswer(Store store, Map<String, Object> ret) {
        Map<String, Object> r = new LinkedHashMap<>(returnInfo(ret));
        String status = str(r, "return_status");
        r.put("can_audit", "1".equals(status) ? "1" : "0");
        r.put("can_deaudit", "3".equals(status) && "0".equals(str(r, "settle_status")) ? "1" : "0");
        r.put("can_settle", canSettle(r) ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("return_info", r);
        data.put("order_info", SaleOrderApi.info(SaleOrderApi.order(store, str(r, "order_sn"))));
        data.put("return_product_list", lines(ret, "return_product_list"));
        data.put("fee_list", lines(ret, "fee_list"));
        return data;
    }

    private static boolean canSettle(Map<String, Object> info) {
        String status = info.containsKey("return_status") ? str(info, "return_status") : str(info, "status");
        return "3".equals(status) && "0".equals(str(info, "settle_status"));
    }

    /** An audited return takes its quantities and fees off the order. */
    static void audit(Store store, Map<String, Object> ret) {
        Map<String, Object> r = returnInfo(ret);
        Map<String, Object> order = SaleOrderApi.order(store, str(r, "order_sn"));
        for (Map<String, Object> line : lines(ret, "return_product_list")) {
            Map<String, Object> product = SaleOrderApi.product(order, str(line, "order_product_id"));
            product.put("return_qty_ed", fmt(money(str(product, "return_qty_ed")).add(money(str(line, "return_qty")))));
        }
        for (Map<String, Object> line : lines(ret, "fee_list")) {
            Map<String, Object> fee = orderFee(order, str(line, "fee_item_id"));
            fee.put("return_fee", fmt(money(str(fee, "return_fee")).add(money(str(line, "return_fee")))));
        }
        r.put("return_status", "3");
    }

    /** Quantities on this order line in returns not audited yet (other than the one being edited). */
    private static BigDecimal pendingReturnQty(Store store, String orderSn, String orderProductId, String except) {
        BigDecimal qty = BigDecimal.ZERO;
        for (Map<String, Object> ret : store.table("sale_returns")) {
            Map<String, Object> r = returnInfo(ret);
            if (!orderSn.equals(str(r, "order_sn")) || "3".equals(str(r, "return_status"))
                    || str(r, "return_sn").equals(except)) {
                continue;
            }
            for (Map<String, Object> line : lines(ret, "return_product_list")) {
                if (orderProductId.equals(str(line, "order_product_id"))) {
                    qty = qty.add(money(str(line, "return_qty")));
                }
            }
        }
        return qty;
    }

    private static Map<String, Object> orderFee(Map<String, Object> order, String feeItemId) {
        for (Map<String, Object> fee : SaleOrderApi.fees(order)) {
            if (feeItemId != null && feeItemId.equals(str(fee, "fee_item_id"))) {
                return fee;
            }
        }
        throw new StubServer.ApiError("订单中没有该费用");
    }

    private static Map<String, Object> warehouse(Store store, Map<String, Object> order, String id) {
        if (SaleOrderApi.isEmpty(id)) {
            throw new StubServer.ApiError("请选择退货仓库");
        }
        Map<String, Object> found = store.find("warehouses", "id", id);
        if (found != null) {
            return found;
        }
        for (Map<String, Object> product : SaleOrderApi.products(order)) {
            if (id.equals(str(product, "warehouse_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("name", product.get("warehouse_name"));
                return row;
            }
        }
        throw new StubServer.ApiError("仓库不存在");
    }

    // ---------------------------------------------------------------- rebates

    static Map<String, Object> rebateRow(Store store, String rebateSn) {
        for (Map<String, Object> rebate : store.table("sale_rebates")) {
            if (rebateSn != null && rebateSn.equals(str(rebateInfo(rebate), "rebate_sn"))) {
                return rebate;
            }
        }
        throw new StubServer.ApiError("折让单不存在");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> rebateInfo(Map<String, Object> rebate) {
        return (Map<String, Object>) rebate.get("rebate_info");
    }

    private static Map<String, Object> rebateAnswer(Store store, Map<String, Object> rebate) {
        Map<String, Object> r = new LinkedHashMap<>(rebateInfo(rebate));
        String status = str(r, "status");
        r.put("can_cancel", "1".equals(status) ? "1" : "0");
        r.put("can_edit", "1".equals(status) ? "1" : "0");
        r.put("can_audit", "1".equals(status) ? "1" : "0");
        r.put("can_deaudit", "3".equals(status) && "0".equals(str(r, "settle_status")) ? "1" : "0");
        r.put("can_settle", canSettle(r) ? "1" : "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rebate_info", r);
        data.put("order_info", SaleOrderApi.info(SaleOrderApi.order(store, str(r, "order_sn"))));
        data.put("rebate_product", lines(rebate, "rebate_product"));
        return data;
    }

    // ---------------------------------------------------------------- shared

    /** Returns and rebates made against an order that are still in force. */
    static List<Map<String, Object>> documentsOf(Store store, String orderSn) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ret : store.table("sale_returns")) {
            if (orderSn != null && orderSn.equals(str(returnInfo(ret), "order_sn"))) {
                found.add(ret);
            }
        }
        for (Map<String, Object> rebate : store.table("sale_rebates")) {
            if (orderSn != null && orderSn.equals(str(rebateInfo(rebate), "order_sn"))) {
                found.add(rebate);
            }
        }
        return found;
    }

    /** The record whose print count "order.print.times" raises: settle_type 2 = a return. */
    static Map<String, Object> printable(Store store, String sn, String settleType) {
        if ("2".equals(settleType)) {
            for (Map<String, Object> ret : store.table("sale_returns")) {
                Map<String, Object> r = returnInfo(ret);
                if (sn != null && (sn.equals(str(r, "return_sn")) || sn.equals(str(r, "settle_sn")))) {
                    return r;
                }
            }
        }
        Map<String, Object> settle = store.find("sale_settles", "settle_sn", sn);
        if (settle == null) {
            throw new StubServer.ApiError("单据不存在");
        }
        return settle;
    }

    private static boolean overLimit(Store store, String kind, BigDecimal amount) {
        Object limits = store.config.get("audit_limits");
        Object limit = limits instanceof Map ? ((Map<?, ?>) limits).get(kind) : null;
        return limit != null && amount.compareTo(money(Store.str(limit))) > 0;
    }

    private static String str(Map<String, Object> row, String key) {
        return SaleOrderApi.str(row, key);
    }

    private static BigDecimal money(String value) {
        return SaleOrderApi.money(value);
    }

    private static String fmt(BigDecimal value) {
        return SaleOrderApi.fmt(value);
    }
}
