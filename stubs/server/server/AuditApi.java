package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Approvals (table "audit_bills"): a bill asks for the approval of one document (bill_type 1 order
 * price, 2 guarantee, 6 special order: a sale order; 3 a sales return; 4 a rebate; 5 an other
 * stock-out bill; 8 a wish order) and holds one work item per approver (config "auditors", user ids).
 * Returns and rebates that wait for approval (status "2") get their bill when the lists are read;
 * an order asking for approval and a wish order when it is made open theirs. Passing a bill audits
 * its document (an order once none of its bills is open), rejecting or withdrawing it sends the
 * document back to "saved". The bill's detail page is an HTML file the server serves.
 */
final class AuditApi {
    private AuditApi() {
    }

    private static final String[][] TYPES = {{"1", "订单价格审批"}, {"2", "担保审批"}, {"3", "销售退货审批"},
            {"4", "销售折让审批"}, {"5", "其他出库审批"}, {"6", "特殊订单审批"}, {"8", "心愿单审批"}};
    private static final String[] STATUS_NAMES = {"待审批", "审批通过", "审批拒绝", "审批撤销"};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("audit.auditBill.index", (s, p) -> {
            sync(store);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bill : store.table("audit_bills")) {
                if (s.userId().equals(str(bill, "start_user_id")) && wanted(bill, p)) {
                    rows.add(billRow(bill));
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("bill_sn")).compareTo(String.valueOf(a.get("bill_sn"))));
            return Store.page(rows, p);
        });
        server.on("audit.auditBill.workIndex", (s, p) -> {
            sync(store);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bill : store.table("audit_bills")) {
                for (Map<String, Object> work : SaleReturnApi.lines(bill, "works")) {
                    boolean waiting = "0".equals(str(work, "audit_status"));
                    if (s.userId().equals(str(work, "audit_user_id")) && wanted(bill, p)
                            && ("0".equals(p.get("status")) ? waiting : !waiting && !"3".equals(str(work, "audit_status")))) {
                        Map<String, Object> row = billRow(bill);
                        row.putAll(work);
                        row.put("status_name", STATUS_NAMES[Store.parseInt(str(work, "audit_status"), 0)]);
                        rows.add(row);
                    }
                }
            }
            rows.sort((a, b) -> String.valueOf(b.get("work_sn")).compareTo(String.valueOf(a.get("work_sn"))));
            return Store.page(rows, p);
        });
        server.on("audit.auditBill.detail", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            Map<String, Object> data = billRow(bill);
            boolean pending = "0".equals(str(bill, "bill_status"));
            data.put("audit_type_name", data.get("title"));
            data.put("allow_audit", pending && waitingWork(bill, s.userId()) != null ? "1" : "0");
            data.put("allow_cancel", pending && s.userId().equals(str(bill, "start_user_id")) ? "1" : "0");
            data.put("detail_url", server.putFile("audit-" + str(bill, "bill_sn") + ".html",
                    page(store, bill).getBytes(StandardCharsets.UTF_8)));
            return data;
        });
        server.on("audit.auditBill.audit", (s, p) -> {
            Map<String, Object> work = null;
            Map<String, Object> bill = null;
            for (Map<String, Object> row : store.table("audit_bills")) {
                for (Map<String, Object> w : SaleReturnApi.lines(row, "works")) {
                    if (str(w, "work_sn").equals(p.get("work_sn"))) {
                        work = w;
                        bill = row;
                    }
                }
            }
            if (work == null) {
                throw new StubServer.ApiError("审批任务不存在");
            }
            if (!s.userId().equals(str(work, "audit_user_id"))) {
                throw new StubServer.ApiError("不是您的审批任务");
            }
            if (!"0".equals(str(work, "audit_status")) || !"0".equals(str(bill, "bill_status"))) {
                throw new StubServer.ApiError("该审批已处理");
            }
            String status = p.get("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new StubServer.ApiError("审批结果不对");
            }
            work.put("audit_status", status);
            work.put("audit_remark", p.getOrDefault("audit_remark", ""));
            work.put("audit_at", SaleOrderApi.now());
            if ("2".equals(status)) {
                close(store, bill, "2");
            } else if (waitingWorks(bill) == 0) {
                close(store, bill, "1");
            }
            return null;
        });
        server.on("audit.auditBill.cancel", (s, p) -> {
            Map<String, Object> bill = bill(store, p.get("bill_sn"));
            if (!s.userId().equals(str(bill, "start_user_id"))) {
                throw new StubServer.ApiError("只能撤销自己发起的审批");
            }
            if (!"0".equals(str(bill, "bill_status"))) {
                throw new StubServer.ApiError("该审批已处理，不能撤销");
            }
            for (Map<String, Object> work : SaleReturnApi.lines(bill, "works")) {
                if ("0".equals(str(work, "audit_status"))) {
                    work.put("audit_status", "3");
                }
            }
            close(store, bill, "3");
            return null;
        });
    }

    /** Opens a bill for each return and rebate that waits for approval and has none open. */
    static void sync(Store store) {
        for (Map<String, Object> ret : store.table("sale_returns")) {
            Map<String, Object> r = SaleReturnApi.returnInfo(ret);
            if ("2".equals(str(r, "return_status")) && openBill(store, str(r, "return_sn")) == null) {
                open(store, "3", r, str(r, "return_sn"), str(r, "total_return_amount"));
            }
        }
        for (Map<String, Object> rebate : store.table("sale_rebates")) {
            Map<String, Object> r = SaleReturnApi.rebateInfo(rebate);
            if ("2".equals(str(r, "status")) && openBill(store, str(r, "rebate_sn")) == null) {
                open(store, "4", r, str(r, "rebate_sn"), str(r, "total_rebate_amount"));
            }
        }
    }

    static void open(Store store, String type, Map<String, Object> document, String linkSn, String amount) {
        Map<String, Object> starter = store.find("users", "user_name", str(document, "created_by"));
        String now = SaleOrderApi.now();
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("bill_sn", "SP" + String.format("%08d", store.next("audit_bills")));
        bill.put("bill_type", type);
        bill.put("link_sn", linkSn);
        bill.put("bill_remark", document.get("bill_remark") == null ? "" : document.get("bill_remark"));
        bill.put("start_user_id", starter == null ? "" : str(starter, "user_id"));
        bill.put("start_user_name", document.get("created_by"));
        bill.put("start_at", now);
        bill.put("bill_status", "0");
        bill.put("customer_name", document.get("customer_name"));
        bill.put("total_amount", amount);
        List<Map<String, Object>> works = new ArrayList<>();
        for (Object auditor : (List<?>) store.config.get("auditors")) {
            Map<String, Object> work = new LinkedHashMap<>();
            work.put("work_sn", "GZ" + str(bill, "bill_sn").substring(2) + String.format("%02d", works.size() + 1));
            work.put("audit_user_id", Store.str(auditor));
            work.put("audit_status", "0");
            work.put("audit_remark", "");
            work.put("audit_at", "");
            work.put("created_at", now);
            works.add(work);
        }
        bill.put("works", works);
        store.table("audit_bills").add(bill);
    }

    /** Ends a bill (1 passed, 2 rejected, 3 withdrawn) and moves its document on accordingly. */
    private static void close(Store store, Map<String, Object> bill, String status) {
        bill.put("bill_status", status);
        boolean passed = "1".equals(status);
        String linkSn = str(bill, "link_sn");
        switch (str(bill, "bill_type")) {
            case "3": {
                Map<String, Object> ret = SaleReturnApi.returnRow(store, linkSn);
                if (passed) {
                    SaleReturnApi.audit(store, ret);
                } else {
                    SaleReturnApi.returnInfo(ret).put("return_status", "1");
                }
                break;
            }
            case "4": {
                Map<String, Object> r = SaleReturnApi.rebateInfo(SaleReturnApi.rebateRow(store, linkSn));
                r.put("status", passed ? "3" : "1");
                r.put("rebate_audit_status", passed ? "2" : "0");
                if (passed) {
                    r.put("examine_at", SaleOrderApi.now());
                }
                break;
            }
            case "1":
            case "2":
            case "6": {
                Map<String, Object> info = SaleOrderApi.info(SaleOrderApi.order(store, linkSn));
                boolean audited = passed && openBill(store, linkSn) == null;
                info.put("order_status", audited ? 2 : 1);
                info.put("order_status_name", audited ? "已审核" : "待审核");
                info.put("1".equals(str(bill, "bill_type")) ? "price_audit_status" : "2".equals(str(bill, "bill_type"))
                        ? "surety_audit_status" : "special_audit_status", passed ? "2" : "0");
                if (audited) {
                    info.put("examine_at", SaleOrderApi.now());
                }
                break;
            }
            case "8": {
                Map<String, Object> wish = SaleOrderApi.wish(store, linkSn);
                wish.put("audit_status", passed ? "2" : "0");
                if (passed) {
                    wish.put("order_status_name", "已审核");
                    wish.put("audit_at", SaleOrderApi.now());
                }
                break;
            }
            case "5": {
                Map<String, Object> other = OtherInOutApi.bill(store, linkSn);
                if (passed) {
                    OtherInOutApi.move(store, other, true);
                }
                other.put("status", passed ? "2" : "1");
                break;
            }
            default:
                break;
        }
    }

    private static boolean wanted(Map<String, Object> bill, Map<String, String> p) {
        String keyword = p.get("keyword");
        return matches(p.get("bill_type"), bill.get("bill_type")) && matches(p.get("bill_status"), bill.get("bill_status"))
                && (SaleOrderApi.isEmpty(keyword) || SaleOrderApi.contains(bill.get("bill_sn"), keyword)
                || SaleOrderApi.contains(bill.get("link_sn"), keyword) || SaleOrderApi.contains(bill.get("customer_name"), keyword));
    }

    private static Map<String, Object> billRow(Map<String, Object> bill) {
        Map<String, Object> row = new LinkedHashMap<>(bill);
        row.remove("works");
        row.put("title", typeName(str(bill, "bill_type")));
        row.put("audit_type", bill.get("bill_type"));
        row.put("bill_status_name", STATUS_NAMES[Store.parseInt(str(bill, "bill_status"), 0)]);
        return row;
    }

    private static String typeName(String type) {
        for (String[] t : TYPES) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return "审批";
    }

    /** The page the app shows in its web view: the document the bill is about. */
    private static String page(Store store, Map<String, Object> bill) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h3>").append(typeName(str(bill, "bill_type"))).append(' ').append(str(bill, "link_sn")).append("</h3>");
        html.append("<p>客户：").append(str(bill, "customer_name")).append("</p><p>金额：").append(str(bill, "total_amount")).append("</p>");
        List<Map<String, Object>> lines = new ArrayList<>();
        String linkSn = str(bill, "link_sn");
        switch (str(bill, "bill_type")) {
            case "3":
                lines = SaleReturnApi.lines(SaleReturnApi.returnRow(store, linkSn), "return_product_list");
                break;
            case "4":
                lines = SaleReturnApi.lines(SaleReturnApi.rebateRow(store, linkSn), "rebate_product");
                break;
            case "1":
            case "2":
            case "6":
                lines = SaleOrderApi.products(SaleOrderApi.order(store, linkSn));
                break;
            case "8":
                lines = SaleReturnApi.lines(SaleOrderApi.wish(store, linkSn), "wish_order_product");
                break;
            default:
                break;
        }
        html.append("<table border=\"1\"><tr><th>商品</th><th>数量</th><th>金额</th></tr>");
        for (Map<String, Object> line : lines) {
            String qty = str(line, line.containsKey("return_qty") && "3".equals(str(bill, "bill_type")) ? "return_qty" : "qty");
            String amount = str(line, line.containsKey("total_return_price") ? "total_return_price"
                    : line.containsKey("total_rebate_price") ? "total_rebate_price" : "total_price");
            html.append("<tr><td>").append(str(line, "product_name")).append("</td><td>").append(qty)
                    .append("</td><td>").append(amount).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static Map<String, Object> bill(Store store, String billSn) {
        Map<String, Object> bill = store.find("audit_bills", "bill_sn", billSn);
        if (bill == null) {
            throw new StubServer.ApiError("审批单不存在");
        }
        return bill;
    }

    private static Map<String, Object> openBill(Store store, String linkSn) {
        for (Map<String, Object> bill : store.table("audit_bills")) {
            if (linkSn.equals(str(bill, "link_sn")) && "0".equals(str(bill, "bill_status"))) {
                return bill;
            }
        }
        return null;
    }

    private static Map<String, Object> waitingWork(Map<String, Object> bill, String userId) {
        for (Map<String, Object> work : SaleReturnApi.lines(bill, "works")) {
            if (userId.equals(str(work, "audit_user_id")) && "0".equals(str(work, "audit_status"))) {
                return work;
            }
        }
        return null;
    }

    private static int waitingWorks(Map<String, Object> bill) {
        int count = 0;
        for (Map<String, Object> work : SaleReturnApi.lines(bill, "works")) {
            if ("0".equals(str(work, "audit_status"))) {
                count++;
            }
        }
        return count;
    }

    private static boolean matches(String want, Object value) {
        return SaleOrderApi.isEmpty(want) || want.equals(Store.str(value));
    }

    private static String str(Map<String, Object> row, String key) {
        String value = SaleOrderApi.str(row, key);
        return value == null ? "" : value;
    }
}
