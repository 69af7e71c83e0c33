/*
 * Stores what a sign-in produces. The access token and the user fields go to preferences through
 * PreferenceUtil, each passed with its key twice, and a remembered account is also written to the
 * account table through GreenDaoHelper. One shared instance is created when the class loads.
 * saveLoginData saves the token first, then writes each user field, turning null into an empty
 * string.
 */
package shared.base.core.account;

import android.content.Context;

import app.data.PrefKeys;
import app.util.GreenDaoHelper;
import app.util.PreferenceUtil;

import com.evrinix.ygl.bean.LoginBean;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.greendao.AccountNumberDB;

import java.util.List;

/** Keeps what a sign-in leaves behind: the token, the remembered account and the user's data. */
public class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public void saveToken(Context context, String token) {
        PreferenceUtil.getInstance().put(context, PrefKeys.ACCESS_TOKEN, PrefKeys.ACCESS_TOKEN, token);
    }

    public void saveAccount(BaseActivity activity, String account, String password, boolean remember) {
        // Without remember, the stored account and password are overwritten with empty strings
        // instead of keeping an earlier sign-in's values.
        PreferenceUtil.getInstance().put(activity, PrefKeys.ACCOUNT, PrefKeys.ACCOUNT, remember ? account : "");
        PreferenceUtil.getInstance().put(activity, PrefKeys.PASSWORD, PrefKeys.PASSWORD, remember ? password : "");
        if (remember) {
            // one row per account: a known account keeps its row and gets the new password
            List<AccountNumberDB> known = GreenDaoHelper.getInstance().listAccountNumberByAccount(activity, account);
            // With no known row the id stays null. Otherwise the first match's id is passed, so
            // the write targets that row.
            Long id = known.isEmpty() ? null : known.get(0).getOnly_id();
            GreenDaoHelper.getInstance().insertAccountNumber(activity, new AccountNumberDB(id, account, password));
        }
    }

    public void saveLoginData(Context context, LoginBean.DataBean data) {
        saveToken(context, data.getAccess_token());
        put(context, PrefKeys.USER_ID, data.getUser_id());
        put(context, PrefKeys.USER_NAME, data.getUser_name());
        put(context, PrefKeys.DEPT_ID, data.getDept_id());
        put(context, PrefKeys.DEPT_NAME, data.getDept_name());
        put(context, PrefKeys.IS_SALESMAN, data.getIs_salesman());
        put(context, PrefKeys.SERVICE_TYPE, data.getService_type());
    }

    private void put(Context context, String key, String value) {
        // A null field from the answer is stored as an empty string.
        PreferenceUtil.getInstance().put(context, key, key, value == null ? "" : value);
    }
}
