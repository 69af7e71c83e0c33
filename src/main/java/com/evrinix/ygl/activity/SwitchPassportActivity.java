/*
 * Lists the accounts the user can switch to and switches on tap. initData fetches the full list
 * into allAccounts, and filterAccounts copies the matching subset into filteredAccounts, which the
 * adapter shows. Typing, the search icon, the keyboard search action and the clear button all end
 * in filterAccounts. Tapping a row sends that account's user id and the push device id to the
 * server, saves the returned login data, closes other activities and opens a new MainActivity. A
 * mask view covers the screen during each request.
 */
package com.evrinix.ygl.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.evrinix.ygl.R;
import com.evrinix.ygl.adapter.RvSwitchPassportAdapter;
import com.evrinix.ygl.base.BaseAppActivity;
import com.evrinix.ygl.bean.LoginBean;
import com.evrinix.ygl.bean.UserChangeBean;
import com.evrinix.ygl.common.base.BaseApplication;
import shared.base.core.account.AccountStore;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Route(path = "/app/SwitchPassportActivity")
public class SwitchPassportActivity extends BaseAppActivity implements View.OnClickListener {

    public EditText searchInput;
    public View clearButton;
    /**
     * allAccounts holds the list from the last successful initData. filteredAccounts is the shown
     * subset and is refilled on every pass rather than reassigned.
     */
    public List<UserChangeBean.DataBean> allAccounts = new ArrayList<>(), filteredAccounts = new ArrayList<>();
    public RvSwitchPassportAdapter accountAdapter;
    /**
     * Read in onCreate before initViews, because initViews hands it to the adapter to mark the
     * signed-in account.
     */
    public String currentUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_passport);
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        currentUserId = preferenceUtil.get(this, PrefKeys.USER_ID, PrefKeys.USER_ID);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.search_icon).setOnClickListener(this);
        clearButton = findViewById(R.id.search_clear_btn);
        clearButton.setOnClickListener(this);
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint("搜索 名字");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action filters and hides the keyboard, returning
                // false so default handling continues; any other action returns true and is
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterAccounts();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    return false;
                } else {
                    return true;
                }
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button shows only while the field has focus; losing focus also hides
                // the keyboard.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters after every edit, so the list follows the text as it is typed.
                filterAccounts();
            }
        });
        RecyclerView accountRecyclerView = findViewById(R.id.rv_account);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        accountRecyclerView.setNestedScrollingEnabled(false);
        accountRecyclerView.setHasFixedSize(true);
        accountRecyclerView.setFocusable(false);
        // The adapter starts empty; initData fills it later through replaceData.
        List<UserChangeBean.DataBean> data = new ArrayList<>();
        accountAdapter = new RvSwitchPassportAdapter(this, data);
        accountAdapter.setClickListener(new ValueCallback() {
            @Override
            public void onResult(Object value) {
                // The adapter hands back the clicked view, whose tag must hold the row's account
                // bean for this cast to succeed.
                View view = (View) value;
                UserChangeBean.DataBean account = (UserChangeBean.DataBean) view.getTag();
                String userId = account.getUser_id();
                switchAccount(userId);
            }
        });
        accountAdapter.setSelectedShowName(currentUserId);
        accountRecyclerView.setAdapter(accountAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_icon) {
            KeyboardUtils.getInstance().hideKeyboard(searchInput);
            filterAccounts();
        } else if (id == R.id.search_clear_btn) {
            // With text present, clearing re-filters to the full list and drops focus, which hides
            // the clear button through the focus listener. With empty text, only focus is dropped.
            if (searchInput.getText().toString().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                filterAccounts();
            } else {
                searchInput.clearFocus();
            }
        }
    }

    /**
     * 切换账号
     */
    public final void switchAccount(String userId) {
        // The push service's device id is read before the request and sent alongside the chosen
        // user id.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();

        maskView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", userId);
        params.put("device_id", deviceId);

        postCommon(params, ApiUrls.PASSPORT_AUTH_CHANGE, new ResultListener() {
            @Override
            public void onStart() {
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                LoginBean loginBean = parser.fromJson(result, LoginBean.class);
                LoginBean.DataBean loginBeanData = loginBean.getData();
                // The returned access token is kept in baseUrl, and the full login data is saved
                // through AccountStore before any activity is closed or opened.
                baseUrl = loginBeanData.getAccess_token();
                AccountStore.getInstance().saveLoginData(SwitchPassportActivity.this, loginBeanData);
                ((BaseApplication) getApplication()).finishOtherActivities();
                // Started after finishOtherActivities, so the new MainActivity loads its title and
                // permissions afresh for the switched account.
                MainActivity.start(SwitchPassportActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // The mask covers the list while the account list is requested.
        maskView.setVisibility(View.VISIBLE);

        postCommon(new TreeMap<String, String>(), ApiUrls.PASSPORT_AUTH_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                UserChangeBean changeBean = parser.fromJson(result, UserChangeBean.class);
                // allAccounts is replaced by the response list, while filteredAccounts is cleared
                // and refilled, so the adapter keeps receiving the same list object.
                allAccounts = changeBean.getData();
                filteredAccounts.clear();
                filteredAccounts.addAll(allAccounts);
                accountAdapter.replaceData(filteredAccounts);
                // Zero accounts shows the empty view instead of the list.
                if (filteredAccounts.size() > 0) {
                    showContentView();
                } else {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * 筛选账号
     */
    public final void filterAccounts() {
        filteredAccounts.clear();
        String inputTxt = searchInput.getText().toString();
        // Empty input restores the full list without scanning.
        if (inputTxt.length() == 0) {
            filteredAccounts.addAll(allAccounts);
            accountAdapter.replaceData(filteredAccounts);
            return;
        }
        for (UserChangeBean.DataBean account : allAccounts) {
            String showName = account.getShow_name();
            // Case-sensitive substring match: input "An" keeps "Anna" and "Dan An" but not "anna".
            if (showName.contains(inputTxt)) {
                filteredAccounts.add(account);
            }
        }
        accountAdapter.replaceData(filteredAccounts);
    }

    /**
     * Plain launch with no extras, used by MainActivity's switch-account entry.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SwitchPassportActivity.class);
        context.startActivity(intent);
    }

}
