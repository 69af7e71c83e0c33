/*
 * Loads one wish order by its serial number and shows its expiry time, a countdown and its
 * products; it can also share the order to WeChat as a mini-program card. onCreate reads the order
 * number, registers the WeChat API and its refresh receiver, builds the views, then posts the
 * detail request. The success callback stores the share info and product list in fields that the
 * share button and the image-preview callback read later, so both depend on a completed load.
 * onDestroy unregisters the receiver that registerWxApi added.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.ValueCallback;
import app.sale.adapter.OrderProductAdapter2;
import app.util.DateUtil;
import app.util.TimeCountDown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.OrderWishDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WishOrderDetailActivity extends BaseSaleActivity implements View.OnClickListener {
    private TextView timeText;
    private TextView countdownText;
    private View bottomBar;
    private String orderSn;
    private NoScrollLv goodsList;
    private List<OrderDetailBean.DataBean.OrderProductBean> products;
    private OrderWishDetailBean.DataBean.ShareInfoBean shareInfo;
    /**
     * Registered in registerWxApi and unregistered in onDestroy; each runs once per activity
     * instance.
     */
    private BroadcastReceiver receiver;
    private IWXAPI wxApi;
    private TimeCountDown countDown;

    private void registerWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 收到微信刷新广播时重新注册
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // The receiver listens for the broadcast action below and registers the app again each
        // time it arrives; onDestroy must unregister it.
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void shareMiniProgram() {
        // Relies on shareInfo, which loadData sets only after a successful response. The page path
        // comes from shareInfo, while the fallback web page URL is fixed.
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://mall.example/";
        // 小程序版本类型
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        // 小程序原始id
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        // 小程序页面路径
        miniProgram.path = shareInfo.getShare_url();
        wechatShare(miniProgram);
    }

    private void wechatShare(WXMiniProgramObject miniProgram) {
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shareInfo.getTitle();
        msg.description = "小程序消息Desc";
        // The thumbnail is decoded from the app logo resource each time the order is shared.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction string that tags this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_share) {
            shareMiniProgram();
        }
    }

    public static void launch(Context context, String orderSn) {
        Intent intent = new Intent(context, WishOrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_order_detail);
        // orderSn must be set before loadData, which sends it as wish_order_sn.
        orderSn = getIntent().getStringExtra("orderSn");
        registerWxApi();
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerWxApi.
        unregisterReceiver(receiver);
        if (countDown != null) {
            countDown.cancel();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.tv_share).setOnClickListener(this);
        timeText = findViewById(R.id.tv_time);
        countdownText = findViewById(R.id.tv_countdown);
        bottomBar = findViewById(R.id.ll_bottom);
        goodsList = findViewById(R.id.lv_goods);
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("wish_order_sn", orderSn);

        postCommon(map, ApiUrls.WISH_ORDER_WISH_ORDER_INFO, new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // The loading view is hidden in onFinish and not in onStart, so it stays visible
                // for the whole request.
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                OrderWishDetailBean entity = new Gson().fromJson(result, OrderWishDetailBean.class);
                OrderWishDetailBean.DataBean data = entity.getData();
                String time = data.getAuto_expire_at_info().getInvalid_time_str();
                timeText.setText(time);
                String isAllowShare = data.getAllowShare();
                // Sharing is offered only when the flag is exactly "1"; a null flag counts as not
                // allowed. The bottom bar is shown only when sharing is allowed and the end time
                // is still ahead.
                if (isAllowShare != null && isAllowShare.equals("1")) {
                    String endTime = data.getAuto_expire_at_info().getAuto_expire_at();
                    // diff is the end time minus the current time, both taken from DateUtil, and
                    // the countdown starts only when it is positive. Example: an end time that has
                    // already passed gives diff <= 0, so the text reads "已失效" and the bar is
                    // hidden.
                    long diff = DateUtil.getInstance().toTimestamp(endTime) - Long.parseLong(DateUtil.getInstance().getTimeStamp());
                    if (diff > 0) {
                        countDown = new TimeCountDown(countdownText, diff, 1000);
                        countDown.start();
                        bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        countdownText.setText("已失效");
                        bottomBar.setVisibility(View.GONE);
                    }
                } else {
                    countdownText.setText("00：00");
                    bottomBar.setVisibility(View.GONE);
                }
                // Both fields are kept for later: shareInfo for the share button, and products for
                // the image callback below.
                shareInfo = data.getShare_info();
                products = data.getWish_order_product();
                OrderProductAdapter2 adapter = new OrderProductAdapter2(WishOrderDetailActivity.this, products);
                adapter.setPicListener(new ValueCallback() {
                    @Override
                    public void onResult(Object value) {
                        View v = (View) value;
                        int id = v.getId();
                        FileSuccessPathBean uploadData = (FileSuccessPathBean) v.getTag();
                        // The clicked view carries two tags: the uploaded file bean as its plain
                        // tag, and the row position under lv_tag_one, which is used to find the
                        // product.
                        int pos = (int) v.getTag(R.id.lv_tag_one);
                        OrderDetailBean.DataBean.OrderProductBean bean = products.get(pos);
                        if (id == R.id.rl_pic_root) {
                            //预览大图片
                            String url = uploadData.getFile_url();
                            List<ProductImageBean> imgs = bean.getSpecial_pics();
                            ArrayList<String> sourceUrl = new ArrayList<>();
                            // Index of the clicked image among the product's special pictures. It
                            // stays 0 if no URL matches, and takes the last match if the same URL
                            // appears twice. Example: for pictures [a, b, c] with b clicked,
                            // position is 1.
                            int position = 0;
                            for (int i = 0; i < imgs.size(); i++) {
                                String img = imgs.get(i).getPics_url();
                                sourceUrl.add(img);
                                if (img.equals(url)) {
                                    position = i;
                                }
                            }
                            ImagePreviewActivity.start(WishOrderDetailActivity.this, sourceUrl, position);
                        }
                    }
                });
                goodsList.setAdapter(adapter);
                showContentView();
            }
        });
    }

}
