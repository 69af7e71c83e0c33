package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.SaleMainActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.PrefKeys;
import app.util.PreferenceUtil;
import java.util.Map;

/**
 * Helpers of the sales order, return and rebate tests: the sales home reached from sign-in, its
 * tabs, row and popup taps, and the stand-in server's stored documents.
 */
public abstract class SaleTestSupport extends AppTestSupport {
    public SaleMainActivity home;

    /**
     * Screens of earlier tests are never destroyed, so they stay subscribed to the app's event bus
     * and would answer this test's events with requests to this test's server: start each test
     * with a fresh bus.
     */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Signs in as admin and taps the sales tile, which stores the merchant's order settings and
     * opens the sales home.
     */
    public MainActivity enterSales() {
        MainActivity main = signIn("admin", "123456");
        click(main, com.evrinix.ygl.R.id.ll_sale);
        home = next(main, SaleMainActivity.class);
        assertEquals("1", PreferenceUtil.getInstance().get(main, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW));
        return main;
    }

    /** The home's own five-tab bar (its tabs' pages have tab bars of their own). */
    private static TabLayout bottomBar(View view) {
        if (view instanceof TabLayout && ((TabLayout) view).getTabCount() == 5) {
            return (TabLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabLayout found = bottomBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Picks a tab of the sales home's bottom bar (1 returns, 2 rebates, 3 orders) and, inside it,
     * the list of the given position (0 waiting, 1 settled, 2 unpriced orders).
     */
    @SuppressWarnings("unchecked")
    public <F extends Fragment> F homeList(int tab, int list) {
        bottomBar(home.getWindow().getDecorView()).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        String[] tags = {home.goodsFragmentTag, home.returnFragmentTag, home.discountFragmentTag, home.orderFragmentTag};
        Fragment page = home.fragmentManager.findFragmentByTag(tags[tab]);
        ViewPager pager = page.getView().findViewById(R.id.vp_content);
        pager.setCurrentItem(list, false);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return (F) adapter.getItem(list);
    }

    /** An order's detail screen, opened from the sales home's order lists (waiting, then settled). */
    public OrderDetailActivity orderDetail(String orderSn) {
        for (int list = 0; list < 2; list++) {
            Fragment tab = homeList(3, list);
            RecyclerView rows = tab.getView().findViewById(R.id.rv_list);
            waitUntil("the orders", () -> rows.getAdapter().getItemCount() > 0);
            if (rowOf(rows, R.id.tv_order_sn, orderSn) >= 0) {
                OrderDetailActivity screen = openRow(rows, R.id.tv_order_sn, orderSn, R.id.tv_detail, OrderDetailActivity.class);
                waitUntil("the order", () -> orderSn.equals(text(screen, R.id.tv_order_sn)));
                return screen;
            }
        }
        throw new AssertionError("no order " + orderSn);
    }

    /** Writes the note of the approval dialog that the screen opens, and sends it. */
    public void answerApprovalNote(String note) {
        waitUntil("the approval note", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_opinion) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_opinion)).setText(note);
        click(dialog, R.id.tv_sure);
    }


    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the row showing sn, taps its button and returns the screen that opens. */
    public <T extends Activity> T openRow(RecyclerView list, int snView, String sn, int button, Class<T> screen) {
        waitUntil(sn + " in the list", () -> rowOf(list, snView, sn) >= 0);
        clickRow(list, rowOf(list, snView, sn), button);
        return next(home, screen);
    }

    /** Taps a view inside a list row, as the user would. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        View view = holder.itemView.findViewById(viewId);
        assertNotNull("no view in row", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the row whose view shows the text, or -1. */
    public static int rowOf(RecyclerView list, int viewId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(rowText(list, i, viewId))) {
                return i;
            }
        }
        return -1;
    }

    public static String rowText(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** Taps a view inside a row of a (non-scrolling) ListView. */
    public static void clickListRow(Activity activity, int listId, int position, int viewId) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(position, null, list);
        View view = row.findViewById(viewId);
        assertNotNull("no view in row", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View listRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** Confirms the dialog that is showing. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog, R.id.tv_sure);
    }

    /** Types into the input bar that is open and sends it. */
    public void typeInPopup(int editId, String value, int sendId) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ((TextView) popup.getContentView().findViewById(editId)).setText(value);
        popup.getContentView().findViewById(sendId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a line of the bottom list that is open. */
    public void pickInPopup(int listId, String line) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (line.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no line " + line);
    }

    // ---------------------------------------------------------------- the server's documents

    @SuppressWarnings("unchecked")
    public Map<String, Object> orderInfo(String orderSn) {
        for (Map<String, Object> order : server.store.table("sale_orders")) {
            Map<String, Object> info = (Map<String, Object>) order.get("order_info");
            if (orderSn.equals(info.get("order_sn"))) {
                return info;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> orderProduct(String orderSn, String orderProductId) {
        for (Map<String, Object> order : server.store.table("sale_orders")) {
            if (orderSn.equals(((Map<String, Object>) order.get("order_info")).get("order_sn"))) {
                for (Map<String, Object> product : (List<Map<String, Object>>) order.get("order_product")) {
                    if (orderProductId.equals(product.get("order_product_id"))) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> document(String table, String infoKey, String snKey, String sn) {
        for (Map<String, Object> row : server.store.table(table)) {
            Map<String, Object> info = (Map<String, Object>) row.get(infoKey);
            if (sn.equals(info.get(snKey))) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> returnInfo(String returnSn) {
        Map<String, Object> row = document("sale_returns", "return_info", "return_sn", returnSn);
        return row == null ? null : (Map<String, Object>) row.get("return_info");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> rebateInfo(String rebateSn) {
        Map<String, Object> row = document("sale_rebates", "rebate_info", "rebate_sn", rebateSn);
        return row == null ? null : (Map<String, Object>) row.get("rebate_info");
    }

    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
