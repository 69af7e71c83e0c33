/*
 * Runs the screen for creating or editing a joint purchase order: supplier, original supplier,
 * trade mode, settlement cycle, commission, purchaser, car number, ship name, expected arrival
 * date, remark, a priced flag and a list of products. orgType decides where the data starts: "1"
 * begins with defaults, "2" loads an existing order from the server by purchase number, and any
 * other value loads a local draft. Edits go through three popups that are each created once and
 * reused. Before each popup opens, the code sets a mode string (pickType, inputType or editType)
 * and, for product rows, selectedProduct; the popup's listener reads them to decide what the
 * entered value changes. The order is then either written to a local draft with GreenDaoHelper, or
 * validated, turned into JSON, Base64-encoded and posted to the server. EventBus brings selections
 * in (codes 70 to 72) and announces saves (codes 73 to 75).
 */
package com.evrinix.ygl.combined.activity;

import app.combined.adapter.GoodsAdapter;
import app.data.EventMessage;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.popup.CommentPopup;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.popup.CalendarPopup;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.util.DateUtil;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.ACombinedAddBean;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;
import com.evrinix.ygl.combined.bean.ProductIndexComBean;
import com.evrinix.ygl.combined.bean.PurchasePurchasersComBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.greendao.CombinedAddDB;
import com.evrinix.ygl.common.view.NoScrollLv;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联采单新增编辑页面
 */
public class CombinedAddActivity extends BaseCombinedActivity implements View.OnClickListener{
    private String logTag = "CombinedAddActivity";
    private LeftListPopup optionPicker;//筛选
    /**
     * Read by the shared option picker's listener when a choice is made, so it must be set before
     * every showOptionPicker call; for purchasers and commission types it is only set after the
     * list request succeeds.
     */
    private String pickType;//选择类型1 贸易方式2 结算周期3采购员4商品单位5佣金类型
    /**
     * Read by the shared text input listener at send time; set just before each showInput call.
     */
    private String inputType;//输入框类型1板号2商品备注3车次号4船名5备注
    private CommentPopup inputDialog;//弹出输入框
    private NumberInputPopup numberDialog;//弹出数字输入框
    /**
     * Read by the shared number input listener at send time; set just before each showNumberInput
     * call.
     */
    private String editType;//数量编辑 1采购数量2辅助单位数量3采购单价4佣金
    /**
     * Stays empty for new orders and drafts; postOrder always sends it as purchase_sn, so only
     * orgType "2" sends a real number.
     */
    private String purchaseSn ="";//采购单号
    /**
     * Besides choosing how initMode fills the screen, it decides insert versus update in saveDraft
     * and which refresh events postOrder posts after success.
     */
    private String orgType;//来源 1表示门店列表 2 待提交的联采单列表 3本地草稿列表
    /**
     * Used as the key for both queryCombinedAddByOperationTime and
     * deleteCombinedAddByOperationTime, so it holds the draft's operation time.
     */
    private String localId;//本地数据id
    /**
     * The same instance held in productList, so the popups change the row in place and
     * notifyDataSetChanged shows the new values.
     */
    private ProductIndexComBean.DataBean.ListBean selectedProduct;//选中的商品
    private ArrayList<ProductIndexComBean.DataBean.ListBean> productList = new ArrayList<>();//当前采购清单已添加的产品
    /**
     * One list shared by every picker; each caller clears and refills it before showing the
     * picker.
     */
    private ArrayList<String> options = new ArrayList<>();
    /**
     * Maps display name to id for purchasers and commission types; because it is keyed by name,
     * two entries with the same name keep only the last id.
     */
    private TreeMap<String,String> optionIds = new TreeMap<>();
    /**
     * The ids default to empty strings because saveDraft and submitOrder call length() on them
     * without a null check.
     */
    private String providerId = "";//供应商id
    private String originalProviderId = "";//原供应商id
    private String computeTypeId = "";//佣金类型id
    private String purchaserUserId = "";//采购员id
    /**
     * Mirrors the yes and no icons and the adapter's price mode; it is changed only through
     * setPriced.
     */
    private String isPriced = "1";//是否定价 1是0否
    private TextView titleView;//标题
    private TextView providerNameView;//供应商
    private TextView originalProviderNameView;//原供应商
    private TextView tradeModeView;//贸易方式
    private TextView settleTypeView;//结算周期
    private TextView computeTypeView;//佣金类型
    private TextView purchaserNameView;//采购员
    private ImageView yesIcon;//定价
    private ImageView noIcon;//不定价
    private TextView dateView;//预计到货日期
    private TextView computeView;//佣金
    private TextView carNoView;//柜号/车次号
    private TextView shipNameView;//船名
    private TextView remarkView;//备注
    private View rootView;//根布局，弹窗显示的位置
    /**
     * Null for orders that did not come from a draft until saveDraft creates a record; loadDraft
     * fills it so that saving again updates the same record.
     */
    private CombinedAddDB localDraft;//本地草稿数据
    private GoodsAdapter adapter;//产品列表适配器
    private View localButton,sureButton,saveButton,computeTypeLayout,computeLayout;//本地保存，确定，保存，佣金区域的整体隐藏显示

    /**
     * parameter holds the purchase number when orgType is "2" and the draft key otherwise;
     * initMode ignores it for "1".
     */
    public static void start(Context context,String orgType,String parameter) {
        Intent intent = new Intent(context, CombinedAddActivity.class);
        intent.putExtra("parameter",parameter);
        intent.putExtra("orgType",orgType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_add);
        // Registered before any picker screen opens, so results can reach onEventMainThread while
        // this activity waits in the back stack; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Read before initMode, which branches on it.
        orgType = getIntent().getStringExtra("orgType");
        // Must run before initMode, which writes into these views and calls setPriced, which in
        // turn uses the adapter.
        initViews();
        initMode();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_provider).setOnClickListener(this);
        findViewById(R.id.ll_original_provider).setOnClickListener(this);
        findViewById(R.id.ll_trade_mode).setOnClickListener(this);
        findViewById(R.id.ll_settle_type).setOnClickListener(this);
        findViewById(R.id.ll_compute_type).setOnClickListener(this);
        findViewById(R.id.ll_purchaser_user).setOnClickListener(this);
        findViewById(R.id.rl_car_no).setOnClickListener(this);
        findViewById(R.id.rl_ship_name).setOnClickListener(this);
        findViewById(R.id.ll_yes).setOnClickListener(this);
        findViewById(R.id.ll_no).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        localButton = findViewById(R.id.tv_local);
        localButton.setOnClickListener(this);
        sureButton = findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        rootView = findViewById(R.id.rl_root);
        computeTypeLayout = findViewById(R.id.rl_compute_type);
        computeLayout = findViewById(R.id.rl_compute);
        titleView = (TextView) findViewById(R.id.tv_title);
        providerNameView = (TextView) findViewById(R.id.tv_provider_name);
        originalProviderNameView = (TextView) findViewById(R.id.tv_original_provider_name);
        tradeModeView = (TextView) findViewById(R.id.tv_trade_mode_name);
        settleTypeView = (TextView) findViewById(R.id.tv_settle_type_name);
        computeTypeView = (TextView) findViewById(R.id.tv_compute_type);
        purchaserNameView = (TextView) findViewById(R.id.tv_purchaser_user_name);
        yesIcon = (ImageView) findViewById(R.id.iv_yes);
        noIcon = (ImageView) findViewById(R.id.iv_no);
        dateView = (TextView) findViewById(R.id.tv_date);
        computeView = (TextView) findViewById(R.id.tv_compute);
        computeView.setOnClickListener(this);
        carNoView = (TextView) findViewById(R.id.tv_car_no);
        carNoView.setOnClickListener(this);
        shipNameView = (TextView) findViewById(R.id.tv_ship_name);
        shipNameView.setOnClickListener(this);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        remarkView.setOnClickListener(this);
        ListView listView = (NoScrollLv) findViewById(R.id.lv_data);//产品列表
        // The adapter receives productList itself, so adding or removing items here only needs
        // notifyDataSetChanged; it starts with isPriced "1" until initMode calls setPriced.
        adapter = new GoodsAdapter(this,productList,isPriced);
        // Delete passes the row position as data; every other action passes the row's bean, which
        // becomes selectedProduct for the popup that follows.
        adapter.setClickListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int action, Object data) {
                if(action==adapter.actionDelete){
                    // Unboxing to a primitive int makes remove() take the index overload rather
                    // than the remove-by-object overload.
                    int position = (int)data;
                    productList.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    selectedProduct = (ProductIndexComBean.DataBean.ListBean) data;
                    if(action==adapter.actionPlateNo){//输入板号
                        inputType = "1";
                        showInput("请输入板号");
                    }else if(action==adapter.actionUnit){//选择商品单位
                        // The base unit is always offered, and the second unit only when it is
                        // non-empty, so a product with no second unit shows a single option.
                        String unit = selectedProduct.getUnit();
                        String unitUn = selectedProduct.getSecond_unit();
                        options.clear();
                        options.add(unit);
                        if(unitUn!=null&&unitUn.length()>0){
                            options.add(unitUn);
                        }
                        pickType = "4";
                        showOptionPicker(view,options);
                    }else if(action==adapter.actionQty){//编辑采购数量
                        editType = "1";
                        showNumberInput("请输入采购数量");
                    }else if(action==adapter.actionQtySecond){//编辑辅助单位数量
                        editType = "2";
                        showNumberInput("请输入采购辅助单位数量");
                    }else if(action==adapter.actionPrice){//编辑采购单价
                        editType = "3";
                        showNumberInput("请输入采购单价");
                    }else if(action==adapter.actionRemark){//商品备注
                        inputType = "2";
                        showInput("请输入备注");
                    }
                }
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be written directly; the extra carries an id
     * and the message carries a display name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        int action = msg.getCode();
        String id = msg.getExtra();
        String name = msg.getMessage();
        switch (action){
            case 70://新增商品列表
                // Each chosen product is appended with no duplicate check, so choosing the same
                // product twice gives two rows.
                ArrayList<ProductIndexComBean.DataBean.ListBean> list = (ArrayList<ProductIndexComBean.DataBean.ListBean>) msg.getData();
                for(ProductIndexComBean.DataBean.ListBean bean:list){
                    String type = bean.getProduct_unit_type();
                    // Unit types "2" and "3" start with the base unit selected and the second unit
                    // as its counterpart; other types get only the selected unit.
                    if(type.equals("2")||type.equals("3")){//重量换算 或 辅助单位
                        bean.setSelect_unit(bean.getUnit());
                        bean.setSelect_unit_un(bean.getSecond_unit());
                    }else {
                        bean.setSelect_unit(bean.getUnit());
                    }
                    productList.add(bean);
                }
                adapter.notifyDataSetChanged();
                break;
            case 71://选择供应商
                // The provider id and name change only here and in the loaders; opening the
                // provider screen in onClick sets nothing.
                providerId = id;
                providerNameView.setText(name);
                break;
            case 72://选择原供应商
                originalProviderId = id;
                originalProviderNameView.setText(name);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.iv_back){
            finish();
        }else if(id==R.id.ll_provider){//供应商
            // "1" and "2" tell the provider screen which field is being chosen; the choice comes
            // back through events 71 and 72.
            CombinedProvidersActivity.start(this,"1");
        }else if(id==R.id.ll_original_provider){//原供应商
            CombinedProvidersActivity.start(this,"2");
        }else if(id==R.id.tv_compute){//佣金
            editType = "4";
            showNumberInput("请输入佣金");
        }else if(id==R.id.tv_car_no){//柜号/车次号
            inputType = "3";
            showInput("请输入柜号/车次号");
        }else if(id==R.id.tv_ship_name){//船名
            inputType = "4";
            showInput("请输入船名");
        }else if(id==R.id.tv_remark){//备注
            inputType = "5";
            showInput("请输入备注");
        }else if(id==R.id.ll_trade_mode){//贸易方式
            // Trade mode has two fixed choices: buyout and consignment.
            options.clear();
            options.add("买断");
            options.add("代卖");
            pickType = "1";
            showOptionPicker(v,options);
        }else if(id==R.id.ll_settle_type){//结算类型
            options.clear();
            // Settlement depends on the current trade mode: buyout allows cash or on-account,
            // while anything else, including an unset mode, allows only on-account.
            if(tradeModeView.getText().toString().equals("买断")){
                options.add("现结");
                options.add("挂账");
            }else {
                options.add("挂账");
            }
            pickType = "2";
            showOptionPicker(v,options);
        }else if(id==R.id.ll_compute_type){//佣金类型选择
            showComputeTypePicker(v);
        }else if(id==R.id.ll_purchaser_user){//采购员
            showPurchaserPicker(v);
        }else if(id==R.id.ll_yes){//定价
            // Consignment orders are never priced, so choosing priced is refused.
            if(tradeModeView.getText().toString().equals("代卖")){
                showToast("代卖商品不用定价");
                return;
            }
            setPriced("1");
        }else if(id==R.id.ll_no){//不定价
            String tradeModeText = tradeModeView.getText().toString();
            String settleTypeText = settleTypeView.getText().toString();
            // A buyout order with cash settlement must be priced, so choosing unpriced is refused;
            // the picker listener applies the same rules from the other direction.
            if(tradeModeText.equals("买断")&&settleTypeText.equals("现结")){
                showToast("买断,现结商品必须定价");
                return;
            }
            setPriced("0");
        }else if(id==R.id.ll_date){//预计到货日期
            showDatePicker();
        }else if(id==R.id.tv_add){//新增采购商品
            CombinedGoodsActivity.start(this);
        }else if(id==R.id.tv_local){//保存到本地--添加到本地草稿箱等待提交到服务器
            saveDraft();
        }else if(id==R.id.tv_sure){//保存+提交服务器
            // tv_sure and tv_save both call submitOrder; the request differs only through
            // purchaseSn and orgType.
            submitOrder();
        }else if(id==R.id.tv_save){//保存编辑的服务器
            submitOrder();
        }
    }

    /**
     * 选择采购员
     */
    private void showPurchaserPicker(View view) {
        // The purchaser list is fetched again on every tap, and the picker opens only after the
        // response arrives.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String,String> data = new TreeMap<>();
        String url = ApiUrls.PURCHASE_PURCHASE_PURCHASERS;
        requestCommon(data, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                Gson jsonParser = new Gson();
                PurchasePurchasersComBean bean = jsonParser.fromJson(response,PurchasePurchasersComBean.class);
                // Each purchaser's name fills options and its user id goes into optionIds; the
                // listener for pickType "3" turns the chosen name back into an id.
                List<PurchasePurchasersComBean.DataBean> items = bean.getData();
                options.clear();
                optionIds.clear();
                for(PurchasePurchasersComBean.DataBean item:items){
                    String name = item.getUsername();
                    String id = item.getUser_id();
                    options.add(name);
                    optionIds.put(name,id);
                }
                pickType = "3";
                showOptionPicker(view,options);
            }
        });
    }

    /**
     * 显示佣金类型选择列表
     */
    private void showComputeTypePicker(View view) {
        // The commission types come from the same kind of request; an empty list reaches
        // showOptionPicker, which returns without a message for pickType "5".
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String,String> data = new TreeMap<>();
        String url = ApiUrls.OTHER_OTHER_OTHER;
        requestCommon(data, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(String response) {
                Gson jsonParser = new Gson();
                OtherOtherBean bean = jsonParser.fromJson(response, OtherOtherBean.class);
                List<OtherOtherBean.DataBean.ComputeTypeBean> list = bean.getData().getCompute_type();
                options.clear();
                optionIds.clear();
                for(OtherOtherBean.DataBean.ComputeTypeBean item:list){
                    String name = item.getName();
                    String id = item.getId();
                    options.add(name);
                    optionIds.put(name,id);
                }
                pickType = "5";
                showOptionPicker(view,options);
            }
        });
    }

    /**
     * 按来源初始化界面--新建、编辑服务单或本地草稿
     */
    private void initMode() {
        // New orders start as consignment with on-account settlement, visible commission rows and
        // unpriced, which matches the rules enforced in onClick and the picker listener.
        if(orgType.equals("1")){//门店列表
            titleView.setText("新建联采单");
            tradeModeView.setText("代卖");
            settleTypeView.setText("挂账");
            computeTypeLayout.setVisibility(View.VISIBLE);
            computeLayout.setVisibility(View.VISIBLE);
            localButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            setPriced("0");
            showContent();
        }else if (orgType.equals("2")){//提交的联采单编辑
            // For a submitted order, the local-save and confirm buttons are hidden; the content is
            // shown only when the detail request succeeds.
            purchaseSn = getIntent().getStringExtra("parameter");
            titleView.setText("联采单编辑");
            localButton.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            loadPurchaseDetail();
        }else {//本地草稿箱
            // For a draft, showContent runs right after loadDraft; if loadDraft finds no record it
            // has already called finish.
            localId =  getIntent().getStringExtra("parameter");
            titleView.setText("新建联采单");
            localButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            loadDraft();
            showContent();
        }
    }

    /**
     * 加载详情
     */
    private void loadPurchaseDetail() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String,String> data = new TreeMap<>();
        // The purchase number is the only request parameter; the response fills the form field by
        // field.
        data.put("purchase_sn",purchaseSn);
        String url = ApiUrls.PURCHASE_PURCHASE_DETAIL;
        requestCommon(data, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String response) {
                Gson jsonParser = new Gson();
                CombinedDetailBean bean = jsonParser.fromJson(response,CombinedDetailBean.class);
                CombinedDetailBean.DataBean dataBean = bean.getData();
                // The locals shadow the fields of the same name, so each assignment goes through
                // CombinedAddActivity.this; every value is copied only when non-empty, so empty
                // server fields leave the view's defaults in place.
                String providerId = dataBean.getProvider_id();//供应商id
                String providerName = dataBean.getProvider_name();
                if(providerId!=null&&providerId.length()>0){
                    providerNameView.setText(providerName);
                    CombinedAddActivity.this.providerId = providerId;
                }

                String originalProviderId = dataBean.getOriginal_provider_id();//原供应商id
                String originalProviderName = dataBean.getOriginal_provider_name();
                if(originalProviderId!=null&&originalProviderId.length()>0){
                    originalProviderNameView.setText(originalProviderName);
                    CombinedAddActivity.this.originalProviderId = originalProviderId;
                }

                String tradeMode = dataBean.getTrade_mode_name();//贸易方式名称
                if(tradeMode!=null&&tradeMode.length()>0){
                    tradeModeView.setText(tradeMode);
                    // Consignment shows the commission rows; any other mode clears the commission
                    // type id and texts and hides the rows, as the trade mode picker does.
                    if(tradeMode.equals("代卖")){//代卖
                        computeTypeLayout.setVisibility(View.VISIBLE);
                        computeLayout.setVisibility(View.VISIBLE);
                    }else {
                        computeTypeView.setText("");//请选择佣金类型
                        computeTypeId = "";
                        computeView.setText("");//请输佣金
                        computeTypeLayout.setVisibility(View.GONE);
                        computeLayout.setVisibility(View.GONE);
                    }
                }

                String settleType = dataBean.getSettle_type_name();//结算方式名称
                if(settleType!=null&&settleType.length()>0){
                    settleTypeView.setText(settleType);
                }

                String computeType = dataBean.getCompute_type();//佣金计算类型id
                if(computeType!=null&&computeType.length()>0){
                    computeTypeView.setText(dataBean.getCompute_type_name());
                    computeTypeId = computeType;
                }

                String compute = dataBean.getCompute_rate();//佣金
                if(compute!=null&&compute.length()>0){
                    computeView.setText(compute);
                }

                String purchaserUserId = dataBean.getPurchaser_user_id();//采购用户id
                String purchaserUserName = dataBean.getPurchaser_name();
                if(purchaserUserId!=null&&purchaserUserId.length()>0){
                    purchaserNameView.setText(purchaserUserName);
                    CombinedAddActivity.this.purchaserUserId = purchaserUserId;
                }

                String carNo = dataBean.getCar_no();
                if(carNo!=null&&carNo.length()>0){
                    carNoView.setText(carNo);
                }

                String ship = dataBean.getShip();
                if(ship!=null&&ship.length()>0){
                    shipNameView.setText(ship);
                }

                String expectDate = dataBean.getExpect_date();
                if(expectDate!=null&&expectDate.length()>0){
                    dateView.setText(expectDate);
                }

                String remark = dataBean.getRemark();
                if(remark!=null&&remark.length()>0){
                    remarkView.setText(remark);
                }

                String isPriced = dataBean.getIs_priced();
                if(isPriced!=null&&isPriced.length()>0){
                    // This runs before the products are added, so the "0" branch of setPriced
                    // clears prices on an empty list and the loaded prices survive.
                    setPriced(isPriced);
                }

                List<CombinedDetailBean.DataBean.ProductListBean> goods = dataBean.getProduct_list();//商品列表
                if(goods!=null&&goods.size()>0){
                    for(CombinedDetailBean.DataBean.ProductListBean pro:goods){
                        ProductIndexComBean.DataBean.ListBean product = new ProductIndexComBean.DataBean.ListBean();
                        product.setPlate_no(pro.getPlate_no());
                        product.setProduct_code(pro.getProduct_code());
                        product.setProduct_id(pro.getProduct_id());
                        product.setProduct_name(pro.getProduct_name());
                        product.setUnit(pro.getUnit());
                        product.setSecond_unit(pro.getSecond_unit());
                        product.setUnit_convert(pro.getUnit_convert());
                        product.setQty(pro.getExpect_qty());
                        product.setQty_second(pro.getAssist_expect_qty());
                        product.setPrice(pro.getPurchase_price());
                        product.setPrice_total(pro.getTotal_price());
                        product.setProduct_unit_type(pro.getProduct_unit_type());
                        product.setRemark(pro.getRemark());
                        // Unit type "0" selects the base unit with the second unit as its
                        // counterpart; any other value swaps them, so with unit "box" and second
                        // unit "kg", "1" gives select_unit "kg" and select_unit_un "box".
                        String unitType = pro.getUnit_type();//单位类型0.正常单位 1.辅助单位
                        if(unitType.equals("0")){
                            product.setSelect_unit(product.getUnit());
                            product.setSelect_unit_un(product.getSecond_unit());
                        }else {
                            product.setSelect_unit(product.getSecond_unit());
                            product.setSelect_unit_un(product.getUnit());
                        }
                        productList.add(product);
                    }
                    adapter.notifyDataSetChanged();
                }
                showContent();
            }
        });
    }

    /**
     * 界面数据更新到本地
     */
    private void saveDraft() {
        // The first local save of a new order creates the record; later saves reuse it.
        if(localDraft==null){
            localDraft = new CombinedAddDB();
        }

        //供应商
        String providerName = providerNameView.getText().toString();
        // Provider, original provider and purchaser are stored only when both the id and the
        // displayed name are non-empty, so a half-set pair keeps whatever the record already held.
        if(providerId.length()>0&&providerName.length()>0){
            localDraft.setProvider_name(providerName);
            localDraft.setProvider_id(providerId);
        }

        //原供应商
        String originalProviderName = originalProviderNameView.getText().toString();
        if(originalProviderName.length()>0&&originalProviderId.length()>0){
            localDraft.setOriginal_provider_name(originalProviderName);
            localDraft.setOriginal_provider_id(originalProviderId);
        }

        //贸易方式
        String tradeModeText = tradeModeView.getText().toString();
        if(tradeModeText.length()>0){
            localDraft.setTrade_mode_name(tradeModeText);
        }

        //结算周期
        String settleTypeText = settleTypeView.getText().toString();
        if(settleTypeText.length()>0){
            localDraft.setSettle_type_name(settleTypeText);
        }

        //佣金类型
        String computeTypeName = computeTypeView.getText().toString();
        // The commission type and the commission are always written, even when empty, so clearing
        // them on buyout also clears them in the draft.
        localDraft.setCompute_type_name(computeTypeName);
        localDraft.setCompute_type_id(computeTypeId);

        //佣金
        String computeText = computeView.getText().toString();
        localDraft.setCompute(computeText);

        //采购员
        String purchaserName = purchaserNameView.getText().toString();
        if(purchaserName.length()>0&&purchaserUserId.length()>0){
            localDraft.setPurchaser_user_name(purchaserName);
            localDraft.setPurchaser_user_id(purchaserUserId);
        }

        //柜号/车次号
        String carNoText = carNoView.getText().toString();
        if(carNoText.length()>0){
            localDraft.setCar_no(carNoText);
        }

        //船名
        String shipName = shipNameView.getText().toString();
        if(shipName.length()>0){
            localDraft.setShip_name(shipName);
        }

        //预计到货时间
        String expectedDateText = dateView.getText().toString();
        if(expectedDateText.length()>0){
            localDraft.setExpect_date(expectedDateText);
        }

        //备注--可以为空
        String remark = remarkView.getText().toString();
        if(remark.length()>0){
            localDraft.setRemark(remark);
        }else {
            // An empty remark is stored as "" so that an earlier remark in the same record is
            // overwritten.
            localDraft.setRemark("");
        }

        //是否定价
        localDraft.setIs_priced(isPriced);

        //商品列表
        if(productList.size()>0){
            Gson jsonParser = new Gson();
            // The whole bean list is stored as JSON, including selected units and prices, so
            // loadDraft can rebuild the rows exactly; no products store "".
            String goodsStr = jsonParser.toJson(productList);
            localDraft.setGoods_list(goodsStr);
        }else {
            localDraft.setGoods_list("");
        }

        //保存记录的操作时间
        DateUtil dateUtil = DateUtil.getInstance();
        // The operation date is derived from the same time string, so the two values always match.
        String operationTime = dateUtil.getNowTime();
        localDraft.setOperation_time(operationTime);
        String operationDate = dateUtil.toDate(operationTime);
        localDraft.setOperation_date(operationDate);

        // New orders insert a record and drafts update theirs; orgType "2" hides the local button
        // in initMode, so in practice the insert comes from "1".
        if(orgType.equals("1")||orgType.equals("2")){
            GreenDaoHelper.getInstance().insertCombinedAdd(this,localDraft);
        }else {
            GreenDaoHelper.getInstance().updateCombinedAdd(this,localDraft);
        }
        // Event 73 is posted before finishing so other subscribers can react to the saved draft.
        EventBus.getDefault().post(new EventMessage(73));
        finish();
    }

    /**
     * 加载本地数据
     */
    private void loadDraft() {
        // The draft is looked up by its operation-time key; when nothing is found the screen
        // closes with a message instead of showing an empty form.
        localDraft = GreenDaoHelper.getInstance().queryCombinedAddByOperationTime(this,localId);
        if(localDraft==null){
            showToast("加载本地数据出错");
            finish();
            return;
        }
        //供应商
        String providerId = localDraft.getProvider_id();
        // As in loadPurchaseDetail, each field is restored only when non-empty, and the locals
        // shadow the fields of the same name.
        if(providerId!=null&&providerId.length()>0){
            providerNameView.setText(localDraft.getProvider_name());
            this.providerId = providerId;
        }

        //原供应商
        String originalProviderId = localDraft.getOriginal_provider_id();
        if(originalProviderId!=null&&originalProviderId.length()>0){
            originalProviderNameView.setText(localDraft.getOriginal_provider_name());
            this.originalProviderId = originalProviderId;
        }

        //贸易方式
        String tradeModeText = localDraft.getTrade_mode_name();
        if(tradeModeText!=null&&tradeModeText.length()>0){
            tradeModeView.setText(tradeModeText);
        }

        //结算周期
        String settleTypeText = localDraft.getSettle_type_name();
        if(settleTypeText!=null&&settleTypeText.length()>0){
            settleTypeView.setText(settleTypeText);
        }

        //佣金类型
        String computeTypeId = localDraft.getCompute_type_id();
        if(computeTypeId!=null&&computeTypeId.length()>0){
            computeTypeView.setText(localDraft.getCompute_type_name());
            this.computeTypeId = computeTypeId;
        }

        //佣金
        String computeText = localDraft.getCompute();
        if(computeText!=null&&computeText.length()>0){
            computeView.setText(computeText);
        }

        //采购员
        String purchaserUserId = localDraft.getPurchaser_user_id();
        if(purchaserUserId!=null&&purchaserUserId.length()>0){
            purchaserNameView.setText(localDraft.getPurchaser_user_name());
            this.purchaserUserId = purchaserUserId;
        }

        //柜号/车次号
        String carNo = localDraft.getCar_no();
        if(carNo!=null&&carNo.length()>0){
            carNoView.setText(carNo);
        }

        //船名
        String shipName = localDraft.getShip_name();
        if(shipName!=null&&shipName.length()>0){
            shipNameView.setText(shipName);
        }

        //预计到货日期
        String expectedDateText = localDraft.getExpect_date();
        if(expectedDateText!=null&&expectedDateText.length()>0){
            dateView.setText(expectedDateText);
        }

        //备注--可以为空
        String remark = localDraft.getRemark();
        if(remark!=null&&remark.length()>0){
            remarkView.setText(remark);
        }

        //是否定价
        String isPriced = localDraft.getIs_priced();
        if(isPriced!=null&&isPriced.length()>0){
            // Called before the products are restored, so clearing prices for "0" touches an empty
            // list and the saved prices stay.
            setPriced(isPriced);
        }

        //商品列表
        String goodsStr = localDraft.getGoods_list();
        if(goodsStr!=null&&goodsStr.length()>0){
            // The TypeToken keeps the element type, so Gson builds ListBean objects rather than
            // generic maps.
            List<ProductIndexComBean.DataBean.ListBean> products = new Gson().fromJson(goodsStr,new TypeToken<List<ProductIndexComBean.DataBean.ListBean>>(){}.getType());
            productList.addAll(products);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 选择日期
     */
    private void showDatePicker() {
        CalendarPopup calendarPopup = new CalendarPopup(this);
        calendarPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup returns text with 年, 月 and 日 markers; the first two become dashes and
                // the last is dropped, giving the year-month-day form that submitOrder sends as
                // expect_date.
                String date = (String) data;
                date = date.replace("年","-");
                date = date.replace("月","-");
                date = date.replace("日","");
                dateView.setText(date);
            }
        });
        calendarPopup.show(rootView);
    }

    /**
     * 设定是否定价
     */
    private void setPriced(String type) {
        // "1" selects priced; any other string, null excepted, selects unpriced.
        if(type.equals("1")){//1 定价
            isPriced = "1";
            Picasso.get().load(R.mipmap.select_yes).into(yesIcon);
            Picasso.get().load(R.mipmap.select_no).into(noIcon);
            adapter.setPriceMode(isPriced);
            adapter.notifyDataSetChanged();
        }else {//0 不定价
            isPriced = "0";
            Picasso.get().load(R.mipmap.select_no).into(yesIcon);
            Picasso.get().load(R.mipmap.select_yes).into(noIcon);

            //价格和金额置空
            for(ProductIndexComBean.DataBean.ListBean bean:productList){
                bean.setPrice("");
                bean.setPrice_total("");
            }
            adapter.setPriceMode(isPriced);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 弹出数字输入框
     */
    private void showNumberInput(String hint) {
        // Created once; its listener reads editType and selectedProduct when the value is sent,
        // not when the popup is created.
        if(numberDialog==null){
            numberDialog = new NumberInputPopup(this);
            numberDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    // Empty input is refused with a message and changes nothing.
                    if(content.length()>0){
                        if(editType.equals("1")){//编辑采购数量
                            String productType = selectedProduct.getProduct_unit_type();
                            String productSelectUnit = selectedProduct.getSelect_unit();
                            String productUnit = selectedProduct.getUnit();
                            String productConvert = selectedProduct.getUnit_convert();

                            // For weight-converted products (type "2") with a selected unit, the
                            // auxiliary quantity is derived; for example, with quantity "100" and
                            // convert "20", divide2("100","20") runs when the base unit is
                            // selected and multiply2("100","20") otherwise.
                            if((productType.equals("2"))&&productSelectUnit!=null&&productSelectUnit.length()>0){//记重
                                String second_qty;
                                if(productSelectUnit.equals(productUnit)){//原单位选择--采购数量大->小
                                    second_qty = DecimalCalc.getInstance().divide2(content,productConvert);
                                }else {
                                    second_qty = DecimalCalc.getInstance().multiply2(content,productConvert);
                                }
                                selectedProduct.setQty_second(second_qty);
                            }
                            //以最小单位数量为单位进行计算
                            String priceStr = selectedProduct.getPrice();
                            // The total is recalculated only when a price exists, as quantity
                            // times price; the quantity itself is stored after the total.
                            if(priceStr!=null&&priceStr.length()>0){//价格金额
                                String priceTotal = DecimalCalc.getInstance().multiply2(content,priceStr+"");
                                selectedProduct.setPrice_total(priceTotal);
                            }
                            selectedProduct.setQty(content);
                            adapter.notifyDataSetChanged();
                        }else if(editType.equals("2")){//编辑辅助单位数量
                            // The auxiliary quantity is stored as typed; the main quantity and the
                            // total are left unchanged.
                            selectedProduct.setQty_second(content);
                            adapter.notifyDataSetChanged();
                        }else if(editType.equals("3")){//编辑采购单价
                            String qtyStr = selectedProduct.getQty();
                            // The total is recalculated only when a quantity exists, as price
                            // times quantity.
                            if(qtyStr!=null&&qtyStr.length()>0){//价格金额
                                String priceTotal = DecimalCalc.getInstance().multiply2(content,qtyStr+"");
                                selectedProduct.setPrice_total(priceTotal);
                            }
                            selectedProduct.setPrice(content);
                            adapter.notifyDataSetChanged();
                        }else if(editType.equals("4")){//编辑佣金
                            // Commission changes only the text; submitOrder reads it back from the
                            // view.
                            computeView.setText(content);
                        }
                    }else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        numberDialog.show(rootView,hint);
    }

    /**
     * 显示输入框--板号适配器里面的点击事件传过来
     */
    private void showInput(String hint) {
        // Created once and reused; unlike the number popup it accepts empty text, so these fields
        // can be cleared.
        if(inputDialog==null){
            inputDialog = new CommentPopup(this);
            inputDialog.setSendListener(new CommentPopup.CommentSendListener() {
                @Override
                public void send(String content) {
                if(inputType.equals("1")){//输入板号
                        selectedProduct.setPlate_no(content);
                        adapter.notifyDataSetChanged();
                    }else if(inputType.equals("2")){//输入商品备注
                        selectedProduct.setRemark(content);
                        adapter.notifyDataSetChanged();
                    }else if(inputType.equals("3")){//输入柜号/车次号
                        carNoView.setText(content);
                    }else if(inputType.equals("4")){//输入船名
                        shipNameView.setText(content);
                    }else if(inputType.equals("5")){//输入备注
                    remarkView.setText(content);
                }
                }
            });

        }
        inputDialog.show(rootView,hint);
    }

    /**
     * 显示自定义选择器--直接三角形显示
     */
    private void showOptionPicker(View view, ArrayList<String> list) {
        // With an empty list no popup opens: purchasers and units get a message, and other types
        // return silently.
        if(list.size()==0){
            if(pickType.equals("3")){
                showToast("采购员列表为空");
            }else if(pickType.equals("4")){
                showToast("商品单位为空");
            }
            return;
        }
        // The listener is attached once and routes every choice through the current pickType.
        if(optionPicker==null){
            optionPicker = new LeftListPopup(this);
            optionPicker.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String content = (String) data;
                    if(pickType.equals("1")){//贸易方式
                        tradeModeView.setText(content);
                        // Consignment forces unpriced and on-account settlement and shows the
                        // commission rows.
                        if(content.equals("代卖")){//代卖--佣金区域显示
                            setPriced("0");//不定价
                            settleTypeView.setText("挂账");//挂账
                            computeTypeLayout.setVisibility(View.VISIBLE);
                            computeLayout.setVisibility(View.VISIBLE);
                        }else {//买断
                            // Buyout clears the commission type id and texts and hides their rows,
                            // but leaves the current settlement text as it is.
                            computeTypeView.setText("");//请选择佣金类型
                            computeTypeId = "";
                            computeView.setText("");//请输佣金
                            computeTypeLayout.setVisibility(View.GONE);
                            computeLayout.setVisibility(View.GONE);
                        }
                    }else if(pickType.equals("2")){//结算周期
                        settleTypeView.setText(content);
                        // Cash settlement forces priced; choosing on-account leaves the priced
                        // state unchanged.
                        if(content.equals("现结")){//现结时定价
                            setPriced("1");
                        }
                    }else if(pickType.equals("3")){//采购员
                        purchaserNameView.setText(content);//采购员
                        // Resolves the chosen display name to its id through optionIds, filled by
                        // showPurchaserPicker.
                        purchaserUserId = optionIds.get(content);//id传到接口
                    }else if(pickType.equals("4")){//商品单位
                        String productType = selectedProduct.getProduct_unit_type();
                        String productUnit = selectedProduct.getUnit();
                        String productUnitUn = selectedProduct.getSecond_unit();
                        String productConvert = selectedProduct.getUnit_convert();
                        //采购数量
                        String productQty = selectedProduct.getQty();
                        // The counterpart unit is whichever of the two units was not chosen.
                        if(content.equals(productUnit)){
                            selectedProduct.setSelect_unit_un(productUnitUn);
                        }else {
                            selectedProduct.setSelect_unit_un(productUnit);
                        }

                        // For weight-converted products with a quantity, the auxiliary quantity is
                        // derived again from the existing quantity: divide2(qty, convert) when the
                        // base unit is chosen, multiply2(qty, convert) for the second unit, as in
                        // the number popup.
                        if((productType.equals("2"))&&productQty!=null&&productQty.length()>0){//记重数量换算必须保证采购数量的数据是最小单位数量
                            String second_qty;
                            if(content.equals(productUnit)){//原单位选择--采购数量大->小
                                second_qty = DecimalCalc.getInstance().divide2(productQty,productConvert);
                            }else {
                                second_qty = DecimalCalc.getInstance().multiply2(productQty,productConvert);
                            }
                            selectedProduct.setQty_second(second_qty);
                        }

                        // The selected unit is stored last; the quantity and total are left
                        // unchanged.
                        selectedProduct.setSelect_unit(content);
                        adapter.notifyDataSetChanged();
                    }else if(pickType.equals("5")){//选择佣金类型
                        computeTypeView.setText(content);
                        computeTypeId = optionIds.get(content);
                    }
                }
            });
        }
        optionPicker.show(view,list);
    }

    /**
     * 提交联采单到服务器，如果是本地草稿的提交要删除本地
     */
    private void submitOrder() {
        //供应商
        if(providerId.length()==0){
            // Checks run in a fixed order and the first failure shows a message and stops, so only
            // one problem is reported at a time.
            showToast("请选择供应商");
            return;
        }

        //贸易方式
        String tradeModeText = tradeModeView.getText().toString();
        String tradeMode;
        if(tradeModeText.length()==0){
            showToast("请选择贸易方式");
            return;
        }else {
            // Only the exact buyout text maps to "1"; any other non-empty text is sent as
            // consignment "2".
            if(tradeModeText.equals("买断")){//买断
                tradeMode = "1";
            }else{//代卖 "2"
                tradeMode = "2";
            }
        }

        //结算周期
        String settleTypeText = settleTypeView.getText().toString();
        String settleType;
        if(settleTypeText.length()==0){
            showToast("请选择结算周期");
            return;
        }else {
            // Only the exact on-account text maps to "1"; any other non-empty text is sent as cash
            // "2".
            if(settleTypeText.equals("挂账")){//挂账1
                settleType = "1";
            }else{//现结 2
                settleType = "2";
            }
        }

        //佣金--在代卖的状态下必填
        String computeText = computeView.getText().toString();
        String compute = computeText;
        // Commission type and amount are required only for consignment; for buyout the commission
        // text, usually empty, is still passed on.
        if(tradeModeText.equals("代卖")){
            if(computeTypeId.length()==0){
                showToast("请选择佣金计算方式");
                return;
            }

            if(computeText.length()==0){
                showToast("请输佣金");
                return;
            }
        }

        //采购员
        if(purchaserUserId.length()==0){
            showToast("请选择采购员");
            return;
        }

        //柜号/车次号
        String carNo = carNoView.getText().toString();
        // The car number is required; the ship name, read next, is optional and may be sent empty.
        if(carNo.length()==0){
            showToast("请输入柜号/车牌号");
            return;
        }

        //船名
        String shipName = shipNameView.getText().toString();

        //预计到货时间 必填
        String expectedDate = dateView.getText().toString();
        if(expectedDate.length()==0){
            showToast("请选择预计到货时间");
            return;
        }

        //提交的商品列表
        if(productList.size()==0){
            showToast("请添加商品");
            return;
        }

        //买断 && 现结 时必须有价格数据
        boolean isTrade = false;
        // Buyout with cash settlement is the only case where every product must have a price.
        if((tradeModeText.equals("买断"))&&(settleTypeText.equals("现结"))){
            isTrade = true;
        }
        List<ACombinedAddBean> datas = new ArrayList<>();
        for(ProductIndexComBean.DataBean.ListBean bean:productList){
            //买断 && 现结 时校验价格数据
            if(isTrade){
                String unitPrice = bean.getPrice();
                // The price check runs inside the loop, so the first product without a price stops
                // the whole submit.
                if(unitPrice==null||unitPrice.length()==0){
                    showToast("买断现结采购单,需要填写商品价格");
                    return;
                }
            }

            // Only the fields the server takes are copied; names, units, conversion factors and
            // totals stay local.
            ACombinedAddBean dbean = new ACombinedAddBean();
            dbean.setPlate_no(bean.getPlate_no());
            dbean.setPurchase_price(bean.getPrice());
            dbean.setExpect_qty(bean.getQty());
            dbean.setAssist_expect_qty(bean.getQty_second());
            dbean.setSelect_unit(bean.getSelect_unit());
            dbean.setProduct_id(bean.getProduct_id());
            dbean.setRemark(bean.getRemark());//单个商品的备注
            datas.add(dbean);
        }

        //商品Base64处理
        String addStr = new Gson().toJson(datas);
        // The JSON is Base64-encoded without line breaks (NO_WRAP) so it can go in a single form
        // field; getBytes uses the platform default charset, which is UTF-8 on Android.
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);
        Log.d(logTag,"addStr"+addStr);
        Log.d(logTag,"add64"+add64);
        //提交接口
        postOrder(tradeMode,settleType,compute,carNo,shipName,expectedDate,add64);
    }

    /**
     * 提交联采单
     */
    private void postOrder(String trade_mode,String settle_type,String compute,String carNo,String shipName,String expectedDate, String product_data) {
        //备注--可以为空
        String remark = remarkView.getText().toString();

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String,String> data = new TreeMap<>();
        // Every form value goes into one request to the add endpoint, for both new and edited
        // orders, with purchase_sn empty for new ones.
        data.put("purchase_sn",purchaseSn);//采购单号
        data.put("provider_id",providerId);//供应商id
        data.put("original_provider_id",originalProviderId);//原供应商id
        data.put("trade_mode",trade_mode);
        data.put("settle_type",settle_type);
        data.put("compute_type",computeTypeId);//佣金类型id传参到接口
        data.put("compute_rate",compute);//佣金
        data.put("purchaser_user_id",purchaserUserId);//采购员
        data.put("car_no",carNo);//柜号/车次号
        data.put("ship",shipName);//船名
        data.put("is_priced",isPriced);//是否定价
        data.put("expect_date",expectedDate);//预计到货时间
        data.put("product_data",product_data);
        // Country, currency and an exchange rate of "1" are always sent as fixed values.
        data.put("countries","中国");//国家
        data.put("currency","人民币");//交易币种
        data.put("exchange_rate","1");//汇率
        data.put("remark",remark);//备注

        String url = ApiUrls.PURCHASE_PURCHASE_ADD;
        requestCommon(data, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // A submitted order being edited posts 75; a draft is deleted by its key and posts
                // 73, so it leaves the draft list once it is on the server.
                if(orgType.equals("2")){//已提交的编辑--刷新提交的列表
                    EventBus.getDefault().post(new EventMessage(75));
                }else if(orgType.equals("3")){//本地草稿箱--删除本地记录并刷新本地的列表
                    GreenDaoHelper.getInstance().deleteCombinedAddByOperationTime(CombinedAddActivity.this,localId);
                    EventBus.getDefault().post(new EventMessage(73));
                }
                // Event 74 is posted after every successful submit, whatever the origin, just
                // before the screen closes.
                EventBus.getDefault().post(new EventMessage(74));
                finish();
            }
        });
    }
}
