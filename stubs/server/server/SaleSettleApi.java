package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settlement with a customer: the settlement documents of orders (table "sale_settles", made by
 * "order.settle.create"), returns (settle_type "2") and rebates (settle_type "3"); picking the
 * orders to settle; the customer found by its code. The order, return and rebate lists take the
 * settlement screens' filters on top of their own (settleable only, settle and delivery mode,
 * customer and purchaser).
 */
final class SaleSettleApi {
    private SaleSettleApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        StubServer.Handler orderIndex = server.handler("order.order.index");
        server.on("order.order.index", (s, q) -> {
            Map<String, String> p = byUserCode(store, q);
            if (empty(p.get("is_allow_settle")) && empty(p.get("settlement_mode")) && empty(p.get("delivery_mode"))) {
                return orderIndex.handle(s, p);
            }
            return Store.page(filter(all(orderIndex, s, p), row -> settleable(p, row)
                    && matches(p.get("settlement_mode"), row.get("settle_type"))
                    && matches(p.get("delivery_mode"), row.get("delivery_mode"))), p);
        });
        StubServer.Handler returnIndex = server.handler("order.return.index");
        server.on("order.return.index", (s, q) -> {
            Map<String, String> p = byUserCode(store, q);
            return Store.page(filter(all(returnIndex, s, p), row -> ofCustomer(store, p, row)), p);
        });
        StubServer.Handler rebateIndex = server.handler("order.rebate.index");
        server.on("order.rebate.index", (s, q) -> {
            Map<String, String> p = byUserCode(store, q);
            return Store.page(filter(all(rebateIndex, s, p),
                    row -> ofCustomer(store, p, row) && contains(row.get("rebate_sn"), p.get("rebate_sn"))), p);
        });
        StubServer.Handler settleCreate = server.handler("order.settle.create");
        server.on("order.settle.create", (s, p) -> {
            Object data = settleCreate.handle(s, p);
            Map<String, Object> settle = store.find("sale_settles", "settle_sn", Store.str(((Map<?, ?>) data).get("settle_sn")));
            settle.put("remark", p.getOrDefault("remark", ""));
            settle.put("settle_status", "1");
            return data;
        });

        server.on("order.settle.index", (s, q) -> {
            Map<String, String> p = byUserCode(store, q);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> settle : store.table("sale_settles")) {
                if (!"1".equals(SaleOrderApi.str(settle, "settle_type")) || !contains(settle.get("settle_sn"), p.get("settle_sn"))) {
                    continue;
                }
                Map<String, Object> first = SaleOrderApi.info(SaleOrderApi.order(store, orderSns(settle).get(0)));
                if (!matches(p.get("customer_user_code"), first.get("customer_user_code"))
                        || !matches(p.get("purchaser_id"), first.get("purchaser_id"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("settle_sn", settle.get("settle_sn"));
                row.put("order_sn", settle.get("order_sns"));
                row.put("settle_type_name", settle.get("settle_type_name"));
                row.put("customer_name", settle.get("customer_name"));
                row.put("settle_amount", settle.get("settle_amount"));
                row.put("settle_status", "1");
                if (matches(p.get("settle_status"), row.get("settle_status"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("settle_sn")).compareTo(String.valueOf(a.get("settle_sn"))));
            return Store.page(rows, p);
        });
        server.on("order.settle.selectOrder", (s, p) -> {
            if (empty(p.get("order_sns"))) {
                throw new StubServer.ApiError("请选择订单");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<Map<String, Object>> list = new ArrayList<>();
            for (String sn : p.get("order_sns").split(",")) {
                Map<String, Object> order = SaleOrderApi.order(store, sn.trim());
                Map<String, Object> info = SaleOrderApi.info(order);
                if (!"0".equals(SaleOrderApi.str(info, "settle_status"))) {
                    throw new StubServer.ApiError("订单已结算：" + sn);
                }
                total = total.add(SaleOrderApi.money(SaleOrderApi.str(info, "total_amount")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_info", info);
                row.put("op_list", SaleOrderApi.products(order));
                row.put("fee_list", SaleOrderApi.fees(order));
                list.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("settle_amount", SaleOrderApi.fmt(total));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info);
            data.put("list", list);
            return data;
        });
        server.on("order.settle.info", (s, p) -> {
            Map<String, Object> settle = settle(store, p.get("settle_sn"));
            Map<String, Object> info = new LinkedHashMap<>(settle);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String sn : orderSns(settle)) {
                Map<String, Object> order = SaleOrderApi.order(store, sn);
                Map<String, Object> orderInfo = SaleOrderApi.info(order);
                if (list.isEmpty()) {
                    for (String key : new String[]{"alias_name", "trade_mode_name", "delivery_mode_name", "is_pricing_name"}) {
                        info.put(key, orderInfo.get(key));
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_sn", sn);
                row.put("staff_name", orderInfo.get("staff_name"));
                row.put("order_product_list", SaleOrderApi.products(order));
                row.put("fee_list", SaleOrderApi.fees(order));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settle_info", info);
            data.put("list", list);
            return data;
        });

        server.on("order.returnsettle.create", (s, p) -> settleOne(store, s, p,
                SaleReturnApi.returnInfo(SaleReturnApi.returnRow(store, p.get("return_sn"))),
                "return_status", "该退货单不能退款", "2", "退货结算", "return_sn", "total_return_amount"));
        server.on("order.rebatesettle.create", (s, p) -> settleOne(store, s, p,
                SaleReturnApi.rebateInfo(SaleReturnApi.rebateRow(store, p.get("rebate_sn"))),
                "status", "该折让单不能结算", "3", "折让结算", "rebate_sn", "total_rebate_amount"));

        server.on("customer.customer.code", (s, p) -> {
            String code = p.get("customer_user_code");
            for (Map<String, Object> customer : store.table("customers")) {
                if (!empty(code) && (code.equals(SaleOrderApi.str(customer, "customer_user_code"))
                        || code.equals(SaleOrderApi.str(customer, "mobile")))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    for (String key : new String[]{"customer_id", "customer_code", "customer_user_code", "customer_name",
                            "customer_type", "username", "mobile"}) {
                        data.put(key, SaleOrderApi.str(customer, key));
                    }
                    List<Map<String, Object>> purchasers = new ArrayList<>();
                    for (Map<String, Object> purchaser : SaleReturnApi.lines(customer, "purchaser_list")) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("purchaser_id", SaleOrderApi.str(purchaser, "purchaser_id"));
                        row.put("purchaser_name", purchaser.get("purchaser_name"));
                        row.put("mobile", purchaser.get("mobile"));
                        purchasers.add(row);
                    }
                    data.put("purchaser", purchasers);
                    return data;
                }
            }
            throw new StubServer.ApiError("客户不存在");
        });
    }

    /**
     * Settles one audited, unsettled return or rebate (statusKey "3", settle_status "0"): stores its
     * settlement, paid by pay_type_id; the amount, when sent, must be the document's.
     */
    private static Map<String, Object> settleOne(Store store, Store.Session s, Map<String, String> p, Map<String, Object> document,
                                                 String statusKey, String refusal, String type, String typeName,
                                                 String snKey, String amountKey) {
        if (!"3".equals(SaleOrderApi.str(document, statusKey)) || !"0".equals(SaleOrderApi.str(document, "settle_status"))) {
            throw new StubServer.ApiError(refusal);
        }
        String amount = SaleOrderApi.str(document, amountKey);
        if (!empty(p.get("settle_amount")) && SaleOrderApi.money(p.get("settle_amount")).compareTo(SaleOrderApi.money(amount)) != 0) {
            throw new StubServer.ApiError("结算金额与单据金额不符");
        }
        Map<String, Object> payType = SaleOrderApi.payType(store, p.get("pay_type_id"));
        Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, SaleOrderApi.str(document, "order_sn")));
        Map<String, Object> settle = new LinkedHashMap<>();
        settle.put("settle_sn", "JS" + String.format("%08d", store.next("sale_settles")));
        settle.put("settle_type", type);
        settle.put("settle_type_name", typeName);
        settle.put("order_sns", document.get("order_sn"));
        settle.put("customer_name", info.get("customer_name"));
        settle.put("alias_name", info.get("alias_name"));
        settle.put("customer_user_code", info.get("customer_user_code"));
        settle.put("settle_amount", SaleOrderApi.fmt(SaleOrderApi.money(amount)));
        settle.put("pay_type", payType.get("id"));
        settle.put("pay_type_name", payType.get("name"));
        settle.put("cash_at", SaleOrderApi.now());
        settle.put("cash_staff_name", s.user.get("user_name"));
        settle.put("remark", p.getOrDefault("remark", ""));
        settle.put("settle_status", "1");
        settle.put("print_times", "0");
        settle.put(snKey, document.get(snKey));
        settle.put(amountKey, document.get(amountKey));
        store.table("sale_settles").add(settle);
        document.put("settle_status", "1");
        document.put("settle_sn", settle.get("settle_sn"));
        document.put("settle_type_name", settle.get("settle_type_name"));
        document.put("pay_type_name", settle.get("pay_type_name"));
        document.put("cash_at", settle.get("cash_at"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("settle_sn", settle.get("settle_sn"));
        return data;
    }

    private static Map<String, Object> settle(Store store, String settleSn) {
        Map<String, Object> settle = store.find("sale_settles", "settle_sn", settleSn);
        if (settle == null) {
            throw new StubServer.ApiError("结算单不存在");
        }
        return settle;
    }

    private static List<String> orderSns(Map<String, Object> settle) {
        List<String> sns = new ArrayList<>();
        for (String sn : String.valueOf(settle.get("order_sns")).split(",")) {
            sns.add(sn.trim());
        }
        return sns;
    }

    /**
     * The filters with customer_user_code as the customer's user code: the customer screens send
     * the customer's code (customer_code) under that name, the scan screen its user code.
     */
    private static Map<String, String> byUserCode(Store store, Map<String, String> p) {
        Map<String, Object> customer = store.find("customers", "customer_code", p.get("customer_user_code"));
        if (customer == null) {
            return p;
        }
        Map<String, String> translated = new LinkedHashMap<>(p);
        translated.put("customer_user_code", SaleOrderApi.str(customer, "customer_user_code"));
        return translated;
    }

    /** Every row another list answers for these filters, all on one page. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> all(StubServer.Handler index, Store.Session s, Map<String, String> p) {
        Map<String, String> every = new LinkedHashMap<>(p);
        every.put("page", "1");
        every.put("page_size", String.valueOf(Integer.MAX_VALUE));
        every.remove("limit");
        return (List<Map<String, Object>>) ((Map<String, Object>) index.handle(s, every)).get("list");
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (keep.test(row)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** An audited, unsettled order, when only settleable ones are asked for. */
    private static boolean settleable(Map<String, String> p, Map<String, Object> row) {
        return !"1".equals(p.get("is_allow_settle"))
                || (Store.parseInt(SaleOrderApi.str(row, "order_status"), 0) >= 2 && "0".equals(SaleOrderApi.str(row, "settle_status")));
    }

    /**
     * A return or rebate of the asked customer and purchaser, settle, trade and delivery mode (the
     * purchaser and the modes are the order's).
     */
    private static boolean ofCustomer(Store store, Map<String, String> p, Map<String, Object> row) {
        Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, SaleOrderApi.str(row, "order_sn")));
        return matches(p.get("customer_user_code"), info.get("customer_user_code"))
                && matches(p.get("purchaser_id"), info.get("purchaser_id"))
                && matches(p.get("settlement_mode"), info.get("settle_type"))
                && matches(p.get("trade_mode"), info.get("trade_mode"))
                && matches(p.get("delivery_mode"), info.get("delivery_mode"));
    }

    private static boolean matches(String want, Object value) {
        return empty(want) || want.equals(Store.str(value));
    }

    private static boolean contains(Object value, String part) {
        return empty(part) || (value != null && String.valueOf(value).contains(part));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
