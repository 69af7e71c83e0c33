/*
 * Shows a centered popup for a customer found by code, with the customer name and code plus either
 * one purchaser line or a selectable list of purchasers. For customer type "1" it shows the
 * username and mobile, and sets selectedIndex to -1 to mean no list choice. Otherwise the
 * purchaser list is converted through a Gson round trip into the adapter's bean type, index 0 is
 * preselected, and list taps move the selection. The scan button reports event 1 and the confirm
 * button reports event 2 with selectedIndex, each after dismissing the popup. setListener must be
 * called before either button is tapped.
 */
package app.sale.popup;

import app.util.PopupManager;
import app.sale.adapter.CustomerSonAdapter;
import app.net.listener.ViewPositionCallback;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.CustomerCodeBean;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 客户管理
 */
public class CustomerPopup implements View.OnClickListener {

    public BaseActivity activity;
    public TextView nameText;
    public TextView codeText;
    public TextView purNameText;
    public ListView purList;
    public CustomerSonAdapter adapter;
    public ViewPositionCallback listener;
    /**
     * -1 when the customer has no purchaser list, as set in show.
     */
    public int selectedIndex;//0开始

    public PopupWindow popup;

    public CustomerPopup(BaseActivity activity) {
        this.activity = activity;
        this.initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_scan) {
            // The popup is closed before the listener is told, so the listener can open another
            // screen or popup right away.
            this.popup.dismiss();
            this.listener.onItemEvent(v, 1, null);
        } else if (id == R.id.tv_sure) {
            this.popup.dismiss();
            // selectedIndex is passed as the third argument and autoboxed to an Integer.
            this.listener.onItemEvent(v, 2, this.selectedIndex);
        }
    }

    @SuppressLint("WrongConstant")
    public final void initView() {
        View contentView = this.activity.getLayoutInflater().inflate(R.layout.pwd_customer, null, false);
        contentView.findViewById(R.id.tv_scan).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        this.nameText = contentView.findViewById(R.id.tv_name);
        this.codeText = contentView.findViewById(R.id.tv_code);
        this.purNameText = contentView.findViewById(R.id.tv_pur_name);
        this.purList = contentView.findViewById(R.id.lv_pur);

        this.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setTouchable(true);
        this.popup.setOutsideTouchable(false);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popup.setAnimationStyle(R.style.CenterAnimation);
        this.popup.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), (Bitmap)null));
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    public void show(View v, CustomerCodeBean bean) {
        // Reads only the nested data object; the outer bean and its data must be non-null here.
        CustomerCodeBean.DataBean data = bean.getData();
        String name = data.getCustomer_name();
        String code = data.getCustomer_user_code();
        String customerType = data.getCustomer_type();
        List<CustomerCodeBean.DataBean.PurchaserBean> purchasers = data.getPurchaser();
        this.nameText.setText(name);
        this.codeText.setText(code);
        // Type "1" shows a single purchaser line of username and mobile joined by a comma, and
        // hides the list.
        if (customerType.equals("1")) {
            String username = data.getUsername();
            String mobile = data.getMobile();
            this.purNameText.setText(username + "," + mobile);

            this.selectedIndex = -1;
            this.purNameText.setVisibility(View.VISIBLE);
            this.purList.setVisibility(View.GONE);
        } else {
            // 采购人列表转换为适配器使用的类型
            Gson jsonParser = new Gson();
            // Serializing and parsing back maps fields by JSON name into the adapter's purchaser
            // type; fields the source lacks stay at their defaults.
            String purchasersJson = jsonParser.toJson(purchasers);
            Type listType = new TypeToken<List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean>>(){}.getType();
            List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> purchaserList = jsonParser.fromJson(purchasersJson, listType);

            // The first purchaser is preselected, and the adapter is given the same index so its
            // highlight matches selectedIndex.
            this.selectedIndex = 0;
            this.adapter = new CustomerSonAdapter(this.activity, purchaserList, true, this.selectedIndex);
            // Replaced on every show and reads the current adapter field, so taps always update
            // the list built for this showing.
            this.purList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedIndex = position;
                    // The index and the adapter's highlight are updated together, then the list is
                    // redrawn to move the mark.
                    adapter.setSelectedPosition(selectedIndex);
                    adapter.notifyDataSetChanged();
                }
            });
            this.purList.setAdapter(this.adapter);
            this.purNameText.setVisibility(View.GONE);
            this.purList.setVisibility(View.VISIBLE);
        }
        // Shown only after the content is filled, then reported to PopupManager, which initView's
        // dismiss hook pairs with onPopupDismiss.
        this.popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        PopupManager.getInstance().onPopupShow(activity);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
