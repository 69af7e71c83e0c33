/*
 * A base activity that screens can extend. It keeps the screen on, registers itself in
 * BaseApplication's activity list, styles the status bar and sends network requests through
 * NetworkRequest. The three request methods share one pattern: onSent starts the caller's
 * listener, onConnected hands the response handle to presenter, and the body's code is then
 * checked. Code 0 passes through. Code 40002 unbinds push and opens the login route. Any other
 * code is reported. The methods differ in listener type, in which NetworkRequest call they make
 * and in how failures reach the caller.
 */
package com.evrinix.ygl.common.base;

import com.google.gson.Gson;
import app.data.PrefKeys;
import app.net.api.NetworkRequest;
import app.net.api.RequestListener;
import app.net.api.ResultListener;
import app.net.api.StatusListener;
import app.util.PreferenceUtil;
import app.util.ToastUtil;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evrinix.ygl.common.bean.CommonBean;

import java.util.TreeMap;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and passed as the first argument of every request, so a request started
     * before onCreate passes null.
     */
    public String baseUrl;
    /**
     * Created at the end of onCreate and set to null in onDestroy. Every request's onConnected
     * calls it, so requests only work between those two points.
     */
    public CompositeDisposable presenter;

    //状态栏字体黑色
    public final void setStatusBarStyle() {
        // The light status bar flag only exists from API 23. Older versions keep their default bar
        // and just have their UI visibility flags reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag must come first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            // Gives dark icons on the white bar. This call replaces any other system UI flags
            // already set on the decor view.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Posts params to urlPath and reports through a ResultListener. onStart comes before sending
     * and onSuccess gets the raw body only when the code is 0. Every other outcome ends in
     * onFinish, except code 40002, where the listener gets no further call. Server messages and
     * transport errors are shown as toasts, prefixed with their source.
     */
    public void postCommon(TreeMap<String, String> params, String urlPath, ResultListener callback) {
        NetworkRequest
                .getInstance()
                .postRequest(baseUrl, params, urlPath,
                        new RequestListener() {
                            @Override
                            public void onSent() {
                                // \u53d1\u9001\u8bf7\u6c42\u4e4b\u524d\uff0c
                                // \u6839\u636e\u4e0d\u540c\u7684\u9700\u6c42\u5728\u8fd9\u91cc\u52a0\u5165\u4e0d\u540c\u7684\u64cd\u4f5c
                                callback.onStart();
                            }

                            @Override
                            public void onConnected(Disposable response) {
                                // \u53d1\u9001\u8bf7\u6c42\u7684\u540c\u65f6\uff0c
                                // \u5c06\u5df2\u53d1\u9001\u7684request\u7ed9\u5230presenter\uff0c
                                // \u8bbe\u7f6e\u5230\u8fd0\u884c\u6807\u8bb0\u5217\u8868\u4e2d
                                presenter.add(response);
                            }

                            @Override
                            public void onSuccess(String jsonBody) {
                                try {
                                    // Any exception from building or reading commonBean lands in
                                    // the catch below, including a null bean making getCode throw.
                                    // That path ends with onFinish and shows no toast.
                                    CommonBean commonBean = new Gson().fromJson(jsonBody, CommonBean.class);
                                    if (commonBean.getCode() == 0) {
                                        callback.onSuccess(jsonBody);
                                    } else if (commonBean.getCode() == 40002) {
                                        showToast("该账号已在其他设备登录,请重新登录");
                                        unbindPushAccount();
                                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                                    } else {
                                        showToast("commonMsg:" + commonBean.getMsg());
                                        callback.onFinish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFinish();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                showToast("errorMsg:" + errorMsg);
                                callback.onFinish();
                            }

                            @Override
                            public void onParseError(String jsonBody) {
                                showToast("failMsg:" + jsonBody);
                                callback.onFinish();
                            }
                        });
    }

    /**
     * Order matters here. The activity joins the application's list and presenter is created last.
     * A subclass must therefore call super.onCreate before starting any request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The cast throws if the manifest's application class is not BaseApplication or a subclass
        // of it.
        BaseApplication application = (BaseApplication) getApplication();
        application.addActivity(this);
        //设置状态栏
        setStatusBarStyle();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        baseUrl = preferenceUtil.getString(this, PrefKeys.ACCESS_TOKEN, PrefKeys.ACCESS_TOKEN);
        presenter = new CompositeDisposable();
    }


    /**
     * presenter.dispose() runs before the reference is dropped. Removing the activity from the list
     * keeps finishAllActivities and finishOtherActivities from touching it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
        //移出activity栈
        ((BaseApplication) getApplication()).removeActivity(this);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    //解绑阿里推送账号
    public void unbindPushAccount() {
        // The unbind runs asynchronously and its result is only logged. The 40002 branches
        // navigate to login without waiting for it.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("bindPush", "解绑成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("bindPush", "解绑失败");
            }
        });
    }

    /**
     * A variant of postCommon for callers that handle messages themselves. Only code 40002 shows a
     * toast. Other non-zero server codes reach onStatusError with the server's code and msg, and
     * transport errors go to onError unchanged.
     */
    public void request(TreeMap<String, String> params, String urlPath, StatusListener callback) {
        NetworkRequest
                .getInstance()
                .postRequest(baseUrl, params, urlPath,
                        new RequestListener() {
                            @Override
                            public void onSent() {
                                // 发送请求之前，
                                // 根据不同的需求在这里加入不同的操作
                                callback.onStart();
                            }

                            @Override
                            public void onConnected(Disposable response) {
                                // 发送请求的同时，
                                // 将已发送的request给到presenter，
                                // 设置到运行标记列表中
                                presenter.add(response);
                            }

                            @Override
                            public void onSuccess(String jsonBody) {
                                try {
                                    CommonBean commonBean = new Gson().fromJson(jsonBody, CommonBean.class);
                                    int code = commonBean.getCode();

                                    if (code == 0) {
                                        callback.onParseError(jsonBody);
                                    } else if (code == 40002) {
                                        showToast("该账号已在其他设备登录,请重新登录");
                                        unbindPushAccount();
                                        ARouter.getInstance().build("/app/LoginActivity").navigation();
                                    } else {
                                        String msg = commonBean.getMsg();
                                        callback.onStatusError(code, msg);
                                    }
                                } catch (Exception e) {
                                    // Local failures are reported as code 0. A server code of 0
                                    // never reaches onStatusError because the first branch takes
                                    // it, so 0 there always means the failure happened on this
                                    // side. The message may be null.
                                    String message = e.getMessage();

                                    callback.onStatusError(0, message);
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                callback.onError(errorMsg);
                            }

                            @Override
                            public void onParseError(String jsonBody) {
                                // Unparseable bodies are reported the same way, with the raw body
                                // as the message.
                                callback.onStatusError(0, jsonBody);
                            }
                        });
    }

    /**
     * Gives the same outcomes as postCommon but sends with sendRequest instead of postRequest and
     * shows toasts without a prefix. There is no try/catch around the body check, so an exception
     * while reading commonBean propagates out of onSuccess. The listener then gets neither
     * onSuccess nor onFinish.
     */
    public void requestCommon(TreeMap<String, String> params, String urlPath, ResultListener callback) {
        NetworkRequest
                .getInstance()
                .sendRequest(baseUrl, params, urlPath,
                        new RequestListener() {
                            @Override
                            public void onSent() {
                                // 发送请求之前，
                                // 根据不同的需求在这里加入不同的操作
                                callback.onStart();
                            }

                            @Override
                            public void onConnected(Disposable response) {
                                // 发送请求的同时，
                                // 将已发送的request给到presenter，
                                // 设置到运行标记列表中
                                presenter.add(response);
                            }

                            @Override
                            public void onSuccess(String jsonBody) {
                                CommonBean commonBean = new Gson().fromJson(jsonBody, CommonBean.class);
                                if (commonBean.getCode() == 0) {
                                    callback.onSuccess(jsonBody);
                                } else if(commonBean.getCode() == 40002){
                                    showToast("该账号已在其他设备登录,请重新登录");
                                    unbindPushAccount();
                                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                                }else {
                                    showToast(commonBean.getMsg());
                                    callback.onFinish();
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                showToast(errorMsg);
                                callback.onFinish();
                            }

                            @Override
                            public void onParseError(String jsonBody) {
                                showToast(jsonBody);
                                callback.onFinish();
                            }
                        });
    }

}
