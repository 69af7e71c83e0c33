/*
 * Drives the sales app's settlement flows under Robolectric and checks each result both on screen
 * and in the support class's server store. One part is the settlement home with its bottom tabs
 * for orders, returns and rebates, each with to-settle and settled lists. The other is the
 * per-customer path: choose a customer from the list tab or by scanned code, then settle orders,
 * refund a return or settle a rebate. Each test starts from openSettlement, alone or through
 * openCustomerChoice. Where a result comes back from the server or from a reload, the test polls
 * with waitUntil instead of asserting at once.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.activity.CustomerListSimpleActivity;
import com.evrinix.ygl.sale.activity.DiscountSettlementActivity;
import com.evrinix.ygl.sale.activity.ReturnSettlementActivity;
import com.evrinix.ygl.sale.activity.SettleCustomerActivity;
import com.evrinix.ygl.sale.activity.SettleDiscountListActivity;
import com.evrinix.ygl.sale.activity.SettleMainActivity;
import com.evrinix.ygl.sale.activity.SettleOrderDetailActivity;
import com.evrinix.ygl.sale.activity.SettleOrderListActivity;
import com.evrinix.ygl.sale.activity.SettleOrderSettleActivity;
import com.evrinix.ygl.sale.activity.SettleReturnListActivity;
import com.evrinix.ygl.sale.fragment.SettleCustomerListFragment;
import com.evrinix.ygl.sale.fragment.SettleCustomerScanFragment;
import com.evrinix.ygl.sale.fragment.SettleMainDiscountFragment;
import com.evrinix.ygl.sale.fragment.SettleMainOrderFragment;
import com.evrinix.ygl.sale.fragment.SettleMainReturnFragment;
import com.evrinix.ygl.sale.fragment.SettleReturnSettledFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import app.data.PrefKeys;
import app.util.PreferenceUtil;

/** Settlement: the records to settle and settled, and settling orders, returns and rebates with one customer. */
public class SettlementTest extends SettleTestSupport {

    /** The phone is on vibrate, so the scanner tab does not load its beep (Robolectric plays no sound). */
    @Before
    public void phoneOnVibrate() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    /** Home -> "结算": the home screen stores the settlement settings, then opens the settlement screen. */
    private SettleMainActivity openSettlement() {
        // Signs in, then taps the home screen's settlement entry, which stores the settlement
        // settings before opening the settlement screen.
        MainActivity main = signIn("admin", "123456");
        click(main, com.evrinix.ygl.R.id.ll_settlement);
        SettleMainActivity settle = next(null, SettleMainActivity.class);
        // Reads back the ORDER_WAIT_SETTLE preference that tapping the entry is expected to have
        // stored as "1".
        assertEquals("1", PreferenceUtil.getInstance().get(main, PrefKeys.ORDER_WAIT_SETTLE, PrefKeys.ORDER_WAIT_SETTLE));
        return settle;
    }

    /** Taps a tab of the settlement screen's own bottom bar (the tabs inside its pages have the same id). */
    private static void selectTab(SettleMainActivity settle, int index) {
        // The bottom bar is a sibling of fm_container under the same parent, so the search walks
        // that parent's children.
        android.view.ViewGroup root = (android.view.ViewGroup) settle.findViewById(R.id.fm_container).getParent();
        TabLayout bar = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            // The pages inside fm_container carry their own tab_layout with the same id, so the
            // container child is skipped. If several siblings match, the last one wins.
            if (root.getChildAt(i).getId() != R.id.fm_container && root.getChildAt(i).findViewById(R.id.tab_layout) != null) {
                bar = root.getChildAt(i).findViewById(R.id.tab_layout);
            }
        }
        // The tests use index 0 for orders, 1 for returns and 2 for rebates. If no sibling held a
        // tab_layout, bar is still null here and the test fails with a NullPointerException.
        bar.getTabAt(index).select();
        // the shown tab lays out (a frame passes), which makes its pager create its pages
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * The pages are looked up by a tag equal to their class name. With no fragment under that tag,
     * the lookup gives null and cast passes the null through.
     */
    private <F> F fragment(SettleMainActivity settle, Class<F> type) {
        return type.cast(settle.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    @Test
    public void settlementRecordsListOrdersToSettleAndFilterThemByCustomer() {
        SettleMainActivity settle = openSettlement();
        SettleMainOrderFragment orders = fragment(settle, SettleMainOrderFragment.class);
        // cash orders first: the credit order XS00000011 and the unaudited XS00000002 are not offered
        RecyclerView waiting = rows(orders.waitFragment.rootView, R.id.rv_list, 1);
        assertTrue(rowWith(waiting, R.id.tv_order_sn, "XS00000001") >= 0);
        assertTrue(rowWith(waiting, R.id.tv_order_sn, "XS00000011") < 0);
        // Switching the settle-type filter to "全部" reloads the list, so the credit order is
        // awaited rather than asserted at once.
        orders.waitFragment.rootView.findViewById(R.id.ll_settle_type).performClick();
        pick(R.id.lv_data, "全部");
        waitUntil("the credit orders too", () -> rowWith(waiting, R.id.tv_order_sn, "XS00000011") >= 0);
        // The unaudited order stays out even with all settle types shown.
        assertTrue(rowWith(waiting, R.id.tv_order_sn, "XS00000002") < 0);

        // The filter icon opens the customer picker. Tapping its first row and confirming narrows
        // the list to that customer.
        click(settle, R.id.iv_screen);
        CustomerListSimpleActivity customers = next(settle, CustomerListSimpleActivity.class);
        RecyclerView list = rows(customers.getWindow().getDecorView(), R.id.rv_list, 3);
        tapInRow(list, 0, R.id.rl_root);
        click(customers, R.id.tv_sure);

        // Filtering by the customer drops the credit order XS00000011, which belongs to another
        // customer, and keeps XS00000001.
        waitUntil("the customer's orders only", () -> rowWith(waiting, R.id.tv_order_sn, "XS00000011") < 0
                && rowWith(waiting, R.id.tv_order_sn, "XS00000001") >= 0);
        assertEquals("华联超市", text(orders.waitFragment.rootView, R.id.tv_customer));

        // The settled sub-list already holds the seeded settlement JS00000001 before anything is
        // settled here.
        RecyclerView settled = rows(orders.settledFragment.rootView, R.id.rv_list, 1);
        assertTrue(rowWith(settled, R.id.tv_settle_sn, "JS00000001") >= 0);

        // The returns and rebates pages are created only once their tab is shown, so their root
        // views are awaited before rows are read.
        selectTab(settle, 1);
        SettleMainReturnFragment returns = fragment(settle, SettleMainReturnFragment.class);
        waitUntil("the returns tab", () -> returns.waitFragment.rootView != null);
        assertTrue(allText(rows(returns.waitFragment.rootView, R.id.rv_list, 1)).contains("TH00000011"));
        selectTab(settle, 2);
        SettleMainDiscountFragment rebates = fragment(settle, SettleMainDiscountFragment.class);
        waitUntil("the rebates tab", () -> rebates.unsettledFragment.rootView != null);
        assertTrue(allText(rows(rebates.unsettledFragment.rootView, R.id.rv_list, 1)).contains("ZR00000011"));
    }

    private SettleCustomerActivity openCustomerChoice() {
        return openCustomerChoice(openSettlement());
    }

    private SettleCustomerActivity openCustomerChoice(SettleMainActivity settle) {
        // The in_settle entry opens the customer choice screen, whose scan tab is the one shown
        // first.
        click(settle, R.id.in_settle);
        return next(settle, SettleCustomerActivity.class);
    }

    /** Picks a customer on the list tab. */
    private void chooseFromList(SettleCustomerActivity customer, String name) {
        ((TabLayout) customer.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling lets the tab switch create the list fragment before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        SettleCustomerListFragment list = customer.listFragment;
        RecyclerView rows = rows(list.rootView, R.id.rv_list, 3);
        // The name cell reads "客户名称:  " with two spaces before the name, so the match string must
        // keep that exact prefix.
        tapInRow(rows, rowWith(rows, R.id.tv_name, "客户名称:  " + name), R.id.rl_root);
    }

    @Test
    public void settlingAnOrderOfACustomerStoresTheSettlement() {
        SettleCustomerActivity customer = openCustomerChoice();
        chooseFromList(customer, "华联超市");
        click(customer, R.id.tv_sale);
        SettleOrderListActivity orders = next(customer, SettleOrderListActivity.class);
        RecyclerView list = rows(orders.getWindow().getDecorView(), R.id.rv_list, 2);
        // The default cash filter also hides the credit order on the per-customer order list.
        assertTrue(rowWith(list, R.id.tv_order_sn, "XS00000011") < 0);

        // Pressing settle with nothing chosen only raises the "请选择订单" toast and opens nothing.
        press(orders, R.id.tv_settle);
        assertEquals("请选择订单", lastToast());
        // XS00000001 and XS00000005 differ in settle type, so choosing both is refused with
        // "结算方式不一致".
        tapInRow(list, rowWith(list, R.id.tv_order_sn, "XS00000001"), R.id.ll_root);
        tapInRow(list, rowWith(list, R.id.tv_order_sn, "XS00000005"), R.id.ll_root);
        press(orders, R.id.tv_settle);
        assertEquals("结算方式不一致", lastToast());
        // A second tap on XS00000005 deselects it, leaving only XS00000001, whose amount is
        // 730.00.
        tapInRow(list, rowWith(list, R.id.tv_order_sn, "XS00000005"), R.id.ll_root);
        press(orders, R.id.tv_settle);

        SettleOrderSettleActivity pay = next(orders, SettleOrderSettleActivity.class);
        waitUntil("the amount", () -> text(pay.getWindow().getDecorView(), R.id.tv_amount).contains("730.00"));
        // Settling before a pay type is chosen is refused with "收款方式必填".
        click(pay, R.id.tv_settlement);
        assertEquals("收款方式必填", lastToast());
        // The pay types arrive in a popup loaded after the tap, so the popup is awaited before
        // "现金" is picked.
        click(pay, R.id.ll_pay_type);
        waitUntil("the pay types", () -> shadowOf(app).getLatestPopupWindow() != null);
        pick(R.id.lv_str, "现金");
        click(pay, R.id.tv_settlement);

        SettleOrderDetailActivity slip = next(pay, SettleOrderDetailActivity.class);
        // Only the chosen order is marked settled: XS00000001 gets settle_status "1" and a
        // settle_sn that the slip must show, while XS00000005 stays at "0".
        Map<String, Object> order = order("XS00000001");
        assertEquals("1", order.get("settle_status"));
        String settleSn = String.valueOf(order.get("settle_sn"));
        waitUntil("the slip", () -> settleSn.equals(text(slip.getWindow().getDecorView(), R.id.tv_settle_sn)));
        assertEquals("现金", text(slip.getWindow().getDecorView(), R.id.tv_pay_type));
        assertEquals("0", order("XS00000005").get("settle_status"));
    }

    @Test
    public void refundingAReturnOfAScannedCustomerCode() {
        SettleMainActivity settle = openSettlement();
        SettleCustomerActivity customer = openCustomerChoice(settle);
        SettleCustomerScanFragment scan = customer.scanFragment;
        // An unknown code is refused with "客户不存在", so no customer is chosen and the return button
        // then asks for one.
        search(scan.rootView, R.id.et_search, "U404");
        waitUntil("the refusal", () -> String.valueOf(lastToast()).contains("客户不存在"));
        click(customer, R.id.tv_return);
        assertEquals("请选择客户", lastToast());

        search(scan.rootView, R.id.et_search, "U002");
        // A known code fills the scan tab with the customer, which is awaited before the return
        // list is opened.
        waitUntil("the customer", () -> "街口水果店".equals(text(scan.rootView, R.id.tv_name)));
        click(customer, R.id.tv_return);
        SettleReturnListActivity returns = next(customer, SettleReturnListActivity.class);
        RecyclerView list = rows(returns.getWindow().getDecorView(), R.id.rv_list, 1);
        tapInRow(list, rowWith(list, R.id.tv_return_sn, "TH00000011"), R.id.ll_root);
        press(returns, R.id.tv_settle);

        ReturnSettlementActivity refund = next(returns, ReturnSettlementActivity.class);
        // The refund screen shows the amount as "¥100" while the store keeps "100.00". Its pay
        // type is the credit type "挂账", because TH00000011 comes from the credit order XS00000011.
        waitUntil("the refund", () -> "¥100".equals(text(refund.getWindow().getDecorView(), R.id.tv_total_amount)));
        assertEquals("挂账", text(refund.getWindow().getDecorView(), R.id.tv_pay_type));
        click(refund, R.id.tv_return_money);
        // The refund is stored asynchronously, so the return's settle_status is polled before the
        // settlement row is read.
        waitUntil("the refund to be stored", () -> "1".equals(returnOf("TH00000011").get("settle_status")));
        Map<String, Object> settlement = server.store.find("sale_settles", "return_sn", "TH00000011");
        assertEquals("100.00", settlement.get("settle_amount"));
        assertEquals("挂账", settlement.get("pay_type_name"));
        // After the refund, the return's detail screen opens.
        next(refund, com.evrinix.ygl.sale.activity.ReturnDetailActivity.class);

        // 结算 -> 退货单 -> 已结算: searched by settlement number, another's finds nothing, the refund's finds it
        selectTab(settle, 1);
        SettleReturnSettledFragment settled = fragment(settle, SettleMainReturnFragment.class).settledFragment;
        waitUntil("the settled returns", () -> settled.rootView != null);
        rows(settled.rootView, R.id.rv_list, 1);
        search(settled.rootView, R.id.et_search, "JS00000001");
        // JS00000001 is an order settlement, so searching it among settled returns must leave the
        // adapter empty.
        waitUntil("no refund of that settlement", () -> settled.adapter.getItemCount() == 0);
        search(settled.rootView, R.id.et_search, String.valueOf(settlement.get("settle_sn")));
        RecyclerView found = rows(settled.rootView, R.id.rv_list, 1);
        // The row found by the refund's own settle_sn is the return TH00000011, typed as a return
        // settlement.
        assertEquals("TH00000011", text(found.findViewHolderForAdapterPosition(0).itemView, R.id.tv_order_sn));
        assertEquals("退货结算", text(found.findViewHolderForAdapterPosition(0).itemView, R.id.tv_settle_type));
    }

    @Test
    public void settlingWithAReceiptWithoutAPairedPrinterSaysSo() {
        SettleCustomerActivity customer = openCustomerChoice();
        search(customer.scanFragment.rootView, R.id.et_search, "U002");
        waitUntil("the customer", () -> "街口水果店".equals(text(customer.scanFragment.rootView, R.id.tv_name)));
        click(customer, R.id.tv_sale);
        SettleOrderListActivity orders = next(customer, SettleOrderListActivity.class);
        orders.findViewById(R.id.ll_settlement).performClick();
        // The credit order shows only after the filter is switched to "挂账".
        pick(R.id.lv_data, "挂账");
        RecyclerView list = rows(orders.getWindow().getDecorView(), R.id.rv_list, 1);
        waitUntil("the credit order", () -> rowWith(list, R.id.tv_order_sn, "XS00000011") >= 0);
        tapInRow(list, rowWith(list, R.id.tv_order_sn, "XS00000011"), R.id.ll_root);
        press(orders, R.id.tv_settle);

        SettleOrderSettleActivity pay = next(orders, SettleOrderSettleActivity.class);
        waitUntil("the amount", () -> text(pay.getWindow().getDecorView(), R.id.tv_amount).contains("700"));
        // The pay type comes preset from the order's credit type, so the print button can settle
        // without a pay-type pick.
        assertEquals("挂账", text(pay.getWindow().getDecorView(), R.id.tv_pay_type));
        // Print settles the order and opens the slip. With no paired printer, the blue_no_address
        // toast follows.
        click(pay, R.id.tv_print);
        SettleOrderDetailActivity slip = next(pay, SettleOrderDetailActivity.class);
        waitUntil("the printer check", () -> app.getString(R.string.blue_no_address).equals(lastToast()));
        // The settlement row stored for XS00000011 keeps the pay type code CREDIT.
        assertEquals("CREDIT", String.valueOf(server.store.find("sale_settles", "order_sns", "XS00000011").get("pay_type")));
        assertEquals(slip.getString(R.string.blue_no_address), lastToast());
    }

    @Test
    public void settlingARebateOfACustomer() {
        SettleCustomerActivity customer = openCustomerChoice();
        // As with returns, the rebate button asks for a customer until one is chosen.
        click(customer, R.id.tv_discount);
        assertEquals("请选择客户", lastToast());
        chooseFromList(customer, "街口水果店");
        click(customer, R.id.tv_discount);
        SettleDiscountListActivity rebates = next(customer, SettleDiscountListActivity.class);
        RecyclerView list = rows(rebates.getWindow().getDecorView(), R.id.rv_list, 1);
        // The rebate ZR00000012 must not be offered on this customer's list.
        assertTrue(rowWith(list, R.id.tv_discount_sn, "ZR00000012") < 0);
        tapInRow(list, rowWith(list, R.id.tv_discount_sn, "ZR00000011"), R.id.ll_root);
        press(rebates, R.id.tv_settle);

        DiscountSettlementActivity pay = next(rebates, DiscountSettlementActivity.class);
        // The rebate amount shows two decimals, "¥20.00", unlike the refund's "¥100".
        waitUntil("the rebate", () -> "¥20.00".equals(text(pay.getWindow().getDecorView(), R.id.tv_rebate_amount)));
        type(pay.getWindow().getDecorView(), R.id.et_remark, "月底折让");
        click(pay, R.id.tv_settle);
        // The remark typed on the pay screen is stored on the settlement row, and the list screen
        // underneath drops the settled rebate once it reloads.
        waitUntil("the rebate to be settled", () -> "1".equals(rebate("ZR00000011").get("settle_status")));
        assertEquals("月底折让", server.store.find("sale_settles", "rebate_sn", "ZR00000011").get("remark"));
        waitUntil("the list to drop it", () -> rowWith(list, R.id.tv_discount_sn, "ZR00000011") < 0);
    }

    @Test
    public void theReturnsAndRebatesToSettleFollowTheSettleTypeFilter() {
        SettleCustomerActivity customer = openCustomerChoice();
        chooseFromList(customer, "街口水果店");
        // TH00000011 and ZR00000011 belong to the credit order XS00000011
        click(customer, R.id.tv_return);
        // Both lists are checked with the same helper, because each list is driven by the same
        // settle-type filter.
        showsOnlyUnderCredit(next(customer, SettleReturnListActivity.class), R.id.tv_return_sn, "TH00000011");
        click(customer, R.id.tv_discount);
        showsOnlyUnderCredit(next(customer, SettleDiscountListActivity.class), R.id.tv_discount_sn, "ZR00000011");
    }

    /** Filters the list by "现结", then by "挂账", and closes it. */
    private void showsOnlyUnderCredit(android.app.Activity screen, int snId, String sn) {
        // Each filter pick reloads the list, so the empty result and the credit row are polled
        // rather than asserted at once.
        RecyclerView list = rows(screen.getWindow().getDecorView(), R.id.rv_list, 1);
        click(screen, R.id.ll_settlement);
        pick(R.id.lv_data, "现结");
        waitUntil("no cash " + sn, () -> list.getAdapter().getItemCount() == 0);
        click(screen, R.id.ll_settlement);
        pick(R.id.lv_data, "挂账");
        waitUntil("the credit " + sn, () -> rowWith(list, snId, sn) >= 0);
        // Closing the list screen brings the customer screen back to the top for the next button.
        screen.finish();
    }
}
