package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in and the start of the app: accounts (table "logins", each with the users it may act as),
 * staff permissions, order settings, the app version and the agreement texts.
 */
final class PassportApi {
    private PassportApi() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.onPublic("passport.login.index", (s, p) -> {
            Map<String, Object> login = store.find("logins", "username", p.get("username"));
            if (login == null || !String.valueOf(login.get("password")).equals(p.get("password"))) {
                throw new StubServer.ApiError(10001, "账号或密码错误");
            }
            List<?> users = (List<?>) login.get("users");
            Map<String, Object> user = store.find("users", "user_id", Store.str(users.get(0)));
            Store.Session session = store.signIn(login, user);
            return loginData(session, users.size() > 1 ? "1" : "0");
        });
        server.on("passport.auth.index", (s, p) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object id : (List<?>) s.login.get("users")) {
                Map<String, Object> user = store.find("users", "user_id", Store.str(id));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", user.get("user_id"));
                row.put("show_name", user.get("user_name") + "(" + user.get("dept_name") + ")");
                list.add(row);
            }
            return list;
        });
        server.on("passport.auth.change", (s, p) -> {
            if (!((List<?>) s.login.get("users")).contains(p.get("user_id"))) {
                throw new StubServer.ApiError("无权切换到该账号");
            }
            store.signOut(s.token);
            Store.Session session = store.signIn(s.login, store.find("users", "user_id", p.get("user_id")));
            return loginData(session, "0");
        });
        server.on("passport.login.logout", (s, p) -> {
            store.signOut(s.token);
            return null;
        });
        server.on("staff.staff.power", (s, p) -> s.user.get("power"));
        server.on("order.order.orderConfig", (s, p) -> store.config.get("order_config"));
        server.onPublic("other.other.saleApp", (s, p) -> store.config.get("sale_app"));
        server.onPublic("other.other.article", (s, p) -> {
            Object article = ((Map<?, ?>) store.config.get("articles")).get(p.get("config_item"));
            if (article == null) {
                throw new StubServer.ApiError("没有该协议");
            }
            return article;
        });
    }

    static Map<String, Object> loginData(Store.Session session, String needSelectAuth) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", session.token);
        data.put("need_select_auth", needSelectAuth);
        for (String key : new String[]{"user_id", "user_name", "dept_id", "dept_name", "is_salesman", "service_type"}) {
            data.put(key, Store.str(session.user.get(key)));
        }
        return data;
    }
}
