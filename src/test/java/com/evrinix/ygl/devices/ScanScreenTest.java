package com.evrinix.ygl.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.AppTestSupport;
import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.sale.activity.ScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Codes held up to the camera on the scan screen: a pickup code is verified, a customer code found. */
public class ScanScreenTest extends AppTestSupport {

    @Before
    public void phoneOnVibrate() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        CameraFrames.phoneOnVibrate(app);
    }

    /** The scan button of the home screen (pickup codes). */
    ScanActivity openPickupScanner() {
        MainActivity main = signIn("admin", "123456");
        click(main, R.id.iv_scan);
        return cameraUp(next(main, ScanActivity.class));
    }

    /** The preview surface comes up and the camera opens. */
    static ScanActivity cameraUp(ScanActivity scan) {
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scan;
    }

    static void showCode(ScanActivity scan, String code) throws Exception {
        Camera camera = CameraFrames.camera(scan.captureManager);
        shadowOf(camera).invokePreviewCallback(CameraFrames.withQrCode(scan.captureManager, code));
    }

    Map<String, Object> orderInfo(String orderSn) {
        for (Map<String, Object> order : server.store.table("sale_orders")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) order.get("order_info");
            if (orderSn.equals(info.get("order_sn"))) {
                return info;
            }
        }
        throw new AssertionError("no order " + orderSn);
    }

    static String tips() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void aScannedPickupCodeIsVerified() throws Exception {
        ScanActivity scan = openPickupScanner();

        showCode(scan, "880001");

        waitUntil("the verification", () -> "1".equals(orderInfo("XS00000004").get("has_self_pickup_verify")));
        waitUntil("the notice", () -> "核销成功".equals(tips()));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.iv_result).getVisibility());
    }

    @Test
    public void anUnknownPickupCodeIsRefused() throws Exception {
        ScanActivity scan = openPickupScanner();

        showCode(scan, "999999");

        waitUntil("the refusal", () -> "核销失败：提货码无效".equals(tips()));
        assertEquals("0", String.valueOf(orderInfo("XS00000004").get("has_self_pickup_verify")));
    }

    @Test
    public void aScannedCustomerCodeShowsTheCustomer() throws Exception {
        signIn("admin", "123456");
        // the order form's scan button
        ARouter.getInstance().build("/sale/ScanActivity").withString("startType", "0").navigation();
        ScanActivity scan = cameraUp(next(null, ScanActivity.class));

        showCode(scan, "U0001");

        waitUntil("the customer", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_code)).getText().toString().contains("U0001"));
    }
}
