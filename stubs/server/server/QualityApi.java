/*
 * Registers stub handlers for quality reports kept in the in-memory table quality_reports: listing
 * a purchase's lines with their category's grades and parameters, saving a report while it is
 * unaudited, and listing, showing, auditing, unauditing and deleting reports.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.PurchaseApi.line;
import static server.PurchaseApi.order;
import static server.StockApi.empty;
import static server.StockApi.row;
import static server.StockApi.same;

/**
 * Quality inspection reports on stored purchases. Templates per first-level category (data-stock-purchase.json):
 * quality_grades {cat_id, grade_name, grade_ename, grade_value}, quality_params {cat_id, param_name, param_ename,
 * param_type (1 text, 2 number)}. Table quality_reports {report_sn, purchase_sn, arrival_temp, arrival_at,
 * examine_at, inspect_data, inspector, status (0 not audited, 1 audited), created_by, created_at, products
 * [{purchase_data_id, cate_id, grade_name, param_list}], attach [{pic_path}]}; one report per purchase.
 */
final class QualityApi {
    static final String REPORTS = "quality_reports";

    private QualityApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("purchase.quality.products", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<?>) PurchaseApi.view(store, order, true).get("product_list")) {
                rows.add(product(store, (Map<?, ?>) o));
            }
            return rows;
        });
        server.on("purchase.quality.add", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            Map<String, Object> report = store.find(REPORTS, "purchase_sn", p.get("purchase_sn"));
            if (report != null && "1".equals(report.get("status"))) {
                throw new StubServer.ApiError("质检报告已审核，不能修改");
            }
            if (empty(p.get("examine_at"))) {
                throw new StubServer.ApiError("请选择检查日期");
            }
            List<Map<String, Object>> products = StockInApi.decode(p.get("product_list"));
            if (products.isEmpty()) {
                throw new StubServer.ApiError("商品不能为空");
            }
            for (Map<String, Object> item : products) {
                line(order, Store.str(item.get("purchase_data_id")));
                if (empty(Store.str(item.get("grade_name")))) {
                    throw new StubServer.ApiError("请选择质量等级");
                }
            }
            if (report == null) {
                report = row("report_sn", String.format("ZJ%s%03d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), store.next(REPORTS)),
                        "purchase_sn", order.get("purchase_sn"), "status", "0", "created_by", s.user.get("user_name"),
                        "created_at", LocalDateTime.now().format(PurchaseApi.TIME));
                store.table(REPORTS).add(report);
            }
            for (String key : new String[]{"arrival_temp", "arrival_at", "examine_at", "inspect_data", "audit"}) {
                report.put(key, p.getOrDefault(key, ""));
            }
            report.put("inspector", s.user.get("user_name"));
            report.put("products", products);
            report.put("attach", StockInApi.decode(p.get("attach")));
            return row("report_sn", report.get("report_sn"));
        });
        server.on("purchase.quality.list", (s, p) -> {
            String key = p.get("keywords");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> report : store.table(REPORTS)) {
                Map<String, Object> r = header(store, report);
                if (StockApi.matches(p.get("purchase_sn"), r.get("purchase_sn"))
                        && (empty(key) || StockApi.contains(key, r.get("report_sn"), r.get("purchase_sn"), r.get("car_no"), r.get("provider_name"), r.get("cat_name")))) {
                    rows.add(0, r);
                }
            }
            return Store.page(rows, p);
        });
        server.on("purchase.quality.detail", (s, p) -> {
            Map<String, Object> order = order(store, p.get("purchase_sn"));
            Map<String, Object> report = store.find(REPORTS, "purchase_sn", p.get("purchase_sn"));
            if (report == null) {
                Map<String, Object> info = PurchaseApi.view(store, order, false);
                return row("report_detail", row("purchase_sn", order.get("purchase_sn"), "provider_name", info.get("provider_name"),
                        "expect_date", order.get("expect_date"), "car_no", order.get("car_no"), "link_sn", order.get("link_sn"),
                        "cat_name", info.get("cat_name"), "status", "0"), "product_list", new ArrayList<>(), "attach_list", new ArrayList<>());
            }
            List<Map<String, Object>> products = new ArrayList<>();
            for (Object o : (List<?>) PurchaseApi.view(store, order, true).get("product_list")) {
                Map<?, ?> line = (Map<?, ?>) o;
                for (Map<String, Object> item : lines(report, "products")) {
                    if (same(item, "purchase_data_id", Store.str(line.get("purchase_data_id")))) {
                        Map<String, Object> r = product(store, line);
                        r.put("grade_name", item.get("grade_name"));
                        r.put("param_list", item.get("param_list"));
                        r.put("system_grade_list", r.get("grade_list"));
                        products.add(r);
                    }
                }
            }
            List<Map<String, Object>> attach = new ArrayList<>();
            int id = 0;
            for (Map<String, Object> a : lines(report, "attach")) {
                String path = Store.str(a.get("pic_path"));
                String url = path != null && path.startsWith("http") ? path : server.baseUrl() + "/files/" + (path == null ? "" : path.replace("upload/", ""));
                attach.add(row("id", String.valueOf(++id), "pic_path", path, "pic_url", url, "attach_path", "", "attach_url", ""));
            }
            return row("report_detail", header(store, report), "product_list", products, "attach_list", attach);
        });
        server.on("purchase.quality.audit", (s, p) -> {
            Map<String, Object> report = report(store, p.get("report_sn"));
            String status = "1".equals(p.get("type")) ? "1" : "0";
            if (status.equals(report.get("status"))) {
                throw new StubServer.ApiError("1".equals(status) ? "质检报告已审核" : "质检报告未审核");
            }
            report.put("status", status);
            report.put("audit_by", "1".equals(status) ? s.user.get("user_name") : "");
            report.put("audit_at", "1".equals(status) ? LocalDateTime.now().format(PurchaseApi.TIME) : "");
            return null;
        });
        server.on("purchase.quality.delete", (s, p) -> {
            Map<String, Object> report = report(store, p.get("report_sn"));
            if ("1".equals(report.get("status"))) {
                throw new StubServer.ApiError("已审核的质检报告不能删除");
            }
            store.table(REPORTS).remove(report);
            return null;
        });
    }

    static Map<String, Object> report(Store store, String sn) {
        Map<String, Object> report = store.find(REPORTS, "report_sn", sn);
        if (report == null) {
            throw new StubServer.ApiError("质检报告不存在");
        }
        return report;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> report, String key) {
        Object list = report.get(key);
        return list == null ? new ArrayList<>() : (List<Map<String, Object>>) list;
    }

    /** A report's own fields with its purchase's provider, car, link and category. */
    static Map<String, Object> header(Store store, Map<String, Object> report) {
        Map<String, Object> r = new LinkedHashMap<>(report);
        r.remove("products");
        r.remove("attach");
        Map<String, Object> order = order(store, Store.str(report.get("purchase_sn")));
        Map<String, Object> info = PurchaseApi.view(store, order, false);
        r.putAll(row("provider_name", info.get("provider_name"), "car_no", order.get("car_no"), "link_sn", order.get("link_sn"),
                "cat_name", info.get("cat_name"), "expect_date", order.get("expect_date"),
                "status_name", "1".equals(report.get("status")) ? "已审核" : "未审核"));
        return r;
    }

    /** A purchase line with the grades and parameters of its product's category. */
    static Map<String, Object> product(Store store, Map<?, ?> line) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : line.entrySet()) {
            r.put(String.valueOf(e.getKey()), e.getValue());
        }
        Object cat = PurchaseApi.product(store, line.get("product_id")).get("fir_cat_id");
        r.put("cate_id", Store.str(cat));
        r.put("grade_name", "");
        List<Map<String, Object>> grades = new ArrayList<>();
        for (Map<String, Object> g : store.filter("quality_grades", g -> same(g, "cat_id", Store.str(cat)))) {
            grades.add(row("grade_name", g.get("grade_name"), "grade_ename", g.get("grade_ename"), "grade_value", g.get("grade_value")));
        }
        List<Map<String, Object>> params = new ArrayList<>();
        for (Map<String, Object> q : store.filter("quality_params", q -> same(q, "cat_id", Store.str(cat)))) {
            params.add(row("param_name", q.get("param_name"), "param_ename", q.get("param_ename"), "param_type", q.get("param_type"), "param_value", ""));
        }
        r.put("grade_list", grades);
        r.put("param_list", params);
        return r;
    }
}
