/*
 * Tests ImageSelectActivity's picture cap. The picker is opened with the number of pictures
 * already chosen, and only up to 9 in total may be taken. Switching folders starts the selection
 * again from that number instead of adding to it. A fake MediaStore provider supplies five
 * pictures in two folders. The picker hands the chosen pictures on as an EventBus event, which the
 * test catches by registering itself only around the confirm tap.
 */
package com.evrinix.ygl.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.common.R;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.common.image.ImageSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.data.EventMessage;

/** The picker's count of chosen pictures: it starts from the pictures chosen before, and caps at 9. */
public class ImageSelectTest extends AppTestSupport {

    /** The device's pictures: three in DCIM/Camera, two in Pictures/Screenshots. */
    public static class DevicePictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only the external images URI gets rows; any other URI gets the same columns with no
         * rows. Sizes are given as text and duration as null.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Video.Media.DURATION});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : new String[]{"/sdcard/DCIM/Camera/1.jpg", "/sdcard/DCIM/Camera/2.jpg",
                        "/sdcard/DCIM/Camera/3.jpg", "/sdcard/Pictures/Screenshots/4.png", "/sdcard/Pictures/Screenshots/5.png"}) {
                    rows.addRow(new Object[]{path, "800", "600", null});
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Filled by onEvent only while the test is registered on the default EventBus, that is, during
     * confirm.
     */
    public final List<EventMessage> received = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        received.add(message);
    }

    private ImageSelectActivity open(int chosenBefore) {
        // The provider is registered under the MediaStore authority on each open, before the
        // picker queries it.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        // as a document screen opens it, with the number of pictures the document already has
        Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageSelectActivity.start(screen, chosenBefore);
        ImageSelectActivity picker = next(screen, ImageSelectActivity.class);
        GridView grid = picker.findViewById(R.id.gv_data);
        // The grid first shows all five pictures across both folders.
        waitUntil("the pictures", () -> grid.getAdapter().getCount() == 5);
        return picker;
    }

    private static void tapCell(ImageSelectActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.gv_data);
        // The cell is clicked with no view, using its position as id.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withSevenChosenBeforeOnlyTwoMoreCanBeTaken() {
        ImageSelectActivity picker = open(7);
        tapCell(picker, 0);
        tapCell(picker, 1);
        // 7 before plus 2 taken reach 9, so the third tap is refused with "最多上传9张" and the picker
        // hands on only the 2.
        tapCell(picker, 2);
        assertEquals("最多上传9张", lastToast());
        assertEquals(2, confirm(picker).size());
    }

    @Test
    public void anotherFolderStartsAgainFromThePicturesChosenBefore() {
        ImageSelectActivity picker = open(7);
        tapCell(picker, 0);
        tapCell(picker, 1);
        click(picker, R.id.ll_image_class);
        // The folder popup's list is not laid out on its own here, so it is measured and laid out
        // to create its rows. Each row is tagged with its folder name.
        RecyclerView folders = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        folders.measure(0, 0);
        folders.layout(0, 0, 1080, 1920);
        View screenshots = null;
        for (int i = 0; i < folders.getChildCount(); i++) {
            if ("Screenshots".equals(folders.getChildAt(i).getTag())) {
                screenshots = folders.getChildAt(i);
            }
        }
        // If no row carries the tag "Screenshots", screenshots is still null and the test fails
        // here.
        screenshots.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.tv_image_class)).getText().toString());
        tapCell(picker, 0);
        tapCell(picker, 1);
        // Taking 2 more after the switch fits 7 + 2 again, so no cap toast appears. The earlier 2
        // are dropped, and cell 0 of this folder is 5.png.
        assertNull(lastToast());
        List<?> chosen = confirm(picker);
        assertEquals(2, chosen.size());
        assertEquals("file:///sdcard/Pictures/Screenshots/5.png", ((FileUploadBean) chosen.get(0)).getUrl());
    }

    /** Taps "确定" and returns the pictures the picker hands on. */
    private List<?> confirm(ImageSelectActivity picker) {
        // Registering only around the tap keeps events from other steps out. The finally
        // unregisters even if the click throws. Subscribers of the default posting mode run on the
        // posting thread, so the event is stored before unregister.
        EventBus.getDefault().register(this);
        try {
            click(picker, R.id.tv_confirm);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event with code 200 must arrive, and its data is the list of chosen
        // pictures.
        assertEquals(1, received.size());
        assertEquals(200, received.get(0).getCode());
        return (List<?>) received.get(0).getData();
    }
}
