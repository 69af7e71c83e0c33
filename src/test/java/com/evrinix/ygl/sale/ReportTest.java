/*
 * Robolectric tests for the report screens, each figure checked against totals the stub server
 * adds up from the stored data. The setup moves two stored orders to the current time and signs
 * in, so every figure marked as today rests on those two orders: 730.00 + 320.00 = 1050.00 in
 * order totals and 700.00 + 300.00 = 1000.00 in goods. The tests open each report, wait for the
 * asynchronous load, then read text from views, adapters or chart data, and some follow a
 * drill-down into the next activity.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.activity.GuaranteeDetailActivity;
import com.evrinix.ygl.sale.activity.GuaranteeListActivity;
import com.evrinix.ygl.sale.activity.ReportOperateActivity;
import com.evrinix.ygl.sale.activity.ReportPayActivity;
import com.evrinix.ygl.sale.activity.ReportSaleActivity;
import com.evrinix.ygl.sale.activity.ReportSaleMoneyActivity;
import com.evrinix.ygl.sale.activity.ReportSaleMoneyCustomerActivity;
import com.evrinix.ygl.sale.activity.ReportStockActivity;
import com.evrinix.ygl.sale.activity.ReportSuretyActivity;
import com.evrinix.ygl.sale.activity.ReportSuretyCustomerActivity;
import com.evrinix.ygl.sale.fragment.MainMyFragment;
import com.evrinix.ygl.sale.fragment.ReportSaleFragment;
import app.sale.adapter.ExpandableSaleAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** Reports, each figure added up by the server from the stored orders, returns and stock. */
public class ReportTest extends SettleTestSupport {
    /**
     * The signed-in main screen created in the setup; most tests start their report from it.
     */
    private MainActivity main;

    /** Two of the stored orders (730.00 and 320.00, goods 700.00 and 300.00) were made today. */
    @Before
    public void ordersOfToday() {
        // The stamp uses the device's default time zone, so both orders fall in the current day as
        // the server sees it.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order("XS00000001").put("created_at", now);
        order("XS00000005").put("created_at", now);
        main = signIn("admin", "123456");
    }

    @Test
    public void salesReportGroupsTodaysSalesAndDrillsDownToProductAndCustomer() {
        ReportSaleActivity.start(main);
        ReportSaleActivity report = next(main, ReportSaleActivity.class);
        // The report holds its tabs as fragments: index 0 is the sales tab and index 1 is the
        // profit tab used in the next test.
        ReportSaleFragment sales = (ReportSaleFragment) report.getSupportFragmentManager().getFragments().get(0);
        ExpandableListView groups = sales.rootView.findViewById(R.id.ex_list);
        waitUntil("the groups", () -> groups.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableSaleAdapter adapter = (ExpandableSaleAdapter) groups.getExpandableListAdapter();
        // Asking the adapter for a group view with no view to reuse builds a fresh row for group
        // 0, whose text is then read directly.
        View provider = adapter.getGroupView(0, false, null, groups);
        assertEquals("未知供货商", text(provider, R.id.tv_title));
        // The single provider group holds the day's goods, 700.00 + 300.00 = 1000.00.
        assertEquals("1000.00", text(provider, R.id.tv_price));
        assertEquals("总部", adapter.groups.get(0).getList().get(0).getName());

        // the user opens the group and taps its first category
        adapter.listener.onBind(provider, 0, 0, 0);
        ReportSaleMoneyActivity byProduct = next(report, ReportSaleMoneyActivity.class);
        RecyclerView products = rows(byProduct.getWindow().getDecorView(), R.id.rv_list, 3);
        int apples = rowWith(products, R.id.tv_name, "红富士苹果");
        // Here the apple row shows 500.00 at an average of 50.00, which amounts to ten units.
        assertEquals("500.00 元", text(products.findViewHolderForAdapterPosition(apples).itemView, R.id.tv_price));
        assertEquals("50.00 元", text(products.findViewHolderForAdapterPosition(apples).itemView, R.id.tv_price_average));

        tapInRow(products, apples, R.id.rl_root);
        ReportSaleMoneyCustomerActivity byCustomer = next(byProduct, ReportSaleMoneyCustomerActivity.class);
        RecyclerView customers = rows(byCustomer.getWindow().getDecorView(), R.id.rv_list, 1);
        assertEquals("华联超市", text(customers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_user_name));
        assertEquals("500.00", text(customers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
    }

    @Test
    public void profitTabSubtractsTheCostOfWhatWasSold() {
        ReportSaleActivity.start(main);
        ReportSaleActivity report = next(main, ReportSaleActivity.class);
        ReportSaleFragment profit = (ReportSaleFragment) report.getSupportFragmentManager().getFragments().get(1);
        ExpandableListView groups = profit.rootView.findViewById(R.id.ex_list);
        waitUntil("the groups", () -> groups.getExpandableListAdapter().getGroupCount() == 1);
        View provider = ((ExpandableSaleAdapter) groups.getExpandableListAdapter()).getGroupView(0, false, null, groups);
        assertEquals("234.00", text(provider, R.id.tv_price));
    }

    @Test
    public void theMineTabOffersTheReportsTheStaffMayReadAndOpensThem() {
        // The tab fragment is hosted on its own and not reached from the main screen.
        FragmentHost home = host(new MainMyFragment());
        RecyclerView tiles = rows(home.getWindow().getDecorView(), R.id.rv_list, 5);
        int operate = rowWith(tiles, R.id.tv_name, "商户运营");
        tapInRow(tiles, operate, R.id.ll_root);
        next(home, ReportOperateActivity.class);
        tapInRow(tiles, rowWith(tiles, R.id.tv_name, "担保明细"), R.id.ll_root);
        next(home, ReportSuretyActivity.class);

        // at rest the pull-down header keeps out of sight of the tiles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect header = new Rect();
        Rect tile = new Rect();
        tiles.findViewHolderForAdapterPosition(0).itemView.getGlobalVisibleRect(tile);
        // getGlobalVisibleRect returns false when the header has no visible area at all, so the
        // check only fails when it is on screen and overlaps the first tile.
        assertFalse("the header covers the tiles", home.findViewById(R.id.refresh_header).getGlobalVisibleRect(header) && Rect.intersects(header, tile));

        // a permission taken away shows once the user pulls the tiles down
        ((Map<String, Object>) server.store.find("users", "user_id", "1").get("power")).put("bi_security", "0");
        View refresh = home.findViewById(R.id.refresh_layout);
        long at = SystemClock.uptimeMillis();
        // The drag starts at y 20 and moves in steps of 50 from 70 to 420, eight moves in all,
        // with event times rising so the refresh layout reads it as a slow 400-pixel pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 70; y <= 420; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(at, at + 500, MotionEvent.ACTION_UP, 100, 420, 0));
        // One second of main-looper time lets the release and the refresh run, and the tile list
        // then reloads with the permission removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the tiles without 担保明细", () -> tiles.getAdapter().getItemCount() == 4);
    }

    @Test
    public void overviewAddsUpTodaysOrdersAndChartsTheWeek() {
        ReportOperateActivity.start(main);
        ReportOperateActivity overview = next(main, ReportOperateActivity.class);
        waitUntil("the totals", () -> "1050.00".equals(text(overview.getWindow().getDecorView(), R.id.tv_sale_total)));
        assertEquals("2", text(overview.getWindow().getDecorView(), R.id.tv_order_qty));
        assertEquals("1050.00", text(overview.getWindow().getDecorView(), R.id.tv_sale_charge));
        assertEquals("0.00", text(overview.getWindow().getDecorView(), R.id.tv_sale_cash));
        assertEquals("234.00", text(overview.getWindow().getDecorView(), R.id.tv_profit_money));

        BarChart chart = overview.findViewById(R.id.mp_sale);
        waitUntil("the chart", () -> chart.getData() != null);
        // Data set 1 holds the sales bars: seven entries, one per day, with the last one today at
        // 1000, the goods total of the two orders.
        BarDataSet sales = chart.getData().getDataSets().get(1);
        assertEquals(7, sales.getEntryCount());
        assertEquals(1000f, sales.getEntryForIndex(6).getY(), 0.001f);

        // the user picks 2024年5月1日 to 2024年7月1日 in the calendar: turning to a month picks its first day
        press(overview, R.id.ll_date);
        // The date picker opens as a popup window, so its content is taken from the application's
        // latest popup.
        View calendar = shadowOf(app).getLatestPopupWindow().getContentView();
        // Each tap on the back arrow moves the calendar one month, and the loop taps until the
        // header shows the wanted month.
        while (!"2024年5月".equals(text(calendar, R.id.tv_date))) {
            calendar.findViewById(R.id.rl_pro).performClick();
        }
        // Tapping the end-date field switches the calendar to picking the end of the range before
        // it is turned again.
        calendar.findViewById(R.id.tv_date_end).performClick();
        while (!"2024年7月".equals(text(calendar, R.id.tv_date))) {
            calendar.findViewById(R.id.rl_pro).performClick();
        }
        calendar.findViewById(R.id.tv_sure).performClick();
        assertEquals("2024年5月1日~2024年7月1日", text(overview.getWindow().getDecorView(), R.id.tv_date));
        // the period's audited orders that were not moved to today: 180.00, 90.00, 700.00 and a settled 0.00
        waitUntil("the period's totals", () -> "970.00".equals(text(overview.getWindow().getDecorView(), R.id.tv_sale_total)));
        // The four orders of that period add up to 180.00 + 90.00 + 700.00 + 0.00 = 970.00.
        assertEquals("4", text(overview.getWindow().getDecorView(), R.id.tv_order_qty));
    }

    @Test
    public void receivablesAreTheCreditOrdersPerCustomer() {
        ReportPayActivity.start(main);
        ReportPayActivity pay = next(main, ReportPayActivity.class);
        // The receivables total is 1020.00, of which 700.00 is shown as out money, spread over two
        // customers.
        waitUntil("the totals", () -> text(pay.getWindow().getDecorView(), R.id.tv_price_total).equals("1020.00 元"));
        assertEquals("700.00 元", text(pay.getWindow().getDecorView(), R.id.tv_out_money));
        RecyclerView customers = rows(pay.getWindow().getDecorView(), R.id.rv_list_money, 2);
        assertEquals("街口", text(customers.findViewHolderForAdapterPosition(0).itemView, R.id.tv_customer_name));
    }

    @Test
    public void stockReportShowsAgeAndSellOut() {
        ReportStockActivity.start(main);
        ReportStockActivity stock = next(main, ReportStockActivity.class);
        // allText joins the text of the rows, so the age list has to name both categories and some
        // row of the 15 sell-out rows has to read 0%.
        RecyclerView ages = rows(stock.getWindow().getDecorView(), R.id.rv_list_analyse, 2);
        String text = allText(ages);
        assertTrue(text, text.contains("仁果类") && text.contains("柑橘类"));
        RecyclerView rates = rows(stock.getWindow().getDecorView(), R.id.rv_list_out, 15);
        assertTrue(allText(rates).contains("0%"));
    }

    @Test
    public void guaranteeQuotaIsUsedByTheGuaranteedCreditOrders() {
        ReportSuretyActivity.launch(main);
        ReportSuretyActivity surety = next(main, ReportSuretyActivity.class);
        // The guarantee quota is 25000.00, and 700.00 of it is used, the same 700.00 the admin's
        // one customer owes.
        waitUntil("the quotas", () -> text(surety.getWindow().getDecorView(), R.id.tv_use_quota).equals("700.00 元"));
        assertEquals("25000.00 元", text(surety.getWindow().getDecorView(), R.id.tv_quota));
        RecyclerView users = rows(surety.getWindow().getDecorView(), R.id.rv_list, 2);
        int admin = rowWith(users, R.id.tv_user_name, "管理员");
        tapInRow(users, admin, R.id.tv_user_name);
        ReportSuretyCustomerActivity customers = next(surety, ReportSuretyCustomerActivity.class);
        RecyclerView rows = rows(customers.getWindow().getDecorView(), R.id.rv_list, 1);
        assertEquals("700.00", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_debt_amount));

        // The list of debts is started with its own intent and not from a button, and it has one
        // row that opens the detail of order XS00000011.
        GuaranteeListActivity debts = start(GuaranteeListActivity.class, new android.content.Intent(main, GuaranteeListActivity.class));
        RecyclerView list = rows(debts.getWindow().getDecorView(), R.id.rv_list, 1);
        tapInRow(list, 0, R.id.ll_root);
        GuaranteeDetailActivity detail = next(debts, GuaranteeDetailActivity.class);
        waitUntil("the debt", () -> "XS00000011".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_sn)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.in_data).getVisibility());
    }
}
