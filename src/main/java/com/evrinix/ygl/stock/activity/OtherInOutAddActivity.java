/*
 * Builds a form for creating or editing a miscellaneous stock-in or stock-out bill, either posting
 * it to the server or keeping it as a local draft. On start, a non-empty bill_sn extra loads the
 * bill from the server and locks the header fields. Otherwise a non-empty operation_time extra
 * restores a stored draft. Header fields share one list popup whose meaning follows pickerType,
 * and nameToIdMap turns the chosen name back into an id. Row taps set selectedGoods before opening
 * the popups, image picker or uploader, whose callbacks all write into that row.
 */
package com.evrinix.ygl.stock.activity;

import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.popup.CommentPopup;
import app.popup.LeftListPopup;
import app.popup.ListBottomPopup;
import app.popup.NumberInputPopup;
import app.upload.UploadManager;
import app.upload.listener.UploadProgressListener;
import app.util.AppInfoUtil;
import app.util.DateUtil;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;
import app.util.PreferenceUtil;
import app.stock.adapter.InoutAddGoodsAdapter;
import app.stock.print.StockBeanMapper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrinix.ygl.common.bean.CommonBean;
import com.evrinix.ygl.common.bean.FileSuccessBean;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.greendao.OtherInOutAddDB;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.common.watermarkcamera.CameraWatermarkActivity;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddOtherInBean;
import com.evrinix.ygl.stock.bean.OtherDetailBean;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on EventBus in onCreate and unregisters in onDestroy, so goods lists and picked files
 * posted as events reach onEventMainThread only while it is alive.
 */
public class OtherInOutAddActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Log tag used for upload progress, uploaded file URLs and the final submit payload.
     */
    public String tag = "OtherOutAddActivity";

    public View rootView;
    public TextView titleView;
    public TextView warehouseNameView;
    public TextView deptNameView;
    public TextView typeTitleView;
    public TextView typeNameView;
    public TextView remarkView;

    /**
     * Set by loadDraft when a draft is restored; saveDraft reuses it so an update writes the same
     * record, and creates a fresh one only when none was loaded.
     */
    public OtherInOutAddDB draft;
    /**
     * Only "1" is treated as stock-in; any other value takes the stock-out branches. The same
     * value is also sent as bill_type and as is_auth_warehouse.
     */
    public String inoutType;//1 入库，2 出库
    /**
     * A non-empty value means editing an existing bill. Its length is read with no null check, so
     * it must be non-null, with an empty string for a new bill.
     */
    public String billSn;
    /**
     * Key of a local draft. When non-empty, the draft is loaded on start, updated instead of
     * inserted on save, and deleted after a successful submit. It is also read without a null
     * check.
     */
    public String operationTime;
    /**
     * Department name from preferences, shown first and replaced when a draft or bill detail
     * carries its own.
     */
    public String defaultDeptName;
    /**
     * Empty means not chosen yet. submitBill rejects an empty id, and saveDraft skips storing the
     * name and id.
     */
    public String warehouseId = "";//选中的仓库id
    public String deptId = "";//选中的业务组id
    public String inoutTypeId = "";//选中的出入库类型id
    /**
     * Set just before showPicker, so the single popup listener knows at tap time which field the
     * chosen name fills.
     */
    public String pickerType; //当前滑动选择器类型 1 仓库，2 业务组，3 出库类型 4 单位
    /**
     * Shared by the header pickers, the unit picker and the photo/album popup; each user clears it
     * before filling it.
     */
    public ArrayList<String> pickerOptions = new ArrayList<>();//选择器选项
    /**
     * Rebuilt from each picker response. A name that appears twice keeps only the last id put for
     * it, and the unit picker does not use the map.
     */
    public TreeMap<String, String> nameToIdMap = new TreeMap<>();//key=name value=id

    /**
     * The adapter is built on this same list, so rows show changes made here after
     * notifyDataSetChanged.
     */
    public ArrayList<ProductIndexBean.DataBean.ListBean> goodsList = new ArrayList<>();//商品列表
    public InoutAddGoodsAdapter goodsAdapter;
    /**
     * Count of images already attached to selectedGoods when the picker opened; it is passed on to
     * the album picker.
     */
    public int imageCount;
    public UploadManager uploader;

    //滑动选择器
    public LeftListPopup selectPopup;

    /**
     * Every popup callback and upload result writes into this row, so it must be set before any of
     * them opens.
     */
    public ProductIndexBean.DataBean.ListBean selectedGoods;//当前操作的商品

    //输入弹窗
    public CommentPopup inputPopup;
    /**
     * Read when the text popup sends: "1" fills the remark view, "2" sets the plate number of
     * selectedGoods.
     */
    public String inputType;//1 备注 2 板号

    //数字输入 弹窗
    public NumberInputPopup numberPopup;
    /**
     * Read when the number popup sends: "1" sets qty (and may derive qty_second), "2" sets
     * qty_second directly.
     */
    public String qtyType;//数量类型 1 数量 2 辅助数量

    /**
     * Wires the header clicks, picks which action buttons show, and builds the goods adapter with
     * its two row callbacks. It must run after the intent extras are read, because it reads
     * billSn.
     */
    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_warehouse).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.rl_remark).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        View tvLocal = findViewById(R.id.tv_local);
        tvLocal.setOnClickListener(this);
        View tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        View tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(this);

        // Editing an existing bill shows only the save button. A new bill shows the local-draft
        // and submit buttons instead.
        if (billSn.length() > 0) {
            tvLocal.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvLocal.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        }

        rootView = findViewById(R.id.rl_root);
        titleView = findViewById(R.id.tv_title);
        warehouseNameView = findViewById(R.id.tv_warehouse_name);
        deptNameView = findViewById(R.id.tv_dept_name);
        typeTitleView = findViewById(R.id.tv_type_title);
        typeNameView = findViewById(R.id.tv_type_name);
        remarkView = findViewById(R.id.tv_remark);

        NoScrollLv lvData = findViewById(R.id.lv_data);
        // The adapter receives inoutType along with the shared goods list.
        goodsAdapter = new InoutAddGoodsAdapter(this, inoutType, goodsList);
        goodsAdapter.setClickListener(new ValueCallback() {
            @Override
            public void onResult(Object object) {
                // The adapter hands back the tapped view, and its tag carries the row's goods
                // object. That object becomes selectedGoods for whatever popup the branches below
                // open.
                View v = (View) object;
                int id = v.getId();
                selectedGoods = (ProductIndexBean.DataBean.ListBean) v.getTag();

                if (id == R.id.tv_plate_no) {
                    inputType = "2";
                    showInputPopup("请输入板号");
                } else if (id == R.id.tv_unit) {
                    // The unit picker opens only for product_unit_type "2". It offers the base
                    // unit first and the second unit only when present; for example, units "box"
                    // and "pcs" give the options [box, pcs].
                    String type = selectedGoods.getProduct_unit_type();
                    if (type.equals("2")) {
                        String unit = selectedGoods.getUnit();
                        String secondUnit = selectedGoods.getSecond_unit();
                        pickerOptions.clear();
                        pickerOptions.add(unit);
                        if (secondUnit != null && secondUnit.length() > 0)
                            pickerOptions.add(secondUnit);
                        pickerType = "4";
                        showPicker(v, pickerOptions);
                    }
                } else if (id == R.id.tv_qty) {
                    //qtyType = 1 数量 2 辅助数量
                    qtyType = "1";
                    showNumberKeyboard("请输入数量");
                } else if (id == R.id.tv_qty_second) {
                    // The auxiliary quantity is typed directly only for product_unit_type "3". For
                    // type "2" it is computed from qty and unit_convert instead.
                    String type = selectedGoods.getProduct_unit_type();
                    if (type.equals("3")) {
                        //qtyType = 1 数量 2 辅助数量
                        qtyType = "2";
                        showNumberKeyboard("请输入辅助数量");
                    }
                } else if (id == R.id.iv_delete) {
                    // Removes the row object itself from the list, then redraws the list.
                    goodsList.remove(selectedGoods);
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.ll_file_no) {
                    // Upload flag "0" hides the attachment area. The existing image list is left
                    // on the row but is not sent, because submitBill reads images only when the
                    // flag is "1".
                    selectedGoods.setUpload_file("0");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.ll_file_yes) {
                    selectedGoods.setUpload_file("1");

                    // Guarantees a non-null image list, because showImagePicker reads its size and
                    // upload success appends to it.
                    List<FileSuccessPathBean> oldImgs = selectedGoods.getProduct_image();
                    if (oldImgs == null) {
                        ArrayList<FileSuccessPathBean> emptyImgs = new ArrayList<>();
                        selectedGoods.setProduct_image(emptyImgs);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_select_file) {
                    showImagePicker();
                }
            }
        });
        goodsAdapter.setImageClickListener(new ValueCallback() {
            @Override
            public void onResult(Object object) {
                View v = (View) object;
                int id = v.getId();
                // The image's own tag carries the image bean, and a second tag keyed by lv_tag_one
                // carries the row position, which is used to set selectedGoods again.
                FileSuccessPathBean data = (FileSuccessPathBean) v.getTag();
                int position = (int) v.getTag(R.id.lv_tag_one);
                selectedGoods = goodsList.get(position);

                if (id == R.id.rl_pic_root) {
                    // Finds the clicked image's index for the preview. For example, URLs [a, b, c]
                    // with b clicked open at 1; if a URL repeats, the last match wins.
                    int selection = 0;
                    String clickedImage = data.getFile_url();
                    List<FileSuccessPathBean> oldImgs = selectedGoods.getProduct_image();
                    ArrayList<String> newImgs = new ArrayList<>();
                    for (int j = 0; j < oldImgs.size(); j++) {
                        String oldImgUrl = oldImgs.get(j).getFile_url();
                        newImgs.add(oldImgUrl);
                        if (oldImgUrl.equals(clickedImage))
                            selection = j;
                    }
                    ImagePreviewActivity.start(OtherInOutAddActivity.this, newImgs, selection);
                } else if (id == R.id.iv_delete) {
                    // Removes the image bean from the row's list; the uploaded file is not
                    // touched.
                    selectedGoods.getProduct_image().remove(data);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
        lvData.setAdapter(goodsAdapter);
    }

    /**
     * Order matters: register for events, read the preference defaults and the extras, then build
     * the views, and only then let updateTitles fill them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_inout_add);
        EventBus.getDefault().register(this);

        defaultDeptName = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);
        deptId = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_ID, PrefKeys.DEPT_ID);

        //获取出入库类型：1 入库，2 出库
        inoutType = getIntent().getStringExtra("inout_type");
        //获取单据号：非空时编辑已有单据
        billSn = getIntent().getStringExtra("bill_sn");
        //获取本地草稿标识符
        operationTime = getIntent().getStringExtra("operation_time");

        // initViews must come before updateTitles, because updateTitles writes to the views and
        // may push draft rows into goodsAdapter.
        initViews();
        updateTitles();

        // The uploader is built after the views; its callbacks use goodsAdapter and progressView.
        setupUploader();
    }

    /**
     * Sets the titles for stock-in or stock-out. It then picks the data source: bill detail when
     * billSn is set, otherwise a draft when operationTime is set, otherwise the empty form.
     */
    public final void updateTitles() {
        deptNameView.setText(defaultDeptName);
        if (inoutType.equals("1")) {
            typeTitleView.setText("入库类型：");
            if (billSn.length() > 0) {
                titleView.setText("编辑其他入库单");
                // Asynchronous; showData is called from its success callback instead of here.
                loadBillDetail();
            } else {
                titleView.setText("新建其他入库单");
                if (operationTime.length() > 0)
                    loadDraft();
                showData();
            }
        } else {
            typeTitleView.setText("出库类型：");
            if (billSn.length() > 0) {
                titleView.setText("编辑其他出库单");
                loadBillDetail();
            } else {
                titleView.setText("新建其他出库单");
                if (operationTime.length() > 0)
                    loadDraft();
                showData();
            }
        }
    }

    /**
     * Builds the uploader used by onFilesUploaded. Each successful file response appends its path
     * bean to the row that is selected when the response arrives.
     */
    public final void setupUploader() {
        uploader = new UploadManager(5);
        uploader.setOnUploadListener(new UploadProgressListener() {

            @Override
            public void onSuccess(FileUploadBean uploadBean, String message) {
                // The response is parsed once as a generic bean to read the code, and parsed again
                // as the full file result only when the code is 0.
                Gson parser = new Gson();
                CommonBean commonBean = parser.fromJson(message, CommonBean.class);
                if (commonBean.getCode() == 0) {
                    FileSuccessBean resultBean = parser.fromJson(message, FileSuccessBean.class);
                    FileSuccessPathBean pathBean = resultBean.getData();
                    // The target row is whatever selectedGoods holds at callback time, not the row
                    // that started the upload.
                    selectedGoods.getProduct_image().add(pathBean);
                    goodsAdapter.notifyDataSetChanged();
                } else if (commonBean.getCode() == 40002) {
                    // Response code 40002 shows the other-device message and routes to the login
                    // screen.
                    showToast("该账号已在其他设备登录,请重新登录");
                    // 重新登录
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else
                    showToast(commonBean.getMsg());
            }

            @Override
            public void onProgress(FileUploadBean uploadBean, int progress) {
                Log.d(tag, "上传:" + progress + "%");
            }

            @Override
            public void onFailure(FileUploadBean uploadBean, String message) {
                showToast("上传失败:" + message);
            }

            @Override
            public void onComplete() {
                // Progress is shown in onFilesUploaded and hidden here, whether the batch ends or
                // is interrupted.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onInterrupted() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes header and bottom-bar taps. Header fields can be changed only when billSn is empty,
     * and the submit and save buttons both go through submitBill.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            // Stock-in opens the goods list directly. Stock-out first needs a warehouse and a
            // department, because both are passed to GoodsStockActivity.
            if (inoutType.equals("1")) {//flag 标识符 1 入库单
                GoodsListActivity.start(this);
            } else {
                if(warehouseId.length()==0){
                    showToast("请选择仓库");
                }else if(deptId.length()==0){
                    showToast("请选择业务组");
                }else{
                    GoodsStockActivity.start(this,warehouseId,deptId,"1");
                }
            }
        } else if (id == R.id.ll_warehouse) {
            // An existing bill keeps its warehouse, department, type and remark; each tap only
            // shows a toast.
            if (billSn.length() > 0) {
                showToast("仓库不能修改");
            } else {
                showWarehousePicker(v);
            }
        } else if (id == R.id.ll_dept) {
            if (billSn.length() > 0) {
                showToast("业务组不能修改");
            } else {
                showDeptPicker(v);
            }
        } else if (id == R.id.ll_type) {
            if (billSn.length() > 0) {
                showToast("类型不能修改");
            } else {
                showInoutTypePicker(v);
            }
        } else if (id == R.id.rl_remark) {
            if (billSn.length() > 0) {
                showToast("备注不能修改");
            } else {
                inputType = "1";
                showInputPopup("请输入备注");
            }
        } else if (id == R.id.tv_local) {
            // Writes the draft and finishes; nothing is sent to the server.
            saveDraft();
        } else if (id == R.id.tv_submit) {
            // Submit (new bill) and save (existing bill) share one path; the request differs only
            // in the bill_sn it carries.
            submitBill();
        } else if (id == R.id.tv_save) {
            submitBill();
        }
    }

    /**
     * Starts the screen with the three extras that onCreate reads. billSn and operationTime should
     * be empty strings, not null, when unused, because both are read with length().
     */
    public static void launch(Context context,String type,String billSn,String operationTime){
        Intent intent = new Intent(context, OtherInOutAddActivity.class);
        intent.putExtra("inout_type",type);
        intent.putExtra("bill_sn",billSn);
        intent.putExtra("operation_time",operationTime);
        context.startActivity(intent);
    }

    //选择并上传图片附件
    public final void showImagePicker(){
        //外部储存权限
        if (!checkStoragePermission()) {
            // Storage permission is checked first and camera permission second. A missing one is
            // requested and the method returns, so the user taps again after granting.
            requestStoragePermission();
            return;
        }
        //相机权限
        if (!checkCameraPermission()) {
            requestCameraPermission();
            return;
        }
        // At most nine images per row. For example, a row with 7 images opens the album with 7
        // passed in, and a row with 9 stops here with a toast.
        imageCount = selectedGoods.getProduct_image().size();
        if(imageCount>=9){
            showToast("最多上传9张");
            return;
        }
        // The shared option list is reused here; the header pickers clear it again before their
        // own use.
        pickerOptions.clear();
        pickerOptions.add("拍照");
        pickerOptions.add("相册");
        ListBottomPopup bottomPopup = new ListBottomPopup(this);
        bottomPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String pathType = (String) data;
                // The branch is chosen by the tapped label: the first label opens the watermark
                // camera, and anything else opens the album.
                if (pathType.equals("拍照")) {
                    CameraWatermarkActivity.start(OtherInOutAddActivity.this);
                } else
                    ImageSelectActivity.start(OtherInOutAddActivity.this,imageCount);
            }
        });
        bottomPopup.show("选择附件", pickerOptions, rootView);
    }

    /**
     * Handles events on the main thread. Each branch changes goodsList or the upload queue and
     * then redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int flag = event.getCode();
        // Code 30 carries stock rows. Each is mapped to a goods row unless a row with the same
        // stock_id is already present; for example, adding stock ids [5, 7] to a list holding 5
        // appends only 7.
        if (flag == 30) {//添加商品事件
            ArrayList<StockIndexBean.DataBean.ListBean> list = (ArrayList<StockIndexBean.DataBean.ListBean>) event.getData();
            for (int i = 0; i < list.size(); i++) {
                StockIndexBean.DataBean.ListBean item = list.get(i);

                boolean exist = false;
                for (int j = 0; j < goodsList.size(); j++) {
                    ProductIndexBean.DataBean.ListBean goods = goodsList.get(j);
                    if (goods.getStock_id().equals(item.getStock_id())) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    ProductIndexBean.DataBean.ListBean bean = StockBeanMapper.getInstance().fromStockList(item);
                    goodsList.add(bean);
                }
            }
            goodsAdapter.notifyDataSetChanged();
        }else if(flag==22){//入库单添加商品
            for (ProductIndexBean.DataBean.ListBean goods : (ArrayList<ProductIndexBean.DataBean.ListBean>) event.getData()) {
                goods.setSelect_unit(goods.getUnit());
                goods.setSelect_unit_un(goods.getSecond_unit());
                goodsList.add(goods);
            }
            goodsAdapter.notifyDataSetChanged();
        }else if(flag==200){
            //上传商品附件
            ArrayList<FileUploadBean> fileList = (ArrayList<FileUploadBean>) event.getData();
            onFilesUploaded(fileList);

        }
    }

    public final boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    /**
     * At API level 22 and below there are no runtime permissions, so the camera counts as granted
     * there.
     */
    public final boolean checkCameraPermission() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestCameraPermission() {
        // Camera and storage are requested together, each call with its own request code.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 700);
    }

    //加载草稿
    public final void loadDraft() {
        // A missing draft ends the screen with a toast. Otherwise each header field is applied
        // only when its stored id is non-empty, so the preference department stays unless the
        // draft has one.
        draft = GreenDaoHelper.getInstance().queryOtherInOutAddByOperationTime(this, operationTime);
        if (draft == null) {
            showToast("加载本地数据出错");
            finish();
            return;
        } else {
            String warehouseId = draft.getWarehouse_id();
            if (warehouseId != null && warehouseId.length() > 0) {
                warehouseNameView.setText(draft.getWarehouse_name());
                this.warehouseId = warehouseId;
            }
            String deptId = draft.getDept_id();
            if (deptId != null && deptId.length() > 0) {
                deptNameView.setText(draft.getDept_name());
                this.deptId = deptId;
            }
            String inoutTypeId = draft.getInout_type_id();
            if (inoutTypeId != null && inoutTypeId.length() > 0) {
                typeNameView.setText(draft.getInout_type_name());
                this.inoutTypeId = inoutTypeId;
            }
            String remark = draft.getRemark();
            if (remark != null && remark.length() > 0)
                remarkView.setText(remark);

            String goodsStr = draft.getGoods_list();
            if (goodsStr != null && goodsStr.length() > 0) {
                // Goods are restored from the JSON that saveDraft wrote and appended to any rows
                // already present.
                List<ProductIndexBean.DataBean.ListBean> goodsData = new Gson().fromJson(goodsStr, new TypeToken<List<ProductIndexBean.DataBean.ListBean>>() {
                }.getType());
                goodsList.addAll(goodsData);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    //加载单据详情
    public final void loadBillDetail() {
        // Loads the bill by bill_sn, then fills the header names and ids from inout_info. Each
        // inout_data item is turned into a goods row through StockBeanMapper before showData runs.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn",billSn);
        postCommon(params, ApiUrls.STOCK_INOUT_OTHER_DETAIL, new ResultListener() {
            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String result) {
                OtherDetailBean bean = new Gson().fromJson(result, OtherDetailBean.class);
                OtherDetailBean.DataBean data = bean.getData();
                OtherDetailBean.DataBean.InoutInfoBean inoutInfo = data.getInout_info();
                List<OtherDetailBean.DataBean.InoutDataBean> inoutData = data.getInout_data();

                warehouseNameView.setText(inoutInfo.getWarehouse_name());
                deptNameView.setText(inoutInfo.getSale_dept_name());
                typeNameView.setText(inoutInfo.getInout_type_name());
                remarkView.setText(inoutInfo.getRemark());

                // These ids are what submitToServer sends back, so an edited bill keeps its
                // original warehouse, department and type.
                warehouseId = inoutInfo.getWarehouse_id();
                deptId = inoutInfo.getSale_dept_id();
                inoutTypeId = inoutInfo.getInout_type();

                if (inoutData != null && inoutData.size() > 0) {
                    for (OtherDetailBean.DataBean.InoutDataBean item: inoutData) {
                        ProductIndexBean.DataBean.ListBean goods = StockBeanMapper.getInstance().fromInoutData(item);

                        goodsList.add(goods);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }

                showData();
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs each picked file URL, shows progress and starts the upload. The upload listener later
     * attaches each result to selectedGoods and hides the progress.
     */
    public final void onFilesUploaded(Object data) {
        ArrayList<FileUploadBean> uploadBeans = (ArrayList<FileUploadBean>) data;
        for (int i = 0; i < uploadBeans.size(); i++) {
            FileUploadBean bean = uploadBeans.get(i);
            String picPath = bean.getUrl();
            Log.d(tag, "url:" + picPath);
        }
        progressView.setVisibility(View.VISIBLE);
        uploader.uploadFiles(this, uploadBeans);
    }

    //保存为本地草稿
    public final void saveDraft() {
        // Reuses the loaded draft so an update keeps the same record; a new bill gets a new draft
        // object.
        if (draft == null)
            draft = new OtherInOutAddDB();

        draft.setType(inoutType);//flag 标识符 1 入库单
        if(inoutType.equals("1"))
            draft.setType_name("入库");
        else
            draft.setType_name("出库");

        // A name and id are stored only as a pair, when both are non-empty. Otherwise the draft
        // keeps whatever it already held for that field.
        String inWarehouse = warehouseNameView.getText().toString();
        if (inWarehouse.length() > 0 && warehouseId.length() > 0) {
            draft.setWarehouse_name(inWarehouse);
            draft.setWarehouse_id(warehouseId);
        }
        String inDept = deptNameView.getText().toString();
        if (inDept.length() > 0 && deptId.length() > 0) {
            draft.setDept_name(inDept);
            draft.setDept_id(deptId);
        }
        String inType = typeNameView.getText().toString();
        if (inType.length() > 0 && inoutTypeId.length() > 0) {
            draft.setInout_type_name(inType);
            draft.setInout_type_id(inoutTypeId);
        }
        // The remark is always written, as an empty string when blank, so clearing it in the form
        // also clears it in the draft.
        String remark = remarkView.getText().toString();
        if (remark.length() > 0)
            draft.setRemark(remark);
        else
            draft.setRemark("");

        // The whole goods list, including the selected units, quantities and image beans, is
        // stored as JSON that loadDraft reads back with the same element type.
        if (goodsList.size() > 0) {
            String goodsStr = new Gson().toJson(goodsList);
            draft.setGoods_list(goodsStr);
        } else {
            draft.setGoods_list("");
        }

        // This local shadows the field. The stored draft gets a fresh time, while the field still
        // holds the original key used below to choose update or insert.
        String operationTime = DateUtil.getInstance().getNowTime();
        draft.setOperation_time(operationTime);
        String operationDate = DateUtil.getInstance().toDate(operationTime);
        draft.setOperation_date(operationDate);

        if (this.operationTime.length() > 0) {
            GreenDaoHelper.getInstance().updateOtherInOutAdd(this,draft);
        } else
            GreenDaoHelper.getInstance().insertOtherInOutAdd(this,draft);

        // Posts code 40 before finishing, so other subscribers see the draft change.
        EventBus.getDefault().post(new EventMessage(40));
        finish();
    }

    //提交其他出入库单据
    public final void submitBill() {
        // Checks run in order and stop at the first missing item: warehouse, department, type,
        // then at least one goods row.
        if(warehouseId.length()==0){
            showToast("请选择仓库");
            return;
        }else if(deptId.length()==0){
            showToast("请选择业务组");
            return;
        }else if(inoutTypeId.length()==0){
            showToast("请选择出库类型");
            return;
        }else if(goodsList.size()==0){
            showToast("请添加商品");
            return;
        }
        List<AAddOtherInBean> addList = new ArrayList<>();

        for (ProductIndexBean.DataBean.ListBean item : goodsList) {
            String pics = "";
            String uploadFile = item.getUpload_file();
            // Images are sent only when the upload flag is "1" and the list is non-empty. Their
            // file paths are joined with ","; for example, two images with paths p1 and p2 give
            // "p1,p2", and any other case sends "".
            if(uploadFile != null && uploadFile.equals("1")){
                //上传附件   0 无 1 有
                List<FileSuccessPathBean> imageList = item.getProduct_image();
                if(imageList!=null&&imageList.size()>0){
                    List<String> filePaths = new ArrayList<>();
                    for (FileSuccessPathBean path: imageList) {
                        filePaths.add(path.getFile_path());
                    }
                    pics = AppInfoUtil.getInstance().join(filePaths,",");
                }
            }

            AAddOtherInBean addBean = new AAddOtherInBean();
            // sn_data_id carries the existing line id when editing a bill.
            addBean.setOther_inout_data_id(item.getSn_data_id());
            addBean.setStock_id(item.getStock_id());
            addBean.setProduct_id(item.getProduct_id());
            addBean.setPlate_no(item.getPlate_no());

            // Unit type "0" means the selected unit is the base unit, and "1" means any other
            // unit.
            if (item.getSelect_unit().equals(item.getUnit()))
                addBean.setUnit_type("0");
            else
                addBean.setUnit_type("1");

            addBean.setInout_qty(item.getQty());
            addBean.setAssist_inout_qty(item.getQty_second());
            addBean.setPics(pics);

            addList.add(addBean);
        }

        // The rows are sent as JSON, Base64-encoded with NO_WRAP so the parameter holds no line
        // breaks.
        String addStr = new Gson().toJson(addList);
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);
        Log.d(tag, "addStr" + addStr);//最终请求参数
        Log.d(tag, "add64" + add64);//最终请求参数
        submitToServer(add64);
    }

    /**
     * Posts the header fields, the encoded rows and the remark. bill_sn is empty for a new bill
     * and set for an edited one.
     */
    public final void submitToServer(String addStr) {
        String remark = remarkView.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        params.put("bill_type", inoutType);//1入库单2出库单

        params.put("warehouse_id", warehouseId);
        params.put("sale_dept_id", deptId);
        params.put("inout_type", inoutTypeId);

        params.put("inout_data", addStr);
        params.put("remark", remark);
        postCommon(params, ApiUrls.STOCK_INOUT_OTHER_STORE, new ResultListener() {
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                //删除本地草稿
                if (operationTime.length() > 0) {
                    GreenDaoHelper.getInstance().deleteOtherInOutAddByOperationTime(OtherInOutAddActivity.this,operationTime);
                    EventBus.getDefault().post(new EventMessage(40));
                }
                EventBus.getDefault().post(new EventMessage(41));
                finish();
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //选择仓库
    public final void showWarehousePicker(View v) {
        // Loads warehouses with is_auth_warehouse set to the inout type. The names fill the
        // picker, and the map keeps name to id for the listener.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("is_auth_warehouse", inoutType);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                PurchaseWarehousesBean bean = new Gson().fromJson(result, PurchaseWarehousesBean.class);
                List<PurchaseWarehousesBean.DataBean> data = bean.getData();
                pickerOptions.clear();
                nameToIdMap.clear();
                for (int i = 0; i < data.size(); i++) {
                    PurchaseWarehousesBean.DataBean dataBean = data.get(i);
                    pickerOptions.add(dataBean.getName());
                    nameToIdMap.put(dataBean.getName(), dataBean.getId());
                }
                pickerType = "1";
                showPicker(v, pickerOptions);
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //选择业务组
    public final void showDeptPicker(View v) {
        progressView.setVisibility(View.VISIBLE);
        // Departments are fetched with no parameters and shown under picker type "2".
        postCommon(new TreeMap<String, String>(), ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                StaffDeptBean bean = new Gson().fromJson(result, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> data = bean.getData();
                pickerOptions.clear();
                nameToIdMap.clear();
                for (int i = 0; i < data.size(); i++) {
                    StaffDeptBean.DataBean dataBean = data.get(i);
                    pickerOptions.add(dataBean.getName());
                    nameToIdMap.put(dataBean.getName(), dataBean.getId());
                }
                pickerType = "2";
                showPicker(v, pickerOptions);
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //选择出入库类型
    public final void showInoutTypePicker(View v) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_type", inoutType);
        postCommon(params, ApiUrls.STOCK_INOUT_OTHER_INOUT_TYPE, new ResultListener() {
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // The type list is read with the department bean, since only a name and an id per
                // entry are used.
                StaffDeptBean bean = new Gson().fromJson(result, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> data = bean.getData();
                pickerOptions.clear();
                nameToIdMap.clear();
                for (int i = 0; i < data.size(); i++) {
                    StaffDeptBean.DataBean dataBean = data.get(i);
                    pickerOptions.add(dataBean.getName());
                    nameToIdMap.put(dataBean.getName(), dataBean.getId());
                }
                pickerType = "3";
                showPicker(v, pickerOptions);
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //输入备注或板号
    public final void showInputPopup(String placeHolder) {
        // Built once. The send listener reads inputType at send time, so a single popup serves
        // both remark and plate number.
        if (inputPopup == null) {
            inputPopup = new CommentPopup(this);
            inputPopup.setSendListener(new CommentPopup.CommentSendListener() {
                @Override
                public void send(String result) {
                    if (inputType.equals("1"))
                        remarkView.setText(result);
                    else if (inputType.equals("2")) {
                        selectedGoods.setPlate_no(result);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        inputPopup.show(rootView, placeHolder);
    }

    //输入数量 或 辅助数量
    public final void showNumberKeyboard(String placeHolder) {
        if (numberPopup == null) {
            numberPopup = new NumberInputPopup(this);
            numberPopup.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String result) {
                    // An empty entry only shows a toast, and the row is left unchanged.
                    if (result.length() > 0) {
                        //qtyType = 1 数量 2 辅助数量
                        if (qtyType.equals("1")) {
                            selectedGoods.setQty(result);

                            // For product_unit_type "2", qty_second follows qty. With unit_convert
                            // 12, a qty of 3 in the base unit gives multiply2(3, 12), and a qty of
                            // 36 in the second unit gives divide2(36, 12).
                            String type = selectedGoods.getProduct_unit_type();
                            String selectedUnit = selectedGoods.getSelect_unit();
                            String unit = selectedGoods.getUnit();
                            String unitConvert = selectedGoods.getUnit_convert();
                            if (type.equals("2")) {
                                if (selectedUnit != null && selectedUnit.length() > 0) {
                                    String secondResult;
                                    if (selectedUnit.equals(unit)) {
                                        secondResult = DecimalCalc.getInstance().multiply2(result, unitConvert);
                                    } else {
                                        secondResult = DecimalCalc.getInstance().divide2(result, unitConvert);
                                    }
                                    selectedGoods.setQty_second(secondResult);
                                }
                            }

                            goodsAdapter.notifyDataSetChanged();
                        } else if (qtyType.equals("2")) {
                            // The auxiliary quantity is stored as typed, with no back-conversion
                            // to qty.
                            selectedGoods.setQty_second(result);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    } else
                        showToast("数量不能为空");
                }
            });
        }
        numberPopup.show(rootView, placeHolder);
    }

    //滑动选择器
    public final void showPicker(View v, final ArrayList<String> options) {
        // An empty option list shows a toast chosen by pickerType, and no popup opens.
        if (options.size() == 0) {
            if (pickerType.equals("1")) {
                showToast("仓库列表为空");
            } else if (pickerType.equals("2")) {
                showToast("业务组为空");
            } else if (pickerType.equals("3")) {
                showToast("出库类型为空");
            } else if (pickerType.equals("4")) {
                showToast("商品单位为空");
            }
            return;
        }
        // The listener is attached once and branches on pickerType when a name is tapped, so all
        // four picker kinds share this popup.
        if (selectPopup == null) {
            selectPopup = new LeftListPopup(OtherInOutAddActivity.this);
            selectPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String res = (String) data;

                    // Picking a different warehouse clears every goods row, since stock-out rows
                    // were fetched for the previous warehouse; picking the same one keeps them.
                    // The id comes from nameToIdMap.
                    if (pickerType.equals("1")) {//仓库
                        String id = nameToIdMap.get(res);
                        if (!warehouseId.equals(id)) {
                            warehouseId = id;
                            goodsList.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }
                        warehouseNameView.setText(res);
                    } else if (pickerType.equals("2")) {//业务组
                        deptNameView.setText(res);
                        deptId = nameToIdMap.get(res);
                    } else if (pickerType.equals("3")) {//单据类型
                        typeNameView.setText(res);
                        inoutTypeId = nameToIdMap.get(res);
                    } else if (pickerType.equals("4")) {//商品单位
                        String type = selectedGoods.getProduct_unit_type();
                        String unit = selectedGoods.getUnit();
                        String secondUnit = selectedGoods.getSecond_unit();
                        String unitConvert = selectedGoods.getUnit_convert();
                        String qty = selectedGoods.getQty();

                        // The alternate unit becomes whichever unit was not picked, so the two are
                        // always the pair of base and second unit.
                        if (res.equals(unit))
                            selectedGoods.setSelect_unit_un(secondUnit);
                        else
                            selectedGoods.setSelect_unit_un(unit);

                        // When qty is set, qty_second is recalculated as for typed quantities.
                        // With unit_convert 12 and qty 2, picking the base unit gives multiply2(2,
                        // 12), and picking the second unit gives divide2(2, 12).
                        if (type.equals("2") && qty != null && qty.length() > 0) {
                            String secondResult;
                            if (res.equals(unit)) {
                                secondResult = DecimalCalc.getInstance().multiply2(qty, unitConvert);
                            } else {
                                secondResult = DecimalCalc.getInstance().divide2(qty, unitConvert);
                            }
                            selectedGoods.setQty_second(secondResult);
                        }

                        // The selected unit is stored last; submitBill compares it to the base
                        // unit to set unit_type.
                        selectedGoods.setSelect_unit(res);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        selectPopup.show(v, options);
    }
}
