/*
 * Screen for creating or editing a quality inspection record tied to one purchase number; a
 * non-empty purchase number at start means edit mode, where retry loads the saved record into the
 * views, productList and fileList. In new mode the user picks a purchase, products and files in
 * other screens, and those choices come back as EventBus messages handled in onEventMainThread.
 * Photos go through uploadManager, and each successful upload is appended to fileList. The two
 * popups and the grade picker are created once and read the fields selectedParam and gradeProduct
 * when they fire. The menuItems list is shared by the grade picker and the attachment menu, so
 * each caller clears it first. submit validates the form, encodes products and files as Base64
 * JSON, and submitQuality posts them, then broadcasts code 92 and closes.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ViewIndexCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.CalendarPopup;
import app.popup.CommentPopup;
import app.popup.LeftListPopup;
import app.popup.ListBottomPopup;
import app.popup.NumberInputPopup;
import app.upload.UploadManager;
import app.upload.listener.UploadProgressListener;
import app.util.PreferenceUtil;
import app.stock.adapter.QualityProductListAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrinix.ygl.common.adapter.RvPicAddAdapter;
import com.evrinix.ygl.common.bean.CommonBean;
import com.evrinix.ygl.common.bean.FileSuccessBean;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.common.watermarkcamera.CameraWatermarkActivity;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AddQualityBean;
import com.evrinix.ygl.stock.bean.ImageAddBean;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.bean.QualityProductListBean;
import com.evrinix.ygl.stock.bean.QualityTestDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建质检单
 */
public class QualityAddActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Created in initUploader; its listener is the only place that appends newly uploaded files to
     * fileList.
     */
    public UploadManager uploadManager;
    public String tag = QualityAddActivity.class.getSimpleName();
    /**
     * Number of files already in fileList when the attachment menu opens; it is passed to
     * ImageSelectActivity when the album is chosen.
     */
    public int attachCount;

    public View rootView;
    public TextView titleView;
    public TextView providerNameView;
    public TextView purchaseNumberView;
    public TextView remarkView;
    public TextView checkPersonView;
    public TextView dateView;
    public TextView checkDateView;
    public TextView arriveDateView;
    public TextView temperatureView;
    public TextView stateView;

    public RvPicAddAdapter picAdapter;
    public QualityProductListAdapter productAdapter;

    /**
     * Replaced by the intent extra in onCreate and by the chosen purchase in onPurchaseSelected.
     * initTitle treats a non-empty value as edit mode, and tv_add requires it.
     */
    public String purchaseSn = "";
    /**
     * These form values are copied from the views in submit just before submitQuality puts them
     * into the request.
     */
    public String checkDate;
    public String arriveDate;
    public String temperature;
    public String inspectData;
    /**
     * Only onPurchaseSelected sets this, so it stays null when no purchase was picked on this
     * screen.
     */
    public String auditStatus;

    /**
     * Shared by reference with productAdapter, so every change here must be followed by
     * productAdapter.notifyDataSetChanged.
     */
    public List<QualityProductListBean.ProductListBean> productList = new ArrayList<>();
    /**
     * Shared with picAdapter. It holds both files uploaded here and attachments loaded by
     * applyDetail, and submit sends every entry.
     */
    public List<FileSuccessPathBean> fileList = new ArrayList<>();

    /**
     * Pass an empty string to open a new record; a non-empty number opens that purchase's saved
     * record for editing.
     */
    public static void start(Context context, String purchaseSn) {
        Intent i = new Intent(context, QualityAddActivity.class);
        i.putExtra("purchase_sn", purchaseSn);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_add);

        // Registered here and unregistered in onDestroy, so results from the purchase, product and
        // file screens reach this instance while it lives.
        EventBus.getDefault().register(this);
        Intent i = getIntent();
        purchaseSn = i.getStringExtra("purchase_sn");
        // initViews must run before initTitle, because initTitle, retry and applyDetail write to
        // the views and adapters created there.
        initViews();
        initTitle();
        initUploader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.ll_provider).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_check_date).setOnClickListener(this);
        findViewById(R.id.ll_arrive_date).setOnClickListener(this);
        findViewById(R.id.tv_current_user).setOnClickListener(this);
        findViewById(R.id.tv_select_file).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);


        rootView = findViewById(R.id.rl_root);
        titleView = findViewById(R.id.tv_title);
        dateView = findViewById(R.id.tv_date);
        stateView = findViewById(R.id.tv_state);
        providerNameView = findViewById(R.id.tv_provider_name);
        purchaseNumberView = findViewById(R.id.tv_purchase_number);
        checkPersonView = findViewById(R.id.tv_check_person);
        checkDateView = findViewById(R.id.tv_check_date);
        arriveDateView = findViewById(R.id.tv_arrive_date);
        temperatureView = findViewById(R.id.tv_aog_temperature);
        remarkView = findViewById(R.id.tv_remark);
        remarkView.setOnClickListener(this);

        RecyclerView picList = findViewById(R.id.rv_pic_list);
        // Attachments are shown four per row.
        picList.setLayoutManager(new GridLayoutManager(this, 4));
        picAdapter = new RvPicAddAdapter(this, fileList);
        // The callback receives the clicked child view, and its tag carries the file bean. Only
        // the delete icon removes the entry.
        picAdapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View v = (View) data;
                int id = v.getId();
                FileSuccessPathBean pathBean = (FileSuccessPathBean) v.getTag();
                if (id == R.id.iv_delete && fileList.contains(pathBean)) {
                    fileList.remove(pathBean);
                    picAdapter.notifyDataSetChanged();
                }
            }
        });
        picList.setAdapter(picAdapter);

        ListView lv = (NoScrollLv) findViewById(R.id.lv_data);
        productAdapter = new QualityProductListAdapter(this, productList);
        productAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                // The adapter reports the kind of action through the position argument. For
                // gradeAction the data is the product; for deleteAction it is the row index.
                if (position == productAdapter.gradeAction) {
                    // menuItems is shared with the attachment menu, so it is refilled here with
                    // only this product's grade names.
                    menuItems.clear();
                    QualityProductListBean.ProductListBean model = (QualityProductListBean.ProductListBean) data;
                    for (QualityProductListBean.ProductListBean.GradeListBean gradeListBean : model.getGrade_list()) {
                        menuItems.add(gradeListBean.getGrade_name());
                    }
                    if (menuItems.size() == 0) {
                        showToast("后台需要设置，质量等级不能为空");
                    } else {
                        showGradePicker(v, menuItems, model);
                    }

                } else if (position == productAdapter.deleteAction) {
                    // Casting to int makes the call resolve to List.remove(int), which removes by
                    // index rather than by object.
                    int delPosition = (int) data;
                    productList.remove(delPosition);
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
        productAdapter.setGradeListener(new ViewIndexCallback() {
            @Override
            public void onIndexEvent(View v, int i, Object data) {
                // Kept in a field because the text and number popups are built once, and their
                // listeners write the value into whatever param this field holds when they fire.
                selectedParam = (QualityProductListBean.ProductListBean.ParamListBean) data;
                String paramType = selectedParam.getParam_type();
                // Param type "1" opens free-text input and "2" opens number input; any other type
                // does nothing.
                if (paramType.equals("1")) {
                    // 输入文字
                    showInputDialog();
                } else if (paramType.equals("2")) {
                    // 输入数字
                    showSelectDialog();
                }
            }
        });
        lv.setAdapter(productAdapter);
    }

    /**
     * Picks the mode from purchaseSn. Edit mode loads the record from the server; new mode shows
     * the empty form at once.
     */
    public final void initTitle() {

        if (purchaseSn.length() > 0) {
            titleView.setText("编辑质检单");
            // In edit mode the arrow is hidden and ll_select_purchase gets no click listener, so
            // the purchase cannot be changed.
            findViewById(R.id.iv_purchaser_arrow).setVisibility(View.GONE);
            retry();
        } else {
            titleView.setText("新建质检单");
            findViewById(R.id.ll_select_purchase).setOnClickListener(this);
            showData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_select_purchase) {
            QualityPurListActivity.start(this);
        } else if (id == R.id.ll_check_date) {
            showDatePicker(checkDateView);
        } else if (id == R.id.ll_arrive_date) {
            showDatePicker(arriveDateView);
        } else if (id == R.id.tv_current_user) {
            // When no user name is stored, the key itself is returned as the default.
            String userName = PreferenceUtil.getInstance().getString(this, PrefKeys.USER_NAME, PrefKeys.USER_NAME);
            checkPersonView.setText(userName);
        } else if (id == R.id.tv_add) {

            // A purchase number is required because the product list screen is opened for that
            // purchase.
            if (purchaseSn.equals("")) {
                showToast("采购单号不能为空");
                return;
            }
            QualityProListActivity.launch(this, purchaseSn);
        } else if (id == R.id.tv_select_file) {
            showAttachmentPicker();
        } else if (id == R.id.tv_sure) {
            submit();
        }
    }

    /**
     * Requests the saved record for purchaseSn. On success it fills the header views, appends the
     * products and attachments, and calls showData.
     */
    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("purchase_sn", purchaseSn);

        postCommon(map, ApiUrls.PURCHASE_QUALITY_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String result) {

                Gson parser = new Gson();
                QualityTestDetailBean listBean = parser.fromJson(result, QualityTestDetailBean.class);
                QualityTestDetailBean.DataBean dataBean = listBean.getData();

                // The status values map as "1" to approved and "0" to not approved. Any other
                // value leaves stateView unchanged.
                QualityTestDetailBean.DataBean.ReportDetail reportDetail = dataBean.getReport_detail();
                purchaseNumberView.setText(reportDetail.getPurchase_sn());
                providerNameView.setText(reportDetail.getProvider_name());
                dateView.setText(reportDetail.getExpect_date());
                arriveDateView.setText(reportDetail.getArrival_at());
                checkDateView.setText(reportDetail.getExamine_at());
                temperatureView.setText(reportDetail.getArrival_temp());
                checkPersonView.setText(reportDetail.getInspector());
                remarkView.setText(reportDetail.getInspect_data());
                String status = reportDetail.getStatus();
                if (status.equals("1")) {
                    stateView.setText("已审核");
                } else if (status.equals("0")) {
                    stateView.setText("未审核");
                }

                // applyDetail appends to productList and fileList without clearing them first.
                applyDetail(dataBean);

                showData();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: purchase number, then check date, then at
     * least one product.
     */
    public final void submit() {
        if (purchaseSn == null) {
            showToast("采购单号不能为空");
            return;
        }

        checkDate = checkDateView.getText().toString();
        if (checkDate.length() == 0) {
            showToast("请选择检查日期");
            return;
        }

        if (productList.size() == 0) {
            showToast("商品不能为空");
            return;
        }

        arriveDate = arriveDateView.getText().toString();
        temperature = temperatureView.getText().toString();
        inspectData = remarkView.getText().toString();

        // Each product is reduced to four fields for the request: cate_id, grade_name, param_list
        // (with the values entered here) and purchase_data_id.
        ArrayList<AddQualityBean> qualityBeans = new ArrayList<>();
        for (QualityProductListBean.ProductListBean listBean : productList) {
            AddQualityBean bean = new AddQualityBean();
            bean.setCate_id(listBean.getCate_id());
            bean.setGrade_name(listBean.getGrade_name());
            bean.setParam_list(listBean.getParam_list());
            bean.setPurchase_data_id(listBean.getPurchase_data_id());
            qualityBeans.add(bean);
        }
        String beanStr = new Gson().toJson(qualityBeans);
        byte[] bytes = beanStr.getBytes();
        // NO_WRAP keeps the Base64 text on one line so it can be used as a single form value. For
        // example, an empty list serializes as "[]" and encodes to "W10=".
        final String productStr = Base64.encodeToString(bytes, Base64.NO_WRAP);

        List<ImageAddBean> imgBeans = new ArrayList<>();
        // Only file_path is sent. For attachments loaded by applyDetail this is the same URL
        // stored in file_url.
        for (FileSuccessPathBean imageAddBean : fileList) {
            ImageAddBean bean = new ImageAddBean();
            bean.setPic_path(imageAddBean.getFile_path());
            imgBeans.add(bean);
        }
        byte[] imgbytes = new Gson().toJson(imgBeans).getBytes();
        final String imgStr = Base64.encodeToString(imgbytes, Base64.NO_WRAP);

        submitQuality(productStr, imgStr);
    }

    public final boolean hasCameraPermission() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Camera is an install-time permission up to API 22 (LOLLIPOP_MR1), so no runtime check is
        // needed there.
        if (sdkInt <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 100 asks for storage only; 700 asks for camera and storage together.
     * showAttachmentPicker returns after requesting, so the user taps again once permission is
     * granted.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    /**
     * 请求相机权限
     */
    public final void requestCameraPermissions() {
        ActivityCompat.
                requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 700);
    }

    public final void initUploader() {

        // The manager's listener must be set before any upload starts, since onFilesSelected calls
        // uploadFiles on this instance.
        uploadManager = new UploadManager(5);
        uploadManager.setOnUploadListener(new UploadProgressListener() {

            // Both an interrupted and a completed batch hide the progress view.
            @Override
            public void onInterrupted() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(FileUploadBean uploadBean, int progress) {
                Log.d(tag, "上传:" + progress + "%");
            }

            // The response is first parsed only for its code. Code 0 is parsed again as a file
            // result and appended to fileList; 40002 shows a logged-in-elsewhere message and opens
            // the login route; any other code shows the server message.
            @Override
            public void onSuccess(FileUploadBean uploadBean, String info) {
                Gson parser = new Gson();
                CommonBean commonBean = parser.fromJson(info, CommonBean.class);
                int code = commonBean.getCode();
                if (code == 0) {
                    FileSuccessBean imgBean = parser.fromJson(info, FileSuccessBean.class);
                    FileSuccessPathBean pathBean = imgBean.getData();
                    fileList.add(pathBean);
                    picAdapter.notifyDataSetChanged();
                } else if (code == 40002) {
                    showToast("该账号已在其他设备登录,请重新登录");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    showToast(commonBean.getMsg());
                }
            }

            @Override
            public void onFailure(FileUploadBean uploadBean, String info) {
                showToast("上传失败:" + info);
            }
        });
    }

    /**
     * MAIN thread mode lets the handlers update views and adapters directly. Code 200 carries
     * uploaded-file choices, 91 a purchase selection and 93 chosen products; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        int type = msg.getCode();
        if (type == 200) {
            // 选中文件
            onFilesSelected(msg.getData());
        } else if (type == 91) {
            // 选中采购单
            onPurchaseSelected(msg.getData());
        } else if (type == 93) {
            // 选中质检商品
            onProductsChosen(msg.getData());
        }
    }

    /**
     * 选中图片
     */
    public final void onFilesSelected(Object data) {
        // The payload must be an ArrayList of FileUploadBean; the unchecked cast throws only when
        // elements are read as that type.
        ArrayList<FileUploadBean> selectImages = (ArrayList<FileUploadBean>) data;
        uploadManager.uploadFiles(this, selectImages);
    }

    /**
     * 选中采购单
     */
    public final void onPurchaseSelected(Object data) {

        // Products belong to a purchase, so picking another purchase first empties the list.
        productList.clear();
        productAdapter.notifyDataSetChanged();

        ArrayList<PurchaseIndexBean.DataBean.ListBean> selectedPurList = (ArrayList<PurchaseIndexBean.DataBean.ListBean>) data;
        // Only the first selected purchase is used.
        PurchaseIndexBean.DataBean.ListBean listBean = selectedPurList.get(0);
        this.purchaseSn = listBean.getPurchase_sn();
        purchaseNumberView.setText(purchaseSn);
        String status = listBean.getPurchase_status();
        // Purchase status "1" shows as pending review and sets auditStatus to "1"; status "2"
        // shows as approved and sets auditStatus to "0". Other values keep the earlier auditStatus
        // and state text.
        if (status.equals("1")) {
            auditStatus = "1";
            stateView.setText("待审核");
        } else if (status.equals("2")) {
            stateView.setText("已审核");
            auditStatus = "0";
        }
        providerNameView.setText(listBean.getProvider_name());
        dateView.setText(listBean.getExpect_date());
    }

    /**
     * 选中商品
     */
    public final void onProductsChosen(Object data) {
        // 清空菜单
        menuItems.clear();


        // The payload must be a list of the same product bean type used by productAdapter.
        List<QualityProductListBean.ProductListBean> list = (List<QualityProductListBean.ProductListBean>) data;

        // Existing rows whose purchase_data_id matches an incoming one are removed, then all
        // incoming rows are appended. For example, existing [A(1), B(2)] plus incoming [B'(2),
        // C(3)] becomes [A, B', C], so a re-chosen product loses its earlier grade and param
        // edits.
        if (productList.size() > 0) {
            // 去掉已存在的同一采购明细
            for (int i = 0; i < list.size(); i++) {
                for (int k = 0; k < productList.size(); k++) {
                    boolean isTheSame = list.get(i).getPurchase_data_id().equals(productList.get(k).getPurchase_data_id());
                    if (isTheSame) {
                        productList.remove(productList.get(k));
                    }
                }
            }
            productList.addAll(list);
        } else {
            productList.addAll(list);
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * 选中附件
     */
    public final void showAttachmentPicker() {
        // Storage is checked before camera, and each missing permission triggers a request and
        // ends the call.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        if (!hasCameraPermission()) {
            requestCameraPermissions();
            return;
        }

        attachCount = fileList.size();
        // The limit is nine attachments; at nine or more the menu does not open.
        if (attachCount >= 9) {
            showToast("最多上传9张");
            return;
        }

        menuItems.clear();
        menuItems.add("拍照");
        menuItems.add("相册");

        ListBottomPopup popup = new ListBottomPopup(this);
        popup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String result = (String) data;
                // The first menu entry opens the watermark camera; any other choice opens the
                // album with the current count.
                if (result.equals("拍照")) {
                    // 拍照
                    CameraWatermarkActivity.start(QualityAddActivity.this);
                } else {
                    // 相册
                    ImageSelectActivity.start(QualityAddActivity.this, attachCount);
                }
            }
        });
        popup.show("选择附件", menuItems, rootView);
    }

    /**
     * 输入文字
     */
    public CommentPopup inputDialog;
    public QualityProductListBean.ProductListBean.ParamListBean selectedParam;

    public final void showInputDialog() {
        // Built once and then reused. Because the listener reads selectedParam when send fires, it
        // edits whichever param was tapped last.
        if (inputDialog == null) {
            inputDialog = new CommentPopup(this);
            inputDialog.setSendListener(new CommentPopup.CommentSendListener() {
                @Override
                public void send(String msg) {
                    selectedParam.setParam_value(msg);

                    productAdapter.notifyDataSetChanged();
                }
            });
        }
        // The input always opens empty rather than showing the param's current value.
        inputDialog.show(rootView, "");
    }

    /**
     * 输入数字
     */
    public NumberInputPopup selectDialog;

    public final void showSelectDialog() {
        // Built once, like inputDialog, and also writes into selectedParam, so the number popup
        // and the text popup share one target.
        if (selectDialog == null) {
            selectDialog = new NumberInputPopup(this);
            selectDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String num) {

                    selectedParam.setParam_value(num);

                    productAdapter.notifyDataSetChanged();
                }
            });
        }

        selectDialog.show(rootView, "");
    }

    /**
     * 选择质量等级
     */
    public LeftListPopup gradePopup;
    public QualityProductListBean.ProductListBean gradeProduct;

    public ArrayList<String> menuItems = new ArrayList<>();

    /**
     * The menuItems argument is the shared field, already filled with the tapped product's grade
     * names.
     */
    public final void showGradePicker(View v, ArrayList<String> menuItems, final QualityProductListBean.ProductListBean productBean) {

        // 弹窗只创建一次，所以当前商品放在字段里
        gradeProduct = productBean;
        if (gradePopup == null) {
            gradePopup = new LeftListPopup(this);
            gradePopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String gradeName = (String) data;
                    // Writes to gradeProduct, the product set on the latest call, not the
                    // productBean captured when the popup was built.
                    gradeProduct.setGrade_name(gradeName);
                    productAdapter.notifyDataSetChanged();
                }
            });
        }

        gradePopup.show(v, menuItems);
    }

    /**
     * A new popup is built on each call and writes into the TextView passed in, so one method
     * serves both the check date and the arrival date.
     */
    public final void showDatePicker(final TextView dateView) {

        CalendarPopup calendarPopup = new CalendarPopup(this);
        calendarPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String strDate = (String) data;
                // The 年 and 月 markers become hyphens and 日 is dropped, so a value of the form
                // Y年M月D日 becomes Y-M-D. A string without these markers is left as is.
                String finalDate = strDate.replace("年", "-").replace("月", "-").replace("日", "");
                dateView.setText(finalDate);
            }
        });

        calendarPopup.show(rootView);
    }

    /**
     * Copies the detail response into the product bean type the adapter and submit use, then adds
     * the saved attachments to fileList.
     */
    public final void applyDetail(QualityTestDetailBean.DataBean dataBean) {
        List<QualityTestDetailBean.DataBean.ProductListBean> detailList = dataBean.getProduct_list();
        for (QualityTestDetailBean.DataBean.ProductListBean detailBean : detailList) {
            QualityProductListBean.ProductListBean listBean = new QualityProductListBean.ProductListBean();

            listBean.setGrade_name(detailBean.getGrade_name());
            // actual_qty is filled from the detail's expect_qty, not from an actual quantity
            // field.
            listBean.setActual_qty(detailBean.getExpect_qty());
            listBean.setAssist_actual_qty(detailBean.getAssist_actual_qty());
            listBean.setAssist_expect_qty(detailBean.getAssist_expect_qty());
            listBean.setAssist_lock_qty(detailBean.getAssist_lock_qty());
            listBean.setCate_id(detailBean.getCate_id());
            listBean.setExpect_qty(detailBean.getExpect_qty());
            listBean.setId(detailBean.getId());
            listBean.setMerchant_id(detailBean.getMerchant_id());
            listBean.setOriginal_batch_no(detailBean.getOriginal_batch_no());
            listBean.setPlate_no(detailBean.getPlate_no());
            listBean.setProduct_code(detailBean.getProduct_code());
            listBean.setProduct_id(detailBean.getProduct_id());
            listBean.setProduct_name(detailBean.getProduct_name());
            listBean.setProduct_size(detailBean.getProduct_size());
            listBean.setProduct_unit_type(detailBean.getProduct_unit_type());
            listBean.setPurchase_data_id(detailBean.getPurchase_data_id());
            listBean.setPurchase_price(detailBean.getPurchase_price());
            listBean.setPurchase_sn(detailBean.getPurchase_sn());
            listBean.setSecond_unit(detailBean.getSecond_unit());
            listBean.setRemark(detailBean.getRemark());
            listBean.setSize(detailBean.getSize());
            listBean.setThermometer(detailBean.getThermometer());
            listBean.setTotal_price(detailBean.getTotal_price());
            listBean.setUn_assist_lock_qty(detailBean.getUn_assist_lock_qty());
            listBean.setUn_lock_qty(detailBean.getUn_lock_qty());
            listBean.setUnit(detailBean.getUnit());
            listBean.setUnit_convert(detailBean.getUnit_convert());
            listBean.setUnit_type(detailBean.getUnit_type());

            // Grades are copied so the grade picker has options for loaded rows; an empty list
            // there triggers the empty-grade toast when tapped.
            List<QualityTestDetailBean.DataBean.ProductListBean.GradeListBean> gradeList = detailBean.getGrade_list();
            List<QualityProductListBean.ProductListBean.GradeListBean> bootGradeList = new ArrayList<>();
            for (QualityTestDetailBean.DataBean.ProductListBean.GradeListBean gradeListBean : gradeList) {
                QualityProductListBean.ProductListBean.GradeListBean bootGrade = new QualityProductListBean.ProductListBean.GradeListBean();
                bootGrade.setGrade_ename(gradeListBean.getGrade_ename());
                bootGrade.setGrade_name(gradeListBean.getGrade_name());
                bootGrade.setGrade_value(gradeListBean.getGrade_value());
                bootGradeList.add(bootGrade);
            }
            listBean.setGrade_list(bootGradeList);

            // Params keep their type and saved value, so tapping one opens the matching popup and
            // submit resends the value.
            List<QualityTestDetailBean.DataBean.ProductListBean.ParamListBean> paramList = detailBean.getParam_list();
            List<QualityProductListBean.ProductListBean.ParamListBean> bootParamList = new ArrayList<>();
            for (QualityTestDetailBean.DataBean.ProductListBean.ParamListBean paramBean : paramList) {
                QualityProductListBean.ProductListBean.ParamListBean bootParamBean = new QualityProductListBean.ProductListBean.ParamListBean();
                bootParamBean.setParam_value(paramBean.getParam_value());
                bootParamBean.setParam_ename(paramBean.getParam_ename());
                bootParamBean.setParam_name(paramBean.getParam_name());
                bootParamBean.setParam_type(paramBean.getParam_type());
                bootParamList.add(bootParamBean);
            }
            listBean.setParam_list(bootParamList);

            productList.add(listBean);
        }
        productAdapter.notifyDataSetChanged();

        List<QualityTestDetailBean.DataBean.AttachBean> attachList = dataBean.getAttach_list();
        for (QualityTestDetailBean.DataBean.AttachBean attachBean : attachList) {
            FileSuccessPathBean pathBean = new FileSuccessPathBean();
            String picUrl = attachBean.getPic_url();
            String attachUrl = attachBean.getAttach_url();
            // A non-empty pic_url takes priority; otherwise attach_url is used. The chosen URL is
            // stored as both file_url and file_path.
            if (picUrl != null && picUrl.length() > 0) {
                pathBean.setFile_url(picUrl);
                pathBean.setFile_path(picUrl);
            } else {
                pathBean.setFile_url(attachUrl);
                pathBean.setFile_path(attachUrl);
            }
            fileList.add(pathBean);
        }
        picAdapter.notifyDataSetChanged();
    }


    /**
     * The TreeMap keeps the form keys in sorted order. Both success and finish hide the progress
     * view.
     */
    public final void submitQuality(String productStr, String imgStr) {

        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("purchase_sn", purchaseSn);
        map.put("arrival_temp", temperature);
        map.put("arrival_at", arriveDate);
        map.put("examine_at", checkDate);
        map.put("inspect_data", inspectData);
        map.put("audit", auditStatus);
        map.put("product_list", productStr);
        map.put("attach", imgStr);

        postCommon(map, ApiUrls.PURCHASE_QUALITY_ADD, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // Event 92 tells other registered screens that a record was saved, then this
                // screen closes.
                EventBus.getDefault().post(new EventMessage(92));
                finish();
            }
        });
    }
}
