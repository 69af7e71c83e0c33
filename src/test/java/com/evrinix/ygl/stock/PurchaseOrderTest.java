/*
 * Drives the purchase form: submitting a new order, saving it as a local draft and later resuming
 * or deleting it, and the form's field-by-field checks. Every test opens the form from the order
 * fragment's add button. Helpers choose a provider from the providers list and add goods found by
 * searching their name. Submitted orders are checked in the server store's purchases table, which
 * already holds one purchase, and drafts are checked in the local fragment and through
 * GreenDaoHelper.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.stock.activity.GoodsListActivity;
import com.evrinix.ygl.stock.activity.ProvidersListActivity;
import com.evrinix.ygl.stock.activity.PurchaseAddActivity;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;
import com.evrinix.ygl.stock.fragment.PurchaseFragment;
import com.evrinix.ygl.stock.fragment.PurchaseLocalFragment;
import com.evrinix.ygl.stock.fragment.PurchaseOrderFragment;

import org.junit.Test;

import java.util.Map;

import app.util.GreenDaoHelper;

/** Purchase orders: the form, local drafts. */
public class PurchaseOrderTest extends PurchaseTestSupport {

    @Test
    public void aNewPurchaseIsSubmittedWithTheChosenProviderGoodsAndWarehouse() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        RecyclerView orders = fragment(home, PurchaseFragment.class).rootView.findViewById(R.id.rv_list);
        // Waiting for the one existing purchase first means the later count of 2 can only come
        // from the new order.
        waitUntil("the stored purchase", () -> count(orders) == 1);
        PurchaseAddActivity add = openForm(home);
        // Provider row 0 is 烟台果业, stored as provider_id 1.
        chooseProvider(add, 0);
        assertEquals("烟台果业", text(add, R.id.tv_provider_name));
        click(add, R.id.ll_purchaser_user);
        pick("管理员");
        click(add, R.id.ll_warehouse);
        pick("一号仓");
        ((EditText) add.findViewById(R.id.et_car_no)).setText("鲁F12345");
        click(add, R.id.ll_date);
        // Confirming the date popup without changes accepts the date it offers.
        click(popup().getContentView(), R.id.tv_sure);
        addGoods(add, "红富士苹果", "1");
        click(listRow(add, 0), R.id.tv_qty);
        type("20");
        click(listRow(add, 0), R.id.tv_price);
        type("100");

        click(add, R.id.tv_sure);
        waitUntil("the purchase to be sent", add::isFinishing);
        Map<String, Object> order = last(server.store.table("purchases"));
        assertEquals("1", order.get("provider_id"));
        assertEquals("1", order.get("purchaser_user_id"));
        assertEquals("1", order.get("warehouse_id"));
        assertEquals("鲁F12345", order.get("car_no"));
        // A submitted order is expected with purchase_status 1.
        assertEquals("1", order.get("purchase_status"));
        Map<String, Object> line = lines(order).get(0);
        assertEquals("1", line.get("product_id"));
        assertEquals("20", line.get("expect_qty"));
        assertEquals("100", line.get("purchase_price"));
        waitUntil("the list to show it", () -> count(orders) == 2);
        // The new order appears in row 0, above the purchase that was already there.
        assertTrue(((android.widget.TextView) row(orders, 0, R.id.tv_purchase_sn)).getText().toString().contains((String) order.get("purchase_sn")));
    }

    @Test
    public void aDraftIsKeptLocallyThenResumedAndSubmitted() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        PurchaseAddActivity add = openForm(home);
        chooseProvider(add, 1);
        ((EditText) add.findViewById(R.id.et_car_no)).setText("赣C10001");
        addGoods(add, "赣南脐橙", "2");
        click(listRow(add, 0), R.id.tv_qty);
        type("12");
        // ll_no marks the goods as not priced, so no price is typed; the order later goes out with
        // is_priced 0.
        click(add, R.id.ll_no);
        // Saving keeps the draft locally and closes the form at once, without sending anything;
        // the server still holds only its one purchase.
        click(add, R.id.tv_save);
        assertTrue(add.isFinishing());
        assertEquals(1, server.store.table("purchases").size());

        RecyclerView drafts = fragment(home, PurchaseLocalFragment.class).rootView.findViewById(R.id.rv_list);
        waitUntil("the draft", () -> count(drafts) == 1);
        // Opening the draft restores provider row 1 (赣州果园), the car number and the quantity 12.
        row(drafts, 0, R.id.ll_root).performClick();
        PurchaseAddActivity resumed = next(home, PurchaseAddActivity.class);
        assertEquals("赣州果园", text(resumed, R.id.tv_provider_name));
        assertEquals("赣C10001", text(resumed, R.id.et_car_no));
        assertEquals("12", text(listRow(resumed, 0), R.id.tv_qty));
        click(resumed, R.id.ll_purchaser_user);
        pick("管理员");
        click(resumed, R.id.ll_warehouse);
        pick("二号仓");
        click(resumed, R.id.ll_date);
        click(popup().getContentView(), R.id.tv_sure);
        click(resumed, R.id.tv_sure);
        waitUntil("the purchase to be sent", resumed::isFinishing);

        Map<String, Object> order = last(server.store.table("purchases"));
        assertEquals("2", order.get("provider_id"));
        assertEquals("2", order.get("warehouse_id"));
        assertEquals("12", lines(order).get(0).get("expect_qty"));
        assertEquals("0", order.get("is_priced"));
        // Submitting a resumed draft removes it from the local store.
        assertTrue(GreenDaoHelper.getInstance().loadAllPurchaseAdd(home).isEmpty());
        // Either an empty list or the empty view counts as no draft left.
        waitUntil("no draft left", () -> count(drafts) == 0 || fragment(home, PurchaseLocalFragment.class).noDataView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDraftIsDeleted() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        PurchaseAddActivity add = openForm(home);
        ((EditText) add.findViewById(R.id.et_car_no)).setText("赣C10002");
        click(add, R.id.tv_save);
        RecyclerView drafts = fragment(home, PurchaseLocalFragment.class).rootView.findViewById(R.id.rv_list);
        // The row is clicked without a wait, which relies on the draft list being filled by the
        // time the form has closed.
        row(drafts, 0, R.id.iv_delete).performClick();
        confirm();
        PurchaseLocalFragment local = fragment(home, PurchaseLocalFragment.class);
        waitUntil("the draft to go", () -> local.noDataView.getVisibility() == View.VISIBLE);
        assertTrue(GreenDaoHelper.getInstance().loadAllPurchaseAdd(home).isEmpty());
    }

    @Test
    public void theFormRefusesAnOrderUntilItsRequiredFieldsAreFilled() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        PurchaseAddActivity add = openForm(home);
        // Each press of submit reports only the first missing field, in this order: provider,
        // purchaser, car number, arrival date, warehouse, goods.
        click(add, R.id.tv_sure);
        assertEquals("请选择供应商", lastToast());
        chooseProvider(add, 0);
        click(add, R.id.tv_sure);
        assertEquals("请选择采购员", lastToast());
        click(add, R.id.ll_purchaser_user);
        pick("管理员");
        click(add, R.id.tv_sure);
        assertEquals("请输入柜号/车牌号", lastToast());
        ((EditText) add.findViewById(R.id.et_car_no)).setText("鲁F00001");
        click(add, R.id.tv_sure);
        assertEquals("请选择预计到货时间", lastToast());
        click(add, R.id.ll_date);
        click(popup().getContentView(), R.id.tv_sure);
        click(add, R.id.tv_sure);
        assertEquals("请选择仓库", lastToast());
        click(add, R.id.ll_warehouse);
        pick("一号仓");
        click(add, R.id.tv_sure);
        assertEquals("请添加商品", lastToast());
        addGoods(add, "红富士苹果", "1");
        // With the default trade mode, settling 现结 requires prices, so submitting and marking the
        // goods unpriced are both refused.
        click(add, R.id.ll_settle_type);
        pick("现结");
        click(add, R.id.tv_sure);
        assertEquals("买断现结采购单,需要填写商品价格", lastToast());
        click(add, R.id.ll_no);
        assertEquals("买断,现结商品必须定价", lastToast());

        // Choosing 代卖 switches the settle type to 挂账 and then requires a commission method and a
        // commission.
        click(add, R.id.ll_trade_mode);
        pick("代卖");
        assertEquals("挂账", text(add, R.id.tv_settle_type_name));
        click(add, R.id.tv_sure);
        assertEquals("请选择佣金计算方式", lastToast());
        click(add, R.id.ll_compute_type);
        pick("按件计算");
        click(add, R.id.tv_sure);
        assertEquals("请输佣金", lastToast());
        // None of the refused attempts reached the server, and the form stays open.
        assertEquals(1, server.store.table("purchases").size());
        assertEquals(false, add.isFinishing());
    }

    // ----------------------------------------------------------------------------------------

    private PurchaseAddActivity openForm(PurchaseMainActivity home) {
        // The add button sits in rootView3 of the order fragment.
        click(fragment(home, PurchaseOrderFragment.class).rootView3, R.id.iv_add);
        return next(home, PurchaseAddActivity.class);
    }

    private void chooseProvider(PurchaseAddActivity add, int position) {
        click(add, R.id.ll_provider);
        ProvidersListActivity providers = next(add, ProvidersListActivity.class);
        // A provider row is selected first, and tv_sure then returns it to the form and closes the
        // list.
        row(providers.findViewById(R.id.rv_list), position, R.id.rl_root).performClick();
        click(providers, R.id.tv_sure);
        assertTrue(providers.isFinishing());
    }

    /** Adds the goods of this product id, found by searching its name. */
    private void addGoods(PurchaseAddActivity add, String name, String productId) {
        click(add, R.id.tv_add);
        GoodsListActivity goods = next(add, GoodsListActivity.class);
        EditText search = goods.findViewById(R.id.et_search);
        search.setText(name);
        // The search runs on the IME search action, not on each keystroke.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = goods.findViewById(R.id.rv_list);
        // Waiting until every listed item has the searched name skips results left from before the
        // search.
        waitUntil("the goods " + name, () -> count(found) > 0 && goods.adapter.items.stream().allMatch(g -> name.equals(g.getProduct_name())));
        int position = 0;
        // Several goods can share a name, so the row is chosen by product id.
        while (!productId.equals(goods.adapter.items.get(position).getProduct_id())) {
            position++;
        }
        row(found, position, R.id.ll_root).performClick();
        click(goods, R.id.tv_sure);
        assertTrue(goods.isFinishing());
    }
}
