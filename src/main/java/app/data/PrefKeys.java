/*
 * Groups string key names and integer event codes as public static fields shared by other classes.
 */
package app.data;

public class PrefKeys {

    /**
     * The fields are not final, so they are not compile-time constants: they can be reassigned at
     * run time and cannot serve as switch case labels.
     */
    public static String ORDER_WAIT_SETTLE = "order_wait_settle";
    public static String RETURN_WAIT_SETTLE = "return_wait_settle";
    public static String DISCOUNT_WAIT_SETTLE = "discount_wait_settle";
    public static String BLUETOOTH_ADDRESS = "bluetooth_address";
    public static String BLUETOOTH_NAME = "bluetooth_name";
    /**
     * Each code's value equals the number in its name; BluetoothHelper posts CODE_709 when a
     * socket connection fails and CODE_710 when the socket already reports connected.
     */
    public static int CODE_701 = 701;
    public static int CODE_702 = 702;
    public static int CODE_703 = 703;
    public static int CODE_704 = 704;
    public static int CODE_705 = 705;
    public static int CODE_706 = 706;
    public static int CODE_707 = 707;
    public static int CODE_708 = 708;
    public static int CODE_709 = 709;
    public static int CODE_710 = 710;

    /**
     * These are key names only; the values stored under them are not held here.
     */
    public static String ACCOUNT = "account";
    public static String PASSWORD = "password";
    public static String ACCESS_TOKEN = "access_token";

    public static String RESTART_APP = "restart_app";
    public static String IS_PRIVACY = "is_privacy";
    public static String PRIVACY_CHECKED = "privacy_checked";
    public static String LOGIN_STATE = "login_state";

    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";

    public static String DEPT_NAME = "dept_name";
    public static String DEPT_ID = "dept_id";

    public static String IS_SALESMAN = "is_salesman";
    public static String SERVICE_TYPE = "service_type";

    public static String SALE_SETTLE = "sale_settle";
    public static String SALE_RETURN = "sale_return";
    public static String RETURN_SETTLE = "return_settle";
    public static String SALE_REBATE = "sale_rebate";
    public static String SALE_REBATE_SETTLE = "sale_rebate_settle";
    public static String INOUT_STOCK_OTHER_AUDIT = "inout_stock_other_audit";
    public static String SELL_CYCLE = "sell_cycle";

    public static String PURCHASE = "purchase";
    public static String PURCHASE_RETURN = "purchase_return";

    public static String ALLOT_STOCK = "allot_stock";
    public static String STOCK_LOCK = "stock_lock";

    public static String ORDER_MONEY_INTEGER = "order_money_integer";
    public static String ORDER_FEE_INTEGER = "order_fee_integer";

    public static String APP_SETTLE_CREDIT = "app_settle_credit";
    public static String SETTLE_CODE_SHOW = "settle_code_show";

}
