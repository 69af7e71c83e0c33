/*
 * Drives the sales screens under Robolectric from end to end: each test signs in, opens the sales
 * home through openSalesHome, taps views and popups, and then checks both what the screens show
 * and what the server's store holds in its sale_orders table. The private helpers at the end share
 * one pattern: every tap idles the main looper so posted work runs before the next assertion, and
 * anything filled in by an answer from the server is awaited with waitUntil rather than read at
 * once. Rows of a RecyclerView are reached through row(), which forces a tall layout so the wanted
 * holder exists. The main field links a test back to the signed-in main screen that openSalesHome
 * opened.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.adapter.RvPicAddSonAdapter;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.shared.ImageSelectTest;
import com.evrinix.ygl.sale.activity.AddGoodsActivity;
import com.evrinix.ygl.sale.activity.ConfirmOrderNewActivity;
import com.evrinix.ygl.sale.activity.CustomerListActivity;
import com.evrinix.ygl.sale.activity.CustomerListSimpleActivity;
import com.evrinix.ygl.sale.activity.ExamineActivity;
import com.evrinix.ygl.sale.activity.OccupyOrderActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.OrderSettlementActivity;
import com.evrinix.ygl.sale.activity.SaleMainActivity;
import com.evrinix.ygl.sale.activity.SettingActivity;
import com.evrinix.ygl.sale.activity.ShopCarActivity;
import com.evrinix.ygl.sale.activity.WishOrderListActivity;
import com.evrinix.ygl.sale.fragment.ExamineWorkFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.data.PrefKeys;
import app.util.GreenDaoHelper;
import app.util.PreferenceUtil;

/** Selling from stock: the sales home, the goods tab and its cart, the order form and the orders that occupy stock. */
public class SellingTest extends SaleTestSupport {
    /**
     * Set by openSalesHome and kept so a test can return to the signed-in main screen, as the
     * approval test does to reach the audit tile.
     */
    private MainActivity main;

    @Test
    public void theSalesHomeSwitchesItsFiveTabsAndToolbar() {
        SaleMainActivity home = openSalesHome();
        assertEquals("开单", text(home, R.id.tv_title));
        // The tab bar is found by climbing three parents from the billing text, so this depends on
        // that nesting in the layout; tab_layout is then looked up under that bar.
        View bottomBar = (View) home.findViewById(R.id.tv_billing).getParent().getParent().getParent();
        TabLayout tabs = bottomBar.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"开单", "退货", "折让", "订单", "我的"};
        // Tab 0 is already selected on opening, so the loop starts at 1; each selection is
        // followed by idling the looper so the title and toolbar icons update before they are
        // checked.
        for (int i = 1; i < 5; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], text(home, R.id.tv_title));
            // The filter and wish icons show only on tab 3 and the settings icon only on tab 4;
            // for example, at i = 2 all three must be hidden.
            assertEquals(i == 3, home.findViewById(R.id.iv_screen).getVisibility() == View.VISIBLE);
            assertEquals(i == 3, home.findViewById(R.id.iv_wish).getVisibility() == View.VISIBLE);
            assertEquals(i == 4, home.findViewById(R.id.iv_setting).getVisibility() == View.VISIBLE);
            if (i == 3) {
                click(home, R.id.iv_screen);
                assertEquals(CustomerListSimpleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
                click(home, R.id.iv_wish);
                assertEquals(WishOrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // The loop ends with tab 4 selected, which is why the settings icon is visible and can be
        // tapped here.
        click(home, R.id.iv_setting);
        next(home, SettingActivity.class);
    }

    @Test
    public void goodsPutInTheCartBecomeAnOrderOnTheServer() {
        SaleMainActivity home = openSalesHome();
        View apple = goodsRow(home, "红富士苹果");
        click(apple, R.id.tv_buy);
        View bill = popup().getContentView();
        // The price floor and ceiling show as a range; the totals below imply a unit price of 3.5,
        // inside it.
        assertEquals("(3~4)", ((TextView) bill.findViewById(R.id.tv_min_max_price)).getText().toString());
        ((EditText) bill.findViewById(R.id.et_qty)).setText("40");
        // Typing 40 in the first unit fills the second-unit quantity with 2 and the total with
        // 140: 40 × 3.5, with 20 of the first unit per second unit.
        assertEquals("2", ((TextView) bill.findViewById(R.id.tv_assist_qty)).getText().toString());
        assertEquals("140", ((EditText) bill.findViewById(R.id.et_price_total)).getText().toString());
        click(bill, R.id.tv_add);
        assertEquals("已加入购物车", lastToast());
        // The cart badge counts lines, one after this single add.
        assertEquals("1", text(home, R.id.tv_car_num));

        click(home, R.id.in_car);
        ConfirmOrderNewActivity order = next(home, ConfirmOrderNewActivity.class);
        assertEquals("140", text(order, R.id.tv_goods_total));
        // The customer is chosen with its first purchaser, which brings the purchaser name and
        // credit settlement onto the form.
        chooseCustomer(order, "华联超市", 0);
        assertEquals("王采购", text(order, R.id.tv_pur_name));
        assertEquals("挂账", text(order, R.id.tv_settle_type));
        // The first fee row gets its category picked, then its amount typed into a number popup;
        // 140 for the goods plus a fee of 20 gives the 160 checked next.
        click(listRow(order, R.id.lv_fee, 0), R.id.ll_fee);
        pick("运费");
        click(listRow(order, R.id.lv_fee, 0), R.id.ll_money);
        typeInPopup(R.id.et_num, "20", R.id.tv_send);
        assertEquals("¥160", text(order, R.id.tv_price_total));
        ((EditText) order.findViewById(R.id.et_remark)).setText("上午送到");
        click(order, R.id.tv_commit);

        next(order, OrderDetailActivity.class);
        // The last row of sale_orders is the order just committed; its order_info, order_product
        // and order_fee parts are checked against what was entered.
        Map<String, Object> saved = last(server.store.table("sale_orders"));
        Map<String, Object> info = map(saved.get("order_info"));
        assertEquals("华联超市", info.get("customer_name"));
        assertEquals("11", info.get("purchaser_id"));
        assertEquals("挂账", info.get("settle_type_name"));
        assertEquals("上午送到", info.get("remark"));
        assertEquals("160", info.get("total_amount"));
        Map<String, Object> line = map(((List<?>) saved.get("order_product")).get(0));
        assertEquals("101", line.get("stock_id"));
        assertEquals("40", line.get("qty"));
        assertEquals("斤", line.get("sale_unit"));
        assertEquals("运费", map(((List<?>) saved.get("order_fee")).get(0)).get("fee_cat"));
        // The whole sold quantity is recorded as occupying stock, which
        // aStockLineShowsTheOrdersThatOccupyIt checks through the occupy screen.
        assertEquals("40", line.get("occupy_qty"));
        // After the commit, the local cart for order type "1" is empty and the form is closing.
        assertEquals(0, GreenDaoHelper.getInstance().countShopCarByOrderType(order, "1"));
        assertTrue(order.isFinishing());

        // the 订单 tab lists it with the quantity sold
        RecyclerView orders = homeList(3, 0).getView().findViewById(R.id.rv_list);
        // The orders tab loads asynchronously, so the row is awaited by order number before its
        // quantity is read.
        waitUntil("the order in the 订单 tab", () -> rowOf(orders, R.id.tv_order_sn, String.valueOf(saved.get("order_sn"))) >= 0);
        assertEquals("40", rowText(orders, rowOf(orders, R.id.tv_order_sn, String.valueOf(saved.get("order_sn"))), R.id.tv_qty));
    }

    @Test
    public void aStockLineShowsTheOrdersThatOccupyIt() {
        SaleMainActivity home = openSalesHome();
        // Orders 5 of a product with a single unit and commits it, so this new order is the one
        // expected on that stock line's occupy list.
        ConfirmOrderNewActivity order = orderForHualian(home, "赣南脐橙", "5");
        click(order, R.id.tv_commit);
        next(order, OrderDetailActivity.class);
        String orderSn = String.valueOf(last(server.store.table("sale_orders")).get("order_sn"));

        // Tapping the quantity of a goods row, not its buy button, opens the list of orders that
        // hold that stock.
        click(goodsRow(home, "赣南脐橙"), R.id.tv_qty);
        OccupyOrderActivity occupy = next(home, OccupyOrderActivity.class);
        RecyclerView orders = occupy.findViewById(R.id.rv_list);
        View row = row(orders, 0);
        assertEquals(orderSn, ((TextView) row.findViewById(R.id.tv_order_sn)).getText().toString());
        // The quantity carries its unit as a suffix, and the new order is not yet settled.
        assertEquals("5件", ((TextView) row.findViewById(R.id.tv_qty)).getText().toString());
        assertEquals("未结算", ((TextView) row.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals(1, orders.getAdapter().getItemCount());
        click(row, R.id.tv_detail);
        // The detail screen is checked only as the next started intent; it is not opened.
        Intent detail = shadowOf(occupy).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void theGoodsTabFiltersByWarehouseAndKeyword() {
        SaleMainActivity home = openSalesHome();
        RecyclerView goods = home.findViewById(R.id.rv_list);
        // The unfiltered first page holds 10 rows; one warehouse narrows it to 2, and the keyword
        // search within it to 1, each awaited because the list reloads.
        waitUntil("the first page", () -> goods.getAdapter().getItemCount() == 10);
        click(home, R.id.ll_warehouse);
        pick("一号冷库");
        waitUntil("the goods of that warehouse", () -> goods.getAdapter().getItemCount() == 2);
        assertEquals("一号冷库", text(home, R.id.tv_warehouse));
        EditText search = home.findViewById(R.id.et_search);
        search.setText("车厘子");
        // The search is triggered through the editor's search action after the text is set.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the search result", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("智利车厘子", ((TextView) row(goods, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theBillingPopupAsksForASecondQuantityOnlyForGoodsWithTwoUnits() {
        SaleMainActivity home = openSalesHome();
        click(goodsRow(home, "赣南脐橙"), R.id.tv_buy);
        View single = popup().getContentView();
        // For a product with one unit, the unit view can be tapped but both second-quantity rows
        // stay gone.
        click(single, R.id.tv_unit);
        assertEquals(View.GONE, single.findViewById(R.id.ll_assist).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.ll_assist_input).getVisibility());
        popup().dismiss();

        click(goodsRow(home, "红富士苹果"), R.id.tv_buy);
        View twoUnits = popup().getContentView();
        // Switching to the second unit shows the price per box, 70 = 3.5 × 20; 2 boxes then
        // convert to 40 of the first unit.
        click(twoUnits, R.id.tv_second_unit);
        assertEquals("元/箱", ((TextView) twoUnits.findViewById(R.id.tv_price_unit)).getText().toString());
        assertEquals("70", ((EditText) twoUnits.findViewById(R.id.et_price)).getText().toString());
        ((EditText) twoUnits.findViewById(R.id.et_qty)).setText("2");
        assertEquals(View.VISIBLE, twoUnits.findViewById(R.id.ll_assist).getVisibility());
        assertEquals("40", ((TextView) twoUnits.findViewById(R.id.tv_assist_qty)).getText().toString());
        assertEquals("斤", ((TextView) twoUnits.findViewById(R.id.tv_assist_unit)).getText().toString());
    }

    @Test
    public void aLonePointTypedAsQuantityOrPriceIsNoNumberYet() {
        SaleMainActivity home = openSalesHome();
        click(goodsRow(home, "智利车厘子"), R.id.tv_buy);
        View billing = popup().getContentView();
        ((EditText) billing.findViewById(R.id.et_price_total)).setText("10");
        ((EditText) billing.findViewById(R.id.et_qty)).setText(".");
        // With a total of 10 but a quantity of only ".", the unit price stays empty: the point is
        // not taken as a number, so no unit price is derived from the total.
        assertEquals("", ((EditText) billing.findViewById(R.id.et_price)).getText().toString());
        popup().dismiss();

        ConfirmOrderNewActivity order = buyNow(home, "红富士苹果", "2");
        click(listRow(order, R.id.lv_goods, 0), R.id.tv_price);
        // In the order form a lone point is kept as typed in the price column instead of being
        // turned into a number.
        typeInPopup(R.id.et_num, ".", R.id.tv_send);
        assertEquals(".", ((TextView) listRow(order, R.id.lv_goods, 0).findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void moreGoodsAreAddedFromTheOrderForm() {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = buyNow(home, "赣南脐橙", "2");
        // Goods picked on the add screen close it and are placed at the top of the form's list, so
        // the list now has two lines with the new one first.
        click(order, R.id.tv_add_goods);
        AddGoodsActivity add = next(order, AddGoodsActivity.class);
        RecyclerView goods = add.findViewById(R.id.rv_list);
        View cherries = null;
        // The search has no upper bound and ends only when the named row is found, so the product
        // must be offered on this screen.
        for (int i = 0; cherries == null; i++) {
            View name = row(goods, i).findViewById(R.id.tv_name);
            if ("智利车厘子".equals(((TextView) name).getText().toString())) {
                cherries = row(goods, i);
            }
        }
        click(cherries, R.id.tv_buy);
        assertTrue(add.isFinishing());
        assertEquals(2, ((ListView) order.findViewById(R.id.lv_goods)).getAdapter().getCount());
        assertEquals("智利车厘子", ((TextView) listRow(order, R.id.lv_goods, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theOrderFormRefusesWhatItsRulesForbid() {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = buyNow(home, "赣南脐橙", "2");
        // Committing without a customer is refused with a toast.
        click(order, R.id.tv_commit);
        assertEquals("请选择客户或者结算码", lastToast());

        chooseCustomer(order, "华联超市", 0);
        click(order, R.id.ll_trade_mode);
        // Choosing consignment forces credit settlement: the settle type then cannot be changed,
        // and the commit is refused with a toast about item prices.
        pick("代卖");
        assertEquals("挂账", text(order, R.id.tv_settle_type));
        click(order, R.id.ll_settle_type);
        assertEquals("代卖默认挂账", lastToast());
        click(order, R.id.tv_commit);
        assertEquals("代卖挂账订单,不需要填写商品价格", lastToast());

        click(order, R.id.ll_delivery_type);
        pick("配送");
        // With a customer chosen, picking delivery fills the customer's address, which arrives
        // later and is therefore awaited.
        waitUntil("the customer's address", () -> "体育西路1号".equals(text(order, R.id.tv_address_detail)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.rl_address).getVisibility());

        // A purchaser index of -1 picks the customer without a purchaser; this retail customer
        // resets trade mode and settle type and locks the trade mode.
        chooseCustomer(order, "散客李女士", -1);
        assertEquals("买断", text(order, R.id.tv_trade_mode));
        assertEquals("现结", text(order, R.id.tv_settle_type));
        click(order, R.id.ll_trade_mode);
        assertEquals("零售客户只能买断+现结", lastToast());
        assertTrue(server.store.table("sale_orders").stream().noneMatch(o -> map(o.get("order_info")).get("customer_id").equals("3")));
    }

    @Test
    public void submittedWithApprovalAPriceUnderTheFloorGoesThroughTheApprovalNote() {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = orderForHualian(home, "红富士苹果", "10");
        // A unit price of 2.5 on 10 units gives 25, below the floor shown earlier as (3~4), so
        // submitting with approval asks for a note first.
        click(listRow(order, R.id.lv_goods, 0), R.id.tv_price);
        typeInPopup(R.id.et_num, "2.5", R.id.tv_send);
        assertEquals("25", ((TextView) listRow(order, R.id.lv_goods, 0).findViewById(R.id.tv_total_price)).getText().toString());
        click(order, R.id.tv_examine);
        // The wait requires the latest dialog to be showing and to contain a remark field, which
        // marks it as the note dialog.
        waitUntil("the approval note", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_remark) != null);
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.et_remark)).setText("老客户让利");
        click(note.findViewById(android.R.id.content), R.id.tv_sure);
        // info is fetched once and polled afterwards, so the waits below see only changes made to
        // that same map.
        Map<String, Object> info = map(last(server.store.table("sale_orders")).get("order_info"));
        waitUntil("the note", () -> "老客户让利".equals(info.get("bill_remark")));
        assertEquals("1", map(((List<?>) last(server.store.table("sale_orders")).get("order_product")).get(0)).get("batch_price_need_audit"));
        // Status 1 holds the order for approval; passing it below moves it to 2.
        assertEquals(1, info.get("order_status"));

        // the order waits in 审核 until the approver passes it
        click(main, R.id.ll_audit);
        // The audit screen is reached by the tap on main's audit tile; its first fragment's list
        // is awaited until the order's bill appears, and the bill is then passed with an opinion.
        ExamineActivity examine = next(null, ExamineActivity.class);
        RecyclerView todo = SettleTestSupport.rows(((ExamineWorkFragment) examine.getSupportFragmentManager().getFragments().get(0)).rootView, R.id.rv_list, 1);
        waitUntil("the order's bill", () -> SettleTestSupport.rowWith(todo, R.id.tv_order_sn, String.valueOf(info.get("order_sn"))) >= 0);
        SettleTestSupport.tapInRow(todo, SettleTestSupport.rowWith(todo, R.id.tv_order_sn, String.valueOf(info.get("order_sn"))), R.id.tv_adopt);
        SettleTestSupport.confirmWith("同意");
        waitUntil("the order audited", () -> info.get("order_status").equals(2));
    }

    @Test
    public void submittedWithApprovalACreditOrderGoesOnToItsSettlement() {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = orderForHualian(home, "红富士苹果", "10");
        // At a price inside the range, a credit order needs no note: submitting with approval
        // stores it at status 2 and goes straight to settlement for that order number.
        click(order, R.id.tv_examine);
        OrderSettlementActivity settlement = next(order, OrderSettlementActivity.class);
        String orderSn = String.valueOf(last(server.store.table("sale_orders")).get("order_sn"));
        assertEquals(orderSn, settlement.getIntent().getStringExtra("order_sn"));
        assertEquals(2, map(last(server.store.table("sale_orders")).get("order_info")).get("order_status"));
        assertTrue(order.isFinishing());
    }

    @Test
    public void aSpecialSaleLineCarriesThePhotosPickedAndUploaded() throws Exception {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = orderForHualian(home, "赣南脐橙", "2");
        // The line is marked special and given its special type before a photo is attached; the
        // stored line later shows type "1" with that name.
        click(listRow(order, R.id.lv_goods, 0), R.id.ll_special_yes);
        click(listRow(order, R.id.lv_goods, 0), R.id.tv_special_type);
        pick("特价");
        File photo = new File(app.getFilesDir(), "shelf.jpg");
        // A small file is written into app storage and listed as the device's only picture through
        // DevicePictures, which is registered as the media provider before the picker opens.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        DevicePictures.paths = new String[]{photo.getAbsolutePath()};
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        click(listRow(order, R.id.lv_goods, 0), R.id.tv_select_file);
        pick("相册");
        ImageSelectActivity picker = next(order, ImageSelectActivity.class);
        GridView grid = picker.findViewById(com.evrinix.ygl.common.R.id.gv_data);
        // The picker fills its grid asynchronously; one item is expected because paths holds one
        // file.
        waitUntil("the device's pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        click(picker, com.evrinix.ygl.common.R.id.tv_confirm);
        // The upload is done when the line's picture list holds one entry; only then is the order
        // committed, so the photo is part of it.
        waitUntil("the upload", () -> {
            RecyclerView pictures = listRow(order, R.id.lv_goods, 0).findViewById(R.id.rv_image);
            return pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1;
        });
        click(order, R.id.tv_commit);

        OrderDetailActivity detail = next(order, OrderDetailActivity.class);
        Map<String, Object> line = map(((List<?>) last(server.store.table("sale_orders")).get("order_product")).get(0));
        assertEquals("1", line.get("special_type"));
        assertEquals("特价", line.get("special_type_name"));
        // the detail shows the photo from the address the server gives it
        waitUntil("the detail's goods", () -> ((ListView) detail.findViewById(R.id.lv_goods)).getAdapter() != null);
        RecyclerView shown = listRow(detail, R.id.lv_goods, 0).findViewById(R.id.rv_image);
        // The detail's adapter exposes the address of the uploaded file; reading it back and
        // comparing bytes with the written file shows that the same picture is served.
        String url = ((RvPicAddSonAdapter) shown.getAdapter()).pathList.get(0).getFile_url();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** The device's pictures: the files a test puts there. */
    public static class DevicePictures extends ImageSelectTest.DevicePictures {
        /**
         * Static so the test can set it before Robolectric creates the provider; it must be
         * non-null before an images query, or the loop throws NullPointerException.
         */
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets these four columns; only the external images URI gets rows, one per
            // path with a fixed 800 × 600 size and no duration, and any other URI gets an empty
            // cursor.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Video.Media.DURATION});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : paths) {
                    rows.addRow(new Object[]{path, "800", "600", null});
                }
            }
            return rows;
        }
    }

    @Test
    public void theServerRefusesMoreThanTheUsableStock() {
        SaleMainActivity home = openSalesHome();
        // The count taken before shows afterwards that the refused order was not stored.
        int before = server.store.table("sale_orders").size();
        ConfirmOrderNewActivity order = orderForHualian(home, "赣南脐橙", "51");
        click(order, R.id.tv_commit);
        // 51 exceeds this product's usable stock, while 5 is accepted in another test; the
        // server's message arrives as a toast with the prefix shown, and the form stays open.
        waitUntil("the refusal", () -> "commonMsg:可用库存不足:赣南脐橙".equals(lastToast()));
        assertFalse(order.isFinishing());
        assertEquals(before, server.store.table("sale_orders").size());
    }

    @Test
    public void aDeliveryAddressIsEnteredThroughTheAreaChoices() {
        SaleMainActivity home = openSalesHome();
        ConfirmOrderNewActivity order = buyNow(home, "赣南脐橙", "1");
        click(order, R.id.ll_delivery_type);
        pick("配送");
        // Picking delivery with no customer chosen opens the address popup to be filled in.
        View address = popup().getContentView();
        ((EditText) address.findViewById(R.id.et_name)).setText("赵先生");
        ((EditText) address.findViewById(R.id.et_phone)).setText("1380000");
        click(address, R.id.tv_sure);
        // A seven-digit phone number is rejected; the eleven-digit one passes, and the next check
        // asks for a province.
        assertEquals("电话格式不对", lastToast());
        ((EditText) address.findViewById(R.id.et_phone)).setText("13800001111");
        click(address, R.id.tv_sure);
        assertEquals("请选择省", lastToast());
        click(address, R.id.ll_province);
        pick("广东省");
        click(address, R.id.ll_city);
        pick("广州市");
        click(address, R.id.ll_district);
        pick("越秀区");
        ((EditText) address.findViewById(R.id.et_detail)).setText("北京路8号");
        click(address, R.id.tv_sure);
        // The chosen province, city and district are joined with single spaces in the form's area
        // line.
        assertEquals("广东省 广州市 越秀区", text(order, R.id.tv_address_area));
        assertEquals("赵先生", text(order, R.id.tv_address_name));
    }

    @Test
    public void theCartScreenListsTheCart() {
        SaleMainActivity home = openSalesHome();
        // Each product is added to the cart with quantity 3; the cart screen, built directly,
        // lists the lines in the order they were added.
        for (String name : new String[]{"红富士苹果", "赣南脐橙"}) {
            click(goodsRow(home, name), R.id.tv_buy);
            ((EditText) popup().getContentView().findViewById(R.id.et_qty)).setText("3");
            click(popup().getContentView(), R.id.tv_add);
        }
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rv_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("赣南脐橙", ((TextView) row(rows, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3", ((TextView) row(rows, 1).findViewById(R.id.tv_qty)).getText().toString());
    }

    // ----------------------------------------------------------------------------------------

    /** Signs in as the administrator and opens the sales home from its tile. */
    private SaleMainActivity openSalesHome() {
        // Stores the signed-in screen in main for tests that go back to it.
        main = signIn("admin", "123456");
        click(main, R.id.ll_sale);
        // Waiting until the settle-code preference holds "1" keeps the sales home from being taken
        // before those settings are stored.
        waitUntil("the order settings", () -> "1".equals(PreferenceUtil.getInstance().get(main, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW)));
        // home is not declared in this method, so this assigns a field.
        home = next(null, SaleMainActivity.class);
        RecyclerView goods = home.findViewById(R.id.rv_list);
        // goodsRow needs rows, so the goods list is awaited until it is non-empty.
        waitUntil("the goods", () -> goods.getAdapter().getItemCount() > 0);
        return home;
    }

    /** Opens the billing popup of a stock line, enters the quantity and buys at once. */
    private ConfirmOrderNewActivity buyNow(SaleMainActivity home, String name, String qty) {
        click(goodsRow(home, name), R.id.tv_buy);
        ((EditText) popup().getContentView().findViewById(R.id.et_qty)).setText(qty);
        // tv_buy inside the popup buys at once, whereas tv_add puts the line in the cart.
        click(popup().getContentView(), R.id.tv_buy);
        return next(home, ConfirmOrderNewActivity.class);
    }

    /** Buys a stock line at once and picks the customer 华联超市 with its first purchaser. */
    private ConfirmOrderNewActivity orderForHualian(SaleMainActivity home, String name, String qty) {
        ConfirmOrderNewActivity order = buyNow(home, name, qty);
        chooseCustomer(order, "华联超市", 0);
        return order;
    }

    /** Picks a customer (and its purchaser at purchaser, -1 for none) in the customer list. */
    private void chooseCustomer(ConfirmOrderNewActivity order, String name, int purchaser) {
        click(order, R.id.ll_select_customer);
        CustomerListActivity customers = next(order, CustomerListActivity.class);
        RecyclerView list = customers.findViewById(R.id.rv_list);
        // The loop ends only through the break, so the customer must be listed.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            // The match uses endsWith, so a shown name with extra text in front still matches.
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().endsWith(name)) {
                click(row, R.id.rl_root);
                if (purchaser >= 0) {
                    // The row is fetched again so the purchaser list is read from the layout made
                    // after the tap.
                    row = row(list, i);
                    ((ListView) row.findViewById(R.id.lv_pur)).performItemClick(null, purchaser, purchaser);
                }
                break;
            }
        }
        // Confirming must close the list, which shows the choice was accepted.
        click(customers, R.id.tv_sure);
        assertTrue(customers.isFinishing());
    }

    /** The row of the goods tab that shows the named product. */
    private View goodsRow(SaleMainActivity home, String name) {
        RecyclerView goods = home.findViewById(R.id.rv_list);
        // Only the rows of the current list are searched; a product not shown fails with an
        // AssertionError naming it.
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            View row = row(goods, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no goods row " + name);
    }

    private static View row(RecyclerView list, int position) {
        // Waiting first lets a row be requested while the list is still loading.
        waitUntil("row " + position, () -> list.getAdapter().getItemCount() > position);
        // An exact 1080 × 40000 layout makes the list bind every row that fits, so
        // findViewHolderForAdapterPosition also finds positions far down; otherwise holders exist
        // only for rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void click(View root, int id) {
        // A missing view fails with its id instead of a NullPointerException.
        assertNotNull("no view " + id, root.findViewById(id));
        root.findViewById(id).performClick();
        // Idling runs what the click posted, such as started activities, popups and toasts, before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow popup() {
        // The most recent popup of the whole application, or null when none has been shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Chooses an entry of the list popup on screen, once the popup offers it. */
    private void pick(String entry) {
        // Popup entries may load later, so both the showing popup and the entry are awaited; the
        // index is then looked up again.
        waitUntil("the choice " + entry, () -> popup() != null && popup().isShowing() && indexOf(entry) >= 0);
        int i = indexOf(entry);
        options().performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView options() {
        View list = popup().getContentView().findViewById(R.id.lv_data);
        // List popups use one of two list ids; if neither exists, the cast yields null, which
        // indexOf treats as no entry.
        return (ListView) (list != null ? list : popup().getContentView().findViewById(R.id.lv_str));
    }

    private int indexOf(String entry) {
        ListView options = options();
        for (int i = 0; options != null && i < options.getAdapter().getCount(); i++) {
            // Items are compared by equals with the entry string, so only an adapter that holds
            // the strings themselves can match.
            if (entry.equals(options.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        // Returns the newest row; an empty list throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        // Only the Map type is checked here, not its key and value types.
        return (Map<String, Object>) value;
    }
}
