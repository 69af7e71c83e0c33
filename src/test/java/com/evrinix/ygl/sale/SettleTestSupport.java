package com.evrinix.ygl.sale;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.AppTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Helpers of the settlement, approval, report and settings tests: screens opened as the app
 * opens them (an intent built the way the screen's caller builds it), rows and popups tapped, and
 * the stand-in server's stored documents.
 */
public abstract class SettleTestSupport extends AppTestSupport {

    /** Screens of earlier tests stay subscribed to the event bus: give each test a fresh one. */
    @Before
    public void newEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A sales screen holding one fragment, as the sales home holds its tabs. */
    public static class FragmentHost extends com.evrinix.ygl.sale.global.BaseSaleActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            frame.setId(R.id.fm_container);
            setContentView(frame);
        }
    }

    public FragmentHost host(androidx.fragment.app.Fragment fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fm_container, fragment).commitNow();
        return host;
    }

    public <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows a list shows once its answer has arrived. */
    public static RecyclerView rows(View root, int listId, int atLeast) {
        RecyclerView list = root.findViewById(listId);
        waitUntil(atLeast + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The position of the row whose view shows the text. */
    public static int rowWith(RecyclerView list, int viewId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(((TextView) holder.itemView.findViewById(viewId)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    public static void tapInRow(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen's button with this id (list rows may use the same id for plain text). */
    public static void press(Activity activity, int id) {
        View button = clickable(activity.getWindow().getDecorView(), id);
        assertNotNull("no button " + id, button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Writes the opinion into the approval dialog that is showing and confirms it. */
    public static void confirmWith(String opinion) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        if (opinion != null) {
            ((EditText) dialog.findViewById(R.id.et_opinion)).setText(opinion);
        }
        click(dialog, R.id.tv_sure);
    }

    /** Picks a line of the list popup that is open. */
    public void pick(int listId, String line) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (line.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no line " + line);
    }

    /** Taps the search key of the keyboard on an input. */
    public static void search(View root, int id, String value) {
        EditText edit = root.findViewById(id);
        edit.setText(value);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All text shown inside a view, for checks of what a screen displays. */
    public static String allText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- the server's documents

    @SuppressWarnings("unchecked")
    public Map<String, Object> info(String table, String infoKey, String snKey, String sn) {
        for (Map<String, Object> row : server.store.table(table)) {
            Map<String, Object> info = (Map<String, Object>) row.get(infoKey);
            if (sn.equals(String.valueOf(info.get(snKey)))) {
                return info;
            }
        }
        throw new AssertionError("no " + sn);
    }

    public Map<String, Object> order(String sn) {
        return info("sale_orders", "order_info", "order_sn", sn);
    }

    public Map<String, Object> returnOf(String sn) {
        return info("sale_returns", "return_info", "return_sn", sn);
    }

    public Map<String, Object> rebate(String sn) {
        return info("sale_rebates", "rebate_info", "rebate_sn", sn);
    }

    public Map<String, Object> bill(String linkSn) {
        for (Map<String, Object> bill : server.store.table("audit_bills")) {
            if (linkSn.equals(bill.get("link_sn"))) {
                return bill;
            }
        }
        throw new AssertionError("no bill for " + linkSn);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> row, String key) {
        return (List<Map<String, Object>>) row.get(key);
    }
}
