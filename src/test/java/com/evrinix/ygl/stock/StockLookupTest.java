/*
 * Robolectric tests of the stock lookup and detail screens. Each test signs in, waits for a
 * RecyclerView to fill from the server's stored records, and checks the rows as row() binds them.
 * The tests drive the screens through the keyword search, the category popup and the filter
 * drawer. The third test changes a stored stock record before signing in, so the screen's first
 * load already sees the change.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.stock.activity.StockActivity;
import com.evrinix.ygl.stock.activity.StockDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StockLookupTest extends StockTestSupport {

    @Test
    public void stockIsFoundByKeywordAndCategory() {
        MainActivity main = signIn("admin", "123456");
        StockActivity stock = openFromHome(main, R.id.ll_search_stock, StockActivity.class);
        RecyclerView list = stock.findViewById(R.id.rv_list);
        // Waits for the first load to finish, so its rows cannot arrive after the search and be
        // taken for its result.
        waitUntil("the stock", () -> count(list) > 0);

        EditText search = stock.findViewById(R.id.et_search);
        search.setText("B20261201");
        // Sends the keyboard's search action, so the keyword is submitted as when the user presses
        // search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the batch", () -> count(list) == 1);
        View batch = row(list, 0);
        assertEquals("红富士苹果", text(batch, R.id.tv_product_name));
        assertEquals("100箱", text(batch, R.id.tv_usable_qty));
        // The list screen hides the price block for this batch; the detail test shows the same
        // batch with its price.
        assertEquals(View.GONE, batch.findViewById(R.id.ll_price).getVisibility());

        // Clears the keyword so the category alone decides the list.
        search.setText("");
        click(stock, R.id.ll_cat);
        waitUntil("the categories", () -> shadowOf(app).getLatestPopupWindow() != null);
        pick("蔬菜");
        // Also checks the name because the count is already 1 from the batch search (红富士苹果). A
        // count check alone would pass before the category applies.
        waitUntil("the category", () -> count(list) == 1 && "菠菜".equals(text(row(list, 0), R.id.tv_product_name)));
    }

    @Test
    public void stockDetailShowsTheBatchWithItsPrice() {
        signIn("admin", "123456");
        // Opens the detail screen directly with the batch and product keys, without going through
        // the list.
        Intent route = new Intent(app, StockDetailActivity.class).putExtra("batch_no", "B20261201").putExtra("product_id", "1");
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, route).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_list);
        waitUntil("the batch", () -> count(list) == 1);
        View batch = row(list, 0);
        assertEquals(View.VISIBLE, batch.findViewById(R.id.ll_price).getVisibility());
        assertEquals("120", text(batch, R.id.tv_price));
        assertEquals("100-150", text(batch, R.id.tv_min_max_price));
    }

    @Test
    public void theHasStockFilterShowsEmptiedBatches() {
        // Sets the batch's quantity to 0 before sign-in, under the store's lock, as stored() takes
        // it for every read.
        synchronized (server.store) {
            server.store.find("stock", "stock_id", "2").put("qty", "0");
        }
        MainActivity main = signIn("admin", "123456");
        StockActivity stock = openFromHome(main, R.id.ll_search_stock, StockActivity.class);
        RecyclerView list = stock.findViewById(R.id.rv_list);
        waitUntil("the stock", () -> count(list) > 0);
        EditText search = stock.findViewById(R.id.et_search);
        search.setText("B20261202");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the list starts on the batches in hand
        waitUntil("no batch in hand", () -> stock.noDataView.getVisibility() == View.VISIBLE);
        click(stock, R.id.fl_draw);
        // Waits until the drawer's categories have loaded before tapping its options.
        waitUntil("the filter drawer", () -> stock.catAdapter.getItemCount() > 0);
        // Robolectric does not run the drawer's slide: it is moved open and shut without it
        stock.drawerLayout.openDrawer(Gravity.RIGHT, false);
        click(stock, R.id.ll_no);
        stock.drawerLayout.closeDrawer(Gravity.RIGHT, false);
        // As above, the name check tells the emptied 赣南脐橙 batch apart from any other single row.
        waitUntil("the emptied batch", () -> count(list) == 1 && "赣南脐橙".equals(text(row(list, 0), R.id.tv_product_name)));
    }
}
