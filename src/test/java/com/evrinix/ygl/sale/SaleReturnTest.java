/*
 * Tests drive the sales-return and rebate screens under Robolectric. Each test signs in and opens
 * the sales home through enterSales, either directly or via savedReturn; this must come first
 * because homeList, orderDetail and openRow all rely on the home field it sets. A test then opens
 * a stored order, fills a return or rebate form by tapping list rows and typing into the popup
 * input bar, and submits it. The result is checked twice: once in the screen's text and
 * visibility, and once in the server's stored documents through returnInfo, rebateInfo and
 * orderProduct. Across the tests the stored status reads "1" for a saved document, "2" for one
 * sent for approval and "3" for an audited one.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.activity.DiscountApplyActivity;
import com.evrinix.ygl.sale.activity.DiscountDetailActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.ReturnApplyActivity;
import com.evrinix.ygl.sale.activity.ReturnDetailActivity;
import com.evrinix.ygl.sale.fragment.DiscountFragment;
import com.evrinix.ygl.sale.fragment.ReturnFragment;

import org.junit.Test;

import java.util.Map;

/** Sales returns and rebates made against a stored order. */
public class SaleReturnTest extends SaleTestSupport {


    /**
     * Taps the order's return button and waits until the new form's goods ListView has at least
     * one row, so callers can tap rows straight away.
     */
    private ReturnApplyActivity returnApply(OrderDetailActivity order) {
        click(order, R.id.tv_return);
        ReturnApplyActivity apply = next(order, ReturnApplyActivity.class);
        // The null check comes first because the list may not be inflated when polling starts;
        // without it getAdapter would throw instead of the wait retrying.
        waitUntil("the order's goods", () -> apply.findViewById(R.id.lv_goods) != null
                && ((android.widget.ListView) apply.findViewById(R.id.lv_goods)).getAdapter().getCount() > 0);
        return apply;
    }

    /**
     * Calls enterSales itself, so tests that start here must not call it again. It then opens the
     * return with this SN from the returns tab's waiting list (tab 1, list 0) and waits until the
     * detail shows that SN.
     */
    private ReturnDetailActivity savedReturn(String returnSn) {
        enterSales();
        ReturnFragment tab = homeList(1, 0);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        ReturnDetailActivity detail = openRow(list, R.id.tv_return_sn, returnSn, R.id.tv_detail, ReturnDetailActivity.class);
        waitUntil("the return", () -> returnSn.equals(text(detail, R.id.tv_return_sn)));
        return detail;
    }

    /**
     * Walks one return through its whole life: save, audit, reverse the audit, cancel. Each step
     * checks the buttons and the stored document.
     */
    @Test
    public void aReturnIsAppliedForFromTheOrderAndAudited() {
        enterSales();
        OrderDetailActivity order = orderDetail("XS00000001");
        ReturnApplyActivity apply = returnApply(order);
        // The form takes its warehouse from the order, so it is filled before any goods are
        // touched.
        assertEquals("一号冷库", text(apply, R.id.tv_warehouse_name));

        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "3", R.id.tv_send);
        // Three units of the first line give 150, so that line's price is 50 each; later tests
        // build their totals on this.
        assertEquals("150元", text(apply, R.id.tv_goods_total));
        click(apply, R.id.tv_sure);
        // the freight is not refunded: the screen asks first
        confirm();
        ReturnDetailActivity detail = next(apply, ReturnDetailActivity.class);
        waitUntil("the return", () -> text(detail, R.id.tv_return_sn).startsWith("TH"));
        String returnSn = text(detail, R.id.tv_return_sn);
        assertEquals("XS00000001", returnInfo(returnSn).get("order_sn"));
        // A plain save stores status "1", which leaves both audit and edit open on the detail
        // screen.
        assertEquals("1", returnInfo(returnSn).get("return_status"));
        assertEquals("150.00", returnInfo(returnSn).get("total_return_amount"));
        assertTrue(shown(detail, R.id.tv_examine));
        assertTrue(shown(detail, R.id.tv_edit));

        click(detail, R.id.tv_examine);
        confirm();
        waitUntil("the return audited", () -> shown(detail, R.id.tv_examine_reverse));
        assertEquals("3", returnInfo(returnSn).get("return_status"));
        assertEquals("3.00", orderProduct("XS00000001", "101").get("return_qty_ed"));
        // Cancelling is offered only after the audit is reversed, not while the return is audited.
        assertFalse(shown(detail, R.id.tv_cancel));

        click(detail, R.id.tv_examine_reverse);
        confirm();
        waitUntil("the audit reversed", () -> shown(detail, R.id.tv_cancel));
        assertEquals("0.00", orderProduct("XS00000001", "101").get("return_qty_ed"));

        click(detail, R.id.tv_cancel);
        confirm();
        waitUntil("the return cancelled", () -> detail.isFinishing());
        // After cancelling, the stored return is gone completely, not just marked, so the lookup
        // finds nothing.
        assertNull(returnInfo(returnSn));
    }

    /**
     * Checks that the form's totals are recalculated from its lines. Nothing is submitted here.
     */
    @Test
    public void theReturnFormsTotalFollowsItsLines() {
        enterSales();
        ReturnApplyActivity apply = returnApply(orderDetail("XS00000001"));
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, ".", R.id.tv_send);
        clickListRow(apply, R.id.lv_goods, 1, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "5", R.id.tv_send);
        assertEquals("200元", text(apply, R.id.tv_goods_total));
        clickListRow(apply, R.id.lv_goods, 1, R.id.iv_delete);
        assertEquals(1, ((android.widget.ListView) apply.findViewById(R.id.lv_goods)).getAdapter().getCount());
        assertEquals("0元", text(apply, R.id.tv_goods_total));
        assertEquals("¥0", text(apply, R.id.tv_total_amount));
    }

    /**
     * Checks that the server refuses an over-return and that nothing new is stored.
     */
    @Test
    public void moreThanWasSoldCannotBeReturned() {
        enterSales();
        // 12 boxes were sold and 2 are in a return already
        ReturnApplyActivity apply = returnApply(orderDetail("XS00000005"));
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        // With 12 sold and 2 already in a return, 10 can still be returned, so 11 goes one over.
        typeInPopup(R.id.et_num, "11", R.id.tv_send);
        click(apply, R.id.tv_sure);
        confirm();
        waitUntil("the refusal", () -> "commonMsg:退货数量不能大于可退数量：芒果".equals(lastToast()));
        // Counts the returns stored for XS00000005 other than the existing TH00000003. Zero means
        // the refused form saved nothing.
        assertEquals(0, server.store.filter("sale_returns", r -> ((Map<?, ?>) r.get("return_info")).get("order_sn")
                .equals("XS00000005") && !"TH00000003".equals(((Map<?, ?>) r.get("return_info")).get("return_sn"))).size());
        // The form stays open after the refusal, so the user can correct the quantity.
        assertFalse(apply.isFinishing());
    }

    /**
     * Sending a return straight to audit while its total is above the approval limit.
     */
    @Test
    public void aLargeReturnIsSentForApproval() {
        enterSales();
        ReturnApplyActivity apply = returnApply(orderDetail("XS00000001"));
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "10", R.id.tv_send);
        clickListRow(apply, R.id.lv_goods, 1, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "5", R.id.tv_send);
        clickListRow(apply, R.id.lv_fee, 0, R.id.tv_return_money);
        typeInPopup(R.id.et_num, "30", R.id.tv_send);
        assertEquals("¥730", text(apply, R.id.tv_total_amount));
        click(apply, R.id.tv_examine);
        // above the approval limit: the screen asks for a note
        answerApprovalNote("整单退货");
        ReturnDetailActivity detail = next(apply, ReturnDetailActivity.class);
        waitUntil("the return", () -> text(detail, R.id.tv_return_sn).startsWith("TH"));
        String returnSn = text(detail, R.id.tv_return_sn);
        // Status "2" marks the return as waiting for approval. The note typed in the dialog is
        // stored as bill_remark.
        assertEquals("2", returnInfo(returnSn).get("return_status"));
        assertEquals("整单退货", returnInfo(returnSn).get("bill_remark"));
        // While the return waits for approval, the detail screen hides both edit and audit.
        assertFalse(shown(detail, R.id.tv_edit));
        assertFalse(shown(detail, R.id.tv_examine));
    }

    /**
     * Checks that the returns tab's waiting list can be searched by order SN and that the settled
     * list is separate from it.
     */
    @Test
    public void theReturnsTabsListBySettlementAndSearch() {
        enterSales();
        ReturnFragment tab = homeList(1, 0);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        waitUntil("the waiting return", () -> rowOf(list, R.id.tv_return_sn, "TH00000003") >= 0);
        EditText search = tab.rootView.findViewById(R.id.et_search);
        search.setText("XS00000001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No return waits against XS00000001, so that search empties the list; XS00000005 then
        // finds exactly its one return.
        waitUntil("no return of that order", () -> list.getAdapter().getItemCount() == 0);
        search.setText("XS00000005");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the return of XS00000005", () -> list.getAdapter().getItemCount() == 1);

        ReturnFragment settled = homeList(1, 1);
        RecyclerView settledList = settled.rootView.findViewById(R.id.rv_list);
        // The settled list may hold no rows, so the wait also ends when the no-data view appears;
        // otherwise an empty list would never satisfy it.
        waitUntil("the settled tab", () -> settled.rootView.findViewById(R.id.in_no_data).getVisibility() == android.view.View.VISIBLE
                || settledList.getAdapter().getItemCount() > 0);
        assertEquals(-1, rowOf(settledList, R.id.tv_return_sn, "TH00000003"));
    }

    /**
     * Takes a rebate through save, audit, reversal, settlement, a second reversal and deletion.
     */
    @Test
    public void aRebateIsAppliedForAuditedAndDeleted() {
        enterSales();
        OrderDetailActivity order = orderDetail("XS00000001");
        assertTrue(shown(order, R.id.tv_discount));
        click(order, R.id.tv_discount);
        DiscountApplyActivity apply = next(order, DiscountApplyActivity.class);
        // The form has loaded once the order's total of 730 shows, the same amount as the full
        // return above.
        waitUntil("the order's goods", () -> "¥730".equals(text(apply, R.id.tv_total_price)));

        // a new price of 46 on ten boxes is a rebate of 40
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_rebate_price);
        typeInPopup(R.id.et_num, "46", R.id.tv_send);
        // Each box drops from 50 to 46, a rebate of 4, and ten boxes make the 40.
        assertEquals("¥40", text(apply, R.id.tv_total_amount));
        ((EditText) apply.findViewById(R.id.et_remark)).setText("品相差");
        click(apply, R.id.tv_sure);
        DiscountDetailActivity detail = next(apply, DiscountDetailActivity.class);
        waitUntil("the rebate", () -> text(detail, R.id.tv_discount_sn).startsWith("ZR"));
        String rebateSn = text(detail, R.id.tv_discount_sn);
        assertEquals("¥40.00", text(detail, R.id.tv_rebate_amount));
        assertEquals("品相差", rebateInfo(rebateSn).get("remark"));

        click(detail, R.id.tv_examine);
        confirm();
        waitUntil("the rebate audited", () -> shown(detail, R.id.tv_examine_reverse));
        assertEquals("3", rebateInfo(rebateSn).get("status"));
        // Deleting is offered only while the rebate is not audited.
        assertFalse(shown(detail, R.id.tv_delete));

        click(detail, R.id.tv_examine_reverse);
        confirm();
        waitUntil("the audit reversed", () -> shown(detail, R.id.tv_delete));
        click(detail, R.id.tv_examine);
        confirm();
        waitUntil("audited again", () -> shown(detail, R.id.tv_settle));
        click(detail, R.id.tv_settle);
        // The settlement screen opens on top of the detail, yet the test keeps tapping the detail,
        // which is still live and can reverse the audit.
        next(detail, com.evrinix.ygl.sale.activity.DiscountSettlementActivity.class);
        click(detail, R.id.tv_examine_reverse);
        confirm();
        waitUntil("reversed again", () -> shown(detail, R.id.tv_delete));
        click(detail, R.id.tv_delete);
        confirm();
        waitUntil("the rebate deleted", () -> detail.isFinishing());
        assertNull(rebateInfo(rebateSn));
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void aRebateAboveTheLimitGoesForApprovalAndNoneAboveTheGoodsIsTaken() {
        enterSales();
        OrderDetailActivity order = orderDetail("XS00000001");
        click(order, R.id.tv_discount);
        DiscountApplyActivity screen = next(order, DiscountApplyActivity.class);
        waitUntil("the order's goods", () -> "¥730".equals(text(screen, R.id.tv_total_price)));

        clickListRow(screen, R.id.lv_goods, 1, R.id.tv_rebate_total_price);
        typeInPopup(R.id.et_num, "500", R.id.tv_send);
        click(screen, R.id.tv_sure);
        waitUntil("the refusal", () -> "commonMsg:折让金额不能大于商品金额：香蕉".equals(lastToast()));

        clickListRow(screen, R.id.lv_goods, 1, R.id.tv_rebate_total_price);
        // 150 stays under the line's 200 but goes over the approval limit, so audit opens the note
        // dialog and the rebate is stored with status "2".
        typeInPopup(R.id.et_num, "150", R.id.tv_send);
        click(screen, R.id.tv_examine);
        answerApprovalNote("临期");
        DiscountDetailActivity detail = next(screen, DiscountDetailActivity.class);
        waitUntil("the rebate", () -> text(detail, R.id.tv_discount_sn).startsWith("ZR"));
        String rebateSn = text(detail, R.id.tv_discount_sn);
        assertEquals("2", rebateInfo(rebateSn).get("status"));
        assertEquals("临期", rebateInfo(rebateSn).get("bill_remark"));
        assertFalse(shown(detail, R.id.tv_examine));
    }

    /**
     * Checks that the settled rebate appears only in the rebates tab's settled list (tab 2, list
     * 1), with its amount and settlement SN.
     */
    @Test
    public void theRebatesTabsListBySettlement() {
        enterSales();
        DiscountFragment settled = homeList(2, 1);
        RecyclerView list = settled.rootView.findViewById(R.id.rv_list);
        waitUntil("the settled rebate", () -> rowOf(list, R.id.tv_discount_sn, "ZR00000003") >= 0);
        int row = rowOf(list, R.id.tv_discount_sn, "ZR00000003");
        // The list row shows the amount with two decimals, a space and the currency word.
        assertEquals("24.00 元", rowText(list, row, R.id.rebate_amount));
        clickRow(list, row, R.id.tv_detail);
        // The row sits on the sales home, so the detail screen is the one started from home.
        DiscountDetailActivity detail = next(home, DiscountDetailActivity.class);
        waitUntil("the rebate", () -> "JS00000002".equals(text(detail, R.id.tv_settle_sn)));
        assertTrue(shown(detail, R.id.tv_print));

        // settled: printing looks for the printer first
        click(detail, R.id.tv_print);
        // The print button is visible for the settled rebate. With no printer ever connected,
        // tapping it only shows a toast.
        waitUntil("no printer", () -> "未连接过打印机，请到设置中连接".equals(lastToast()));

        DiscountFragment waiting = homeList(2, 0);
        RecyclerView waitingList = waiting.rootView.findViewById(R.id.rv_list);
        waitUntil("the waiting rebates", () -> waitingList.getAdapter().getItemCount() > 0
                || waiting.rootView.findViewById(R.id.in_no_data).getVisibility() == android.view.View.VISIBLE);
        // The waiting list may also be empty, so the wait ends on rows or on the no-data view;
        // either way the settled rebate must not be in it.
        assertEquals(-1, rowOf(waitingList, R.id.tv_discount_sn, "ZR00000003"));
    }

    @Test
    public void aSettleCodeCustomersReturnNeedsASettleCode() {
        enterSales();
        ReturnApplyActivity apply = returnApply(orderDetail("XS00000007"));
        assertTrue(shown(apply, R.id.rl_settle_code));
        clickListRow(apply, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "1", R.id.tv_send);
        click(apply, R.id.tv_sure);
        // The refusal is checked right after the tap, with no wait, because it comes from the form
        // itself and not from the server.
        assertEquals("请生成结算码", lastToast());

        click(apply, R.id.tv_create_settle_code);
        // A generated code is six characters long. The same code must then show on the detail
        // screen and be stored on the return as customer_user_code.
        waitUntil("a settle code", () -> text(apply, R.id.tv_settle_code).length() == 6);
        String code = text(apply, R.id.tv_settle_code);
        click(apply, R.id.tv_sure);
        ReturnDetailActivity detail = next(apply, ReturnDetailActivity.class);
        waitUntil("the return", () -> text(detail, R.id.tv_return_sn).startsWith("TH"));
        assertEquals(code, text(detail, R.id.tv_settle_code));
        assertEquals(code, returnInfo(text(detail, R.id.tv_return_sn)).get("customer_user_code"));
    }

    @Test
    public void anEmptyReturnOrRebateIsRefused() {
        enterSales();
        OrderDetailActivity order = orderDetail("XS00000001");
        ReturnApplyActivity apply = returnApply(order);
        click(apply, R.id.tv_sure);
        // nothing to return and no fee refunded: the screen asks, then refuses
        confirm();
        assertEquals("请填退货商品或费用", lastToast());
        assertFalse(apply.isFinishing());

        // The order detail opened before the return form is still usable, so the rebate form opens
        // from it without returning to the home.
        click(order, R.id.tv_discount);
        DiscountApplyActivity rebate = next(order, DiscountApplyActivity.class);
        waitUntil("the order's goods", () -> "¥730".equals(text(rebate, R.id.tv_total_price)));
        click(rebate, R.id.tv_sure);
        assertEquals("请填折价商品", lastToast());
    }

    @Test
    public void aSavedReturnIsEditedThenAuditedAndSentToRefund() {
        ReturnDetailActivity detail = savedReturn("TH00000003");

        click(detail, R.id.tv_edit);
        ReturnApplyActivity edit = next(detail, ReturnApplyActivity.class);
        waitUntil("the return's goods", () -> ((android.widget.ListView) edit.findViewById(R.id.lv_goods)).getAdapter().getCount() > 0);
        // The edit screen is the return form loaded with the saved return, which its title shows.
        assertEquals("编辑退货单", text(edit, R.id.tv_title));
        clickListRow(edit, R.id.lv_goods, 0, R.id.tv_apply_return_qty);
        typeInPopup(R.id.et_num, "4", R.id.tv_send);
        click(edit, R.id.tv_sure);
        confirm();
        waitUntil("the return saved", () -> edit.isFinishing());
        assertEquals("4.00", returnInfo("TH00000003").get("total_return_qty"));
        // Four units come to 100, so this return's line costs 25 each.
        assertEquals("100.00", returnInfo("TH00000003").get("total_return_amount"));

        // Saving closes the edit screen and the detail reloads; its goods total is written with a
        // space before the currency word.
        waitUntil("the detail reloaded", () -> "100 元".equals(text(detail, R.id.tv_goods_total)));
        click(detail, R.id.tv_examine);
        confirm();
        // Once the return is audited, the settlement button appears and opens the refund screen.
        waitUntil("the return audited", () -> shown(detail, R.id.tv_settlement));
        click(detail, R.id.tv_settlement);
        next(detail, com.evrinix.ygl.sale.activity.ReturnSettlementActivity.class);
    }

    @Test
    public void aSavedCreditReturnSentForAuditFromItsEditGoesToRefund() {
        ReturnDetailActivity detail = savedReturn("TH00000003");
        click(detail, R.id.tv_edit);
        ReturnApplyActivity edit = next(detail, ReturnApplyActivity.class);
        waitUntil("the return's goods", () -> ((android.widget.ListView) edit.findViewById(R.id.lv_goods)).getAdapter().getCount() > 0);

        // a small return needs no approval; its order XS00000005 is on credit
        click(edit, R.id.tv_examine);
        confirm();
        // The audit goes through without an approval note and lands on the refund settlement
        // screen, with the return stored as audited ("3").
        next(edit, com.evrinix.ygl.sale.activity.ReturnSettlementActivity.class);
        assertEquals("3", returnInfo("TH00000003").get("return_status"));
    }
}
