/*
 * Robolectric tests for sales orders once they have been made, reached through the sales section
 * and its order lists. homeList(3, n) returns the nth order list, where 0 is unsettled, 1 is
 * settled and 2 is unpriced. The tests open a row's detail or action, answer the dialog that
 * follows, and then wait for both the screen and the stub server's stored order to change. The
 * cases covered are deleting, searching, approving and reversing, price approval, pricing, paying
 * on credit or in cash, and editing.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.activity.BluetoothSettingActivity;
import com.evrinix.ygl.sale.activity.ConfirmOrderNewActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.OrderPriceActivity;
import com.evrinix.ygl.sale.activity.OrderSettlementActivity;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.fragment.OrderFragment;
import com.evrinix.ygl.sale.fragment.OrderPriceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Sales orders after they are made: list, detail, approval, pricing and paying one order. */
public class SaleOrderTest extends SaleTestSupport {


    @Test
    public void theUnsettledTabListsOrdersAndDeletesOne() {
        enterSales();
        OrderFragment tab = homeList(3, 0);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        waitUntil("the unsettled orders", () -> rowOf(list, R.id.tv_order_sn, "XS00000002") >= 0);
        assertEquals(-1, rowOf(list, R.id.tv_order_sn, "XS00000003"));
        // The count is taken before both deletes, so the final check for count - 1 also shows that
        // the refused delete removed nothing.
        int count = tab.orderAdapter.getItemCount();

        // XS00000005 has a return and a rebate: the server keeps it
        clickRow(list, rowOf(list, R.id.tv_order_sn, "XS00000005"), R.id.tv_delete);
        confirm();
        waitUntil("the refusal", () -> "commonMsg:订单已有退货或折让单，不能删除".equals(lastToast()));
        assertEquals("XS00000005", orderInfo("XS00000005").get("order_sn"));

        clickRow(list, rowOf(list, R.id.tv_order_sn, "XS00000002"), R.id.tv_delete);
        confirm();
        // Only the allowed delete shrinks the list, and the server no longer holds the order after
        // it.
        waitUntil("the list reloaded", () -> tab.orderAdapter.getItemCount() == count - 1);
        assertNull(orderInfo("XS00000002"));
    }

    @Test
    public void anOrderDeletedOnItsDetailLeavesTheListShownAgainAfterTheUnpricedTab() {
        enterSales();
        // The unpriced tab is opened first and then the unsettled tab, and a delete made on the
        // detail has to show up in that list when the user comes back.
        homeList(3, 2);
        OrderFragment tab = homeList(3, 0);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        waitUntil("the unsettled orders", () -> rowOf(list, R.id.tv_order_sn, "XS00000002") >= 0);
        OrderDetailActivity screen = openRow(list, R.id.tv_order_sn, "XS00000002", R.id.tv_detail, OrderDetailActivity.class);
        waitUntil("the order", () -> "XS00000002".equals(text(screen, R.id.tv_order_sn)));
        click(screen, R.id.tv_delete);
        confirm();
        waitUntil("the list reloaded", () -> rowOf(list, R.id.tv_order_sn, "XS00000002") < 0);
    }

    @Test
    public void searchFindsOrdersByProductAndTheSettledTabHoldsSettledOnes() {
        enterSales();
        OrderFragment tab = homeList(3, 1);
        RecyclerView settled = tab.rootView.findViewById(R.id.rv_list);
        waitUntil("the settled orders", () -> rowOf(settled, R.id.tv_order_sn, "XS00000003") >= 0);
        assertEquals(-1, rowOf(settled, R.id.tv_order_sn, "XS00000001"));
        // The search runs on the IME search action, not on the text change, so both steps are
        // needed.
        tab.searchEdit.setText("香蕉");
        tab.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // No settled order holds bananas, so the settled list empties.
        waitUntil("no settled banana order", () -> tab.orderAdapter.getItemCount() == 0);

        OrderFragment unsettled = homeList(3, 0);
        RecyclerView list = unsettled.rootView.findViewById(R.id.rv_list);
        waitUntil("the unsettled orders", () -> rowOf(list, R.id.tv_order_sn, "XS00000002") >= 0);
        unsettled.searchEdit.setText("香蕉");
        unsettled.searchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The banana search keeps XS00000001 and drops XS00000002, so only XS00000001 holds that
        // product.
        waitUntil("the banana order", () -> rowOf(list, R.id.tv_order_sn, "XS00000002") < 0);
        assertTrue(rowOf(list, R.id.tv_order_sn, "XS00000001") >= 0);
    }

    @Test
    public void anOrderIsSubmittedFromItsDetailAndTheApprovalReversed() {
        enterSales();
        OrderFragment tab = homeList(3, 0);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        OrderDetailActivity screen = openRow(list, R.id.tv_order_sn, "XS00000002", R.id.tv_detail, OrderDetailActivity.class);
        waitUntil("the order", () -> "XS00000002".equals(text(screen, R.id.tv_order_sn)));
        // Which buttons the detail shows follows the order status: status 1 offers approve and
        // edit, and status 2 offers reverse and return.
        assertTrue(shown(screen, R.id.tv_examine));
        assertTrue(shown(screen, R.id.tv_edit));
        assertFalse(shown(screen, R.id.tv_examine_reverse));

        click(screen, R.id.tv_examine);
        confirm();
        waitUntil("the order approved", () -> !shown(screen, R.id.tv_examine));
        assertEquals(2, ((Number) orderInfo("XS00000002").get("order_status")).intValue());
        assertTrue(shown(screen, R.id.tv_examine_reverse));
        assertTrue(shown(screen, R.id.tv_return));

        click(screen, R.id.tv_examine_reverse);
        confirm();
        waitUntil("the approval reversed", () -> shown(screen, R.id.tv_examine));
        assertEquals(1, ((Number) orderInfo("XS00000002").get("order_status")).intValue());

        // The copy icon puts the order number on the system clipboard.
        click(screen, R.id.iv_copy);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XS00000002", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOrderBelowItsLowestPriceGoesForPriceApproval() {
        enterSales();
        OrderDetailActivity screen = orderDetail("XS00000006");
        click(screen, R.id.tv_examine);
        confirm();
        // After confirm() the latest dialog may still be the confirm dialog, so the wait looks for
        // the remark field of the price-approval dialog as well as checking that it is showing.
        waitUntil("the approval dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_remark) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("老客户");
        click(dialog, R.id.tv_sure);
        waitUntil("the order sent for approval", () -> server.store.find("audit_bills", "link_sn", "XS00000006") != null);
        // Submitting the remark creates an approval bill of type "1" for the order, and the order
        // stays at status 1 until that bill is approved.
        assertEquals("1", server.store.find("audit_bills", "link_sn", "XS00000006").get("bill_type"));
        assertEquals("老客户", orderInfo("XS00000006").get("bill_remark"));
        assertEquals(1, ((Number) orderInfo("XS00000006").get("order_status")).intValue());
    }

    @Test
    public void anUnpricedOrderIsPriced() {
        enterSales();
        OrderPriceFragment tab = homeList(3, 2);
        RecyclerView list = tab.rootView.findViewById(R.id.rv_list);
        OrderPriceActivity screen = openRow(list, R.id.tv_order_sn, "XS00000003", R.id.tv_make_price, OrderPriceActivity.class);
        waitUntil("the order", () -> "XS00000003".equals(text(screen, R.id.tv_order_sn)));

        click(screen, R.id.tv_make_price);
        // Pricing with no price entered is refused with a toast and the screen stays open.
        assertEquals("请输入价格", lastToast());

        clickListRow(screen, R.id.lv_goods, 0, R.id.tv_price);
        typeInPopup(R.id.et_num, "12.5", R.id.tv_send);
        clickListRow(screen, R.id.lv_goods, 1, R.id.tv_price);
        typeInPopup(R.id.et_num, "30", R.id.tv_send);
        // With both prices entered the lines add up to 430.00, and product 301 makes up 250.00 of
        // that.
        assertTrue(text(screen, R.id.tv_total_amount).startsWith("¥430"));

        click(screen, R.id.tv_price_examine);
        confirm();
        // A successful pricing closes the screen, so the wait polls for it to finish.
        waitUntil("the order priced", () -> screen.isFinishing());
        assertEquals("定价成功", lastToast());
        assertEquals("1", orderInfo("XS00000003").get("is_pricing"));
        assertEquals("250.00", orderProduct("XS00000003", "301").get("total_price"));
        assertEquals("430.00", orderInfo("XS00000003").get("total_amount"));
    }

    @Test
    public void aCreditOrderIsPaidOnCreditFromItsDetail() {
        enterSales();
        OrderDetailActivity screen = orderDetail("XS00000005");
        assertTrue(shown(screen, R.id.tv_settlement));
        click(screen, R.id.tv_settlement);
        OrderSettlementActivity pay = next(screen, OrderSettlementActivity.class);
        waitUntil("the order", () -> "XS00000005".equals(text(pay, R.id.tv_order_sn)));
        // A credit order opens with its pay type already set to credit, so paying needs no choice
        // and stores pay_type "CREDIT".
        assertEquals("挂账", text(pay, R.id.tv_pay_type));
        click(pay, R.id.tv_pay);
        waitUntil("the order paid", () -> pay.isFinishing());
        assertEquals("收款完成", lastToast());
        assertEquals("1", orderInfo("XS00000005").get("settle_status"));
        assertEquals("CREDIT", orderInfo("XS00000005").get("pay_type"));
    }

    @Test
    public void aCashOrderNeedsAPayTypeAndPrintsAfterPaying() {
        enterSales();
        OrderDetailActivity detail = orderDetail("XS00000001");
        // this merchant settles only credit orders in the app
        assertFalse(shown(detail, R.id.tv_settlement));
        // The settlement screen is started directly with the order number because the detail
        // offers no button for this order.
        OrderSettlementActivity.start(detail, "XS00000001");
        OrderSettlementActivity pay = next(detail, OrderSettlementActivity.class);
        waitUntil("the order", () -> "XS00000001".equals(text(pay, R.id.tv_order_sn)));
        click(pay, R.id.tv_pay);
        assertEquals("收款方式必填", lastToast());
        // The refused payment leaves no cashier on the order.
        assertNull(orderInfo("XS00000001").get("cash_staff_id"));

        click(pay, R.id.ll_pay_type);
        waitUntil("the pay types", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        // Picking the pay type in the popup fills the field; the server stores that choice as
        // pay_type "2".
        pickInPopup(R.id.lv_str, "微信");
        assertEquals("微信", text(pay, R.id.tv_pay_type));
        click(pay, R.id.tv_print);
        waitUntil("the order paid", () -> pay.isFinishing());
        assertEquals("收款完成,打印小票", lastToast());
        assertEquals("1", orderInfo("XS00000001").get("settle_status"));
        assertEquals("2", orderInfo("XS00000001").get("pay_type"));
        // The settle record covers the whole order total of 730.00.
        assertEquals("730.00", server.store.find("sale_settles", "order_sns", "XS00000001").get("settle_amount"));

        // the receipt is printed from the order's detail; with no printer chosen it asks for one
        OrderDetailActivity printing = next(pay, OrderDetailActivity.class);
        waitUntil("no printer", () -> "未连接过打印机，请到设置中连接".equals(lastToast()));
        next(printing, BluetoothSettingActivity.class);
    }

    @Test
    public void aSavedOrderOpensInTheOrderFormToBeEdited() {
        enterSales();
        OrderDetailActivity screen = orderDetail("XS00000002");
        click(screen, R.id.tv_edit);
        ConfirmOrderNewActivity form = next(screen, ConfirmOrderNewActivity.class);
        // The edit form gets the whole order as a serializable extra under "orderBean", including
        // its one product line.
        OrderDetailBean.DataBean order = (OrderDetailBean.DataBean) form.getIntent().getSerializableExtra("orderBean");
        assertEquals("XS00000002", order.getOrder_info().getOrder_sn());
        assertEquals(1, order.getOrder_product().size());
    }
}
