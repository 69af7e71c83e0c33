/*
 * Registers stub report handlers that recompute their figures on each call by scanning the
 * in-memory orders, returns, stock, cost and guarantee tables. saleLines and returnLines flatten
 * documents into lines carrying group ids and names, which tree, byProduct and byCustomer then
 * group and total.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Reports, all added up from the stored documents: sales, gross profit and returns grouped by
 * provider, sales group, category, brand or customer, then by product and customer; the business
 * overview and its chart; order totals; receivables (credit orders, overdue after config
 * "account_days"); stock age and sell-out rate; guarantees (orders a staff member guarantees,
 * quotas in table "surety_users"). Only audited orders and returns count. A period is
 * start_time..end_time (year-month-day, "2024-05-01" or "2024-5-1" as the calendar sends it), today
 * when empty. Profit is the sale price less the cost in table "product_costs" (by product id).
 */
final class ReportApi {
    private ReportApi() {
    }

    /** The group keys the sales reports take, each with the field that names a group. */
    private static final String[] KEYS = {"provider_id", "sale_dept_id", "sec_cat_id", "brand_id", "customer_id"};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("report.sales.sales", (s, p) -> tree(saleLines(store, p), p, l -> money(l, "total_price")));
        server.on("report.sales.profit", (s, p) -> tree(saleLines(store, p), p, l -> profit(store, l)));
        server.on("report.sales.returnSales", (s, p) -> tree(returnLines(store, p), p, l -> money(l, "total_return_price")));
        server.on("report.sales.proList", (s, p) -> Store.page(byProduct(saleLines(store, p), (row, lines) -> {
            BigDecimal qty = sum(lines, l -> money(l, "qty"));
            BigDecimal price = sum(lines, l -> money(l, "total_price"));
            row.put("qty", SaleOrderApi.fmt(qty));
            row.put("total_price", SaleOrderApi.fmt(price));
            row.put("sale_average_price", SaleOrderApi.fmt(average(price, qty)));
        }), p));
        server.on("report.sales.profitProList", (s, p) -> Store.page(byProduct(saleLines(store, p), (row, lines) -> {
            row.put("qty", SaleOrderApi.fmt(sum(lines, l -> money(l, "qty"))));
            row.put("total_price", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_price"))));
            row.put("profit_price", SaleOrderApi.fmt(sum(lines, l -> profit(store, l))));
        }), p));
        server.on("report.sales.returnProList", (s, p) -> Store.page(byProduct(returnLines(store, p), (row, lines) -> {
            row.put("return_qty", SaleOrderApi.fmt(sum(lines, l -> money(l, "return_qty"))));
            row.put("total_return_price", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_return_price"))));
        }), p));
        server.on("report.sales.proCustomerList", (s, p) -> {
            List<Map<String, Object>> lines = ofProduct(saleLines(store, p), p);
            Map<String, Object> data = byCustomer(lines, p, (row, rows) -> {
                BigDecimal qty = sum(rows, l -> money(l, "qty"));
                BigDecimal price = sum(rows, l -> money(l, "total_price"));
                row.put("qty", SaleOrderApi.fmt(qty));
                row.put("total_price", SaleOrderApi.fmt(price));
                row.put("average_price", SaleOrderApi.fmt(average(price, qty)));
            });
            BigDecimal qty = sum(lines, l -> money(l, "qty"));
            BigDecimal price = sum(lines, l -> money(l, "total_price"));
            data.put("total_num", SaleOrderApi.fmt(qty));
            data.put("total_price", SaleOrderApi.fmt(price));
            data.put("average_price", SaleOrderApi.fmt(average(price, qty)));
            return data;
        });
        server.on("report.sales.profitProCustomerList", (s, p) -> {
            List<Map<String, Object>> lines = ofProduct(saleLines(store, p), p);
            Map<String, Object> data = byCustomer(lines, p, (row, rows) -> {
                row.put("total_qty", SaleOrderApi.fmt(sum(rows, l -> money(l, "qty"))));
                row.put("total_price", SaleOrderApi.fmt(sum(rows, l -> money(l, "total_price"))));
                row.put("total_profit", SaleOrderApi.fmt(sum(rows, l -> profit(store, l))));
            });
            data.put("total_sales_num", SaleOrderApi.fmt(sum(lines, l -> money(l, "qty"))));
            data.put("total_sales_price", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_price"))));
            data.put("total_profit", SaleOrderApi.fmt(sum(lines, l -> profit(store, l))));
            return data;
        });
        server.on("report.sales.returnProCustomerList", (s, p) -> {
            List<Map<String, Object>> lines = ofProduct(returnLines(store, p), p);
            Map<String, Object> data = byCustomer(lines, p, (row, rows) -> {
                row.put("total_return_qty", SaleOrderApi.fmt(sum(rows, l -> money(l, "return_qty"))));
                row.put("total_return_price", SaleOrderApi.fmt(sum(rows, l -> money(l, "total_return_price"))));
            });
            data.put("total_return_num", SaleOrderApi.fmt(sum(lines, l -> money(l, "return_qty"))));
            data.put("total_return_price", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_return_price"))));
            return data;
        });
        server.on("report.sales.index", (s, p) -> {
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal cash = BigDecimal.ZERO;
            int count = 0;
            for (Map<String, Object> order : store.table("sale_orders")) {
                Map<String, Object> info = SaleOrderApi.info(order);
                if (audited(info) && inPeriod(info.get("created_at"), p)) {
                    BigDecimal amount = money(info, "total_amount");
                    total = total.add(amount);
                    if ("1".equals(SaleOrderApi.str(info, "settle_status")) && !"CREDIT".equals(SaleOrderApi.str(info, "pay_type"))) {
                        cash = cash.add(amount);
                    }
                    count++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sales_income_total", SaleOrderApi.fmt(total));
            data.put("sales_income_cash", SaleOrderApi.fmt(cash));
            data.put("sales_income_credit", SaleOrderApi.fmt(total.subtract(cash)));
            data.put("profit_total", SaleOrderApi.fmt(sum(saleLines(store, p), l -> profit(store, l))));
            data.put("return_money_total", SaleOrderApi.fmt(sum(returnLines(store, p), l -> money(l, "total_return_price"))));
            data.put("order_num_total", String.valueOf(count));
            return data;
        });
        server.on("report.sales.chart", (s, p) -> {
            boolean months = "1".equals(p.get("date_type"));
            List<Map<String, Object>> list = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(months ? Calendar.MONTH : Calendar.DAY_OF_MONTH, months ? -5 : -6);
            for (int i = 0; i < (months ? 6 : 7); i++) {
                String label = new SimpleDateFormat(months ? "yyyy-MM" : "yyyy-MM-dd").format(calendar.getTime());
                Map<String, String> period = new LinkedHashMap<>();
                period.put("start_time", months ? label + "-01" : label);
                calendar.add(months ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
                Calendar last = (Calendar) calendar.clone();
                last.add(Calendar.DAY_OF_MONTH, -1);
                period.put("end_time", new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()));
                List<Map<String, Object>> lines = saleLines(store, period);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("x", months ? label.substring(5) + "月" : label.substring(5));
                row.put("sales", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_price"))));
                row.put("profit", SaleOrderApi.fmt(sum(lines, l -> profit(store, l))));
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });
        server.on("order.order.total", (s, p) -> {
            List<Map<String, Object>> lines = saleLines(store, p);
            List<Map<String, Object>> rows = byProduct(lines, (row, rows2) -> {
                row.put("total_qty", SaleOrderApi.fmt(sum(rows2, l -> money(l, "qty"))));
                row.put("total_price", SaleOrderApi.fmt(sum(rows2, l -> money(l, "total_price"))));
            });
            Map<String, Object> data = Store.page(rows, p);
            data.put("total_amount", SaleOrderApi.fmt(sum(lines, l -> money(l, "total_price"))));
            return data;
        });
        registerReceivables(store, server);
        registerStock(store, server);
        registerSurety(store, server);
    }

    private static void registerReceivables(Store store, StubServer server) {
        server.on("report.receivable.lastPayBack", (s, p) -> {
            Map<String, Map<String, Object>> byCustomer = new LinkedHashMap<>();
            BigDecimal all = BigDecimal.ZERO;
            BigDecimal over = BigDecimal.ZERO;
            for (Map<String, Object> order : creditOrders(store)) {
                Map<String, Object> info = SaleOrderApi.info(order);
                Map<String, Object> row = byCustomer.computeIfAbsent(SaleOrderApi.str(info, "customer_id"), k -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("customer_name", info.get("customer_name"));
                    r.put("alias_name", info.get("alias_name"));
                    r.put("debt_amount", "0.00");
                    r.put("customer_over_price", "0.00");
                    r.put("has_over_day", "0");
                    r.put("current_account_repay_at", "");
                    r.put("surety_user", "");
                    return r;
                });
                BigDecimal amount = money(info, "total_amount");
                row.put("debt_amount", SaleOrderApi.fmt(money(row, "debt_amount").add(amount)));
                all = all.add(amount);
                long overDays = overDays(store, info);
                if (overDays > 0) {
                    row.put("customer_over_price", SaleOrderApi.fmt(money(row, "customer_over_price").add(amount)));
                    row.put("has_over_day", String.valueOf(Math.max(overDays, Long.parseLong(SaleOrderApi.str(row, "has_over_day")))));
                    over = over.add(amount);
                }
                String cashAt = SaleOrderApi.str(info, "cash_at");
                if (cashAt != null && cashAt.compareTo(SaleOrderApi.str(row, "current_account_repay_at")) > 0) {
                    row.put("current_account_repay_at", cashAt);
                }
                Map<String, Object> surety = store.find("users", "user_id", SaleOrderApi.str(info, "surety_user_id"));
                if (surety != null) {
                    row.put("surety_user", surety.get("user_name"));
                }
            }
            boolean days = "1".equals(p.get("data_type"));
            String key = days ? "customer_over_price" : "debt_amount";
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal max = BigDecimal.ZERO;
            for (Map<String, Object> row : byCustomer.values()) {
                if (!days || money(row, "customer_over_price").signum() > 0) {
                    list.add(row);
                    max = max.max(money(row, key));
                }
            }
            String sortKey = days ? "has_over_day" : key;
            list.sort((a, b) -> ("asc".equals(p.get("sort")) ? 1 : -1) * money(a, sortKey).compareTo(money(b, sortKey)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("max_num", SaleOrderApi.fmt(max));
            data.put("total_receivable_price", SaleOrderApi.fmt(all));
            data.put("total_over_date_price", SaleOrderApi.fmt(over));
            return data;
        });
    }

    private static void registerStock(Store store, StubServer server) {
        server.on("report.stock.analyse", (s, p) -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> stock : store.table("stock")) {
                BigDecimal remain = money(stock, "qty");
                if (remain.signum() <= 0 || !matches(p.get("dept_id"), stock.get("dept_id"))) {
                    continue;
                }
                Map<String, Object> product = store.find("products", "product_id", SaleOrderApi.str(stock, "product_id"));
                String cat = name(store, "categories", "cat_id", product == null ? null : product.get("sec_cat_id"), "cat_name", "未分类");
                String brand = name(store, "brands", "brand_id", product == null ? null : product.get("brand_id"), "brand_name", "无品牌");
                Map<String, Object> row = groups.computeIfAbsent(cat + "/" + brand, k -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("cat_name", cat);
                    r.put("brand_name", brand);
                    r.put("remain_qty", "0");
                    r.put("stock_age", "0");
                    return r;
                });
                row.put("remain_qty", money(row, "remain_qty").add(remain).stripTrailingZeros().toPlainString());
                long age = daysSince(SaleOrderApi.str(stock, "stockin_date"));
                row.put("stock_age", String.valueOf(Math.max(age, Long.parseLong(SaleOrderApi.str(row, "stock_age")))));
            }
            List<Map<String, Object>> list = new ArrayList<>(groups.values());
            list.sort((a, b) -> ("asc".equals(p.get("sort")) ? 1 : -1) * money(a, "stock_age").compareTo(money(b, "stock_age")));
            return list;
        });
        server.on("report.stock.sellOutRate", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> stock : store.table("stock")) {
                if (!matches(p.get("dept_id"), stock.get("dept_id"))) {
                    continue;
                }
                BigDecimal sold = BigDecimal.ZERO;
                for (Map<String, Object> line : saleLines(store, null)) {
                    if (SaleOrderApi.str(stock, "stock_id").equals(SaleOrderApi.str(line, "stock_id"))) {
                        sold = sold.add(money(line, "qty"));
                    }
                }
                BigDecimal all = sold.add(money(stock, "qty"));
                Map<String, Object> product = store.find("products", "product_id", SaleOrderApi.str(stock, "product_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("product_name", product == null ? "" : product.get("product_name"));
                row.put("batch_no", stock.get("batch_no"));
                row.put("sell_out_rate", (all.signum() == 0 ? 0 : sold.multiply(BigDecimal.valueOf(100)).divide(all, 0, RoundingMode.HALF_UP).intValue()) + "%");
                list.add(row);
            }
            Function<Map<String, Object>, Integer> rate = row -> Integer.parseInt(SaleOrderApi.str(row, "sell_out_rate").replace("%", ""));
            list.sort((a, b) -> ("asc".equals(p.get("sort")) ? 1 : -1) * Integer.compare(rate.apply(a), rate.apply(b)));
            return list;
        });
    }

    private static void registerSurety(Store store, StubServer server) {
        server.on("report.suretyUser.index", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal used = BigDecimal.ZERO;
            BigDecimal maxRemain = BigDecimal.ZERO;
            for (Map<String, Object> surety : store.table("surety_users")) {
                String userId = SaleOrderApi.str(surety, "user_id");
                BigDecimal quota = money(surety, "usable_quota");
                BigDecimal use = sum(guaranteed(store, userId), o -> money(SaleOrderApi.info(o), "total_amount"));
                Map<String, Object> user = store.find("users", "user_id", userId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", userId);
                row.put("username", surety.get("user_name"));
                row.put("role_name", user == null ? "" : user.get("dept_name"));
                row.put("quota", SaleOrderApi.fmt(quota));
                row.put("use_quota", SaleOrderApi.fmt(use));
                row.put("remain_quota", SaleOrderApi.fmt(quota.subtract(use)));
                list.add(row);
                total = total.add(quota);
                used = used.add(use);
                maxRemain = maxRemain.max(quota.subtract(use));
            }
            list.sort((a, b) -> ("asc".equals(p.get("sort")) ? 1 : -1) * money(a, "use_quota").compareTo(money(b, "use_quota")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total_quota", SaleOrderApi.fmt(total));
            data.put("total_use_quota", SaleOrderApi.fmt(used));
            data.put("total_remain_quota", SaleOrderApi.fmt(total.subtract(used)));
            data.put("max_alone_remain_quota", SaleOrderApi.fmt(maxRemain));
            return data;
        });
        server.on("report.suretyUser.customer", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : guaranteed(store, p.get("user_id"))) {
                rows.add(debtRow(SaleOrderApi.info(order)));
            }
            return Store.page(rows, p);
        });
        server.on("staff.surety.debt", (s, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : guaranteed(store, s.userId())) {
                Map<String, Object> info = SaleOrderApi.info(order);
                if (SaleOrderApi.isEmpty(p.get("order_sn")) || SaleOrderApi.contains(info.get("order_sn"), p.get("order_sn"))) {
                    rows.add(debtRow(info));
                }
            }
            return Store.page(rows, p);
        });
        server.on("staff.surety.debtInfo", (s, p) -> {
            Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, p.get("bill_sn")));
            Map<String, Object> customer = store.find("customers", "customer_id", SaleOrderApi.str(info, "customer_id"));
            Map<String, Object> debt = debtRow(info);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("customer_name", info.get("customer_name"));
            c.put("sys_alias_name", info.get("alias_name"));
            c.put("customer_code", info.get("customer_code"));
            c.put("customer_type_name", customer == null ? "" : customer.get("dic_customer_type_name"));
            c.put("mobile", customer == null ? "" : customer.get("mobile"));
            c.put("quota", customer == null ? "0" : customer.get("remain_max_quota"));
            c.put("remain_quota", customer == null ? "0" : customer.get("remain_quota"));
            c.put("debt_amount", debt.get("debt_amount"));
            c.put("repay_amount", debt.get("repay_amount"));
            long overDays = overDays(store, info);
            c.put("over_account_price", overDays > 0 ? debt.get("debt_amount") : "0.00");
            c.put("over_account_repay_at", overDays > 0 ? overDays + "天" : "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_sn", info.get("order_sn"));
            data.put("remark", info.get("remark"));
            data.put("customer_info", c);
            return data;
        });
    }

    // ---------------------------------------------------------------- lines of audited documents

    /** The lines of audited orders in the period and groups asked for, each with its order's fields. */
    private static List<Map<String, Object>> saleLines(Store store, Map<String, String> p) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> order : store.table("sale_orders")) {
            Map<String, Object> info = SaleOrderApi.info(order);
            if (!audited(info) || (p != null && !inPeriod(info.get("created_at"), p))) {
                continue;
            }
            for (Map<String, Object> product : SaleOrderApi.products(order)) {
                Map<String, Object> line = line(store, info, product);
                if (p == null || inGroups(line, p)) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** The lines of audited returns in the period and groups asked for. */
    private static List<Map<String, Object>> returnLines(Store store, Map<String, String> p) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> ret : store.table("sale_returns")) {
            Map<String, Object> r = SaleReturnApi.returnInfo(ret);
            if (!"3".equals(SaleOrderApi.str(r, "return_status")) || !inPeriod(r.get("created_at"), p)) {
                continue;
            }
            Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, SaleOrderApi.str(r, "order_sn")));
            for (Map<String, Object> product : SaleReturnApi.lines(ret, "return_product_list")) {
                Map<String, Object> line = line(store, info, product);
                if (inGroups(line, p)) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    private static Map<String, Object> line(Store store, Map<String, Object> info, Map<String, Object> product) {
        Map<String, Object> line = new LinkedHashMap<>(product);
        Map<String, Object> stock = store.find("stock", "stock_id", SaleOrderApi.str(product, "stock_id"));
        Map<String, Object> item = store.find("products", "product_id", SaleOrderApi.str(product, "product_id"));
        Object providerId = product.get("provider_id") != null ? product.get("provider_id") : stock == null ? null : stock.get("provider_id");
        line.put("provider_id", providerId == null ? "" : Store.str(providerId));
        line.put("provider_name", stock != null && stock.get("provider_name") != null ? stock.get("provider_name") : "未知供货商");
        line.put("sale_dept_id", SaleOrderApi.str(info, "sale_dept_id"));
        line.put("sale_dept_name", info.get("dept_name") != null ? info.get("dept_name") : name(store, "depts", "id", info.get("sale_dept_id"), "name", "未知业务组"));
        line.put("sec_cat_id", item == null ? "" : SaleOrderApi.str(item, "sec_cat_id"));
        line.put("sec_cat_name", name(store, "categories", "cat_id", line.get("sec_cat_id"), "cat_name", "未分类"));
        line.put("brand_id", item == null ? "" : SaleOrderApi.str(item, "brand_id"));
        line.put("brand_name", name(store, "brands", "brand_id", line.get("brand_id"), "brand_name", "无品牌"));
        line.put("customer_id", SaleOrderApi.str(info, "customer_id"));
        line.put("customer_name", info.get("customer_name"));
        return line;
    }

    private static boolean inGroups(Map<String, Object> line, Map<String, String> p) {
        for (String key : KEYS) {
            if (p.containsKey(key) && !matches(p.get(key), line.get(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean audited(Map<String, Object> info) {
        return Store.parseInt(SaleOrderApi.str(info, "order_status"), 0) >= 2;
    }

    // ---------------------------------------------------------------- grouping

    /** Three levels of groups by first_sort, second_sort and third_sort, each with its amount. */
    private static Map<String, Object> tree(List<Map<String, Object>> lines, Map<String, String> p, Function<Map<String, Object>, BigDecimal> amount) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", level(lines, new String[]{p.get("first_sort"), p.get("second_sort"), p.get("third_sort")}, 0, amount));
        return data;
    }

    private static List<Map<String, Object>> level(List<Map<String, Object>> lines, String[] keys, int depth, Function<Map<String, Object>, BigDecimal> amount) {
        List<Map<String, Object>> groups = new ArrayList<>();
        if (depth >= keys.length || SaleOrderApi.isEmpty(keys[depth])) {
            return groups;
        }
        String key = keys[depth];
        Map<String, List<Map<String, Object>>> byId = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            byId.computeIfAbsent(SaleOrderApi.str(line, key), k -> new ArrayList<>()).add(line);
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : byId.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", entry.getKey());
            group.put("name", entry.getValue().get(0).get(key.replace("_id", "_name")));
            group.put("price", SaleOrderApi.fmt(sum(entry.getValue(), amount)));
            group.put("list", level(entry.getValue(), keys, depth + 1, amount));
            groups.add(group);
        }
        return groups;
    }

    private interface Totals {
        void fill(Map<String, Object> row, List<Map<String, Object>> lines);
    }

    /** One row per product and batch, filled from that product's lines. */
    private static List<Map<String, Object>> byProduct(List<Map<String, Object>> lines, Totals totals) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            groups.computeIfAbsent(SaleOrderApi.str(line, "product_id") + "/" + SaleOrderApi.str(line, "batch_no"), k -> new ArrayList<>()).add(line);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("product_id", group.get(0).get("product_id"));
            row.put("product_name", group.get(0).get("product_name"));
            row.put("batch_no", group.get(0).get("batch_no"));
            totals.fill(row, group);
            rows.add(row);
        }
        return rows;
    }

    /** One row per customer, a page of them, with the product's name and the row count as total_nums. */
    private static Map<String, Object> byCustomer(List<Map<String, Object>> lines, Map<String, String> p, Totals totals) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            groups.computeIfAbsent(SaleOrderApi.str(line, "customer_id"), k -> new ArrayList<>()).add(line);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("customer_name", group.get(0).get("customer_name"));
            totals.fill(row, group);
            rows.add(row);
        }
        Map<String, Object> data = Store.page(rows, p);
        data.put("product_name", lines.isEmpty() ? "" : lines.get(0).get("product_name"));
        data.put("total_nums", rows.size());
        return data;
    }

    private static List<Map<String, Object>> ofProduct(List<Map<String, Object>> lines, Map<String, String> p) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            if (matches(p.get("product_id"), line.get("product_id")) && matches(p.get("batch_no"), line.get("batch_no"))) {
                kept.add(line);
            }
        }
        return kept;
    }

    // ---------------------------------------------------------------- credit and guarantees

    /** Audited orders on credit (settle type 2) that are not paid in cash. */
    private static List<Map<String, Object>> creditOrders(Store store) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : store.table("sale_orders")) {
            Map<String, Object> info = SaleOrderApi.info(order);
            if (audited(info) && "2".equals(SaleOrderApi.str(info, "settle_type"))
                    && ("0".equals(SaleOrderApi.str(info, "settle_status")) || "CREDIT".equals(SaleOrderApi.str(info, "pay_type")))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static List<Map<String, Object>> guaranteed(Store store, String userId) {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : creditOrders(store)) {
            if (userId != null && userId.equals(SaleOrderApi.str(SaleOrderApi.info(order), "surety_user_id"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static Map<String, Object> debtRow(Map<String, Object> info) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bill_sn", info.get("order_sn"));
        row.put("order_sn", info.get("order_sn"));
        row.put("customer_id", SaleOrderApi.str(info, "customer_id"));
        row.put("customer_name", info.get("customer_name"));
        row.put("debt_amount", SaleOrderApi.fmt(money(info, "total_amount")));
        row.put("repay_amount", "0.00");
        row.put("account_at", info.get("created_at"));
        return row;
    }

    private static long overDays(Store store, Map<String, Object> info) {
        int accountDays = Store.parseInt(Store.str(store.config.get("account_days")), 30);
        return Math.max(0, daysSince(SaleOrderApi.str(info, "created_at")) - accountDays);
    }

    // ---------------------------------------------------------------- small helpers

    private static BigDecimal profit(Store store, Map<String, Object> line) {
        Map<String, Object> cost = store.find("product_costs", "product_id", SaleOrderApi.str(line, "product_id"));
        BigDecimal unitCost = cost == null ? BigDecimal.ZERO : money(cost, "cost_price");
        return money(line, "total_price").subtract(unitCost.multiply(money(line, "qty")));
    }

    private static BigDecimal sum(List<Map<String, Object>> rows, Function<Map<String, Object>, BigDecimal> value) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> row : rows) {
            total = total.add(value.apply(row));
        }
        return total;
    }

    private static BigDecimal average(BigDecimal amount, BigDecimal qty) {
        return qty.signum() == 0 ? BigDecimal.ZERO : amount.divide(qty, 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal money(Map<String, Object> row, String key) {
        return SaleOrderApi.money(SaleOrderApi.str(row, key));
    }

    /** Whether a "yyyy-MM-dd ..." time lies in start_time..end_time; an empty period is today. */
    private static boolean inPeriod(Object time, Map<String, String> p) {
        String day = time == null ? "" : String.valueOf(time);
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String start = SaleOrderApi.isEmpty(p.get("start_time")) ? today : sentDay(p.get("start_time"));
        String end = SaleOrderApi.isEmpty(p.get("end_time")) ? today : sentDay(p.get("end_time"));
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    /** A sent date, whatever the digits of its month and day, as "yyyy-MM-dd". */
    private static String sentDay(String date) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern("u-M-d")).toString();
    }

    private static long daysSince(String date) {
        if (SaleOrderApi.isEmpty(date)) {
            return 0;
        }
        try {
            Date then = new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10));
            return Math.max(0, (System.currentTimeMillis() - then.getTime()) / 86_400_000L);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static boolean matches(String want, Object value) {
        return SaleOrderApi.isEmpty(want) || want.equals(Store.str(value));
    }

    private static String name(Store store, String table, String idKey, Object id, String nameKey, String fallback) {
        Map<String, Object> row = store.find(table, idKey, Store.str(id));
        return row == null || row.get(nameKey) == null ? fallback : String.valueOf(row.get(nameKey));
    }
}
