/*
 * Drives the sales order confirmation screen, which builds a new order from cart items or edits a
 * pending order, then submits it. onCreate runs a fixed sequence: read preference flags and
 * register for EventBus, bind views and both list adapters, fill the lists from the launch Intent,
 * then show totals. Taps set a mode field such as goodsEditField, priceEditField, remarkTarget or
 * pickerType and open a shared popup. The popup callback reads that field to decide which item
 * (selectedGoods or selectedFee) to change, and most edits end in refreshTotal. Submitting
 * validates the form, sends the order, and may open an audit dialog, the settlement page or the
 * order detail page.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.listener.ViewPositionCallback;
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
import app.sale.adapter.FeeItemAdapter;
import app.print.receipt.CartConverter;
import app.sale.popup.AddressPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.CommonBean;
import com.evrinix.ygl.common.bean.FileSuccessBean;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.FileUploadBean;
import com.evrinix.ygl.common.bean.OrderCreateBean;
import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;
import com.evrinix.ygl.common.dialog.DialogExamineApply;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.common.view.ElasticScrollView;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.common.watermarkcamera.CameraWatermarkActivity;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.bean.AAddressPwdBean;
import com.evrinix.ygl.sale.bean.ACommitOrderFeeBean;
import com.evrinix.ygl.sale.bean.ACommitOrderGoodsBean;
import com.evrinix.ygl.sale.bean.AreaSubBean;
import com.evrinix.ygl.sale.bean.CustomerCodeBean;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.bean.CustomerDetailBean;
import com.evrinix.ygl.sale.bean.FeeItemListBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.SettleCodeBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版销售下单页面
 */
public class ConfirmOrderNewActivity extends BaseSaleActivity implements View.OnClickListener {
    private String logTag = "ConfirmOrderNewActivity";
    private View rootView;
    private String pageTitle = "确认订单";
    private TextView titleText;
    /**
     * Sent as order_sn on create. handleIntent sets it to "" for cart orders and to the existing
     * number when editing, and commitOrder replaces it with the number the server returns, so the
     * later examine, settlement and detail calls use that value.
     */
    private String orderSn;
    //商品合计，费用合计，总合计
    private TextView goodsTotalView, feeTotalView, priceTotalView;
    private ElasticScrollView detailScrollView;
    //客户信息
    private TextView customerNameView, customerCodeView, purchaserNameView, purchaserMobileView, tradeModeView, settleTypeView, deliveryTypeView;
    /**
     * customerType "1" marks a retail customer: the trade and settle pickers then refuse to open
     * and force "买断" + "现结".
     */
    private String customerId, customerCode, customerType;
    /**
     * Holds "0" for retail customers, so checkCommit's empty check passes even though no purchaser
     * was picked.
     */
    private String purchaserId;
    private EditText settleCodeEdit;
    //地址
    private View addressLayout;
    private TextView addressNameView, addressPhoneView, addressAreaView, addressDetailView;
    private EditText remarkEdit;         //大备注
    /**
     * Backing list shared by reference with goodsAdapter. Every in-place change must be followed
     * by notifyDataSetChanged for the rows to redraw.
     */
    private ArrayList<AAddCarBean> goodsList = new ArrayList<>();
    /**
     * Backing list shared with feeAdapter. Cart orders start it with one blank row, and the delete
     * handler blanks the last row instead of removing it.
     */
    private ArrayList<FeeItemListBean.DataBean> feeList = new ArrayList<>();
    private ConfirmGoodsAdapter goodsAdapter;
    private FeeItemAdapter feeAdapter;
    private NumberInputPopup goodsInputDialog;
    private AddressPopup addressDialog;
    private LeftListPopup optionDialog;   //选项选择
    private AAddressPwdBean address = new AAddressPwdBean();    //地址信息
    private DialogExamineApply examineDialog;   //审核申请
    /**
     * Preference flags read once in parseConfigs. handleCreateComplete tests confirmSetting for
     * "1" and settleAfterConfirm for "0" when deciding whether to open the settlement page.
     */
    private String confirmSetting;
    private String settleAfterConfirm;
    /**
     * "0" routes goods total-price taps to NumberInputPopup. Any other value uses
     * IntegerInputPopup, and "1" makes calcMoney round totals with multiplyToInt.
     */
    private String priceCalcMode;
    private String goodsEditField;  //商品编辑字段,1：数量，2：单价，3：总价，4：辅助数量，5：费用
    private String priceEditField;  //金额计算类型,1：商品总价格，2：其他费用
    private String remarkTarget;    //备注目标，1：商品，2：费用
    /**
     * Same switch for fee amounts: "0" uses NumberInputPopup (goodsEditField "5"), anything else
     * uses IntegerInputPopup (priceEditField "2").
     */
    private String priceInputMode;
    private String suretyConfig;
    private String settleCodeEnabled;   //结算码显示,0：隐藏
    private String pickerType;   //选择类型,1:费目，2：交易方式，3：结算方式，4：是否配送，5:地址，6：特殊销售类型
    private FeeItemListBean.DataBean selectedFee;   //选中的费目
    private AAddCarBean selectedGoods;   //选中的产品
    /**
     * Maps each label shown in the option popup to its id. For fee items the value is
     * "feeItemId,feeTypeName". It is rebuilt before each server-backed picker opens, and because
     * it is keyed by label, duplicate labels keep only the last id.
     */
    private TreeMap<String, String> optionValues = new TreeMap<>();    //选项值
    private ArrayList<String> pickerOptions = new ArrayList<>();    //弹出列表选项
    /**
     * Address level requested by AddressPopup: 1 or 2 pick the province or city, and any other
     * value picks the district in the "5" picker branch.
     */
    private int editKind;   //编辑类型

    private UploadManager attachmentUploader;
    private String auditType;  //审核类型,1:价格和担保,2:价格,3:担保,4:特殊销售

    /**
     * Opens the screen in cart mode. handleIntent checks this extra before orderBean, so carList
     * wins if both are present.
     */
    public static void startWithCars(Context from, ArrayList<AAddCarBean> carList) {
        Intent intent = new Intent(from, ConfirmOrderNewActivity.class);
        intent.putExtra("carList", carList);
        from.startActivity(intent);
    }

    /**
     * Opens the screen to edit a pending order. The bean must be Serializable because handleIntent
     * reads it back with getSerializableExtra.
     */
    public static void startWithOrder(Context from, OrderDetailBean.DataBean orderBean) {
        Intent intent = new Intent(from, ConfirmOrderNewActivity.class);
        intent.putExtra("orderBean", orderBean);
        from.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves every clickable view bound in initViews and dispatches on view id.
        if (id == R.id.tv_add_goods) {
            //添加商品
            AddGoodsActivity.launch(this);
        } else if (id == R.id.iv_add_fee) {
            //添加费用
            FeeItemListBean.DataBean newFee = new FeeItemListBean.DataBean();
            // A new fee row starts with empty strings rather than nulls, because the duplicate
            // check in initOptionPopup calls equals on getFee_item_id for every row.
            newFee.setFee_item_id("");
            newFee.setFee_item_name("");
            newFee.setFee_type_name("");
            newFee.setMoney("");
            feeList.add(newFee);
            feeAdapter.notifyDataSetChanged();
        } else if (id == R.id.ll_select_customer) {
            //选择客户
            CustomerListActivity.start(this);
        } else if (id == R.id.iv_scan) {
            //扫描
            if (!PermissionHelper.getInstance().hasCameraPermission(this)) {
                // Without camera permission the scan is dropped and only the permission request is
                // made, so the user has to tap scan again after granting.
                PermissionHelper.getInstance().requestCameraPermissions(this);
                return;
            }
            ARouter.getInstance().build("/sale/ScanActivity").withString("startType", "0").navigation();
        } else if (id == R.id.tv_create_settle_code) {
            //生成结算码
            requestSettleCode();
        } else if (id == R.id.ll_trade_mode) {
            //交易方式
            if (customerType != null && customerType.equals("1")) {
                // For a retail customer the picker never opens. The fields are reset to buyout +
                // cash on every tap, which keeps that pair fixed.
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
                showToast("零售客户只能买断+现结");
                return;
            }
            pickerOptions.clear();
            pickerOptions.add("买断");
            pickerOptions.add("代卖");
            pickerType = "2";
            showOptionPicker(v);
        } else if (id == R.id.ll_settle_type) {
            //结算方式
            if (customerType != null && customerType.equals("1")) {
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
                showToast("零售客户只能买断+现结");
                return;
            }
            // Consignment (代卖) forces credit (挂账), the same pairing the "2" picker branch applies
            // when 代卖 is chosen.
            if (tradeModeView.getText().toString().equals("代卖")) {
                showToast("代卖默认挂账");
                settleTypeView.setText("挂账");
                return;
            }
            pickerOptions.clear();
            pickerOptions.add("现结");
            pickerOptions.add("挂账");
            pickerType = "3";
            showOptionPicker(v);
        } else if (id == R.id.ll_delivery_type) {
            //配送类型,1：自提，2：配送
            pickerOptions.clear();
            pickerOptions.add("自提");
            pickerOptions.add("配送");
            pickerType = "4";
            showOptionPicker(v);
        } else if (id == R.id.iv_address_edit) {
            //修改地址
            showAddressPicker();
        } else if (id == R.id.tv_commit) {
            //提交
            examineFlag = "0";
            checkCommit();
        } else if (id == R.id.tv_examine) {
            //提交并审核
            examineFlag = "1";
            checkCommit();
        }
    }

    //审核标志位,0:否,1:是
    private String examineFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Order matters here. parseConfigs must fill settleCodeEnabled before initViews reads it,
        // and initViews must create titleText and both adapters before handleIntent fills the
        // lists.
        parseConfigs();
        initViews();
        handleIntent();
        refreshTotal();
        initAttachmentUploader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in parseConfigs, so events stop reaching this instance once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        switch (event.getCode()) {
            // Code 3 delivers an item added from AddGoodsActivity, and addCarBeanToList inserts it
            // at the top.
            case 3:
                //加入购物车
                AAddCarBean bean = ((AAddCarBean) event.getData());
                addCarBeanToList(bean);
                break;
            case 1:
                //客户点击
                CustomerCustomersBean.DataBean.ListBean customerBean = (CustomerCustomersBean.DataBean.ListBean) event.getData();
                // For codes 1 and 2 the message text carries the index of the chosen purchaser,
                // parsed with Integer.parseInt. A non-numeric message throws
                // NumberFormatException.
                String msg = event.getMessage();
                int posPurchase = Integer.parseInt(msg);
                bindCustomerAndPurchase(customerBean, posPurchase);
                break;
            case 2:
                //客户结算码点击
                CustomerCodeBean.DataBean customerBean2 = (CustomerCodeBean.DataBean) event.getData();
                String msg2 = event.getMessage();
                int posPurchase2 = Integer.parseInt(msg2);
                bindCodeCustomerAndPurchase(customerBean2, posPurchase2);
                break;
            case 200:
                //选择了待上传的文件
                ArrayList<FileUploadBean> uploadFiles = (ArrayList<FileUploadBean>) event.getData();
                uploadSuccess(uploadFiles);
                break;
        }
    }

    //提交按钮点击
    private void checkCommit() {
        String settleCode = settleCodeEdit.getText().toString();
        //判断客户
        if ((customerId == null || customerId.length() == 0 || customerCode == null || customerCode.length() == 0) && settleCode.length() == 0) {
            showToast("请选择客户或者结算码");
            return;
        }
        //判断采购员
        if ((purchaserId == null || purchaserId.length() == 0) && settleCode.length() == 0) {
            showToast("请选择采购员");
            return;
        }
        //判断交易方式
        String tradeModeName = tradeModeView.getText().toString();
        if (tradeModeName.length() == 0) {
            showToast("请选择贸易方式");
            return;
        }
        // The display labels map to codes. For trade mode "买断" gives "1" and any other text gives
        // "2"; settle type and delivery mode map the same way. For example, 代卖 + 挂账 + 配送 sends
        // "2", "2", "2".
        String tradeMode = tradeModeName.equals("买断") ? "1" : "2";
        //判断结算类型
        String settleTypeName = settleTypeView.getText().toString();
        if (settleTypeName.length() == 0) {
            showToast("请选择结算周期");
            return;
        }
        String settleType = settleTypeName.equals("现结") ? "1" : "2";
        //判断是否配送
        String deliveryTypeName = deliveryTypeView.getText().toString();
        if (deliveryTypeName.length() == 0) {
            showToast("请选择配送方式");
            return;
        }
        String deliveryType = deliveryTypeName.equals("自提") ? "1" : "2";
        // Address fields stay "" for pickup, so the request always carries every key. They are
        // filled and must all be non-empty only when the delivery mode is 配送.
        String consignee = "",     //联系人
                phone = "",        //联系电话
                province = "",     //省份
                city = "",         //城市
                area = "",         //区域
                address = "";      //地址
        if (deliveryTypeName.equals("配送")) {
            //配送
            consignee = this.address.getName();
            phone = this.address.getPhone();
            province = this.address.getProvince();
            city = this.address.getCity();
            area = this.address.getDistrict();
            address = this.address.getDetail();
            if (consignee.length() == 0 || phone.length() == 0 || province.length() == 0 || city.length() == 0 || area.length() == 0 || address.length() == 0) {
                showToast("请完善收货地址");
                return;
            }
        }
        //备注
        String remark = remarkEdit.getText().toString();
        //订单商品列表
        boolean useSync = tradeModeName.equals("买断") && settleTypeName.equals("现结");
        boolean calcAccount = tradeModeName.equals("代卖") && settleTypeName.equals("挂账");
        ArrayList<ACommitOrderGoodsBean> productList =
                CartConverter.getInstance().toCommitGoods(this, useSync, calcAccount, goodsList);
        // A null list means the converter rejected the goods, and submission stops here without a
        // message of its own.
        if (productList == null) {
            return;
        }
        if (productList.size() == 0) {
            showToast("请添加商品");
            return;
        }
        Gson gson = new Gson();
        // Both lists are sent as Gson JSON, Base64-encoded with NO_WRAP so no line breaks enter
        // the form value. getBytes uses the platform default charset, which is UTF-8 on Android.
        String jsonProduct = gson.toJson(productList);
        byte[] productByte = jsonProduct.getBytes();
        productByte = Base64.encode(productByte, Base64.NO_WRAP);
        jsonProduct = new String(productByte);
        //订单金额列表
        ArrayList<ACommitOrderFeeBean> commitFees = CartConverter.getInstance().toCommitFees(feeList);
        String jsonFee = gson.toJson(commitFees);
        byte[] feeByte = jsonFee.getBytes();
        feeByte = Base64.encode(feeByte, Base64.NO_WRAP);
        jsonFee = new String(feeByte);
        commitOrder(settleCode, tradeMode, settleType, deliveryType, remark,
                consignee, phone, province, city, area, address, jsonProduct, jsonFee);
    }

    private void parseConfigs() {
        // Registers for EventBus before anything else. The customer, cart-item and file events
        // handled in onEventMainThread only arrive while registered.
        EventBus.getDefault().register(this);
        confirmSetting = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_SETTLE, PrefKeys.SALE_SETTLE);
        settleAfterConfirm = PreferenceUtil.getInstance().getString(this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);
        priceCalcMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
        priceInputMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_FEE_INTEGER, PrefKeys.ORDER_FEE_INTEGER);
        settleCodeEnabled = PreferenceUtil.getInstance().getString(this, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW);
        // suretyConfig takes the value stored under the USER_ID key, and showExamineDialog hands
        // it to the audit dialog unchanged.
        suretyConfig = PreferenceUtil.getInstance().getString(this, PrefKeys.USER_ID, PrefKeys.USER_ID);
    }

    private void handleIntent() {
        // Both extras are read, but only one branch runs. A launch with neither leaves orderSn
        // null and the lists empty.
        ArrayList<AAddCarBean> carList = (ArrayList<AAddCarBean>) getIntent().getSerializableExtra("carList");
        OrderDetailBean.DataBean orderBean =
                (OrderDetailBean.DataBean) getIntent().getSerializableExtra("orderBean");
        if (carList != null) {
            //购物车来的
            pageTitle = "确认订单";
            titleText.setText(pageTitle);
            orderSn = "";
            fillOrderCarList(carList);
        } else if (orderBean != null) {
            //待提交订单编辑
            pageTitle = "编辑订单";
            titleText.setText(pageTitle);
            // Editing keeps the existing order number, so commitOrder sends it and the server
            // treats the submit as an update of that order.
            orderSn = orderBean.getOrder_info().getOrder_sn();
            fillPendingOrderList(orderBean);
        }
        showContentView();
    }

    //费用列表
    private void initFeeList() {
        // The list is a NoScrollLv, which suits being nested inside the elastic scroll view.
        ListView feeListView = (NoScrollLv) findViewById(R.id.lv_fee);
        feeAdapter = new FeeItemAdapter(this, feeList);
        feeAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The adapter passes back the tapped view. For the fee row, money and remark views
                // the tag is the fee bean; for the delete button it is the row position as an
                // Integer.
                View view = (View) data;
                int id = view.getId();
                if (id == R.id.ll_fee) {
                    //费目选择
                    selectedFee = (FeeItemListBean.DataBean) view.getTag();
                    requestFeeTypeList(view);
                } else if (id == R.id.ll_money) {
                    //金额输入
                    selectedFee = (FeeItemListBean.DataBean) view.getTag();
                    if (priceInputMode.equals("0")) {
                        goodsEditField = "5";
                        openGoodsInputPopup("请输入费用");
                    } else {
                        priceEditField = "2";
                        openFeeInputPopup("请输入费用");
                    }
                } else if (id == R.id.ll_remark) {
                    //备注
                    selectedFee = (FeeItemListBean.DataBean) view.getTag();
                    remarkTarget = "2";
                    openRemarkInputPopup("请输入费用备注");
                } else if (id == R.id.iv_delete) {
                    //删除
                    int position = (Integer) view.getTag();
                    // The list never drops below one row through this path: deleting the last row
                    // clears its fields instead. With two rows, deleting index 0 leaves one.
                    if (feeList.size() > 1) {
                        feeList.remove(position);
                    } else {
                        FeeItemListBean.DataBean item = feeList.get(0);
                        item.setFee_item_id("");
                        item.setFee_item_name("");
                        item.setFee_type_name("");
                        item.setMoney("");
                        showToast("费用已清空");
                    }
                    feeAdapter.notifyDataSetChanged();
                    refreshTotal();
                }
            }
        });
        feeListView.setAdapter(feeAdapter);
    }

    /**
     * The dialog is built once and reused. Its listener reads auditType when the button is tapped,
     * so the value set by handleCreateComplete just before show is the one acted on.
     */
    private void showExamineDialog(String dicTip, List<OrderCreateBean.DataBean.CanSuretyUsersBean> suretyList) {
        if (examineDialog == null) {
            examineDialog = new DialogExamineApply(ConfirmOrderNewActivity.this);
            examineDialog.setCancelable(false);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    int id = view.getId();
                    if (id == R.id.tv_sure) {
                        //确认
                        TwoParameterBean tagBean = (TwoParameterBean) view.getTag();
                        String dicStr = tagBean.getOneStr();
                        String personId = tagBean.getTwoStr();
                        // The audit type decides what is sent: types 1 and 3 need a guarantor id,
                        // types 2 and 4 send only the remark text, and type 3 sends an empty
                        // remark with the guarantor id.
                        if (auditType.equals("1")) {
                            //价格和担保都需要审核,要求选择担保人
                            if (personId == null) {
                                // The early return skips the dismiss at the end of this listener,
                                // so the dialog stays open until a guarantor is picked.
                                showToast("请选择担保人");
                                return;
                            }
                            confirmSurety(dicStr, personId);
                        } else if (auditType.equals("2")) {
                            confirmSurety(dicStr, "");
                        } else if (auditType.equals("3")) {
                            //担保需要审核,要求选择担保人
                            if (personId == null) {
                                showToast("请选择担保人");
                                return;
                            }
                            confirmSurety("", personId);
                        } else if (auditType.equals("4")) {
                            confirmSurety(dicStr, "");
                        }
                    } else if (id == R.id.tv_cancel) {
                        //取消
                        finishWithResult();
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showApproveInfo(auditType, dicTip, suretyList, suretyConfig);
    }

    //商品列表
    private void initGoodsList() {
        ListView goodsListView = (NoScrollLv) findViewById(R.id.lv_goods);
        goodsAdapter = new ConfirmGoodsAdapter(this, goodsList);
        goodsAdapter.setClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View) data;
                int id = view.getId();
                // Every goods control is tagged with its row position. selectedGoods is set from
                // it before the branch, so the later popup callbacks edit this row.
                int pos = (Integer) view.getTag();
                selectedGoods = goodsList.get(pos);
                String productUnitType = selectedGoods.getProduct_unit_type();
                String unitType = selectedGoods.getUnit_type();
                String qty = selectedGoods.getQty();
                String unitConvert = selectedGoods.getUnit_convert();
                String weightOrder = selectedGoods.getWeight_order();
                if (id == R.id.tv_qty) {
                    //数量
                    goodsEditField = "1";
                    openGoodsInputPopup("请输入数量");
                } else if (id == R.id.tv_price) {
                    //单价
                    goodsEditField = "2";
                    openGoodsInputPopup("请输入单价");
                } else if (id == R.id.tv_total_price) {
                    // priceCalcMode "0" edits the total in NumberInputPopup as field 3. Otherwise
                    // IntegerInputPopup edits it as priceEditField "1". Both paths then derive the
                    // unit price through calcMoney("2").
                    if (priceCalcMode.equals("0")) {
                        //总价
                        goodsEditField = "3";
                        openGoodsInputPopup("请输入总价");
                    } else {
                        //输入金额
                        priceEditField = "1";
                        openFeeInputPopup("请输入总价");
                    }
                } else if (id == R.id.tv_assist_qty) {
                    //辅助数量
                    if (productUnitType.equals("2")) {
                        if (weightOrder.equals("1") && unitType.equals("2")) {
                            goodsEditField = "4";
                            openGoodsInputPopup("请输入辅助数量");
                        }
                    } else if (productUnitType.equals("3")) {
                        goodsEditField = "4";
                        openGoodsInputPopup("请输入辅助数量");
                    }
                } else if (id == R.id.tv_unit) {
                    //单位
                    if (productUnitType.equals("2") && qty.length() > 0) {
                        //双计量
                        String unitQty = DecimalCalc.getInstance().divide2(qty, unitConvert);
                        selectedGoods.setQty_assist(unitQty);
                    }
                    selectedGoods.setUnit_type("0");
                    //选择价格区间
                    setMinMaxPrice("0");
                    goodsAdapter.notifyDataSetChanged();
                    refreshTotal();
                } else if (id == R.id.tv_second_unit) {
                    //次单位
                    if (productUnitType.equals("2")) {
                        if (qty.length() > 0) {
                            // Switching to the second unit multiplies instead: qty 10 with
                            // unit_convert 5 gives qty_assist 50. The unit-3 price is then loaded
                            // and the total recalculated.
                            String unitQty = DecimalCalc.getInstance().multiply2(qty, unitConvert);
                            selectedGoods.setQty_assist(unitQty);
                        }
                        selectedGoods.setUnit_type("1");
                        setMinMaxPrice("1");
                        goodsAdapter.notifyDataSetChanged();
                        refreshTotal();
                    }
                } else if (id == R.id.tv_kg_unit) {
                    //重量
                    if (productUnitType.equals("2")) {
                        // The weight unit clears the assist quantity, which then becomes editable
                        // through the "4" popup branch above.
                        selectedGoods.setQty_assist("");
                        selectedGoods.setUnit_type("2");
                        setMinMaxPrice("2");
                        goodsAdapter.notifyDataSetChanged();
                        refreshTotal();
                    }
                } else if (id == R.id.tv_remark) {
                    //备注
                    remarkTarget = "1";
                    openRemarkInputPopup("请输入商品备注");
                } else if (id == R.id.iv_delete) {
                    //删除
                    String timestamp = selectedGoods.getTime_stamp();
                    // Items that came from the local cart carry a timestamp. They are also deleted
                    // from the GreenDao cart table, and event 16 tells other screens the cart
                    // changed. Items from a pending order have none and are only removed here.
                    if (timestamp != null && timestamp.length() > 0) {
                        //从本地购物车删除
                        GreenDaoHelper.getInstance().deleteShopCarByTimeStamp(ConfirmOrderNewActivity.this, timestamp);
                        EventBus.getDefault().post(new EventMessage(16));
                    }
                    goodsList.remove(pos);
                    goodsAdapter.notifyDataSetChanged();
                    refreshTotal();
                } else if (id == R.id.ll_special_no) {
                    //非特殊销售
                    selectedGoods.setSpecial("0");
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.ll_special_yes) {
                    //特殊销售
                    selectedGoods.setSpecial("1");
                    // A non-null image list is required before uploads: pickUploadFile reads its
                    // size and the upload success callback appends to it.
                    if (selectedGoods.getProduct_image() == null) {
                        ArrayList<FileSuccessPathBean> picList = new ArrayList<>();
                        selectedGoods.setProduct_image(picList);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else if (id == R.id.tv_special_type) {
                    //特殊销售类型
                    requestSpecialType(view);
                } else if (id == R.id.tv_select_file) {
                    //上传文件
                    pickUploadFile();
                }
            }
        });
        goodsAdapter.setPicListener(new ValueCallback() {
            @Override
            public void onResult(Object data) {
                View view = (View) data;
                int id = view.getId();
                // Picture views carry two tags: the default tag is the picture bean, and
                // R.id.lv_tag_one holds the owning row position.
                FileSuccessPathBean pic = (FileSuccessPathBean) view.getTag();
                int position = (Integer) view.getTag(R.id.lv_tag_one);
                selectedGoods = goodsList.get(position);
                if (id == R.id.rl_pic_root) {
                    //预览
                    String file_url = pic.getFile_url();
                    List<FileSuccessPathBean> previewList = selectedGoods.getProduct_image();
                    ArrayList<String> imageList = new ArrayList<>();
                    int picPosition = 0;
                    // The preview opens at the index of the tapped URL. If the same URL appears
                    // twice the later index wins, and if no URL matches it opens at 0.
                    for (int i = 0; i < previewList.size(); i++) {
                        String tempUrl = previewList.get(i).getFile_url();
                        imageList.add(tempUrl);
                        if (tempUrl.equals(file_url)) {
                            picPosition = i;
                        }
                    }
                    ImagePreviewActivity.start(ConfirmOrderNewActivity.this, imageList, picPosition);
                } else if (id == R.id.iv_delete) {
                    //删除
                    selectedGoods.getProduct_image().remove(pic);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
        goodsListView.setAdapter(goodsAdapter);
    }

    private void initAttachmentUploader() {
        // One uploader serves the whole screen. uploadSuccess starts it, and these callbacks hide
        // the loading view and attach each returned file.
        attachmentUploader = new UploadManager(5);
        attachmentUploader.setOnUploadListener(new UploadProgressListener() {
            @Override
            public void onInterrupted() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(FileUploadBean fileBean, int progress) {
                Log.d(logTag, "上传:" + progress + "%");
            }

            @Override
            public void onSuccess(FileUploadBean fileBean, String body) {
                Gson gson = new Gson();
                // The body is parsed twice: first as CommonBean for the status code, then as
                // FileSuccessBean for the file data once code is 0. Code 40002 sends the user to
                // the login route.
                CommonBean commonBean = gson.fromJson(body, CommonBean.class);
                if (commonBean.getCode() == 0) {
                    //成功
                    FileSuccessBean successBean = gson.fromJson(body, FileSuccessBean.class);
                    FileSuccessPathBean fileSuccessPathBean = successBean.getData();
                    //添加
                    selectedGoods.getProduct_image().add(fileSuccessPathBean);
                    goodsAdapter.notifyDataSetChanged();
                } else if (commonBean.getCode() == 40002) {
                    //请重新登录
                    showToast("该账号已在其他设备登录,请重新登录");
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    showToast(commonBean.getMsg());
                }
            }

            @Override
            public void onFailure(FileUploadBean fileBean, String body) {
                showToast("上传失败:" + body);
            }
        });
    }

    //选择配送地址
    private void initCustomerAddressOrCreateSettleCode() {
        // With no customer chosen (a settle-code order) the address must be entered by hand.
        // Otherwise the customer's stored address is fetched and filled in.
        if ((customerId == null || customerId.length() == 0)) {
            showAddressPicker();
        } else {
            requestCustomerDetail();
        }
    }

    //选择客户详情里自己的地址
    private void requestCustomerDetail() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("customer_id", customerId);
        postCommon(params, ApiUrls.CUSTOMER_CUSTOMER_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CustomerDetailBean bean = gson.fromJson(result, CustomerDetailBean.class);
                CustomerDetailBean.DataBean data = bean.getData();
                //获取客户详情里自己的配送地址
                String consignee = data.getConsignee();
                String phone = data.getPhone();
                String province = data.getProvince();
                String city = data.getCity();
                String area = data.getArea();
                String address = data.getAddress();
                // The address bean and the visible fields are both filled, because checkCommit
                // reads only the bean.
                ConfirmOrderNewActivity.this.address.setName(consignee);
                ConfirmOrderNewActivity.this.address.setPhone(phone);
                ConfirmOrderNewActivity.this.address.setProvince(province);
                ConfirmOrderNewActivity.this.address.setCity(city);
                ConfirmOrderNewActivity.this.address.setDistrict(area);
                ConfirmOrderNewActivity.this.address.setDetail(address);
                String cAddress = province + " " + city + " " + area;
                addressNameView.setText(consignee);
                addressPhoneView.setText(phone);
                addressAreaView.setText(cAddress);
                addressDetailView.setText(address);
                //滚动到底部
                detailScrollView.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //生成结算码
    private void requestSettleCode() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Takes no parameters. The server returns a new code, which is written into the settle
        // code box so checkCommit can accept an order with no customer.
        postCommon(params, ApiUrls.ORDER_ORDER_SETTLE_CODE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SettleCodeBean bean = gson.fromJson(result, SettleCodeBean.class);
                SettleCodeBean.DataBean data = bean.getData();
                String settleCode = data.getCode();
                settleCodeEdit.setText(settleCode);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //地址选择
    private void showAddressPicker() {
        if (addressDialog == null) {
            addressDialog = new AddressPopup(this);
            addressDialog.setListener(new ViewPositionCallback() {

                @Override
                public void onItemEvent(View view, int position, Object data) {
                    // The address popup reports position 4 for a finished address, with an
                    // AAddressPwdBean as data. Any other position asks for the next level, with
                    // the parent area id as data.
                    if (position == 4) {
                        //显示地址
                        address = (AAddressPwdBean) data;
                        addressNameView.setText(address.getName());
                        addressPhoneView.setText(address.getPhone());
                        addressAreaView.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
                        addressDetailView.setText(address.getDetail());
                    } else {
                        //请求下级区域
                        editKind = position;
                        String provinceId = (String) data;
                        requestAreaList(view, provinceId);
                    }
                }
            });
        }
        // The current address bean is passed in so the popup opens with what is already entered.
        addressDialog.show(rootView, address);
    }

    //已选图片数量
    private int imageCount;

    //上传文件,先检查权限
    private void pickUploadFile() {
        //先检查拍照权限
        if (!PermissionHelper.getInstance().hasCameraPermission(this)) {
            PermissionHelper.getInstance().requestCameraPermissions(this);
            return;
        } else {
            if (!PermissionHelper.getInstance().hasStoragePermissions(this)) {
                PermissionHelper.getInstance().requestStoragePermissions(this);
                return;
            }
        }
        //判断是否超过9张
        imageCount = selectedGoods.getProduct_image().size();
        if (imageCount >= 9) {
            showToast("最多上传9张");
            return;
        }
        pickerOptions.clear();
        pickerOptions.add("拍照");
        pickerOptions.add("相册");
        //弹出列表选择框
        ListBottomPopup listBottomPopup = new ListBottomPopup(this);
        listBottomPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String option = (String) data;
                if (option.equals("拍照")) {
                    //去拍照
                    CameraWatermarkActivity.start(ConfirmOrderNewActivity.this);
                } else {
                    ImageSelectActivity.start(ConfirmOrderNewActivity.this, imageCount);
                }
            }
        });
        listBottomPopup.show("选择附件", pickerOptions, rootView);
    }

    //选项选择框
    private void initOptionPopup() {
        // One LeftListPopup is reused for every picker. The single listener branches on
        // pickerType, which the caller sets just before showOptionPicker.
        if (optionDialog == null) {
            optionDialog = new LeftListPopup(this);
            optionDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String label = (String) data;
                    String id = optionValues.get(label);
                    if (pickerType.equals("1")) {
                        //返回费目选择,此处要判断重复
                        if (id != null && id.length() > 0) {
                            // Fee values are stored as "id,typeName" by requestFeeTypeList and
                            // split apart here.
                            String[] idArray = id.split(",");
                            String itemId = idArray[0];
                            String feeType = idArray[1];
                            boolean exist = false;   //是否存在重复条目
                            // The duplicate test compares ids across every row, including the row
                            // being edited, so choosing the item already on this row is also
                            // reported as a duplicate.
                            for (FeeItemListBean.DataBean fee : feeList) {
                                if (fee.getFee_item_id().equals(itemId)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (exist) {
                                showToast("重复费目:" + label);
                                return;
                            }
                            selectedFee.setFee_item_name(label);
                            selectedFee.setFee_item_id(itemId);
                            selectedFee.setFee_type_name(feeType);
                            feeAdapter.notifyDataSetChanged();
                        }
                    } else if (pickerType.equals("2")) {
                        //交易方式
                        tradeModeView.setText(label);
                        if (label.equals("代卖")) {
                            //如果是代卖,选择挂账
                            settleTypeView.setText("挂账");
                        }
                    } else if (pickerType.equals("3")) {
                        //结算方式
                        settleTypeView.setText(label);
                    } else if (pickerType.equals("4")) {
                        //是否配送
                        deliveryTypeView.setText(label);
                        if (label.equals("配送")) {
                            //显示地址信息
                            initCustomerAddressOrCreateSettleCode();
                            addressLayout.setVisibility(View.VISIBLE);
                        } else {
                            addressLayout.setVisibility(View.GONE);
                        }
                    } else if (pickerType.equals("5")) {
                        //省市区选择
                        if (editKind == 1) {
                            addressDialog.setProvince(label, id);
                        } else if (editKind == 2) {
                            addressDialog.setCity(label, id);
                        } else {
                            addressDialog.setDistrict(label, id);
                        }
                    } else if (pickerType.equals("6")) {
                        //特殊销售审批-类型
                        selectedGoods.setSpecial_name(label);
                        selectedGoods.setSpecial_id(id);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    //弹出选择框
    private void showOptionPicker(View root) {
        initOptionPopup();
        optionDialog.show(root, pickerOptions);
    }

    //初始化控件
    @Override
    public void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.iv_add_fee).setOnClickListener(this);
        findViewById(R.id.ll_select_customer).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.tv_create_settle_code).setOnClickListener(this);
        findViewById(R.id.ll_trade_mode).setOnClickListener(this);
        findViewById(R.id.ll_settle_type).setOnClickListener(this);
        findViewById(R.id.ll_delivery_type).setOnClickListener(this);
        findViewById(R.id.iv_address_edit).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.tv_examine).setOnClickListener(this);
        findViewById(R.id.tv_add_goods).setOnClickListener(this);
        detailScrollView = (ElasticScrollView) findViewById(R.id.sv_detail);
        titleText = (TextView) findViewById(R.id.tv_title);
        goodsTotalView = (TextView) findViewById(R.id.tv_goods_total);
        feeTotalView = (TextView) findViewById(R.id.tv_fee_total);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        purchaserNameView = (TextView) findViewById(R.id.tv_pur_name);
        purchaserMobileView = (TextView) findViewById(R.id.tv_pur_mobile);
        tradeModeView = (TextView) findViewById(R.id.tv_trade_mode);
        settleTypeView = (TextView) findViewById(R.id.tv_settle_type);
        deliveryTypeView = (TextView) findViewById(R.id.tv_delivery_type);
        priceTotalView = (TextView) findViewById(R.id.tv_price_total);
        View settleCodeParent = findViewById(R.id.rl_settle_code);
        settleCodeEdit = (EditText) findViewById(R.id.et_settle_code);
        // The settle code row is hidden when the flag is "0". checkCommit still reads the hidden
        // EditText, which then stays empty unless filled from a pending order.
        if (settleCodeEnabled.equals("0")) {
            //隐藏
            settleCodeParent.setVisibility(View.GONE);
        } else {
            settleCodeParent.setVisibility(View.VISIBLE);
        }
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        addressLayout = findViewById(R.id.rl_address);
        addressNameView = (TextView) findViewById(R.id.tv_address_name);
        addressPhoneView = (TextView) findViewById(R.id.tv_address_phone);
        addressAreaView = (TextView) findViewById(R.id.tv_address_area);
        addressDetailView = (TextView) findViewById(R.id.tv_address_detail);
        //初始化商品列表
        initGoodsList();
        //初始化费用列表
        initFeeList();
    }

    //商品输入框
    private void openGoodsInputPopup(String title) {
        // The number popup is created once. Its callback reads goodsEditField at send time, so
        // each caller sets that field before calling show.
        if (goodsInputDialog == null) {
            goodsInputDialog = new NumberInputPopup(this);
            goodsInputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String data) {
                    if (goodsEditField.equals("1")) {
                        //数量
                        if (data.length() > 0) {
                            // Quantity must be above zero: "0" or "0.0" gives a toast and is not
                            // stored. Empty input gets a separate toast.
                            if (DecimalCalc.getInstance().toFloat(data) > 0) {
                                selectedGoods.setQty(data);
                                //调整辅助数量,并重新计算金额
                                calcAssistQty();
                                // After a quantity change the assist quantity is converted first,
                                // then calcMoney("3") recomputes the total from the price, or the
                                // price from the total when no price is set.
                                calcMoney("3");
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                showToast("数量不能是0");
                            }
                        } else {
                            showToast("请输入数量");
                        }
                    } else if (goodsEditField.equals("2")) {
                        //单价
                        selectedGoods.setPrice(data);
                        calcMoney("1");
                        goodsAdapter.notifyDataSetChanged();
                    } else if (goodsEditField.equals("3")) {
                        //总价
                        selectedGoods.setTotal_price(data);
                        calcMoney("2");
                        goodsAdapter.notifyDataSetChanged();
                    } else if (goodsEditField.equals("4")) {
                        //辅助数量,不需要计算金额
                        selectedGoods.setQty_assist(data);
                        goodsAdapter.notifyDataSetChanged();
                    } else if (goodsEditField.equals("5")) {
                        //费用
                        selectedFee.setMoney(data);
                        feeAdapter.notifyDataSetChanged();
                    }
                    // Runs after every branch, including rejected input, so the totals always
                    // match the lists.
                    refreshTotal();
                }
            });
        }
        goodsInputDialog.show(rootView, title);
    }

    //计算金额,commandType：1：改单价，2：改总价，3：改数量
    private void calcMoney(String commandType) {
        String qty = selectedGoods.getQty();
        String price = selectedGoods.getPrice();
        String totalPrice = selectedGoods.getTotal_price();
        // Nothing is derived without a quantity: price and total stay as entered until a quantity
        // exists.
        if (qty == null || qty.length() == 0) {
            return;
        }
        if (commandType.equals("1")) {
            //改单价
            if (price != null && price.length() > 0) {
                // With price 3.5 and qty 4, mode "1" goes through multiplyToInt and any other mode
                // through multiply2, giving a total of 14 (shown to two decimals by multiply2).
                if (priceCalcMode.equals("1")) {
                    //金额整数
                    price = DecimalCalc.getInstance().multiplyToInt(price, qty);
                } else {
                    //2位小数
                    price = DecimalCalc.getInstance().multiply2(price, qty);
                }
                selectedGoods.setTotal_price(price);
            } else {
                selectedGoods.setTotal_price("");
            }
        } else if (commandType.equals("2")) {
            //改总价
            if (totalPrice != null && totalPrice.length() > 0) {
                // A total of 100 over qty 3 sets the price to the divide2 result of 100 ÷ 3, with
                // the total kept exactly as entered.
                price = DecimalCalc.getInstance().divide2(totalPrice, qty);
                selectedGoods.setPrice(price);
            } else {
                selectedGoods.setPrice("");
            }
        } else {
            //改数量
            if (price != null && price.length() > 0) {
                if (priceCalcMode.equals("1")) {
                    //金额整数
                    price = DecimalCalc.getInstance().multiplyToInt(price, qty);
                } else {
                    //2位小数
                    price = DecimalCalc.getInstance().multiply2(price, qty);
                }
                selectedGoods.setTotal_price(price);
            } else {
                if (totalPrice != null && totalPrice.length() > 0) {
                    price = DecimalCalc.getInstance().divide2(totalPrice, qty);
                    selectedGoods.setPrice(price);
                } else {
                    selectedGoods.setPrice("");
                    selectedGoods.setTotal_price("");
                }
            }
        }
    }

    //切换单位后,取对应单位的价格和价格区间
    private void setMinMaxPrice(String unitType) {
        boolean matched = false;
        // Takes the first price entry whose sale_unit_type matches the new unit (0 main, 1 second,
        // 2 weight) and copies its price and range.
        for (ProductPriceBean priceBean : selectedGoods.getProduct_price()) {
            if (!unitType.equals(priceBean.getSale_unit_type())) {
                continue;
            }
            String price = priceBean.getPrice();
            if (price != null && price.length() > 0) {
                selectedGoods.setPrice(price);
            } else {
                selectedGoods.setPrice("");
            }
            String minMaxPrice = priceBean.getMin_max_price_str();
            if (minMaxPrice != null && minMaxPrice.length() > 0) {
                selectedGoods.setMin_max_price(minMaxPrice);
            } else {
                selectedGoods.setMin_max_price("");
            }
            matched = true;
            break;
        }
        if (!matched) {
            selectedGoods.setPrice("");
            selectedGoods.setMin_max_price("");
        }
        // Recomputes the total from the price just loaded, so a unit switch also updates the row
        // total when a quantity is set.
        calcMoney("1");
    }


    //备注输入框
    private void openRemarkInputPopup(String title) {
        // A new remark popup is built on every call. The callback uses remarkTarget to choose the
        // goods remark ("1") or the fee remark ("2").
        CommentPopup commentPopup = new CommentPopup(this);
        commentPopup.setSendListener(new CommentPopup.CommentSendListener() {
            @Override
            public void send(String data) {
                if (remarkTarget.equals("1")) {
                    //商品备注
                    selectedGoods.setProduct_remark(data);
                    goodsAdapter.notifyDataSetChanged();
                } else if (remarkTarget.equals("2")) {
                    //费用备注
                    selectedFee.setRemark(data);
                    feeAdapter.notifyDataSetChanged();
                }
            }
        });
        commentPopup.show(rootView, title);
    }

    //金额输入框
    private void openFeeInputPopup(String title) {
        IntegerInputPopup integerInputPopup = new IntegerInputPopup(this);
        integerInputPopup.setSendListener(new IntegerInputPopup.IntegerSendListener() {
            @Override
            public void send(String data) {
                // priceEditField "1" edits the goods total and derives the unit price. Any other
                // value edits selectedFee's amount.
                if (priceEditField.equals("1")) {
                    //商品总价
                    selectedGoods.setTotal_price(data);
                    calcMoney("2");
                    goodsAdapter.notifyDataSetChanged();
                    refreshTotal();
                } else {
                    //费用
                    selectedFee.setMoney(data);
                    feeAdapter.notifyDataSetChanged();
                    refreshTotal();
                }
            }
        });
        integerInputPopup.show(rootView, title);
    }

    //费目选择
    private void requestFeeTypeList(View root) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.FINANCE_FEE_ITEM_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                //费目选择
                Gson gson = new Gson();
                FeeItemListBean bean = gson.fromJson(result, FeeItemListBean.class);
                List<FeeItemListBean.DataBean> dataList = bean.getData();
                pickerOptions.clear();
                optionValues.clear();
                // Each fee item becomes a picker label, and its id and type name are packed into
                // optionValues under that label.
                for (FeeItemListBean.DataBean item : dataList) {
                    String feeItemName = item.getFee_item_name();
                    String feeItemId = item.getFee_item_id();
                    String feeTypeName = item.getFee_type_name();
                    pickerOptions.add(feeItemName);
                    optionValues.put(feeItemName, feeItemId + "," + feeTypeName);
                }
                // The picker opens only when the server returned at least one entry, and
                // pickerType is set only then, so an empty reply leaves the previous picker mode
                // alone.
                if (pickerOptions.size() > 0) {
                    pickerType = "1";
                    showOptionPicker(root);
                } else {
                    showToast("暂无费目数据");
                }
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //地址选择
    private void requestAreaList(View root, String areaId) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Fetches the children of the given area. The result fills the "5" picker, which routes
        // the choice back to AddressPopup by editKind.
        params.put("area_id", areaId);
        postCommon(params, ApiUrls.OTHER_OTHER_AREA_SUB, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AreaSubBean bean = gson.fromJson(result, AreaSubBean.class);
                List<AreaSubBean.DataBean> dataList = bean.getData();
                pickerOptions.clear();
                optionValues.clear();
                for (AreaSubBean.DataBean item : dataList) {
                    String areaName = item.getArea_name();
                    String areaId = item.getArea_id();
                    pickerOptions.add(areaName);
                    optionValues.put(areaName, areaId);
                }
                if (pickerOptions.size() > 0) {
                    pickerType = "5";
                    showOptionPicker(root);
                } else {
                    showToast("暂无地址数据");
                }
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //刷新小计
    private void refreshTotal() {
        // Sums start from "0" and skip empty strings, so blank rows add nothing. For example,
        // goods totals 14 and 20.5 with a fee of 5 show 34.5, 5 and ¥39.5.
        String goodsTotal = "0", feeTotal = "0", priceTotal = "0";
        for (AAddCarBean item : goodsList) {
            String temp = item.getTotal_price();
            if (temp != null && temp.length() > 0) {
                goodsTotal = DecimalCalc.getInstance().add2(goodsTotal, temp);
            }
        }
        for (FeeItemListBean.DataBean item : feeList) {
            String temp = item.getMoney();
            if (temp != null && temp.length() > 0) {
                feeTotal = DecimalCalc.getInstance().add2(feeTotal, temp);
            }
        }
        priceTotal =DecimalCalc.getInstance(). add2(feeTotal, goodsTotal);
        goodsTotalView.setText(goodsTotal);
        feeTotalView.setText(feeTotal);
        priceTotalView.setText("¥" + priceTotal);
    }

    //特殊销售审批类型
    private void requestSpecialType(View root) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.OTHER_OTHER_OTHER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                OtherOtherBean bean = gson.fromJson(result, OtherOtherBean.class);
                OtherOtherBean.DataBean dataBean = bean.getData();
                // Special-sale types come from the special_type list inside the data object and
                // fill the "6" picker.
                List<OtherOtherBean.DataBean.SpecialTypeBean> dataList = dataBean.getSpecial_type();
                pickerOptions.clear();
                optionValues.clear();
                for (OtherOtherBean.DataBean.SpecialTypeBean item : dataList) {
                    String specialName = item.getName();
                    String specialId = item.getId();
                    pickerOptions.add(specialName);
                    optionValues.put(specialName, specialId);
                }
                if (pickerOptions.size() > 0) {
                    pickerType = "6";
                    showOptionPicker(root);
                } else {
                    showToast("暂无特殊销售审批类型数据");
                }
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void commitOrder(String settleCode, String tradeMode, String settleType,
                             String deliveryType, String remark, String consignee,
                             String phone, String province, String city,
                             String area, String address,
                             String productList, String feeList) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Every key is always sent. For a settle-code order customer_id, customer_user_code and
        // purchaser_id may be null, while the address keys are "" for pickup.
        params.put("order_sn", orderSn);   //待提交订单编辑传order_sn
        params.put("settle_code", settleCode);
        params.put("customer_id", customerId);
        params.put("customer_user_code", customerCode);
        params.put("purchaser_id", purchaserId);
        params.put("trade_mode", tradeMode);
        params.put("settle_type", settleType);
        params.put("delivery_mode", deliveryType);
        params.put("remark", remark);
        params.put("consignee", consignee);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("order_product", productList);
        params.put("order_fee", feeList);
        params.put("is_examine", examineFlag);
        postCommon(params, ApiUrls.ORDER_ORDER_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                OrderCreateBean orderCreateBean = gson.fromJson(result, OrderCreateBean.class);
                OrderCreateBean.DataBean data = orderCreateBean.getData();
                // Keeps the server's order number for the audit, settlement and detail steps that
                // follow.
                ConfirmOrderNewActivity.this.orderSn = data.getOrder_sn();
                // The page title acts as the mode flag. Only cart orders clear the cart rows of
                // order type "1" and post event 16, while both modes post event 4.
                if (pageTitle.equals("确认订单")) {
                    //清理购物车
                    GreenDaoHelper.getInstance().deleteShopCarByOrderType(ConfirmOrderNewActivity.this, "1");
                    EventBus.getDefault().post(new EventMessage(16));
                }
                EventBus.getDefault().post(new EventMessage(4));
                if (examineFlag.equals("0")) {
                    //仅提交
                    finishWithResult();
                } else {
                    //提交并审核
                    handleCreateComplete(orderCreateBean);
                }
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //是否需要选择担保人
    private void handleCreateComplete(OrderCreateBean orderCreateBean) {
        OrderCreateBean.DataBean infoBean = orderCreateBean.getData();
        String priceEqualStatus = infoBean.getNeed_price_audit();
        String suretyStatus = infoBean.getNeed_surety_audit();
        String specialStatus = infoBean.getNeed_special_audit();
        String dicTip = infoBean.getDic_tip();
        //判断是否有担保操作
        List<OrderCreateBean.DataBean.CanSuretyUsersBean> canSuretyUsers = infoBean.getCan_surety_users();
        // The checks run in a fixed priority: price and guarantee together, then price, then
        // guarantee, then special sale. Each match sets auditType 1 to 4 and opens the dialog.
        if (priceEqualStatus.equals("1") && suretyStatus.equals("1")) {
            //价格和担保都需要审核
            auditType = "1";
            showExamineDialog(dicTip, canSuretyUsers);
        } else if (priceEqualStatus.equals("1")) {
            //价格需要审核
            auditType = "2";
            showExamineDialog(dicTip, canSuretyUsers);
        } else if (suretyStatus.equals("1")) {
            //担保需要审核
            auditType = "3";
            showExamineDialog(dicTip, canSuretyUsers);
        } else if (specialStatus.equals("1")) {
            auditType = "4";
            showExamineDialog(dicTip, canSuretyUsers);
        } else if (confirmSetting.equals("1")) {
            if (settleAfterConfirm.equals("0")) {
                //跳转结算页面
                OrderSettlementActivity.start(this, orderSn);
                finish();
            } else {
                //如果是挂账,还是跳转结算页面
                if (settleTypeView.getText().toString().equals("挂账")) {
                    OrderSettlementActivity.start(this, orderSn);
                    finish();
                } else {
                    finishWithResult();
                }
            }
        } else {
            finishWithResult();
        }
    }

    //完了关闭或者返回
    private void finishWithResult() {
        // Only a new order from the cart opens the detail page (with "1"). An edited order just
        // closes, back to the screen that opened it.
        if (pageTitle.equals("确认订单")) {
            //跳转详情页面
            OrderDetailActivity.start(this, orderSn, "1");
        }
        finish();
    }

    //审核人确认
    private void confirmSurety(String dicStr, String personId) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Sends the audit confirmation for the order just created, with the guarantor id and
        // remark chosen in the dialog. Success posts event 4.
        params.put("order_sn", orderSn);
        params.put("is_confirm", "1");
        params.put("surety_user_id", personId);
        params.put("bill_remark", dicStr);
        postCommon(params, ApiUrls.ORDER_ORDER_EXAMINE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(4));
                finishWithResult();
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                finishWithResult();
            }
        });
    }

    //其他订单来的填充数据,显示商品和费用列表
    private void fillPendingOrderList(OrderDetailBean.DataBean orderBean) {
        //商品列表
        List<OrderDetailBean.DataBean.OrderProductBean> productList = orderBean.getOrder_product();
        // Server products and fees are converted into the same bean types the cart path uses, so
        // editing and submission behave the same in both modes.
        for (OrderDetailBean.DataBean.OrderProductBean orderProduct : productList) {
            AAddCarBean carBean = CartConverter.getInstance().fromOrderProduct(orderProduct);
            goodsList.add(carBean);
        }
        goodsAdapter.notifyDataSetChanged();
        //费用列表
        List<OrderDetailBean.DataBean.OrderFeeBean> orderFees = orderBean.getOrder_fee();
        for (OrderDetailBean.DataBean.OrderFeeBean orderFee : orderFees) {
            FeeItemListBean.DataBean fee = CartConverter.getInstance().fromOrderFee(orderFee);
            feeList.add(fee);
        }
        feeAdapter.notifyDataSetChanged();
        //客户信息
        OrderDetailBean.DataBean.OrderInfoBean info = orderBean.getOrder_info();
        // A settle-code customer ("1") only fills the settle code box and leaves customerId unset,
        // so checkCommit accepts the order through the settle code.
        if (info.getSettle_code_customer().equals("1")) {
            //结算码客户
            settleCodeEdit.setText(info.getCustomer_user_code());
        } else {
            //显示订单信息
            customerId = info.getCustomer_id();
            customerCode = info.getCustomer_user_code();
            customerType = info.getCustomer_type();
            customerNameView.setText(info.getCustomer_name());
            customerCodeView.setText(info.getCustomer_code());
        }
        purchaserId = info.getPurchaser_id();
        purchaserNameView.setText(info.getPurchaser_name());
        purchaserMobileView.setText(info.getPurchaser_mobile());
        tradeModeView.setText(info.getTrade_mode_name());
        settleTypeView.setText(info.getSettle_type_name());
        deliveryTypeView.setText(info.getDelivery_mode_name());
        remarkEdit.setText(info.getRemark());
        //如果是配送,显示配送地址
        if (info.getDelivery_mode_name().equals("自提")) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressNameView.setText(info.getConsignee());
            addressPhoneView.setText(info.getPhone());
            addressAreaView.setText(info.getProvince() + " " + info.getCity() + " " + info.getArea());
            addressDetailView.setText(info.getAddress());
            address.setName(info.getConsignee());
            address.setPhone(info.getPhone());
            address.setProvince(info.getProvince());
            address.setCity(info.getCity());
            address.setDistrict(info.getArea());
            address.setDetail(info.getAddress());
        }
    }

    //购物车传的填充数据,显示商品和费用列表
    private void fillOrderCarList(ArrayList<AAddCarBean> dataList) {
        // Cart orders start as buyout, cash and pickup, with one blank fee row ready for input.
        tradeModeView.setText("买断");
        settleTypeView.setText("现结");
        deliveryTypeView.setText("自提");
        goodsList.addAll(dataList);
        goodsAdapter.notifyDataSetChanged();
        FeeItemListBean.DataBean newFee = new FeeItemListBean.DataBean();
        newFee.setFee_item_name("");
        newFee.setFee_item_id("");
        newFee.setFee_type_name("");
        newFee.setMoney("");
        feeList.add(newFee);
        feeAdapter.notifyDataSetChanged();
        //清空地址
        addressNameView.setText("");
        addressPhoneView.setText("");
        addressAreaView.setText("");
        addressDetailView.setText("");
        // The address bean, including its area ids, is cleared so nothing from earlier fills a new
        // order.
        address.setName("");
        address.setPhone("");
        address.setProvince("");
        address.setCity("");
        address.setDistrict("");
        address.setDetail("");
        address.setProvince_id("");
        address.setCity_id("");
        address.setDistrict_id("");
    }

    //修改数量和辅助数量
    private void calcAssistQty() {
        String qty = selectedGoods.getQty();
        String productUnitType = selectedGoods.getProduct_unit_type();
        String unitType = selectedGoods.getUnit_type();
        String unitConvert = selectedGoods.getUnit_convert();
        // Matches the conversion done when the unit is switched: main unit divides by
        // unit_convert, second unit multiplies. The weight unit keeps its hand-entered assist
        // quantity.
        if (unitType.equals("0")) {
            //主单位
            if (productUnitType.equals("2")) {
                //双计量,主辅单位转换
                String unitQty = DecimalCalc.getInstance().divide2(qty, unitConvert);
                selectedGoods.setQty_assist(unitQty);
            }
        } else if (unitType.equals("1")) {
            //次单位
            if (productUnitType.equals("2")) {
                //双计量,主辅单位转换
                String unitQty = DecimalCalc.getInstance().multiply2(qty, unitConvert);
                selectedGoods.setQty_assist(unitQty);
            }
        }
    }

    private void addCarBeanToList(AAddCarBean carBean) {
        goodsList.add(0, carBean);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Binds a customer found through the settle-code lookup. The code field comes from
     * customer_user_code, and a retail customer shows the account's own username and mobile in
     * place of a purchaser.
     */
    private void bindCodeCustomerAndPurchase(CustomerCodeBean.DataBean customerBean, int posPurchase) {
        customerId = customerBean.getCustomer_id();
        customerCode = customerBean.getCustomer_user_code();
        customerType = customerBean.getCustomer_type();
        customerNameView.setText(customerBean.getCustomer_name());
        customerCodeView.setText(customerCode);
        if (customerType.equals("1")) {
            purchaserId = "0";
            purchaserNameView.setText(customerBean.getUsername());
            purchaserMobileView.setText(customerBean.getMobile());
            //零售客户只能买断+现结
            tradeModeView.setText("买断");
            settleTypeView.setText("现结");
        } else {
            // Non-retail customers take the purchaser at the index carried in the event message
            // and default to credit (挂账). The trade mode is left as it was.
            CustomerCodeBean.DataBean.PurchaserBean purchaseBean = customerBean.getPurchaser().get(posPurchase);
            purchaserId = purchaseBean.getPurchaser_id();
            purchaserNameView.setText(purchaseBean.getPurchaser_name());
            purchaserMobileView.setText(purchaseBean.getMobile());
            settleTypeView.setText("挂账");
        }
        // If delivery is already selected, the new customer's address replaces the old one.
        if (deliveryTypeView.getText().toString().equals("配送")) {
            //是配送,检测地址信息
            initCustomerAddressOrCreateSettleCode();
        }
    }

    private void uploadSuccess(ArrayList<FileUploadBean> files) {
        for (FileUploadBean file : files) {
            String url = file.getUrl();
            Log.d(logTag, "url:" + url);
        }
        // The loading view stays up until the uploader reports completion or interruption.
        loadingView.setVisibility(View.VISIBLE);
        Log.d(logTag, "过去提交");
        attachmentUploader.uploadFiles(this, files);
    }

    private void bindCustomerAndPurchase(CustomerCustomersBean.DataBean.ListBean customerBean, int posPurchase) {
        customerId = customerBean.getCustomer_id();
        customerCode = customerBean.getCustomer_code();
        customerType = customerBean.getCustomer_type();
        customerNameView.setText(customerBean.getCustomer_name());
        customerCodeView.setText(customerCode);
        // Retail customers get purchaser "0" and "无" placeholders, and trade/settle are forced to
        // buyout + cash as in onClick.
        if (customerType.equals("1")) {
            //无采购员
            purchaserId = "0";
            purchaserNameView.setText("无");
            purchaserMobileView.setText("无");
            //零售客户只能买断+现结
            tradeModeView.setText("买断");
            settleTypeView.setText("现结");
        } else {
            // Uses the purchaser_list index from the event message. An index past the list's end
            // throws.
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaseBean = customerBean.getPurchaser_list().get(posPurchase);
            purchaserId = purchaseBean.getPurchaser_id();
            purchaserNameView.setText(purchaseBean.getPurchaser_name());
            purchaserMobileView.setText(purchaseBean.getMobile());
            settleTypeView.setText("挂账");
        }
        if (deliveryTypeView.getText().toString().equals("配送")) {
            //是配送,检测地址信息
            initCustomerAddressOrCreateSettleCode();
        }
    }
}
