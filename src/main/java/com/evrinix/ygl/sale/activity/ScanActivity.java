/*
 * Reads a code either from the camera scanner or from the search field and sends it to one of two
 * server calls chosen by startType: "0" looks up a customer, any other value verifies a
 * self-pickup code. startType is filled in by the router injection in onCreate, which must come
 * before initSearchHint and every handleScannedCode call. Camera work is delegated to
 * captureManager, which receives this activity's pause, resume and destroy calls and is closed and
 * reopened by restartScanning after each result. Outcomes reach the user as toasts, a reusable
 * tips dialog and text spoken through the SpeechHelper.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.google.zxing.Result;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.api.StatusListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.sale.popup.CustomerPopup;
import app.util.KeyboardUtils;
import app.util.SpeechHelper;
import app.scan.CaptureCallback;
import app.scan.CaptureListener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.CustomerCodeBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.TreeMap;

@Route(path = "/sale/ScanActivity")
public class ScanActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * Filled from the intent extra of the same name by ARouter's inject; "0" means customer mode,
     * any other value pickup mode.
     */
    @Autowired
    public String startType;

    public View rootView;
    public TextView titleView;
    public EditText searchEdit;
    public ImageView resultImage;
    /**
     * Owns the camera preview and scanning; created in initCaptureView and driven by this
     * activity's lifecycle and by restartScanning.
     */
    public CaptureCallback captureManager;
    /**
     * Customer from the last lookup; the popup listener reads its type and passes it on in the
     * event.
     */
    public CustomerCodeBean.DataBean customerData;
    public DialogTips tipsDialog;
    /**
     * Its TTS is set up in onCreate and released in onDestroy; it voices the pickup verification
     * result.
     */
    public SpeechHelper lifecycleHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera is scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan);
        // Injection must precede initSearchHint, which reads startType.
        ARouter.getInstance().inject(this);
        this.initViews();
        this.initCaptureView();
        this.initSearchHint();
        this.lifecycleHelper = new SpeechHelper();
        lifecycleHelper.initTts(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.captureManager.onDestroy();
        lifecycleHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.captureManager.onResume();
    }

    @Override
    public void initViews() {
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.iv_light).setOnClickListener(this);
        this.findViewById(R.id.iv_scan).setOnClickListener(this);
        // loadingView is not declared in this class; it is made visible when a request starts and
        // hidden again by the request callbacks.
        this.loadingView = findViewById(R.id.in_pro);
        this.rootView = findViewById(R.id.rl_root);
        this.titleView = findViewById(R.id.tv_title);
        this.resultImage = findViewById(R.id.iv_result);
        this.searchEdit = findViewById(R.id.et_search);
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a lookup, and an empty field gives a
                // prompt toast instead; the keyboard is hidden in both cases. Returning false
                // after a search lets the editor's default action handling continue, while other
                // actions are reported as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String keyword = v.getText().toString();
                    if (keyword.length() > 0) {
                        handleScannedCode(keyword);
                    } else {
                        showToast("请输入");
                    }
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_light) {
            this.captureManager.toggleLight();
        } else if (id == R.id.iv_scan) {
            restartScanning();
        }
    }

    /**
     * 重新开始扫描
     */
    public final void restartScanning() {
        // Closing before opening resets the scanner so it can deliver a new result, and the image
        // of the previous barcode is hidden.
        this.captureManager.stopScan();
        this.captureManager.startScan();

        this.resultImage.setVisibility(View.GONE);
    }

    public final void initCaptureView() {
        final SurfaceView previewView = this.findViewById(R.id.capture_preview);
        final View scanRootView = this.findViewById(R.id.rl_scan_root);
        final View scanCropView = this.findViewById(R.id.rl_capture_crop);
        final ImageView scanLineView = this.findViewById(R.id.iv_scan_line);
        this.captureManager = new CaptureCallback(this, previewView, scanRootView,
                scanCropView, scanLineView, 768, new CaptureListener() {

            @Override
            public void onScanSuccess(Result result, Bundle bundle) {
                // When the scanner has not yet marked a result as handled, the captured barcode
                // image is shown and scanning is paused. If the bundle has no barcode_bitmap
                // bytes, barcodeBmp stays null and setImageBitmap(null) leaves the image view
                // empty.
                if (!captureManager.isScanned()) {
                    Bitmap barcodeBmp = null;
                    final byte[] rawBitmap = bundle.getByteArray("barcode_bitmap");
                    if (rawBitmap != null) {
                        // The decoded bitmap is copied into a mutable ARGB_8888 bitmap before it
                        // is displayed.
                        barcodeBmp = BitmapFactory
                                .decodeByteArray(rawBitmap, 0, rawBitmap.length, null)
                                .copy(Bitmap.Config.ARGB_8888, true);
                    }
                    resultImage.setImageBitmap(barcodeBmp);
                    resultImage.setVisibility(View.VISIBLE);
                    captureManager.pauseScan();
                }
                // The code is handled in every case, including when isScanned already returned
                // true; only the image and the pause are skipped then.
                final String code = result.getText();
                handleScannedCode(code);

            }

            @Override
            public void onScanError(Exception e) {
                // Any scanner exception is shown with its message, and scanning starts over.
                showToast("扫描出错：" + e.getMessage());
                restartScanning();
            }
        });
    }

    public final void initSearchHint() {
        // Only the exact string "0" selects customer wording; everything else gets pickup-code
        // wording, matching the branch in handleScannedCode.
        if (startType.equals("0")) {
            titleView.setText("扫描客户码");
            searchEdit.setHint("搜索 客户识别码/手机号");
        } else {
            titleView.setText("扫描提货码");
            searchEdit.setHint("搜索 提货码");
        }
    }


    /**
     * 处理扫码结果
     */
    public final void handleScannedCode(String code) {
        // Camera results and the search field both end here.
        if (startType.equals("0")) {
            this.queryCustomer(code);
        } else {
            this.verifyPickupCode(code);
        }
    }

    /**
     * 核销提货码
     */
    public final void verifyPickupCode(String code) {
        // Sends the code as self_pickup_code to the pickup verification URL. A status error is
        // spoken and shown with the server's info text, success is announced from onParseError the
        // same way, and onError only hides the progress view and shows a toast. The tips dialog's
        // confirm button restarts scanning.
        loadingView.setVisibility(View.VISIBLE);
        final TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("self_pickup_code", code);
        this.request(paramMap, ApiUrls.WISH_ORDER_WISH_ORDER_PICKUP_VERIFY, new StatusListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onStatusError(int status, String info) {
                loadingView.setVisibility(View.GONE);
                lifecycleHelper.speak("核销失败：" + info);
                showTipsDialog("核销失败：" + info);
            }

            @Override
            public void onParseError(String info) {
                loadingView.setVisibility(View.GONE);
                lifecycleHelper.speak("核销成功");
                showTipsDialog("核销成功");
            }

            @Override
            public void onError(String error) {
                loadingView.setVisibility(View.GONE);
                showToast(error);
            }
        });
    }

    /**
     * 查询客户
     */
    public final void queryCustomer(String code) {
        // Sends the code as customer_user_code to the customer code URL; onFinish hides the
        // progress view and restarts scanning.
        loadingView.setVisibility(View.VISIBLE);
        final TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("customer_user_code", code);
        this.postCommon(paramMap, ApiUrls.CUSTOMER_CUSTOMER_CODE, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                restartScanning();
            }

            @Override
            public void onSuccess(String parseJson) {
                final CustomerCodeBean scanBean = new Gson().fromJson(parseJson, CustomerCodeBean.class);
                customerData = scanBean.getData();
                // With no data in the response, the user is told the customer info is empty and
                // scanning restarts.
                if (customerData == null) {
                    showToast("客户信息为空");
                    restartScanning();
                } else {
                    final CustomerPopup popup = new CustomerPopup(ScanActivity.this);
                    popup.setListener(new ViewPositionCallback() {
                        @Override
                        public void onItemEvent(View v, int pos, Object data) {
                            // Position 1 from the popup restarts scanning. Any other position
                            // carries a job number in data, where -1 means none was chosen, and the
                            // customer is sent on only when its type is "1" or a job number was
                            // chosen. Example: type "2" with -1 shows the select-purchaser toast;
                            // type "1" with -1 posts EventMessage(2, "-1", customer) and closes
                            // this screen.
                            if (pos == 1) {
                                restartScanning();
                            } else {
                                String customerType = customerData.getCustomer_type();
                                // data must be an Integer here, or the cast throws.
                                int jobNumber = (Integer) data;
                                if (customerType.equals("1") || jobNumber != -1) {
                                    EventBus.getDefault().post(new EventMessage(2, jobNumber + "", customerData));

                                    finish();
                                } else {
                                    showToast("请选择采购员");
                                }
                            }
                        }
                    });
                    popup.show(rootView, scanBean);
                }
            }
        });
    }

    public final void showTipsDialog(String tips) {
        // One DialogTips is created on first use and reused, so later calls only replace its
        // message. Confirm dismisses it and restarts scanning, while cancel only dismisses it.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(ScanActivity.this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    final int clickId = ((View) data).getId();
                    if (clickId == R.id.tv_sure) {
                        tipsDialog.dismiss();
                        restartScanning();
                    } else if (clickId == R.id.tv_cancel) {
                        tipsDialog.dismiss();
                    }
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage(tips);
        tipsDialog.setCancelAsCallback(true);
    }
}
