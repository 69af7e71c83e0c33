package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A forgotten password, reset by an SMS code sent to the account's mobile (table
 * "account_mobiles"; the code sent is kept in table "sms_codes", as no SMS can go out here, and is
 * checked once), and the lists the report filters read when no other area serves them: the sales
 * groups (the users' departments) and the second-level categories.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.onPublic("passport.login.getCode", (s, p) -> {
            Map<String, Object> account = store.find("account_mobiles", "mobile", p.get("mobile"));
            if (account == null) {
                throw new StubServer.ApiError("该手机号未注册");
            }
            Map<String, Object> sms = store.find("sms_codes", "mobile", p.get("mobile"));
            if (sms == null) {
                sms = new LinkedHashMap<>();
                sms.put("mobile", p.get("mobile"));
                store.table("sms_codes").add(sms);
            }
            sms.put("code", String.format("%06d", (store.next("sms_codes_sent") * 7919 + 123457) % 1000000));
            sms.put("sent_at", SaleOrderApi.now());
            return null;
        });
        server.onPublic("passport.login.findPassword", (s, p) -> {
            Map<String, Object> sms = store.find("sms_codes", "mobile", p.get("mobile"));
            if (sms == null || SaleOrderApi.isEmpty(p.get("code")) || !p.get("code").equals(SaleOrderApi.str(sms, "code"))) {
                throw new StubServer.ApiError("验证码不正确");
            }
            Map<String, Object> account = store.find("account_mobiles", "mobile", p.get("mobile"));
            Map<String, Object> login = store.find("logins", "username", SaleOrderApi.str(account, "username"));
            if (SaleOrderApi.isEmpty(p.get("password")) || p.get("password").length() < 6) {
                throw new StubServer.ApiError("新密码至少6位");
            }
            login.put("password", p.get("password"));
            store.table("sms_codes").remove(sms);
            return null;
        });
        if (server.handler("staff.staff.dept") == null) {
            server.on("staff.staff.dept", (s, p) -> {
                Map<String, Map<String, Object>> depts = new LinkedHashMap<>();
                for (Map<String, Object> user : store.table("users")) {
                    Map<String, Object> dept = new LinkedHashMap<>();
                    dept.put("id", SaleOrderApi.str(user, "dept_id"));
                    dept.put("name", user.get("dept_name"));
                    depts.putIfAbsent(SaleOrderApi.str(user, "dept_id"), dept);
                }
                return new ArrayList<>(depts.values());
            });
        }
        if (server.handler("product.category.index") == null) {
            server.on("product.category.index", (s, p) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> category : store.table("categories")) {
                    if (!"0".equals(SaleOrderApi.str(category, "parent_id"))) {
                        rows.add(category);
                    }
                }
                return rows;
            });
        }
    }
}
