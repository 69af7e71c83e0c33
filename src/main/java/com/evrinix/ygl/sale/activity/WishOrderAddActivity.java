/*
 * Builds and submits a wish order from a list of cart goods, which come either from the launching
 * intent or from the server by wish order number. A click on a row sets currentItem and editField
 * and opens a popup. The popup's callback writes the value back to currentItem, recalculates the
 * linked quantity, price or total, and refreshes the list. Images for special-sale rows arrive as
 * an EventBus message, are handed to UploadManager, and each parsed upload result is appended to
 * currentItem's image list. Submitting converts the goods to commit beans, Base64-encodes their
 * JSON, posts it, then clears the local cart.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.CommentPopup;
import app.popup.IntegerInputPopup;
import app.popup.LeftListPopup;
import app.popup.ListBottomPopup;
import app.popup.NumberInputPopup;
import app.upload.UploadManager;
import app.upload.listener.UploadProgressListener;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;
import app.util.PermissionHelper;
import app.util.PreferenceUtil;
import app.sale.adapter.ConfirmGoodsAdapter;
import app.print.receipt.CartConverter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.CommonBean;
import com.evrinix.ygl.common.bean.FileSuccessBean;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.common.watermarkcamera.CameraWatermarkActivity;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.bean.ACommitOrderGoodsBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.OrderWishDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * currentItem and editField are shared state that the row click listeners set before every popup.
 * The popup, upload and picker callbacks all read them when they fire, not when they were opened.
 */
public class WishOrderAddActivity extends BaseSaleActivity implements View.OnClickListener {

    public String orderSn;
    public String logTag = "ConfirmOrderWishActivity";
    //购物车列表
    public ArrayList<AAddCarBean> goodsList = new ArrayList<>();
    //金额是否取整，"1"为取整
    public String priceMode;
    //当前编辑的字段 1数量 2单价 3总价 4辅助数量
    public String editField;
    //列表适配器
    public ConfirmGoodsAdapter goodsAdapter;
    public View rootView;
    //数字输入框
    public NumberInputPopup numberInputDialog;
    //当前操作的商品
    public AAddCarBean currentItem;
    //弹窗选项：附件来源或特殊审批类型名称
    public ArrayList<String> attachmentOptions = new ArrayList<>();
    //特殊审批类型选择框
    public LeftListPopup specialTypePicker;
    //特殊种类名称与id对应
    public TreeMap<String, String> specialTypeIds = new TreeMap<>();
    //图片上传模块
    public UploadManager uploadManager;
    //当前已经有几张图片
    public int imageCount;
    public DialogTips tipsDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_order_add);
        // 注册事件总线
        EventBus.getDefault().register(this);
        // The stored preference is read, but the next line always sets priceMode to "0". As a
        // result the multiplyToInt branches in recalcPriceOrTotal are not taken, and the total
        // price is always edited through NumberInputPopup rather than IntegerInputPopup.
        priceMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
        priceMode = "0";
        // initViews must run before loadData, because setupGoodsAdapter inside it creates
        // goodsAdapter, which loadData and loadWishOrder refresh. setupUploader must also have run
        // before an upload event arrives, since the event handler calls uploadManager.
        initViews();
        setupUploader();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only code 200 is handled; every other event code is ignored here.
        switch (eventMessage.getCode()) {
            //收到待上传的图片列表后开始上传
            case 200:
                // The event data is cast unchecked, so it must be an ArrayList of FileUploadBean.
                // The URLs are only logged before the whole list is given to the uploader.
                ArrayList<FileUploadBean> list = (ArrayList<FileUploadBean>) eventMessage.getData();
                for (FileUploadBean fileUploadBean : list) {
                    String url = fileUploadBean.getUrl();
                    Log.d(logTag, "url:" + url);
                }
                // The loading view stays visible until the upload listener reports onComplete or
                // onInterrupted.
                loadingView.setVisibility(View.VISIBLE);
                Log.d(logTag, "过去提交");
                uploadManager.uploadFiles(this, list);
                break;
        }
    }

    //数字输入框
    public final void showNumberInput(String hint) {
        // The popup and its listener are created once and reused. The listener reads editField and
        // currentItem when a value is sent, so this one listener serves all four editable fields.
        if (numberInputDialog == null) {
            numberInputDialog = new NumberInputPopup(this);
            numberInputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    if (editField.equals("1")) {
                        // A quantity must be non-empty and parse to more than zero. For example,
                        // "0" or "0.00" gives the zero toast, and the row is left unchanged.
                        if (content.length() > 0) {
                            float qty = DecimalCalc.getInstance().toFloat(content);
                            if (qty > 0) {
                                //设置数量，重算总价
                                currentItem.setQty(content);
                                //计算辅助数量
                                recalcAssistQty();
                                recalcPriceOrTotal("3");
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                showToast("数量不能是0");
                            }
                        } else {
                            showToast("请输入数量");
                        }

                    } else if (editField.equals("2")) {
                        // The typed price is stored even if it is empty. Reason "1" then either
                        // multiplies it by the quantity or clears the total.
                        currentItem.setPrice(content);
                        //重算总价
                        recalcPriceOrTotal("1");
                        goodsAdapter.notifyDataSetChanged();
                    } else if (editField.equals("3")) {
                        currentItem.setTotal_price(content);
                        //重算价格
                        recalcPriceOrTotal("2");
                        goodsAdapter.notifyDataSetChanged();
                    } else if (editField.equals("4")) {
                        // The assist quantity is stored as typed; quantity, price and total are
                        // not touched.
                        currentItem.setQty_assist(content);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        numberInputDialog.show(rootView, hint);
    }

    /**
     * 根据商品单位、权重单位等信息重算辅助单位的数量
     */
    public final void recalcAssistQty() {
        String qty = currentItem.getQty();
        String unitTypeFromProd = currentItem.getProduct_unit_type();//商品类型：2称重商品
        String weightUnitType = currentItem.getUnit_type();//权重单位 0是主单位 1次单位 2千克
        String unitRate = currentItem.getUnit_convert();//主单位和次单位的换算关系
        if (weightUnitType.equals("0")) {//权重单位选的是主单位
            //商品类型为称重商品才需要计算
            if (unitTypeFromProd.equals("2")) {
                String qtyAssist = DecimalCalc.getInstance().divide2(qty, unitRate);
                currentItem.setQty_assist(qtyAssist);
            }
        } else if (weightUnitType.equals("1")) {//权重单位是次单位
            if (unitTypeFromProd.equals("2")) {
                String qtyAssist = DecimalCalc.getInstance().multiply2(qty, unitRate);
                currentItem.setQty_assist(qtyAssist);
            }
        }
    }

    //提交订单
    public final void submitOrder() {

        // A null result ends the submission here with no message from this method. An empty list
        // asks the user to add goods.
        ArrayList<ACommitOrderGoodsBean> orderGoodsList = CartConverter.getInstance().toCommitGoods(this, false, false, goodsList);
        if (orderGoodsList == null) {
            return;
        }

        if (orderGoodsList.size() == 0) {
            showToast("请添加商品");
            return;
        }

        Gson jsonParser = new Gson();
        String orderProductJson = jsonParser.toJson(orderGoodsList);
        // NO_WRAP keeps the encoded JSON on one line with no line breaks, so it can be sent as a
        // single form value. The bytes come from the platform default charset.
        String encodeData = Base64.encodeToString(orderProductJson.getBytes(), Base64.NO_WRAP);
        submitOrderProduct(encodeData);
    }

    public final void setupGoodsAdapter() {
        ListView lvGoods = findViewById(R.id.lv_goods);
        goodsAdapter = new ConfirmGoodsAdapter(this, goodsList);
        // The adapter passes the clicked View. Its default tag must be the Integer row position,
        // which is used to select currentItem before any branch runs.
        goodsAdapter.setClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View) data;
                int id = view.getId();
                int position = (int) view.getTag();
                currentItem = goodsList.get(position);
                String unitTypeFromProd = currentItem.getProduct_unit_type();//商品类型：2称重商品
                String weightOrder = currentItem.getWeight_order();
                String weightUnitType = currentItem.getUnit_type();//权重单位 0是主单位 1次单位 2千克
                String unitRate = currentItem.getUnit_convert();//主单位和次单位的换算关系
                String qty = currentItem.getQty();
                if (id == R.id.tv_qty) {
                    editField = "1";
                    showNumberInput("请输入数量");
                } else if (id == R.id.tv_price) {
                    editField = "2";
                    showNumberInput("请输入单价");
                } else if (id == R.id.tv_total_price) {

                    // Only the "0" mode uses the shared decimal popup with editField "3". Any
                    // other mode opens a separate integer-only popup, which sets the total and
                    // then recomputes the price.
                    if (priceMode.equals("0")) {
                        editField = "3";
                        showNumberInput("请输入总价");
                    } else {
                        showTotalPriceInput("请输入总价");
                    }
                } else if (id == R.id.tv_assist_qty) {
                    // The assist quantity can be edited only for product_unit_type "3", or for
                    // weighed goods whose weight_order is "1" and whose current unit_type is "2".
                    // Clicks in every other case do nothing.
                    if (unitTypeFromProd.equals("2")) {
                        //称重商品
                        if (weightOrder.equals("1")) {
                            if (weightUnitType.equals("2")) {
                                editField = "4";
                                showNumberInput("请输入辅助数量");
                            }
                        }
                    } else if (unitTypeFromProd.equals("3")) {
                        editField = "4";
                        showNumberInput("请输入辅助数量");
                    }
                } else if (id == R.id.tv_unit) {
                    //点击切换到主单位
                    if (unitTypeFromProd.equals("2")) {
                        if (qty.length() > 0) {
                            String qtyAssist = DecimalCalc.getInstance().divide2(qty, unitRate);
                            currentItem.setQty_assist(qtyAssist);
                        }
                    }
                    currentItem.setUnit_type("0");

                    applySaleUnitPrice("0");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_second_unit) {
                    //选择次单位,只针对称重商品
                    if (!unitTypeFromProd.equals("2")) {
                        return;
                    }

                    //设置辅助数量
                    if (qty.length() > 0) {
                        String qtyAssist = DecimalCalc.getInstance().multiply2(qty, unitRate);
                        currentItem.setQty_assist(qtyAssist);
                    }
                    //更改当前重量单位
                    currentItem.setUnit_type("1");

                    //设置商品价格
                    applySaleUnitPrice("1");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_kg_unit) {
                    if (!unitTypeFromProd.equals("2")) {
                        return;
                    }
                    //选择千克单位
                    //不要辅助数据
                    currentItem.setQty_assist("");
                    currentItem.setUnit_type("2");

                    //设置商品价格
                    applySaleUnitPrice("2");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_remark) {
                    showRemarkInput("请输入商品备注");
                } else if (id == R.id.iv_delete) {
                    //有时间戳的商品需要从本地购物车中删除
                    String timeStamp = currentItem.getTime_stamp();
                    if (timeStamp != null && timeStamp.length() > 0) {
                        GreenDaoHelper.getInstance().deleteShopCarByTimeStamp(WishOrderAddActivity.this, timeStamp);
                        EventBus.getDefault().post(new EventMessage(16));
                    }

                    goodsList.remove(position);
                    goodsAdapter.notifyDataSetChanged();

                } else if (id == R.id.ll_special_no) {
                    currentItem.setSpecial("0");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.ll_special_yes) {
                    currentItem.setSpecial("1");
                    // The image list is made non-null here because showAttachmentPicker reads its
                    // size and the upload callback appends to it.
                    if (currentItem.getProduct_image() == null) {
                        ArrayList<FileSuccessPathBean> arrayList = new ArrayList<>();
                        currentItem.setProduct_image(arrayList);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_special_type) {
                    //查询特殊审批类型后显示选择框
                    loadSpecialTypes(view);
                } else if (id == R.id.tv_select_file) {
                    showAttachmentPicker();
                }
            }
        });
        //图片点击预览和删除
        goodsAdapter.setPicListener(new ValueCallback() {
            @Override
            public void onResult(Object data) {
                View view = (View) data;
                int id = view.getId();
                // For image views, the default tag holds the image bean and tag lv_tag_one holds
                // the Integer row position.
                FileSuccessPathBean tag = (FileSuccessPathBean) view.getTag();
                int position = (int) view.getTag(R.id.lv_tag_one);
                currentItem = goodsList.get(position);
                if (id == R.id.rl_pic_root) {
                    String url = tag.getFile_url();
                    List<FileSuccessPathBean> picList = currentItem.getProduct_image();
                    ArrayList<String> imgList = new ArrayList<>();
                    int currentIndex = 0;
                    // Builds the URL list for the preview and finds the index of the tapped URL.
                    // If URLs repeat, the last match wins; if none matches, the preview starts at
                    // 0.
                    for (int i = 0; i < picList.size(); i++) {
                        String imgUrl = picList.get(i).getFile_url();
                        imgList.add(imgUrl);
                        if (imgUrl.equals(url)) {
                            currentIndex = i;
                        }
                    }
                    ImagePreviewActivity.start(WishOrderAddActivity.this, imgList, currentIndex);
                } else if (id == R.id.iv_delete) {
                    // Removes the tapped bean from the row's list by equality and refreshes the
                    // list. Nothing is sent to the server.
                    currentItem.getProduct_image().remove(tag);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
        lvGoods.setAdapter(goodsAdapter);
    }

    public final void setupUploader() {
        uploadManager = new UploadManager(5);
        uploadManager.setOnUploadListener(new UploadProgressListener() {
            @Override
            public void onInterrupted() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                loadingView.setVisibility(View.GONE);
            }

            //上传进度
            @Override
            public void onProgress(FileUploadBean uploadBean, int percent) {
                Log.d(logTag, "上传:" + percent + "%");
            }

            //解析后台返回结果
            @Override
            public void onSuccess(FileUploadBean uploadBean, String response) {
                // The string is parsed as the server's JSON reply. Code 0 means data holds the
                // stored file path, which is appended to whichever row currentItem points at when
                // the reply arrives. Code 40002 routes to the login screen, and any other code
                // shows the server's message.
                Gson jsonParser = new Gson();
                CommonBean commonBean = jsonParser.fromJson(response, CommonBean.class);
                if (commonBean.getCode() == 0) {
                    FileSuccessBean fileBean = jsonParser.fromJson(response, FileSuccessBean.class);
                    FileSuccessPathBean filePathBean = fileBean.getData();
                    currentItem.getProduct_image().add(filePathBean);
                    goodsAdapter.notifyDataSetChanged();
                } else if (commonBean.getCode() == 40002) {
                    showToast("该账号已在其他设备登录,请重新登录");
                    //跳转到登录页面
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    showToast(commonBean.getMsg());
                }

            }

            @Override
            public void onFailure(FileUploadBean uploadBean, String error) {
                showToast("上传失败:" + error);

            }
        });
    }

    public final void loadWishOrder() {
        loadingView.setVisibility(View.VISIBLE);
        // The request is keyed by wish_order_sn. Each returned wish_order_product is converted to
        // a cart bean and appended to goodsList.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("wish_order_sn", orderSn);
        postCommon(treeMap, ApiUrls.WISH_ORDER_WISH_ORDER_INFO, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String jsonResult) {
                Gson jsonParser = new Gson();
                OrderWishDetailBean wishDetailBean = jsonParser.fromJson(jsonResult, OrderWishDetailBean.class);
                OrderWishDetailBean.DataBean data = wishDetailBean.getData();
                List<OrderDetailBean.DataBean.OrderProductBean> orderProductBeans = data.getWish_order_product();
                for (OrderDetailBean.DataBean.OrderProductBean orderProductBean : orderProductBeans) {
                    AAddCarBean aAddCarBean = CartConverter.getInstance().fromOrderProduct(orderProductBean);
                    goodsList.add(aAddCarBean);
                }
                goodsAdapter.notifyDataSetChanged();
                showContentView();
            }
        });
    }

    public final void showAttachmentPicker() {

        // Camera permission is checked first, then storage. A missing permission triggers a
        // request and returns, so the user must tap again after granting it.
        if (!PermissionHelper.getInstance().hasCameraPermission(this)) {
            PermissionHelper.getInstance().requestCameraPermissions(this);
            return;
        }

        if (!PermissionHelper.getInstance().hasStoragePermissions(this)) {
            PermissionHelper.getInstance().requestStoragePermissions(this);
            return;
        }

        //当前已有图片数
        imageCount = WishOrderAddActivity.this.currentItem.getProduct_image().size();
        if (imageCount >= 9) {
            showToast("最多上传9张");
            return;
        }

        // attachmentOptions is shared with the special-type list and cleared by both. It always
        // holds whichever list was built last.
        attachmentOptions.clear();
        attachmentOptions.add("拍照");
        attachmentOptions.add("相册");

        ListBottomPopup listBottomPopup = new ListBottomPopup(this);
        listBottomPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String option = (String) data;
                // Only the exact "拍照" option opens the watermark camera; any other choice opens
                // the album selector.
                if (option.equals("拍照")) {
                    CameraWatermarkActivity.start(WishOrderAddActivity.this);
                } else {
                    ImageSelectActivity.start(WishOrderAddActivity.this, imageCount);
                }
            }
        });
        listBottomPopup.show("选择附件", attachmentOptions, rootView);
    }

    public final void submitOrderProduct(String encodeData) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        // order_product carries the Base64 JSON built in submitOrder, and is_examine is always
        // sent as "1".
        treeMap.put("order_product", encodeData);
        treeMap.put("is_examine", "1");
        postCommon(treeMap, ApiUrls.WISH_ORDER_WISH_ORDER_CREATE, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String jsonResult) {
                //提交成功，清空购物车
                GreenDaoHelper.getInstance().deleteShopCarByOrderType(WishOrderAddActivity.this, "0");
                EventBus.getDefault().post(new EventMessage(16));

                showSubmitSuccessDialog();
            }
        });
    }

    /**
     * 订单提交成功提示
     */
    public final void showSubmitSuccessDialog() {
        // The dialog is built once. Both buttons dismiss it and finish the activity, and the
        // dismiss listener also calls finish.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    int id = ((View) data).getId();
                    if (id == R.id.tv_sure) {
                        tipsDialog.dismiss();
                        finish();
                    } else if (id == R.id.tv_cancel) {
                        tipsDialog.dismiss();
                        finish();
                    }
                }
            });
            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        // The message and the cancel-as-callback flag are set after show, on every call.
        tipsDialog.show();
        tipsDialog.setMessage("心愿单已下单成功，等待审核中，请前往心愿单列表查看");
        tipsDialog.setCancelAsCallback(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // Creates goodsAdapter here, so it exists before loadData adds goods or starts the server
        // load.
        setupGoodsAdapter();
    }

    public static void startWithCarList(Context context, ArrayList<AAddCarBean> carList) {
        Intent intent = new Intent(context, WishOrderAddActivity.class);
        // The list travels as a Serializable extra under "carList", the key loadData reads back.
        intent.putExtra("carList", carList);
        context.startActivity(intent);
    }

    public static void startWithOrderSn(Context context, String orderSn) {
        Intent intent = new Intent(context, WishOrderAddActivity.class);
        // The order number travels under "orderSn"; loadData uses it only when no "carList" extra
        // is present.
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        // A passed cart list takes precedence over an order number. If neither extra is present,
        // nothing is loaded, and the content, empty and error views are not switched.
        ArrayList<AAddCarBean> carList = (ArrayList<AAddCarBean>) getIntent().getSerializableExtra("carList");
        orderSn = getIntent().getStringExtra("orderSn");
        TextView tvNoData = findViewById(R.id.tv_no_data);
        if (carList != null) {
            // The empty-state text differs by source: a local list points the user back to the
            // order screen, while a server load offers a reload.
            tvNoData.setText("没有商品，在开单界面添加");
            goodsList.addAll(carList);
            goodsAdapter.notifyDataSetChanged();
            if (goodsList.size() > 0) {
                showContentView();
            } else {
                showEmptyView();
            }
        } else if (orderSn != null) {
            tvNoData.setText("点击重新加载");
            //从服务器获取心愿单
            loadWishOrder();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ok) {
            submitOrder();
        }
    }

    /**
     * 重算
     *
     * @param reason 1单价改变 2总价改变 其他为数量改变
     */
    public final void recalcPriceOrTotal(String reason) {
        // An empty or null quantity returns with price and total unchanged. For example, reason
        // "1" with price 12.5 and qty 4 sets the total from multiply2 of 12.5 × 4 = 50, while
        // reason "2" with total 100 and qty 8 sets the price from divide2 of 100 / 8 = 12.5.
        String qty = currentItem.getQty();
        String price = currentItem.getPrice();
        String total = currentItem.getTotal_price();
        if (qty == null || qty.length() == 0) {
            return;
        }
        // In priceMode "1" the total comes from multiplyToInt; otherwise it comes from multiply2.
        // An empty price clears the total.
        if (reason.equals("1")) {
            //单价改变
            if (price != null && price.length() > 0) {
                String newTotalPrice;
                if (priceMode.equals("1")) {
                    //总价取整
                    newTotalPrice = DecimalCalc.getInstance().multiplyToInt(price, qty);
                } else {
                    //总价不取整
                    newTotalPrice = DecimalCalc.getInstance().multiply2(price, qty);
                }
                currentItem.setTotal_price(newTotalPrice);
            } else {
                currentItem.setTotal_price("");
            }

        } else if (reason.equals("2")) {
            //总价改变
            if (total != null && total.length() > 0) {
                String newPriceStr = DecimalCalc.getInstance().divide2(total, qty);
                currentItem.setPrice(newPriceStr);
            } else {
                currentItem.setPrice("");
            }
        } else {
            //数量变化
            if (price != null && price.length() > 0) {
                String newTotalPrice;
                if (priceMode.equals("1")) {
                    //总价取整
                    newTotalPrice = DecimalCalc.getInstance().multiplyToInt(price, qty);
                } else {
                    //总价不取整
                    newTotalPrice = DecimalCalc.getInstance().multiply2(price, qty);
                }
                currentItem.setTotal_price(newTotalPrice);
            } else if (total != null && total.length() > 0) {
                String newPriceStr = DecimalCalc.getInstance().divide2(total, qty);
                currentItem.setPrice(newPriceStr);
            } else {
                currentItem.setPrice("");
                currentItem.setTotal_price("");
            }


        }
    }

    /**
     * 根据不同的销售单位从单价列表中找到对应金额
     */
    public final void applySaleUnitPrice(String unit) {
        // The first price entry whose sale_unit_type equals the unit is used, and the loop then
        // stops. Assumes product_price is non-null.
        List<ProductPriceBean> products = currentItem.getProduct_price();
        boolean isValid = false;
        for (ProductPriceBean price : products) {
            if (unit.equals(price.getSale_unit_type())) {
                String priceStr = price.getPrice();
                if (priceStr != null && priceStr.length() > 0) {
                    currentItem.setPrice(priceStr);
                } else {
                    currentItem.setPrice("");
                }

                String minMaxStr = price.getMin_max_price_str();
                if (minMaxStr != null && minMaxStr.length() > 0) {
                    currentItem.setMin_max_price(minMaxStr);
                } else {
                    currentItem.setMin_max_price("");
                }

                isValid = true;
                break;
            }
        }

        // When no entry matches the unit, both the price and the range are cleared.
        if (!isValid) {
            currentItem.setPrice("");
            currentItem.setMin_max_price("");
        }

        //只需要设置总价
        recalcPriceOrTotal("1");
    }

    public final void loadSpecialTypes(final View showView) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> para = new TreeMap<>();
        // The request sends no parameters. Its special_type list fills the shared option names and
        // the name-to-id map; with duplicate names, the list keeps both but the map keeps the last
        // id.
        postCommon(para, ApiUrls.OTHER_OTHER_OTHER, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String jsonResult) {
                Gson jsonParser = new Gson();
                OtherOtherBean otherOtherBean = jsonParser.fromJson(jsonResult, OtherOtherBean.class);
                List<OtherOtherBean.DataBean.SpecialTypeBean> typeBeans = otherOtherBean.getData().getSpecial_type();
                attachmentOptions.clear();
                specialTypeIds.clear();
                for (OtherOtherBean.DataBean.SpecialTypeBean type : typeBeans) {
                    attachmentOptions.add(type.getName());
                    specialTypeIds.put(type.getName(), type.getId());
                }

                // The picker opens only when at least one type came back.
                if (attachmentOptions.size() > 0) {
                    //显示审批类型选择框
                    showSpecialTypePicker(showView);
                } else {
                    showToast("无特殊销售审批类型");
                }
            }
        });

    }

    public final void showSpecialTypePicker(View showView) {
        // Created once and reused. The listener maps the chosen name back to its id through
        // specialTypeIds and stores both on the current row.
        if (specialTypePicker == null) {
            specialTypePicker = new LeftListPopup(this);
            specialTypePicker.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String specialName = (String) data;
                    String specialId = specialTypeIds.get(specialName);
                    currentItem.setSpecial_name(specialName);
                    currentItem.setSpecial_id(specialId);
                    goodsAdapter.notifyDataSetChanged();
                }
            });
        }
        specialTypePicker.show(showView, attachmentOptions);
    }

    public final void showRemarkInput(String title) {
        // A new popup is made on every call, and whatever is sent replaces the row's remark.
        CommentPopup commentPopup = new CommentPopup(this);
        commentPopup.setSendListener(new CommentPopup.CommentSendListener() {
            @Override
            public void send(String content) {
                currentItem.setProduct_remark(content);
                goodsAdapter.notifyDataSetChanged();
            }
        });
        commentPopup.show(rootView, title);
    }

    public final void showTotalPriceInput(String hint) {
        // A new popup is made on every call. The sent value becomes the total, and reason "2" then
        // divides it by the quantity to set the unit price.
        IntegerInputPopup integerInputPopup = new IntegerInputPopup(this);
        integerInputPopup.setSendListener(new IntegerInputPopup.IntegerSendListener() {
            @Override
            public void send(String price) {
                currentItem.setTotal_price(price);
                recalcPriceOrTotal("2");
                goodsAdapter.notifyDataSetChanged();
            }
        });
        integerInputPopup.show(rootView, hint);
    }
}
