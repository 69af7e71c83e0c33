/*
 * Shows a centered popup for entering a contact address: name, phone, detail text and a province,
 * city and district chain. Tapping a region row hides the keyboard and passes a level code (1, 2
 * or 3) and the parent id to the listener. The picked name and id are then applied through
 * setProvince, setCity or setDistrict, and each of these clears the levels below it. show can
 * prefill every field from an existing bean, and submit checks the fields in a fixed order before
 * sending a new bean to the listener with code 4. setListener must be called before any row or
 * confirm tap, because onClick and submit use listener directly.
 */
package app.sale.popup;

import app.util.KeyboardUtils;
import app.util.PopupManager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddressPwdBean;
import app.net.listener.ViewPositionCallback;

public class AddressPopup implements View.OnClickListener {

    public BaseActivity activity;
    public View contentView;
    public TextView provinceView, cityView, districtView;
    public EditText nameEdit, phoneEdit, detailEdit;
    /**
     * Receives region-pick requests with codes 1 to 3, and the finished address with code 4 and a
     * null view.
     */
    public ViewPositionCallback listener;

    /**
     * The three ids are held apart from the visible labels, and submit requires both the label and
     * the id to be non-empty for each level.
     */
    public String provinceId;//省ID
    public String cityId;//市ID
    public String districtId;//区ID
    /**
     * Built once in initView and reused, so field contents persist between showings.
     */
    public PopupWindow popup;

    public AddressPopup(BaseActivity activity) {
        this.activity = activity;
        this.initView();
    }

    @SuppressLint("WrongConstant")
    public final void initView() {
        // Inflated with a null parent; the PopupWindow below sets the width and height instead.
        contentView = this.activity.getLayoutInflater().inflate(R.layout.pwd_address, null, false);

        contentView.findViewById(R.id.ll_province).setOnClickListener(this);
        contentView.findViewById(R.id.ll_city).setOnClickListener(this);
        contentView.findViewById(R.id.ll_district).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);

        this.provinceView = contentView.findViewById(R.id.tv_province);
        this.cityView = contentView.findViewById(R.id.tv_city);
        this.districtView = contentView.findViewById(R.id.tv_district);

        this.nameEdit = contentView.findViewById(R.id.et_name);
        this.phoneEdit = contentView.findViewById(R.id.et_phone);
        this.detailEdit = contentView.findViewById(R.id.et_detail);

        // The fourth argument makes the window focusable, so the EditTexts can take focus and open
        // the keyboard.
        this.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setTouchable(true);
        this.popup.setOutsideTouchable(false);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the stored mode, so ADJUST_RESIZE is the value in
        // effect.
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popup.setAnimationStyle(R.style.CenterAnimation);
        // A BitmapDrawable with no bitmap gives a transparent but non-null background, which
        // PopupWindow uses to handle the back key.
        this.popup.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), (Bitmap)null));
        // Pairs with onPopupShow in show, so every way of closing (close icon, submit, back key)
        // is reported to PopupManager.
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    /**
     * A new province makes any earlier city and district invalid, so both ids and labels are
     * cleared. For example, switching from province A to B cannot leave a city of A selected.
     */
    public void setProvince(String provinceStr, String province_id) {
        this.provinceId = province_id;
        this.cityId = "";
        this.districtId = "";
        this.provinceView.setText(provinceStr);
        this.cityView.setText("");
        this.districtView.setText("");
    }

    /**
     * Clears only the district, since the province stays valid.
     */
    public void setCity(String cityStr, String city_id) {
        this.cityId = city_id;
        this.districtId = "";
        this.cityView.setText(cityStr);
        this.districtView.setText("");
    }

    public void setDistrict(String districtStr, String district_id) {
        this.districtId = district_id;
        this.districtView.setText(districtStr);
    }

    /**
     * With a null address nothing is reset, so the fields keep whatever the previous showing left
     * in them.
     */
    public void show(View v, AAddressPwdBean address) {
        if (address != null) {
            this.provinceId = address.getProvince_id();
            this.cityId = address.getCity_id();
            this.districtId = address.getDistrict_id();
            this.provinceView.setText(address.getProvince());
            this.cityView.setText(address.getCity());
            this.districtView.setText(address.getDistrict());
            this.detailEdit.setText(address.getDetail());
            this.nameEdit.setText(address.getName());
            this.phoneEdit.setText(address.getPhone());
        }

        // The anchor view only supplies the window token; the popup is centered with zero offsets.
        this.popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        PopupManager.getInstance().onPopupShow(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            this.popup.dismiss();
        } else if (id == R.id.ll_province) {
            KeyboardUtils.getInstance().hideKeyboard(contentView);
            // The top level has no parent, so "0" is sent as the parent id.
            this.listener.onItemEvent(v, 1, "0");
        } else if (id == R.id.ll_city) {
            KeyboardUtils.getInstance().hideKeyboard(contentView);
            // A city list needs a chosen province id; without one, a toast asks the user to choose
            // a province.
            if (this.provinceId != null && this.provinceId.length() > 0) {
                this.listener.onItemEvent(v, 2, this.provinceId);
            } else {
                this.activity.showToast("请选择省");
            }
        } else if (id == R.id.ll_district) {
            KeyboardUtils.getInstance().hideKeyboard(contentView);
            // A district list needs a chosen city id; without one, a toast asks the user to choose
            // a city.
            if (this.cityId != null && this.cityId.length() > 0) {
                this.listener.onItemEvent(v, 3, this.cityId);
            } else {
                this.activity.showToast("请选择市");
            }
        } else if (id == R.id.tv_sure) {
            this.submit();
        }
    }

    /**
     * Checks run top to bottom and return at the first failure, so only one toast shows. For
     * example, an empty name together with a 10-digit phone reports only the name.
     */
    public final void submit() {
        String name = this.nameEdit.getText().toString();
        if (name.length() == 0) {
            this.activity.showToast("请填写姓名");
            return;
        }
        String phone = this.phoneEdit.getText().toString();
        if (phone.length() == 0) {
            this.activity.showToast("请填写电话");
            return;
        }
        // Only the length is checked: "12345678901" passes, while "1234567890" (10 chars) is
        // rejected.
        if (phone.length() != 11) {
            this.activity.showToast("电话格式不对");
            return;
        }
        String provinceStr = this.provinceView.getText().toString();
        // A label can be present while its id is empty, so both are tested.
        if (provinceStr.length() == 0 || this.provinceId.length() == 0) {
            this.activity.showToast("请选择省");
            return;
        }
        String cityStr = this.cityView.getText().toString();
        if (cityStr.length() == 0 || this.cityId.length() == 0) {
            this.activity.showToast("请选择市");
            return;
        }
        String districtStr = this.districtView.getText().toString();
        if (districtStr.length() == 0 || this.districtId.length() == 0) {
            this.activity.showToast("请选择区");
            return;
        }
        String detail = this.detailEdit.getText().toString();
        if (detail.length() == 0) {
            this.activity.showToast("请填写详细地址");
            return;
        }
        // A fresh bean is built for each successful submit, so the listener receives an object
        // separate from the one passed to show.
        AAddressPwdBean address = new AAddressPwdBean();
        address.setName(name);
        address.setPhone(phone);
        address.setProvince(provinceStr);
        address.setCity(cityStr);
        address.setDistrict(districtStr);
        address.setDetail(detail);
        address.setProvince_id(this.provinceId);
        address.setCity_id(this.cityId);
        address.setDistrict_id(this.districtId);

        // The listener runs before dismiss, while the popup is still on screen.
        this.listener.onItemEvent(null, 4, address);
        this.popup.dismiss();
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
