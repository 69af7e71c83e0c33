/*
 * Drives each bottom input popup inside a bare AppCompatActivity under Robolectric. Each test
 * shows a bar, feeds it key events, checks what the field kept, then presses the send view and
 * checks what reached the listener. Every bar sends to the same list, so the list records both the
 * values handed on and their order.
 */
package com.evrinix.ygl.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.popup.CommentPopup;
import app.popup.IntegerInputPopup;
import app.popup.NumberInputPopup;

/** The bottom input bars: what each lets the user type, and what "确定" hands on. */
public class InputBarTest extends AppTestSupport {
    /**
     * Collects every string a bar hands to its send listener. JUnit 4 builds a new test instance
     * for each test method, so each test starts with an empty list.
     */
    private final List<String> sent = new ArrayList<>();

    private Activity host() {
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /** Types the text key by key, as a hardware keyboard would. */
    private static void type(EditText editText, String text) {
        // Turns the text into the key events a virtual keyboard would emit. The characters reach
        // the field as typed keys, so the field's input rules apply; setting the text directly
        // would bypass them.
        KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent event : keys.getEvents(text.toCharArray())) {
            editText.dispatchKeyEvent(event);
        }
        // Runs the queued main-looper work so the field's text has settled before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(View content) {
        content.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNumberBarTakesDecimalsAndSendsThem() {
        Activity activity = host();
        NumberInputPopup bar = new NumberInputPopup(activity);
        bar.setSendListener(sent::add);
        bar.show(activity.getWindow().getDecorView(), "请输入数量");
        // The trailing "x" is not part of a number, so the field keeps only "12.5".
        type(bar.editText, "12.5x");
        assertEquals("12.5", bar.editText.getText().toString());
        send(bar.popupWindow.getContentView());
        assertEquals(List.of("12.5"), sent);
        // Sending also dismisses the popup and empties the field.
        assertFalse(bar.popupWindow.isShowing());
        assertEquals("", bar.editText.getText().toString());
    }

    @Test
    public void theIntegerBarTakesDigitsOnly() {
        Activity activity = host();
        IntegerInputPopup bar = new IntegerInputPopup(activity);
        bar.setSendListener(sent::add);
        bar.show(activity.getWindow().getDecorView(), "请输入件数");
        // Both the minus sign and the point are dropped, so "-12.5" becomes "125".
        type(bar.editText, "-12.5");
        assertEquals("125", bar.editText.getText().toString());
        send(bar.popupWindow.getContentView());
        assertEquals(List.of("125"), sent);
    }

    @Test
    public void theCommentBarTakesAnyTextAndAnEmptyOneToo() {
        Activity activity = host();
        CommentPopup bar = new CommentPopup(activity);
        bar.setSendListener(sent::add);
        bar.show(activity.getWindow().getDecorView(), "请输入备注");
        type(bar.editText, "box 2.5");
        assertEquals("box 2.5", bar.editText.getText().toString());
        send(bar.popupWindow.getContentView());
        // The bar is shown again after the first send. Sending with nothing typed still calls the
        // listener, which receives "".
        bar.show(activity.getWindow().getDecorView(), "请输入备注");
        assertTrue(bar.popupWindow.isShowing());
        send(bar.popupWindow.getContentView());
        assertEquals(List.of("box 2.5", ""), sent);
    }
}
