package com.evrinix.ygl.stock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Steps the stock screens' tests share: opening a screen from home, lists, popups and dialogs. */
public abstract class StockTestSupport extends AppTestSupport {

    /** Screens of an earlier test stay subscribed to the EventBus of the process: start a new one. */
    @After
    public void newEventBus() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Taps a home tile. While the stock route table is not in the build, ARouter cannot find the
     * screen, so the screen the tile's route names is started directly instead.
     */
    protected <T extends Activity> T openFromHome(MainActivity main, int tile, Class<T> screen) {
        click(main, tile);
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$stock");
        } catch (ClassNotFoundException routesNotInBuild) {
            return Robolectric.buildActivity(screen).setup().get();
        }
        return next(null, screen);
    }

    /** The fragment of the given type the screen shows (also those inside other fragments). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int index) {
        List<T> found = new java.util.ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, found);
        if (found.size() <= index) {
            fail("no " + type.getSimpleName() + " #" + index);
        }
        return found.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> void collect(androidx.fragment.app.FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                found.add((T) f);
            }
            collect(f.getChildFragmentManager(), type, found);
        }
    }

    /** Row pos of a list as the list would show it, with the adapter's listeners on it. */
    protected static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    protected static View row(ListView list, int pos) {
        return list.getAdapter().getView(pos, null, list);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static void tap(View row, int id) {
        View view = row.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup;
    }

    /** Picks the entry with this text from the list popup that is showing. */
    protected void pick(String entry) {
        ListView list = find(popup().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    /** Types into the input bar popup that is showing and sends it. */
    protected void enter(String value, int sendId) {
        View content = popup().getContentView();
        find(content, EditText.class).setText(value);
        tap(content, sendId);
    }

    /** Confirms the dialog that is showing with its button of this id. */
    protected static void confirm(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog, id);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A stored record of the stand-in server. */
    protected Map<String, Object> stored(String table, String field, String value) {
        synchronized (server.store) {
            return server.store.find(table, field, value);
        }
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> lines(Map<String, Object> record) {
        return (List<Map<String, Object>>) record.get("lines");
    }
}
