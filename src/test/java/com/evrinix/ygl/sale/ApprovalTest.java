/*
 * Robolectric tests for the approval screen: each test signs in, opens the approval activity and
 * reads the fragments its pager holds by index, where index 0 is the to-do inbox, 1 is the done
 * list and 2 is the bills the user started. A test drives the UI through helpers and then checks
 * both the screen and the stub server's stored orders, bills, returns and rebates. Stubbed server
 * errors and per-user sign-in cover the failure and empty cases.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.activity.ExamineActivity;
import com.evrinix.ygl.sale.activity.ExamineDetailActivity;
import com.evrinix.ygl.sale.fragment.ExamineFragment;
import com.evrinix.ygl.sale.fragment.ExamineWorkFragment;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Store;

/** Approvals: the inbox (to do / done), the bills I started, and one bill's detail. */
public class ApprovalTest extends SettleTestSupport {

    /**
     * Signs in as admin and taps the audit entry on the main screen, so every test except the last
     * one starts from the same inbox.
     */
    private ExamineActivity openApprovals() {
        MainActivity main = signIn("admin", "123456");
        click(main, com.evrinix.ygl.R.id.ll_audit);
        return next(null, ExamineActivity.class);
    }

    /**
     * Looks the fragment up by its position in the fragment manager's list, so it only works once
     * the pager has attached that page; a wrong type makes the cast throw ClassCastException.
     */
    private <F extends Fragment> F page(ExamineActivity examine, int index, Class<F> type) {
        Fragment fragment = examine.getSupportFragmentManager().getFragments().get(index);
        return type.cast(fragment);
    }

    @Test
    public void aFailedPullDownOfTheInboxOrOfMyBillsEndsItsSpinner() {
        ExamineActivity examine = openApprovals();
        ExamineWorkFragment todo = page(examine, 0, ExamineWorkFragment.class);
        rows(todo.rootView, R.id.rv_list, 1);
        // Moving the pager to page 2 makes it create the my-bills fragment, which is not created
        // up front, so the wait below holds until that fragment has a root view.
        examine.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_content).setCurrentItem(2);
        ExamineFragment mine = page(examine, 2, ExamineFragment.class);
        waitUntil("my bills", () -> mine.rootView != null);
        // Both list endpoints are stubbed to fail only after the two pages have loaded once, so
        // the first load still fills the lists and only the pull-down hits the error.
        server.on("audit.auditBill.workIndex", (s, p) -> {
            throw new server.StubServer.ApiError("服务器繁忙");
        });
        server.on("audit.auditBill.index", (s, p) -> {
            throw new server.StubServer.ApiError("服务器繁忙");
        });
        for (View root : new View[]{todo.rootView, mine.rootView}) {
            // Clears earlier toasts so the second pass cannot pass on the toast left by the first.
            org.robolectric.shadows.ShadowToast.reset();
            pullDownToTheEnd(root);
            assertEquals("commonMsg:服务器繁忙", lastToast());
        }
    }

    @Test
    public void approvingAnOrderPriceBillAuditsTheOrder() {
        ExamineActivity examine = openApprovals();
        ExamineWorkFragment todo = page(examine, 0, ExamineWorkFragment.class);
        RecyclerView list = rows(todo.rootView, R.id.rv_list, 3);
        int row = rowWith(list, R.id.tv_order_sn, "XS00000012");
        assertTrue(row >= 0);

        tapInRow(list, row, R.id.tv_adopt);
        confirmWith("价格可以");

        // The approval reaches the server asynchronously, so the test polls until the order's
        // status becomes "2" before it checks the bill status and the remark typed in the confirm
        // dialog.
        waitUntil("the order to be audited", () -> "2".equals(Store.str(order("XS00000012").get("order_status"))));
        assertEquals("1", bill("XS00000012").get("bill_status"));
        assertEquals("价格可以", list(bill("XS00000012"), "works").get(0).get("audit_remark"));
        waitUntil("the bill to leave the to-do list", () -> rowWith(list, R.id.tv_order_sn, "XS00000012") < 0);

        ExamineWorkFragment done = page(examine, 1, ExamineWorkFragment.class);
        // The done page is reloaded by hand so that it shows the bill approved a moment ago.
        done.loadData();
        RecyclerView doneList = rows(done.rootView, R.id.rv_list, 1);
        assertTrue(rowWith(doneList, R.id.tv_order_sn, "XS00000012") >= 0);
    }

    @Test
    public void rejectingAReturnFromItsDetailSendsTheReturnBack() throws Exception {
        ExamineActivity examine = openApprovals();
        ExamineWorkFragment todo = page(examine, 0, ExamineWorkFragment.class);
        RecyclerView list = rows(todo.rootView, R.id.rv_list, 3);
        tapInRow(list, rowWith(list, R.id.tv_order_sn, "TH00000012"), R.id.tv_detail);
        ExamineDetailActivity detail = next(null, ExamineDetailActivity.class);
        waitUntil("the detail", () -> "TH00000012".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_sn)));
        assertEquals("销售退货审批", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_reject).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());

        // Reads the URL the detail's WebView last loaded and fetches it again with java.net.URL,
        // so the HTML the server serves must name both the return and its product.
        String page = shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadedUrl();
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("TH00000012") && html.contains("红富士苹果"));
        }

        click(detail, R.id.tv_reject);
        confirmWith("数量不对");
        waitUntil("the return to be sent back", () -> "1".equals(returnOf("TH00000012").get("return_status")));
        assertEquals("2", bill("TH00000012").get("bill_status"));
        // After the rejection the whole bottom bar is hidden, not only the reject button.
        waitUntil("the buttons to go", () -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void withdrawingMyRebateBillSendsTheRebateBack() {
        ExamineActivity examine = openApprovals();
        examine.<androidx.viewpager.widget.ViewPager>findViewById(R.id.vp_content).setCurrentItem(2);
        // Running the main looper's queue lets the pager attach page 2 before it is looked up, in
        // place of the poll used in the first test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ExamineFragment mine = page(examine, 2, ExamineFragment.class);
        RecyclerView list = rows(mine.rootView, R.id.rv_list, 1);
        int row = rowWith(list, R.id.tv_order_sn, "ZR00000012");
        assertTrue(row >= 0);

        tapInRow(list, row, R.id.tv_cancel);
        confirmWith(null);

        waitUntil("the rebate to be sent back", () -> "1".equals(rebate("ZR00000012").get("status")));
        assertEquals("3", bill("ZR00000012").get("bill_status"));

        // Each filter tap opens a list and picks one entry; the filters stack, so the last step
        // combines the withdrawn status with the return type and expects no rows.
        mine.rootView.findViewById(R.id.ll_status).performClick();
        pick(R.id.lv_data, "待审批");
        waitUntil("no pending bill of mine", () -> list.getAdapter().getItemCount() == 0);
        mine.rootView.findViewById(R.id.ll_status).performClick();
        pick(R.id.lv_data, "审批撤销");
        waitUntil("the withdrawn bill", () -> rowWith(list, R.id.tv_order_sn, "ZR00000012") >= 0);
        mine.rootView.findViewById(R.id.ll_type).performClick();
        pick(R.id.lv_data, "销售退货审批");
        waitUntil("no withdrawn return bill", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theInboxHoldsOnlyTheSignedInApproversWork() {
        // A different approver enters through another button; none of the stored bills are theirs,
        // so the empty-view is shown and the list has zero rows.
        MainActivity main = signIn("li", "123456");
        click(main, com.evrinix.ygl.R.id.btn_examine);
        ExamineActivity examine = next(null, ExamineActivity.class);
        ExamineWorkFragment todo = page(examine, 0, ExamineWorkFragment.class);
        waitUntil("the empty inbox", () -> todo.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) todo.rootView.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
