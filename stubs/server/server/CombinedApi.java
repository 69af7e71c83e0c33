package server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The joint purchase (the "mining" login): purchase orders of providers' goods, their pricing and
 * their division among merchants, in the tables combined_* of data-combined.json. The app's
 * joint-purchase screens call the same method names as the stock area's purchase screens; a session
 * opened by the mining login (passport.login.index without a device_id) is served here, every other
 * session by the handler registered before this one.
 */
final class CombinedApi {
    private static final String ORDERS = "combined_purchases";
    private static final String DIVISIONS = "combined_divisions";
    private static final String STATUS_PENDING = "0";
    private static final String STATUS_AUDITED = "1";

    private final Store store;
    private final Set<String> miningTokens = new HashSet<>();

    private CombinedApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        CombinedApi api = new CombinedApi(server.store);
        StubServer.Handler login = server.handler("passport.login.index");
        server.onPublic("passport.login.index", (s, p) -> {
            Object data = login.handle(s, p);
            if (!p.containsKey("device_id")) {
                api.miningTokens.add(String.valueOf(((Map<?, ?>) data).get("access_token")));
            }
            return data;
        });
        api.serve(server, "purchase.purchase.index", api::index);
        api.serve(server, "purchase.purchase.detail", (s, p) -> api.detail(api.order(p)));
        api.serve(server, "purchase.purchase.add", api::add);
        api.serve(server, "purchase.purchase.audit", api::audit);
        api.serve(server, "purchase.purchase.del", api::delete);
        api.serve(server, "purchase.purchase.priced", api::priced);
        api.serve(server, "purchase.purchase.lock", api::lock);
        api.serve(server, "purchase.purchase.lockview", api::lockView);
        api.serve(server, "purchase.purchase.providers", api::providers);
        api.serve(server, "purchase.purchase.purchasers", (s, p) -> api.purchasers());
        api.serve(server, "purchase.purchase.merchants", (s, p) -> api.store.table("combined_merchants"));
        api.serve(server, "product.product.index", api::products);
        api.serve(server, "product.category.index", (s, p) -> api.store.table("combined_categories"));
        api.serve(server, "other.other.other", (s, p) -> Collections.singletonMap("compute_type", api.store.table("combined_compute_types")));
        if (server.handler("passport.login.password") == null) {
            server.on("passport.login.password", api::password);
        }
    }

    /** Serves method for mining sessions and hands every other session to the handler before it. */
    private void serve(StubServer server, String method, StubServer.Handler handler) {
        StubServer.Handler before = server.handler(method);
        server.on(method, (s, p) -> {
            if (miningTokens.contains(s.token)) {
                return handler.handle(s, p);
            }
            if (before == null) {
                throw new StubServer.ApiError(404, "未知接口:" + method);
            }
            return before.handle(s, p);
        });
    }

    private Object index(Store.Session s, Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "");
        String priced = p.get("is_priced");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : store.table(ORDERS)) {
            Map<String, Object> row = detail(order);
            boolean found = keywords.isEmpty() || contains(row, keywords, "purchase_sn", "link_sn", "car_no", "cat_name");
            // only bought-out orders are priced; consignments ("代卖") never are
            boolean wanted = priced == null || priced.equals(row.get("is_priced")) && "1".equals(row.get("trade_mode"));
            if (found && wanted) {
                row.remove("product_list");
                rows.add(0, row);
            }
        }
        return Store.page(rows, p);
    }

    private static boolean contains(Map<String, Object> row, String text, String... fields) {
        for (String field : fields) {
            Object value = row.get(field);
            if (value != null && value.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> order = store.find(ORDERS, "purchase_sn", p.get("purchase_sn"));
        if (order == null) {
            throw new StubServer.ApiError("采购单不存在");
        }
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    /** An order as the app reads it: stored fields, names looked up, quantities added up, what may be done. */
    private Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>(order);
        data.remove("lines");
        Map<String, Object> provider = store.find("combined_providers", "provider_id", str(order, "provider_id"));
        Map<String, Object> original = store.find("combined_providers", "provider_id", str(order, "original_provider_id"));
        Map<String, Object> computeType = store.find("combined_compute_types", "id", str(order, "compute_type"));
        Map<String, Object> purchaser = store.find("users", "user_id", str(order, "purchaser_user_id"));
        data.put("provider_name", provider == null ? "" : provider.get("provider_name"));
        data.put("original_provider_name", original == null ? "" : original.get("provider_name"));
        data.put("compute_type_name", computeType == null ? "" : computeType.get("name"));
        data.put("purchaser_name", purchaser == null ? "" : purchaser.get("user_name"));
        data.put("trade_mode_name", "1".equals(order.get("trade_mode")) ? "买断" : "代卖");
        data.put("settle_type_name", "1".equals(order.get("settle_type")) ? "挂账" : "现结");
        data.put("is_priced_name", "1".equals(order.get("is_priced")) ? "已定价" : "未定价");
        boolean audited = STATUS_AUDITED.equals(order.get("purchase_status"));
        data.put("purchase_status_name", audited ? "已审核" : "待审核");

        BigDecimal expected = BigDecimal.ZERO;
        BigDecimal undivided = BigDecimal.ZERO;
        List<Map<String, Object>> products = new ArrayList<>();
        String catName = "";
        for (Map<String, Object> line : lines(order)) {
            Map<String, Object> product = store.find("combined_products", "product_id", str(line, "product_id"));
            Map<String, Object> category = store.find("combined_categories", "cat_id", str(product, "fir_cat_id"));
            if (catName.isEmpty() && category != null) {
                catName = str(category, "cat_name");
            }
            Map<String, Object> row = new LinkedHashMap<>(line);
            for (String key : new String[]{"product_code", "product_name", "unit", "second_unit", "unit_convert", "product_unit_type"}) {
                row.put(key, product.get(key));
            }
            BigDecimal qty = num(str(line, "expect_qty"));
            BigDecimal left = qty.subtract(num(str(line, "divide_qty")));
            row.put("un_divide_qty", plain(left));
            row.put("un_assist_divide_qty", plain(num(str(line, "assist_expect_qty")).subtract(num(str(line, "assist_divide_qty")))));
            String price = str(line, "purchase_price");
            row.put("total_price", price.isEmpty() ? "" : plain(qty.multiply(num(price)).setScale(2, RoundingMode.HALF_UP)));
            row.put("plate_list", null);
            products.add(row);
            expected = expected.add(qty);
            undivided = undivided.add(left);
        }
        String divideStatus = undivided.compareTo(expected) == 0 ? "0" : undivided.signum() == 0 ? "2" : "1";
        data.put("cat_name", catName);
        data.put("expect_purchase_qty", plain(expected));
        data.put("un_divide_qty", plain(undivided));
        data.put("divide_status", divideStatus);
        data.put("can_audit", audited ? "0" : "1");
        data.put("can_unaudit", audited && "0".equals(divideStatus) ? "1" : "0");
        data.put("can_delete", audited ? "0" : "1");
        data.put("can_edit", audited ? "0" : "1");
        data.put("can_divide", audited && undivided.signum() > 0 ? "1" : "0");
        data.put("product_list", products);
        return data;
    }

    private Object add(Store.Session s, Map<String, String> p) {
        String sn = p.getOrDefault("purchase_sn", "");
        Map<String, Object> order = sn.isEmpty() ? new LinkedHashMap<>() : order(p);
        if (!sn.isEmpty() && !STATUS_PENDING.equals(order.get("purchase_status"))) {
            throw new StubServer.ApiError("已审核的采购单不能修改");
        }
        if (store.find("combined_providers", "provider_id", p.get("provider_id")) == null) {
            throw new StubServer.ApiError("请选择供应商");
        }
        String tradeMode = p.get("trade_mode");
        String settleType = p.get("settle_type");
        if (!"1".equals(tradeMode) && !"2".equals(tradeMode) || !"1".equals(settleType) && !"2".equals(settleType)) {
            throw new StubServer.ApiError("请选择贸易方式和结算周期");
        }
        if ("2".equals(tradeMode) && (store.find("combined_compute_types", "id", p.get("compute_type")) == null
                || num(p.get("compute_rate")).signum() <= 0)) {
            throw new StubServer.ApiError("代卖采购单需要佣金类型和佣金");
        }
        if (!isPurchaser(p.get("purchaser_user_id"))) {
            throw new StubServer.ApiError("请选择采购员");
        }
        if (blank(p.get("car_no")) || blank(p.get("expect_date"))) {
            throw new StubServer.ApiError("请输入柜号/车次号和预计到货日期");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : decode(p.get("product_data"))) {
            Map<String, Object> product = store.find("combined_products", "product_id", str(item, "product_id"));
            if (product == null) {
                throw new StubServer.ApiError("商品不存在");
            }
            if (num(str(item, "expect_qty")).signum() <= 0) {
                throw new StubServer.ApiError("请输入采购数量：" + product.get("product_name"));
            }
            if ("1".equals(tradeMode) && "2".equals(settleType) && blank(str(item, "purchase_price"))) {
                throw new StubServer.ApiError("买断现结采购单,需要填写商品价格");
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("purchase_data_id", String.valueOf(store.next("combined_purchase_data")));
            line.put("product_id", str(item, "product_id"));
            line.put("plate_no", str(item, "plate_no"));
            String unit = str(item, "select_unit");
            line.put("unit_type", unit.isEmpty() || unit.equals(product.get("unit")) ? "0" : "1");
            line.put("expect_qty", str(item, "expect_qty"));
            line.put("assist_expect_qty", str(item, "assist_expect_qty"));
            line.put("purchase_price", str(item, "purchase_price"));
            line.put("remark", str(item, "remark"));
            line.put("divide_qty", "0");
            line.put("assist_divide_qty", "0");
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new StubServer.ApiError("请添加商品");
        }
        if (sn.isEmpty()) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            int number = store.next(ORDERS);
            order.put("purchase_sn", String.format("CG%s%03d", day, number));
            order.put("link_sn", String.format("LC%s%03d", day, number));
            order.put("purchase_status", STATUS_PENDING);
            order.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.table(ORDERS).add(order);
        }
        for (String key : new String[]{"provider_id", "original_provider_id", "trade_mode", "settle_type", "compute_type", "compute_rate",
                "purchaser_user_id", "car_no", "ship", "is_priced", "expect_date", "countries", "currency", "exchange_rate", "remark"}) {
            order.put(key, p.getOrDefault(key, ""));
        }
        order.put("lines", lines);
        return Collections.singletonMap("purchase_sn", order.get("purchase_sn"));
    }

    private boolean isPurchaser(String userId) {
        Map<String, Object> user = store.find("users", "user_id", userId);
        return user != null && "1".equals(((Map<?, ?>) user.get("power")).get("purchase"));
    }

    private Object purchasers() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : store.table("users")) {
            if (isPurchaser(str(user, "user_id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", str(user, "user_id"));
                row.put("username", user.get("user_name"));
                list.add(row);
            }
        }
        return list;
    }

    private Object audit(Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(p);
        Map<String, Object> detail = detail(order);
        if ("1".equals(p.get("type"))) {
            if (!"1".equals(detail.get("can_audit"))) {
                throw new StubServer.ApiError("采购单已审核");
            }
            order.put("purchase_status", STATUS_AUDITED);
        } else {
            if (!"1".equals(detail.get("can_unaudit"))) {
                throw new StubServer.ApiError("采购单已分货或未审核，不能反审核");
            }
            order.put("purchase_status", STATUS_PENDING);
        }
        return null;
    }

    private Object delete(Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(p);
        if (!STATUS_PENDING.equals(order.get("purchase_status"))) {
            throw new StubServer.ApiError("已审核的采购单不能删除");
        }
        store.table(ORDERS).remove(order);
        return null;
    }

    private Object priced(Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(p);
        if (!"1".equals(order.get("trade_mode")) || "1".equals(order.get("is_priced"))) {
            throw new StubServer.ApiError("该采购单无需定价");
        }
        for (Map<String, Object> item : decode(p.get("priced_data"))) {
            Map<String, Object> line = line(order, str(item, "purchase_data_id"));
            if (num(str(item, "purchase_price")).signum() <= 0) {
                throw new StubServer.ApiError("请输入价格");
            }
            line.put("purchase_price", str(item, "purchase_price"));
        }
        if ("1".equals(p.get("audit"))) {
            for (Map<String, Object> line : lines(order)) {
                if (blank(str(line, "purchase_price"))) {
                    throw new StubServer.ApiError("请为全部商品定价");
                }
            }
            order.put("is_priced", "1");
        }
        return null;
    }

    private static Map<String, Object> line(Map<String, Object> order, String purchaseDataId) {
        for (Map<String, Object> line : lines(order)) {
            if (line.get("purchase_data_id").equals(purchaseDataId)) {
                return line;
            }
        }
        throw new StubServer.ApiError("采购商品不存在");
    }

    private Object lock(Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(p);
        if (!"1".equals(detail(order).get("can_divide"))) {
            throw new StubServer.ApiError("采购单未审核或已分完，不能分货");
        }
        List<Map<String, Object>> rows = decode(p.get("lock_list"));
        Map<String, BigDecimal> asked = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> line = line(order, str(row, "purchase_data_id"));
            Map<String, Object> product = store.find("combined_products", "product_id", str(line, "product_id"));
            if (store.find("combined_merchants", "merchant_id", str(row, "merchant_id")) == null) {
                throw new StubServer.ApiError("请选择商户：" + product.get("product_name"));
            }
            BigDecimal qty = num(str(row, "expect_qty"));
            if (qty.signum() <= 0) {
                throw new StubServer.ApiError("请输入分货数量：" + product.get("product_name"));
            }
            BigDecimal total = asked.merge(str(line, "purchase_data_id"), qty, BigDecimal::add);
            if (total.add(num(str(line, "divide_qty"))).compareTo(num(str(line, "expect_qty"))) > 0) {
                throw new StubServer.ApiError("分货数量超过未分货数量：" + product.get("product_name"));
            }
        }
        for (Map<String, Object> row : rows) {
            Map<String, Object> line = line(order, str(row, "purchase_data_id"));
            line.put("divide_qty", plain(num(str(line, "divide_qty")).add(num(str(row, "expect_qty")))));
            line.put("assist_divide_qty", plain(num(str(line, "assist_divide_qty")).add(num(str(row, "assist_expect_qty")))));
            Map<String, Object> division = new LinkedHashMap<>();
            division.put("purchase_sn", order.get("purchase_sn"));
            division.put("purchase_data_id", str(row, "purchase_data_id"));
            division.put("merchant_id", str(row, "merchant_id"));
            division.put("divide_qty", str(row, "expect_qty"));
            division.put("assist_divide_qty", str(row, "assist_expect_qty"));
            division.put("purchase_price", str(row, "purchase_price"));
            store.table(DIVISIONS).add(division);
        }
        return null;
    }

    private Object lockView(Store.Session s, Map<String, String> p) {
        Map<String, Object> order = order(p);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> division : store.filter(DIVISIONS, d -> order.get("purchase_sn").equals(d.get("purchase_sn")))) {
            Map<String, Object> line = line(order, str(division, "purchase_data_id"));
            Map<String, Object> product = store.find("combined_products", "product_id", str(line, "product_id"));
            Map<String, Object> row = new LinkedHashMap<>(division);
            row.put("merchant_name", store.find("combined_merchants", "merchant_id", str(division, "merchant_id")).get("merchant_name"));
            row.put("plate_no", line.get("plate_no"));
            row.put("unit_type", line.get("unit_type"));
            for (String key : new String[]{"product_code", "product_name", "unit", "second_unit", "product_unit_type"}) {
                row.put(key, product.get(key));
            }
            list.add(row);
        }
        return list;
    }

    private Object providers(Store.Session s, Map<String, String> p) {
        String name = p.getOrDefault("provider_name", "");
        return Store.page(store.filter("combined_providers", r -> str(r, "provider_name").contains(name)), p);
    }

    private Object products(Store.Session s, Map<String, String> p) {
        String word = p.getOrDefault("key_word", "");
        String category = p.getOrDefault("fir_cat_id", "");
        return Store.page(store.filter("combined_products", r -> (str(r, "product_name").contains(word) || str(r, "product_code").contains(word))
                && (category.isEmpty() || category.equals(str(r, "fir_cat_id")))), p);
    }

    private Object password(Store.Session s, Map<String, String> p) {
        if (!String.valueOf(s.login.get("password")).equals(p.get("old_password"))) {
            throw new StubServer.ApiError("原密码错误");
        }
        if (blank(p.get("password"))) {
            throw new StubServer.ApiError("请输入新密码");
        }
        if (!p.get("password").equals(p.get("re_password"))) {
            throw new StubServer.ApiError("两次输入的新密码不一致");
        }
        s.login.put("password", p.get("password"));
        store.signOut(s.token);
        return null;
    }

    /** The app sends lists as Base64 of their JSON. */
    private static List<Map<String, Object>> decode(String base64) {
        if (blank(base64)) {
            return new ArrayList<>();
        }
        String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        return StubServer.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    private static String str(Map<String, Object> row, String key) {
        String value = row == null ? null : Store.str(row.get(key));
        return value == null ? "" : value;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static BigDecimal num(String value) {
        try {
            return blank(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("数量或价格格式不对：" + value);
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
