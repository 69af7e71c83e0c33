package com.evrinix.ygl.stock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers for the purchase, return and quality screens: opening them, popups, list rows and stored records. */
public abstract class PurchaseTestSupport extends StockTestSupport {

    /** Screens that tests of other areas left subscribed go with the EventBus they were on. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        newEventBus();
    }

    /** The purchase home, opened by the "采购" tile of the home screen. */
    protected PurchaseMainActivity openPurchases(MainActivity main) {
        return openFromHome(main, R.id.ll_purchase, PurchaseMainActivity.class);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> all(activity).stream().anyMatch(type::isInstance));
        return (T) all(activity).stream().filter(type::isInstance).findFirst().get();
    }

    private static List<Fragment> all(FragmentActivity activity) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            found.add(f);
            found.addAll(f.getChildFragmentManager().getFragments());
        }
        return found;
    }

    /**
     * Calls a method of the stand-in server as the user signed in on the given screen, for what a test needs
     * in place before it starts (the way the other areas' screens would have done it).
     */
    protected Object call(BaseActivity signedIn, String method, String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        synchronized (server.store) {
            return server.handler(method).handle(server.store.session(signedIn.baseUrl), params);
        }
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Chooses an entry of the list popup on screen. */
    protected void pick(String entry) {
        waitUntil("the list popup", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.lv_data) != null);
        ListView options = popup().getContentView().findViewById(R.id.lv_data);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (entry.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Types into the input bar on screen and sends it. */
    protected void type(String text) {
        View bar = popup().getContentView();
        EditText input = bar.findViewById(R.id.et_num) != null ? bar.findViewById(R.id.et_num) : bar.findViewById(R.id.et_comment);
        input.setText(text);
        click(bar, R.id.tv_send);
    }

    /** Waits for a toast with this text, naming the last one shown if it does not come. */
    protected static void waitForToast(String expected) {
        try {
            waitUntil("the toast " + expected, () -> expected.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + expected + " but the last was " + lastToast());
        }
    }

    /** Confirms the dialog on screen. */
    protected static void confirm() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A view of the row at position of a list, once the list holds that row. */
    protected static View row(RecyclerView list, int position, int id) {
        waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView.findViewById(id);
    }

    protected static View listRow(Activity activity, int position) {
        return listRow((ListView) activity.findViewById(R.id.lv_data), position);
    }

    protected static View listRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no list row " + position, row);
        return row;
    }

    protected static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }
}
