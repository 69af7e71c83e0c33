/*
 * Home screen of the app: onCreate wires every tile's click to onClick, shows the stored user id
 * and requests the staff's permissions from the server. loadStaffPower fills the permission string
 * fields that onClick later checks, and only the value "1" counts as granted. It also copies part
 * of the permissions into preferences for other screens. The settlement and sale tiles share
 * loadOrderConfig, which caches order settings in preferences and opens one of two screens chosen
 * by settleType. A full-screen loading view that swallows touches covers the screen while requests
 * run, and the back key needs two presses within two seconds to exit.
 */
package com.evrinix.ygl.activity;

import com.google.gson.Gson;
import a.h.a.a_2;
import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.util.AnimationFactory;
import app.util.PreferenceUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.R;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.base.BaseApplication;
import com.evrinix.ygl.common.bean.OrderAmountIntegerConfigBean;
import com.evrinix.ygl.common.bean.StaffPowerBean;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full-screen mask found in bindClicks and used by every request method, so bindClicks must
     * run before loadStaffPower; onCreate calls them in that order.
     */
    public View loadingView;

    /**
     * Permission flags from the staff power response, each granted only when it equals "1". They
     * stay null until loadStaffPower succeeds, so a gated tile tapped earlier shows the
     * no-permission toast. settleType is not a permission: onClick sets it to "0" or "1" to pick
     * the screen that loadOrderConfig opens.
     */
    public String purchase, stock, purchaseIn, purchaseReturn, stockLock, inoutStockOther, allotStock, stockCheck, sale, settleType, moveInCome;

    /**
     * True during the two-second window after the first back press; a second press inside that
     * window exits.
     */
    public boolean isExit = false;
    /**
     * Single timer used only to reset isExit; cancelled in onDestroy so no pending reset outlives
     * the activity.
     */
    public Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        a_2.a(this, 0, null);
        bindClicks();
        showTitle();
        loadStaffPower();
    }

    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            // 两秒内再次按返回键才退出
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread, not the UI thread, and only clears
                    // the flag so the next press starts a new window.
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        } else {
            // Second press inside the window: the push account is unbound before the application
            // is asked to exit.
            unbindPushAccount();
            ((BaseApplication) getApplication()).exitApp();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling drops any isExit reset still pending from onBackPressed.
        timer.cancel();
        super.onDestroy();
    }

    public final void showTitle() {
        // The PrefKeys constant is passed as both of the first two arguments, the pattern that
        // every preference call in this class follows.
        String userId = PreferenceUtil.getInstance().get(this, PrefKeys.USER_ID, PrefKeys.USER_ID);
        TextView tvUserId = findViewById(R.id.tv_user_id);
        tvUserId.setText(userId);
    }

    public final void bindClicks() {
        // Every id here is routed to onClick, which branches on the view id, so a new clickable
        // view needs both a line here and a branch there.
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.ll_switch_account).setOnClickListener(this);
        findViewById(R.id.btn_examine).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.ll_purchase).setOnClickListener(this);
        findViewById(R.id.ll_warehouse_in).setOnClickListener(this);
        findViewById(R.id.ll_search_stock).setOnClickListener(this);
        findViewById(R.id.ll_inventory).setOnClickListener(this);
        findViewById(R.id.ll_entry_exit).setOnClickListener(this);
        findViewById(R.id.ll_allot).setOnClickListener(this);
        findViewById(R.id.ll_check).setOnClickListener(this);
        findViewById(R.id.ll_audit).setOnClickListener(this);
        findViewById(R.id.ll_settlement).setOnClickListener(this);
        findViewById(R.id.ll_sale).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        // 遮罩层拦截所有触摸事件
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so while the mask is visible, taps
                // never reach the tiles beneath it and cannot start another request or navigation.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Quality check, both audit entries and settings open without any permission check. The
        // other tiles consult the flags loaded by loadStaffPower, and an id not listed falls
        // through with no effect.
        int id = v.getId();
        if (id == R.id.ll_purchase) {
            // 采购
            if ((purchase != null && purchase.equals("1")) || (purchaseReturn != null && purchaseReturn.equals("1"))) {
                ARouter.getInstance().build("/stock/PurchaseActivity").navigation();
            } else {
                showToast("无此权限");
                // A denied tap gets a toast and a shake; the purchase and stock search tiles shake
                // right, and the other gated tiles shake left.
                v.startAnimation(AnimationFactory.getInstance().createShakeRightAnimation());
            }
        } else if (id == R.id.ll_warehouse_in) {
            // 入库单
            if (purchaseIn != null && purchaseIn.equals("1")) {
                ARouter.getInstance().build("/stock/WarehouseInActivity").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.ll_search_stock) {
            // 查询库存
            if (stock != null && stock.equals("1")) {
                ARouter.getInstance().build("/stock/StockActivity").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeRightAnimation());
            }
        } else if (id == R.id.ll_inventory) {
            // 盘点
            if (stockCheck != null && stockCheck.equals("1")) {
                ARouter.getInstance().build("/stock/InventoryActivity").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.ll_entry_exit) {
            // 其他出入
            if (inoutStockOther != null && inoutStockOther.equals("1")) {
                ARouter.getInstance().build("/stock/OtherInOutActivity").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.ll_allot) {
            // 调拨
            if ((allotStock != null && allotStock.equals("1")) || (stockLock != null && stockLock.equals("1"))) {
                ARouter.getInstance().build("/stock/AllotActivity").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.ll_check) {
            // 质检
            ARouter.getInstance().build("/stock/QualityListActivity").navigation();
        } else if (id == R.id.ll_audit) {
            // 审核
            ARouter.getInstance().build("/sale/ExamineActivity").navigation();
        } else if (id == R.id.ll_settlement) {
            // 结算
            if (moveInCome != null && moveInCome.equals("1")) {
                // "0" makes loadOrderConfig open the settlement screen once the config arrives;
                // the sale branch sets "1" instead.
                settleType = "0";
                loadOrderConfig();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.ll_sale) {
            // 销售
            if (sale != null && sale.equals("1")) {
                settleType = "1";
                loadOrderConfig();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.iv_scan) {
            // 扫码
            if (sale != null && sale.equals("1")) {
                // Scanning is gated by the sale flag rather than a flag of its own, and passes
                // startType "1" to the scan screen.
                ARouter.getInstance().build("/sale/ScanActivity").withString("startType", "1").navigation();
            } else {
                showToast("无此权限");
                v.startAnimation(AnimationFactory.getInstance().createShakeLeftAnimation());
            }
        } else if (id == R.id.iv_setting) {
            // 设置
            ARouter.getInstance().build("/sale/SettingActivity").navigation();
        } else if (id == R.id.btn_examine) {
            // 审核
            ARouter.getInstance().build("/sale/ExamineActivity").navigation();
        }else if (id == R.id.btn_logout) {
            // 注销登录
            logout();
        } else if (id == R.id.ll_switch_account) {
            // 换账号
            SwitchPassportActivity.start(this);
        }
    }

    public final void loadOrderConfig() {
        // The mask is shown before posting, and the listener hides it again.
        loadingView.setVisibility(View.VISIBLE);

        // The request carries no parameters; only the URL selects the endpoint.
        TreeMap<String, String> params = new TreeMap<>();

        postCommon(params, ApiUrls.ORDER_ORDER_ORDER_CONFIG, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                // The response JSON is mapped onto the config bean, and its data object supplies
                // seven settings as strings.
                OrderAmountIntegerConfigBean integerConfigBean = parser.fromJson(result, OrderAmountIntegerConfigBean.class);
                OrderAmountIntegerConfigBean.DataBean data = integerConfigBean.getData();

                String orderAmountInteger = data.getOrder_amount_integer();
                String isMustInteger = data.getIs_must_integer();
                String appSettleCredit = data.getApp_settle_credit();
                String settleAccountsCodeShow = data.getSettle_accounts_code_show();
                String orderWaitSettle = data.getOrder_wait_settle();
                String returnWaitSettle = data.getReturn_wait_settle();
                String rebateWaitSettle = data.getRebate_wait_settle();

                // All settings are written to preferences before navigating, so the screen that
                // opens next can read them as soon as it starts.
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER, orderAmountInteger);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.ORDER_FEE_INTEGER, PrefKeys.ORDER_FEE_INTEGER, isMustInteger);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT, appSettleCredit);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW, settleAccountsCodeShow);

                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.ORDER_WAIT_SETTLE, PrefKeys.ORDER_WAIT_SETTLE, orderWaitSettle);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.RETURN_WAIT_SETTLE, PrefKeys.RETURN_WAIT_SETTLE, returnWaitSettle);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.DISCOUNT_WAIT_SETTLE, PrefKeys.DISCOUNT_WAIT_SETTLE, rebateWaitSettle);

                // settleType is read when the response arrives, not when the request is sent, so
                // the latest settlement or sale tap decides. "0" opens settlement, and any other
                // value opens sale.
                if (settleType.equals("0")) {
                    ARouter.getInstance().build("/sale/SettleMainActivity").navigation();
                } else {
                    ARouter.getInstance().build("/sale/SaleMainActivity").navigation();
                }
            }
        });
    }

    /**
     * 登出app
     */
    public final void logout() {
        // 显示遮罩
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();

        // The logout endpoint gets empty parameters; the listener opens the login screen and
        // finishes this activity.
        postCommon(params, ApiUrls.PASSPORT_LOGIN_LOGOUT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                LoginActivity.start(MainActivity.this);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                LoginActivity.start(MainActivity.this);
                finish();
            }
        });
    }

    // 加载员工权限
    public final void loadStaffPower() {
        // 显示遮罩
        loadingView.setVisibility(View.VISIBLE);

        // No parameters are sent; the response holds every permission flag this screen and later
        // screens use.
        TreeMap<String, String> params = new TreeMap<>();

        postCommon(params, ApiUrls.STAFF_STAFF_POWER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                StaffPowerBean staffPowerBean = parser.fromJson(result, StaffPowerBean.class);
                StaffPowerBean.DataBean data = staffPowerBean.getData();
                // These assignments feed onClick's checks; purchaseIn, stock, stockCheck,
                // inoutStockOther, moveInCome and sale are kept only in fields and never written
                // to preferences.
                purchase = data.getPurchase();
                purchaseIn = data.getPurchase_in();
                stock = data.getStock();
                stockCheck = data.getStock_check();
                inoutStockOther = data.getInout_stock_other();
                allotStock = data.getAllot_stock();
                moveInCome = data.getMove_in_come();
                sale = data.getSale();
                String saleSettle = data.getSale_settle();
                String saleReturn = data.getSale_return();
                String returnSettle = data.getReturn_settle();
                String saleRebate = data.getSale_rebate();
                String rebateSettle = data.getSale_rebate_settle();

                // The sale settlement, return and rebate flags are not used on this screen and are
                // only saved to preferences for other screens.
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SALE_SETTLE, PrefKeys.SALE_SETTLE, saleSettle);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SALE_RETURN, PrefKeys.SALE_RETURN, saleReturn);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.RETURN_SETTLE, PrefKeys.RETURN_SETTLE, returnSettle);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SALE_REBATE, PrefKeys.SALE_REBATE, saleRebate);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SALE_REBATE_SETTLE, PrefKeys.SALE_REBATE_SETTLE, rebateSettle);

                // purchaseReturn and stockLock serve onClick's either-flag checks and are saved
                // below, together with purchase and allotStock.
                purchaseReturn = data.getPurchase_return();
                stockLock = data.getStock_lock();
                String inoutOtherAudit = data.getInout_stock_other_audit();
                String openSellCycle = data.getOpen_sell_cycle();

                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.PURCHASE, PrefKeys.PURCHASE, purchase);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.PURCHASE_RETURN, PrefKeys.PURCHASE_RETURN, purchaseReturn);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.ALLOT_STOCK, PrefKeys.ALLOT_STOCK, allotStock);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.STOCK_LOCK, PrefKeys.STOCK_LOCK, stockLock);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.INOUT_STOCK_OTHER_AUDIT, PrefKeys.INOUT_STOCK_OTHER_AUDIT, inoutOtherAudit);
                PreferenceUtil.getInstance().put(MainActivity.this, PrefKeys.SELL_CYCLE, PrefKeys.SELL_CYCLE, openSellCycle);

            }
        });
    }

    /**
     * Plain launch with no extras; SwitchPassportActivity calls it after a successful account
     * switch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

}
