/*
 * Drives the joint-purchase screens end to end after signing in with the login screen's mining
 * button. It covers the tabbed lists, creating and submitting an order, local drafts, search,
 * audit and unaudit, edit and delete, pricing, dividing goods among merchants, password change,
 * update check and logout, and the refusals for missing fields or over-division. Each test taps
 * real views, answers the app's popups through pick and type, and checks both the screens and the
 * rows the server's store recorded. The private helpers find fragments and lists, force
 * RecyclerView and ListView layout so rows exist, and read text back.
 */
package com.evrinix.ygl.combined;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.combined.activity.CombinedAddActivity;
import com.evrinix.ygl.combined.activity.CombinedDetailActivity;
import com.evrinix.ygl.combined.activity.CombinedGoodsActivity;
import com.evrinix.ygl.combined.activity.CombinedLockActivity;
import com.evrinix.ygl.combined.activity.CombinedLockViewActivity;
import com.evrinix.ygl.combined.activity.CombinedMainActivity;
import com.evrinix.ygl.combined.activity.CombinedModifyPasswordActivity;
import com.evrinix.ygl.combined.activity.CombinedPriceActivity;
import com.evrinix.ygl.combined.activity.CombinedProvidersActivity;
import com.evrinix.ygl.combined.activity.CombinedSettingActivity;
import com.evrinix.ygl.combined.fragment.CombinedListFragment;
import com.evrinix.ygl.combined.fragment.CombinedListPriceFragment;
import com.evrinix.ygl.combined.fragment.CombinedLocalFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.update.UpdateDialog;
import app.util.GreenDaoHelper;

/** The joint purchase, entered through the login screen's "mining" button. */
public class CombinedTest extends AppTestSupport {

    @Test
    public void miningLoginOpensTheJointPurchaseTabs() {
        CombinedMainActivity main = signInMining("admin");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Expects three tabs, checking the titles of the first and last.
        assertEquals(3, tabs.getTabCount());
        assertEquals("已提交", tabs.getTabAt(0).getText());
        assertEquals("暂存本地", tabs.getTabAt(2).getText());
        // Each tab loads on its own, so each count is waited for separately: three submitted
        // orders, one unpriced order, and no drafts.
        waitUntil("the submitted orders", () -> list(main, CombinedListFragment.class).getAdapter().getItemCount() == 3);
        waitUntil("the unpriced orders", () -> list(main, CombinedListPriceFragment.class).getAdapter().getItemCount() == 1);
        // An empty drafts tab shows the fragment's no-data panel instead of rows.
        waitUntil("no drafts", () -> fragment(main, CombinedLocalFragment.class).noDataView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewOrderIsSubmittedWithTheChosenProviderAndGoods() {
        CombinedMainActivity main = signInMining("admin");
        CombinedAddActivity add = openAdd(main);
        click(add, R.id.ll_trade_mode);
        // Trade mode is chosen from a list popup, and pick taps the entry whose text matches.
        pick("买断");
        click(add, R.id.ll_provider);
        CombinedProvidersActivity providers = next(add, CombinedProvidersActivity.class);
        RecyclerView providerList = providers.findViewById(R.id.rv_list);
        // Chooses the third provider row and confirms. The order sent later carries provider id
        // "3".
        row(providerList, 2, R.id.rl_root).performClick();
        click(providers, R.id.tv_sure);
        assertTrue(providers.isFinishing());
        assertEquals("海南果业,三亚分公司", text(add, R.id.tv_provider_name));
        click(add, R.id.ll_purchaser_user);
        // The purchaser popup only appears after its list has loaded, so the test waits for it.
        waitUntil("the purchasers", () -> popup() != null && popup().isShowing());
        pick("管理员");
        click(add, R.id.tv_car_no);
        type("粤C11111");
        click(add, R.id.ll_date);
        // Confirms the date popup as it opened.
        click(popup().getContentView(), R.id.tv_sure);
        addGoods(add, 0);
        click(listRow(add, 0), R.id.tv_qty);
        // Types 30 into the first goods row's quantity bar. The order sends it as expect_qty "30".
        type("30");

        click(add, R.id.tv_sure);
        // The add screen closes only after the server has taken the order.
        waitUntil("the order to be sent", add::isFinishing);
        // The newest row of combined_purchases is the order just sent.
        Map<String, Object> order = last(server.store.table("combined_purchases"));
        assertEquals("3", order.get("provider_id"));
        // Picking 买断 is sent as trade_mode "1", and the chosen purchaser as user "1".
        assertEquals("1", order.get("trade_mode"));
        assertEquals("1", order.get("purchaser_user_id"));
        assertEquals("粤C11111", order.get("car_no"));
        Map<?, ?> line = (Map<?, ?>) ((List<?>) order.get("lines")).get(0);
        assertEquals("1", line.get("product_id"));
        assertEquals("30", line.get("expect_qty"));
        // The submitted list reloads by itself, going from three orders to four.
        waitUntil("the list to show it", () -> list(main, CombinedListFragment.class).getAdapter().getItemCount() == 4);
    }

    @Test
    public void aDraftIsKeptLocallyResumedAndDeleted() {
        CombinedMainActivity main = signInMining("admin");
        CombinedAddActivity add = openAdd(main);
        click(add, R.id.tv_car_no);
        type("粤D22222");
        click(add, R.id.tv_local);
        // Keeping the draft locally finishes the add screen at once, as this assertion runs
        // without a wait.
        assertTrue(add.isFinishing());
        RecyclerView drafts = list(main, CombinedLocalFragment.class);
        waitUntil("the draft", () -> drafts.getAdapter().getItemCount() == 1);

        // Tapping a draft reopens the add screen with its car number restored. The trade mode
        // shows 代卖 although none was picked in this test.
        row(drafts, 0, R.id.ll_root).performClick();
        CombinedAddActivity resumed = next(main, CombinedAddActivity.class);
        assertEquals("粤D22222", text(resumed, R.id.tv_car_no));
        assertEquals("代卖", text(resumed, R.id.tv_trade_mode_name));

        row(drafts, 0, R.id.iv_delete).performClick();
        // Delete asks for confirmation first. After confirming, the no-data panel shows and the
        // local table is empty.
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        CombinedLocalFragment local = fragment(main, CombinedLocalFragment.class);
        waitUntil("the draft to go", () -> local.noDataView.getVisibility() == View.VISIBLE);
        assertTrue(GreenDaoHelper.getInstance().loadAllCombinedAdd(main).isEmpty());
    }

    @Test
    public void submittedOrdersAreSearchedAuditedUnauditedAndDeleted() {
        CombinedMainActivity main = signInMining("admin");
        CombinedListFragment fragment = fragment(main, CombinedListFragment.class);
        RecyclerView orders = list(main, CombinedListFragment.class);
        waitUntil("the orders", () -> orders.getAdapter().getItemCount() == 3);
        // The search box sits in the fragment's rootView. A search sent with the IME action
        // narrows the list from three rows to one, and an empty search brings all three back.
        EditText search = fragment.rootView.findViewById(R.id.et_search);
        search.setText("MSKU");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the search", () -> orders.getAdapter().getItemCount() == 1);
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("all orders", () -> orders.getAdapter().getItemCount() == 3);

        // Opens the detail of row 2. Its serial number is then looked up on the server to follow
        // its status.
        row(orders, 2, R.id.tv_detail).performClick();
        CombinedDetailActivity detail = next(main, CombinedDetailActivity.class);
        waitUntil("the detail", () -> "CG20240301001".equals(text(detail, R.id.tv_purchase_sn)));
        // This is the server's record of the same order, and its purchase_status is checked after
        // each step.
        Map<String, Object> order = server.store.find("combined_purchases", "purchase_sn", "CG20240301001");
        click(detail, R.id.tv_audit);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        // Auditing sets status "1" and hides the delete button. Unauditing sets the status back to
        // "0".
        waitUntil("the audit", () -> "已审核".equals(text(detail, R.id.tv_status)));
        assertEquals("1", order.get("purchase_status"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        click(detail, R.id.tv_audit_back);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        waitUntil("the unaudit", () -> "待审核".equals(text(detail, R.id.tv_status)));
        assertEquals("0", order.get("purchase_status"));

        click(detail, R.id.tv_edit);
        // Edit opens CombinedAddActivity filled with the order's car number and provider, while
        // the detail screen stays usable.
        CombinedAddActivity edit = next(detail, CombinedAddActivity.class);
        waitUntil("the order to edit", () -> "粤A12345".equals(text(edit, R.id.tv_car_no)));
        assertEquals("智利樱桃进口公司", text(edit, R.id.tv_provider_name));

        // Deleting from the detail removes the order from the server, and the list drops from
        // three rows to two.
        click(detail, R.id.tv_delete);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        waitUntil("the delete", detail::isFinishing);
        assertNull(server.store.find("combined_purchases", "purchase_sn", "CG20240301001"));
        waitUntil("the list without it", () -> orders.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anUnpricedOrderIsPricedAndAudited() {
        CombinedMainActivity main = signInMining("admin");
        RecyclerView unpriced = list(main, CombinedListPriceFragment.class);
        // The only unpriced order opens the pricing screen with two goods lines.
        row(unpriced, 0, R.id.tv_price).performClick();
        CombinedPriceActivity price = next(main, CombinedPriceActivity.class);
        ListView lines = price.findViewById(R.id.lv_data);
        waitUntil("the goods", () -> lines.getAdapter().getCount() == 2);
        // Prices the lines at 120 and 8.5. A second-line total of 1530 means a quantity of 180
        // (8.5 × 180 = 1530).
        click(listRow(price, 0), R.id.tv_price);
        type("120");
        click(listRow(price, 1), R.id.tv_price);
        type("8.5");
        String total = ((TextView) listRow(price, 1).findViewById(R.id.tv_price_total)).getText().toString();
        // The " 元" suffix is stripped, and compareTo ignores scale, so a shown 1530.00 also
        // passes.
        assertEquals(0, new BigDecimal("1530").compareTo(new BigDecimal(total.replace(" 元", ""))));

        // Auditing saves the prices. The server marks the order priced with "8.5" on the second
        // line, and the unpriced list empties.
        click(price, R.id.tv_audit);
        waitUntil("the pricing", price::isFinishing);
        assertEquals("定价成功", lastToast());
        Map<String, Object> order = server.store.find("combined_purchases", "purchase_sn", "CG20240302002");
        assertEquals("1", order.get("is_priced"));
        assertEquals("8.5", ((Map<?, ?>) ((List<?>) order.get("lines")).get(1)).get("purchase_price"));
        waitUntil("no unpriced order", () -> unpriced.getAdapter().getItemCount() == 0);
    }

    @Test
    public void goodsAreDividedAmongMerchantsAndTheDivisionShown() {
        CombinedMainActivity main = signInMining("admin");
        row(list(main, CombinedListFragment.class), 1, R.id.tv_detail).performClick();
        CombinedDetailActivity detail = next(main, CombinedDetailActivity.class);
        waitUntil("the detail", () -> "CG20240302002".equals(text(detail, R.id.tv_purchase_sn)));
        // The view-division button stays hidden while this order has no division.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_see).getVisibility());
        click(detail, R.id.tv_lock);
        CombinedLockActivity lock = next(detail, CombinedLockActivity.class);
        // Gives 20 of the first product to the chosen merchant. The server stores merchant "1" and
        // divide_qty "20".
        divide(lock, "一号档口", "20");
        click(lock, R.id.tv_sure);
        waitUntil("the division", lock::isFinishing);
        assertEquals("分货成功", lastToast());
        Map<String, Object> division = last(server.store.table("combined_divisions"));
        assertEquals("1", division.get("merchant_id"));
        assertEquals("20", division.get("divide_qty"));

        // The detail screen refreshes after the division and then shows the view button.
        waitUntil("the view button", () -> detail.findViewById(R.id.tv_see).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_see);
        CombinedLockViewActivity view = next(detail, CombinedLockViewActivity.class);
        ListView divisions = view.findViewById(R.id.lv_data);
        waitUntil("the divided goods", () -> divisions.getAdapter() != null && divisions.getAdapter().getCount() == 1);
        assertEquals("一号档口", ((TextView) listRow(view, 0).findViewById(R.id.tv_dept_name)).getText().toString());
        // The division list shows the quantity followed by its unit, as in 20箱.
        assertEquals("20箱", ((TextView) listRow(view, 0).findViewById(R.id.tv_qty)).getText().toString());
    }

    @Test
    public void theAccountChangesItsPassword() {
        CombinedMainActivity main = signInMining("admin");
        click(main, R.id.iv_setting);
        CombinedSettingActivity setting = next(main, CombinedSettingActivity.class);
        click(setting, R.id.ll_modify_pwd);
        CombinedModifyPasswordActivity password = next(setting, CombinedModifyPasswordActivity.class);
        assertEquals("admin", text(password, R.id.tv_account));
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        ((EditText) password.findViewById(R.id.et_password_new)).setText("654321");
        ((EditText) password.findViewById(R.id.et_password_sure)).setText("654321");
        // A password change returns to login through the application and stores the new password
        // on the server. It leaves no session for this base URL, and signing in with the new
        // password then works.
        click(password, R.id.tv_sure);
        next(null, LoginActivity.class);
        assertEquals("修改成功", lastToast());
        assertEquals("654321", server.store.find("logins", "username", "admin").get("password"));
        // setting.baseUrl is only used to name the server session to check.
        assertNull(server.store.session(setting.baseUrl));
        signInMining("admin", "654321");
    }

    @Test
    public void theAccountChecksForUpdatesAndLogsOut() {
        CombinedMainActivity main = signInMining("admin");
        click(main, R.id.iv_setting);
        CombinedSettingActivity setting = next(main, CombinedSettingActivity.class);
        click(setting, R.id.ll_update);
        // With the server's version unchanged, the check reports the app is up to date. After
        // raising it to 9.9.9, the same tap opens UpdateDialog.
        waitUntil("the version check", () -> "已是最新版".equals(lastToast()));
        setVersion("9.9.9");
        click(setting, R.id.ll_update);
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Logout returns to login through the application, finishes the settings screen and ends
        // the server session.
        click(setting, R.id.ll_logout);
        next(null, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertNull(server.store.session(setting.baseUrl));
    }

    @Test
    public void anOrderIsRefusedUntilItsRequiredFieldsAreFilled() {
        CombinedMainActivity main = signInMining("admin");
        CombinedAddActivity add = openAdd(main);
        // Submitting with fields missing is refused message by message, in this order: provider,
        // commission method, car number, arrival date, goods, then price for a 买断 order settled
        // 现结. Each step fills just enough to reach the next refusal.
        click(add, R.id.tv_sure);
        assertEquals("请选择供应商", lastToast());
        click(add, R.id.ll_provider);
        CombinedProvidersActivity providers = next(add, CombinedProvidersActivity.class);
        // Confirming with no provider chosen is refused on the provider screen as well.
        click(providers, R.id.tv_sure);
        assertEquals("请选择供应商", lastToast());
        row(providers.findViewById(R.id.rv_list), 0, R.id.rl_root).performClick();
        click(providers, R.id.tv_sure);
        click(add, R.id.tv_sure);
        assertEquals("请选择佣金计算方式", lastToast());
        click(add, R.id.ll_trade_mode);
        pick("买断");
        click(add, R.id.ll_settle_type);
        pick("现结");
        click(add, R.id.ll_purchaser_user);
        waitUntil("the purchasers", () -> popup() != null && popup().isShowing());
        pick("管理员");
        click(add, R.id.tv_sure);
        assertEquals("请输入柜号/车牌号", lastToast());
        click(add, R.id.tv_car_no);
        type("粤E33333");
        click(add, R.id.tv_sure);
        assertEquals("请选择预计到货时间", lastToast());
        click(add, R.id.ll_date);
        click(popup().getContentView(), R.id.tv_sure);
        click(add, R.id.tv_sure);
        assertEquals("请添加商品", lastToast());
        addGoods(add, 0);
        click(listRow(add, 0), R.id.tv_qty);
        type("5");
        click(add, R.id.tv_sure);
        // No price was typed, so the cash-settled buyout is refused, and the server still holds
        // only its three orders.
        assertEquals("买断现结采购单,需要填写商品价格", lastToast());
        assertEquals(3, server.store.table("combined_purchases").size());
    }

    @Test
    public void aDivisionBeyondTheUndividedQuantityIsRefused() {
        CombinedMainActivity main = signInMining("admin");
        row(list(main, CombinedListFragment.class), 1, R.id.tv_lock).performClick();
        CombinedLockActivity lock = next(main, CombinedLockActivity.class);
        // Asks for 60 of the first product, which exceeds what is undivided. The server's refusal
        // names the product, and no division is stored.
        divide(lock, "二号档口", "60");
        click(lock, R.id.tv_sure);
        waitUntil("the refusal", () -> "分货数量超过未分货数量：智利车厘子JJ".equals(lastToast()));
        assertTrue(server.store.table("combined_divisions").isEmpty());
        // The screen stays open after the refusal.
        assertEquals(false, lock.isFinishing());
    }

    // ----------------------------------------------------------------------------------------

    private CombinedMainActivity signInMining(String account) {
        // Defaults the password to 123456.
        return signInMining(account, "123456");
    }

    private CombinedMainActivity signInMining(String account, String password) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.input_account)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        // The mining button leads to CombinedMainActivity, not the home screen.
        click(login, R.id.button_login_mining);
        return next(login, CombinedMainActivity.class);
    }

    /**
     * Changes the version the server's config reports for sale_app. As the tests show, 9.9.9 makes
     * the update check find a newer version.
     */
    @SuppressWarnings("unchecked")
    private void setVersion(String version) {
        ((Map<String, Object>) server.store.config.get("sale_app")).put("sale_app_version", version);
    }

    private CombinedAddActivity openAdd(CombinedMainActivity main) {
        click(main, R.id.iv_add);
        return next(main, CombinedAddActivity.class);
    }

    /**
     * Picks the goods row at position and confirms, and expects the goods screen to close at once.
     * The tests then use the add screen's row 0.
     */
    private void addGoods(CombinedAddActivity add, int position) {
        click(add, R.id.tv_add);
        CombinedGoodsActivity goods = next(add, CombinedGoodsActivity.class);
        row(goods.findViewById(R.id.rv_list), position, R.id.ll_root).performClick();
        click(goods, R.id.tv_sure);
        assertTrue(goods.isFinishing());
    }

    /** Adds a division row to the first product of the division screen and fills merchant and quantity. */
    private void divide(CombinedLockActivity lock, String merchant, String qty) {
        // The goods list only gets its adapter once the data has arrived.
        waitUntil("the goods", () -> ((ListView) lock.findViewById(R.id.lv_data)).getAdapter() != null);
        // rl_add adds a division row inside the product row's own list, lv_plate.
        click(listRow(lock, 0), R.id.rl_add);
        ListView plates = listRow(lock, 0).findViewById(R.id.lv_plate);
        View plate = listRow(plates, 0);
        click(plate, R.id.tv_dept_name);
        waitUntil("the merchants", () -> popup() != null && popup().isShowing());
        pick(merchant);
        // Looks the division row up again instead of reusing plate, so it reflects the list after
        // the merchant pick.
        click(listRow(plates, 0), R.id.rl_qty);
        type(qty);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(CombinedMainActivity main, Class<T> type) {
        // Waits until a fragment of the type exists, then returns the first match.
        waitUntil(type.getSimpleName(), () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private RecyclerView list(CombinedMainActivity main, Class<? extends Fragment> type) {
        // The cast requires the fragment to extend BaseCombinedFragment, and any other class
        // throws ClassCastException.
        return ((com.evrinix.ygl.combined.global.BaseCombinedFragment) fragment(main, type)).rootView.findViewById(R.id.rv_list);
    }

    /** A view of the row at position of a list, once the list holds that row. */
    private static View row(RecyclerView list, int position, int id) {
        waitUntil("row " + position, () -> list.getAdapter().getItemCount() > position);
        // Measuring 1080 wide and 20000 tall lays out enough rows that the wanted one has a view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // assertion then fails with its position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    private static View listRow(Activity activity, int position) {
        return listRow((ListView) activity.findViewById(R.id.lv_data), position);
    }

    private static View listRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // AT_MOST lets the ListView take only the height its rows need, up to 20000, and the
        // layout then uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // getChildAt counts from the first visible row. For example, position 3 with first visible
        // position 1 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no list row " + position, row);
        return row;
    }

    /**
     * View overload of AppTestSupport's click, used for popups and list rows.
     */
    private static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        // pick, type and the date confirmation all act on this latest popup.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Chooses an entry of the list popup on screen. */
    private void pick(String entry) {
        ListView options = popup().getContentView().findViewById(R.id.lv_data);
        // Compares the entry with each adapter item by equals, so the items must be the shown
        // strings. With no match the test fails.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (entry.equals(options.getAdapter().getItem(i))) {
                // Fires the item listener for position i with no row view.
                options.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Types into the input bar on screen and sends it. */
    private void type(String text) {
        View bar = popup().getContentView();
        // The number bar has et_num and the text bar has et_comment. Whichever is present takes
        // the text before send.
        EditText input = bar.findViewById(R.id.et_num) != null ? bar.findViewById(R.id.et_num) : bar.findViewById(R.id.et_comment);
        input.setText(text);
        click(bar, R.id.tv_send);
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        // The last row is taken as the newest one.
        return rows.get(rows.size() - 1);
    }
}
