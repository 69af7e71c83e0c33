/*
 * Shows a bottom sheet where the user sets the quantity, unit price and total for one stock item,
 * then buys it or adds it to a cart or wishlist. The quantity, price and total fields are linked
 * by TextWatchers. A quantity change refreshes the auxiliary quantity and recalculates. A price
 * edit recomputes the total, and a total edit recomputes the price. Each of the last two runs only
 * while its own field has focus, so programmatic setText on the other field does not bounce back.
 * Choosing the main, secondary or kg unit restyles the unit chips, loads that unit's preset price
 * from the product's price list, and switches between the computed auxiliary row and the manual
 * auxiliary input. show must run before any unit tap, text edit or submit, since it sets product
 * and productUnitType, which most methods read.
 */
package app.sale.popup;

import app.util.DecimalCalc;
import app.util.PopupManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.sale.R;
import app.net.listener.ValueCallback;
import app.print.receipt.CartConverter;

import java.util.List;

/**
 * 结算单
 */
public class BillingPopup implements View.OnClickListener {

    public Activity activity;
    public TextView nameText, carNoText, plateNoText;
    public TextView unitText, secondUnitText, kgUnitText;
    public TextView minMaxPriceText, assistQtyText, assistUnitText, priceUnitText;
    public TextView assistUnitEdit;
    public EditText qtyEdit, priceEdit, totalEdit, assistQtyEdit;
    /**
     * Receives the tapped buy or add view, whose tag carries the built item.
     */
    public ValueCallback listener;
    public PopupWindow popup;

    public String productUnitType;//单位类型，1 只有主单位
    public String unit;//主单位
    public String secondUnit;//辅助单位
    public String unitConvert;//单位换算率

    /**
     * Set by show; showUnitPrice and submit read it.
     */
    public StockIndexBean.DataBean.ListBean product;

    /**
     * Empty until show selects a unit, and compared with each price entry's sale_unit_type in
     * showUnitPrice.
     */
    public String selectedUnit = ""; //选中的单位，0 主单位，1 辅助单位，2 公斤

    public String billingType;//结算方式，决定使用的布局
    public String mode;//模式，0=心愿单；其他=购物车

    public BillingPopup(Activity activity, String mode, String billingType) {
        this.activity = activity;
        this.mode = mode;
        this.billingType = billingType;
        this.initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The header area acts as the close control.
        if (id == R.id.v_header) {
            this.popup.dismiss();
        } else if (id == R.id.tv_unit) {
            this.selectUnit("0", true);
        } else if (id == R.id.tv_second_unit) {
            // The secondary and kg units can only be chosen for unit type "2". For other types the
            // tap is ignored, even where the secondary chip is visible.
            if (this.productUnitType.equals("2")) {
                this.selectUnit("1", true);
            }
        } else if (id == R.id.tv_kg_unit) {
            if (this.productUnitType.equals("2")) {
                this.selectUnit("2", true);
            }
        } else if (id == R.id.tv_buy) {
            this.submit(v);
        } else if (id == R.id.tv_add) {
            this.submit(v);
        }
    }

    public void show(View v, StockIndexBean.DataBean.ListBean bean) {
        // The popup opens before its content is filled, so the fields below update on screen.
        this.popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().onPopupShow(activity);

        this.product = bean;
        this.productUnitType = bean.getProduct_unit_type();
        String weightOrder = this.product.getWeight_order();
        this.unit = this.product.getUnit();
        this.secondUnit = this.product.getSecond_unit();
        this.unitConvert = this.product.getUnit_convert();

        this.nameText.setText(this.product.getProduct_name());
        this.carNoText.setText(this.product.getCar_no());
        this.plateNoText.setText(this.product.getPlate_no());

        this.unitText.setText(this.unit);
        this.secondUnitText.setText(this.secondUnit);
        // Set here and again by selectUnit("0") just below, so the label matches the default main
        // unit.
        this.priceUnitText.setText("元/" + this.unit);

        // Resets to the main unit and loads its preset price. refresh is false, so the auxiliary
        // quantity and total are not recomputed here.
        this.selectUnit("0", false);

        // Type "1" hides every secondary-unit control. Type "2" shows the computed auxiliary row,
        // and shows the kg chip only when weight_order is not "0". Any other type shows the manual
        // auxiliary input instead.
        if (this.productUnitType.equals("1")) {
            this.secondUnitText.setVisibility(View.GONE);
            this.kgUnitText.setVisibility(View.GONE);
            this.assistRow.setVisibility(View.GONE);
            this.assistInputRow.setVisibility(View.GONE);
        } else if (this.productUnitType.equals("2")) {
            this.assistUnitText.setText(this.secondUnit);
            this.assistUnitEdit.setText(this.secondUnit);
            this.secondUnitText.setVisibility(View.VISIBLE);
            if (weightOrder.equals("0")) {
                this.kgUnitText.setVisibility(View.GONE);
            } else {
                this.kgUnitText.setVisibility(View.VISIBLE);
            }
            this.assistRow.setVisibility(View.VISIBLE);
            this.assistInputRow.setVisibility(View.GONE);
        } else {
            this.assistUnitText.setText(this.secondUnit);
            this.assistUnitEdit.setText(this.secondUnit);
            this.secondUnitText.setVisibility(View.VISIBLE);
            this.kgUnitText.setVisibility(View.GONE);
            this.assistRow.setVisibility(View.GONE);
            this.assistInputRow.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher qtyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs before recalculate, so the auxiliary quantity reflects the new quantity before
            // the total changes.
            updateAssistQty();
            recalculate();
        }
    };

    /**
     * Fills the auxiliary quantity that pairs with the entered quantity. For type "2", the main
     * unit passes qty and unitConvert to divide2 and the secondary unit passes them to multiply2,
     * and an empty quantity clears the result. Other types clear the manual field instead. The kg
     * unit clears both, leaving the manual field for the user.
     */
    public final void updateAssistQty() {
        if (this.selectedUnit.equals("0")) {
            if (this.productUnitType.equals("2")) {
                String qty = this.qtyEdit.getText().toString();
                if (qty.length() > 0) {
                    String assistQty = DecimalCalc.getInstance().divide2(qty, this.unitConvert);
                    this.assistQtyText.setText(assistQty);
                } else {
                    this.assistQtyText.setText("");
                }
            } else {
                this.assistQtyEdit.setText("");
            }
        } else if (this.selectedUnit.equals("1")) {
            if (this.productUnitType.equals("2")) {
                String qty = this.qtyEdit.getText().toString();
                if (qty.length() > 0) {
                    String assistQty = DecimalCalc.getInstance().multiply2(qty, this.unitConvert);
                    this.assistQtyText.setText(assistQty);
                } else {
                    this.assistQtyText.setText("");
                }
            } else {
                this.assistQtyEdit.setText("");
            }
        } else {
            this.assistQtyText.setText("");
            this.assistQtyEdit.setText("");
        }
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateTotal();
        }
    };

    private TextWatcher totalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updatePrice();
        }
    };

    /**
     * Only acts while the user is editing the price. This stops recalculate's or updatePrice's own
     * setText on the price field from rewriting the total again.
     */
    public final void updateTotal() {
        if (!this.priceEdit.hasFocus()) {
            return;
        }
        String qty = this.qtyEdit.getText().toString();
        String price = this.priceEdit.getText().toString();
        if (qty.length() > 0 && price.length() > 0) {
            String total = DecimalCalc.getInstance().multiply2(price, qty);
            this.totalEdit.setText(total);
        } else {
            this.totalEdit.setText("");
        }
    }

    /**
     * Only acts while the user is editing the total, which keeps price and total from updating
     * each other in a loop. Example: qty "4" with total "10" typed leads to divide2("10", "4") in
     * the price field.
     */
    public final void updatePrice() {
        if (!this.totalEdit.hasFocus()) {
            return;
        }
        String qty = this.qtyEdit.getText().toString();
        String total = this.totalEdit.getText().toString();
        if (qty.length() > 0 && total.length() > 0) {
            String price = DecimalCalc.getInstance().divide2(total, qty);
            this.priceEdit.setText(price);
        } else {
            this.priceEdit.setText("");
        }
    }

    @SuppressLint("WrongConstant")
    public final void initView() {
        View contentView;
        // billingType "0" inflates pwd_billing and any other value inflates pwd_billing_integer;
        // all the ids below are looked up in the chosen layout.
        if (this.billingType.equals("0")) {
            contentView = this.activity.getLayoutInflater().inflate(R.layout.pwd_billing, null, false);
        } else {
            contentView = this.activity.getLayoutInflater().inflate(R.layout.pwd_billing_integer, null, false);
        }
        contentView.findViewById(R.id.v_header).setOnClickListener(this);
        TextView buyText = contentView.findViewById(R.id.tv_buy);
        buyText.setOnClickListener(this);
        TextView addText = contentView.findViewById(R.id.tv_add);
        addText.setOnClickListener(this);

        // Mode "0" relabels the two buttons and the add-button color for a wishlist; any other
        // mode uses the cart wording.
        if (this.mode.equals("0")) {
            buyText.setText("生成心愿单");
            addText.setText("加入心愿单");
            addText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_red));
        } else {
            buyText.setText("购买");
            addText.setText("加入购物车");
            addText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_orange));
        }

        this.nameText = contentView.findViewById(R.id.tv_name);
        this.carNoText = contentView.findViewById(R.id.tv_car_no);
        this.plateNoText = contentView.findViewById(R.id.tv_plan_no);

        this.unitText = contentView.findViewById(R.id.tv_unit);
        this.unitText.setOnClickListener(this);
        this.secondUnitText = contentView.findViewById(R.id.tv_second_unit);
        this.secondUnitText.setOnClickListener(this);
        this.kgUnitText = contentView.findViewById(R.id.tv_kg_unit);
        this.kgUnitText.setOnClickListener(this);
        this.priceUnitText = contentView.findViewById(R.id.tv_price_unit);
        this.minMaxPriceText = contentView.findViewById(R.id.tv_min_max_price);
        this.assistQtyText = contentView.findViewById(R.id.tv_assist_qty);
        this.assistUnitText = contentView.findViewById(R.id.tv_assist_unit);
        this.assistUnitEdit = contentView.findViewById(R.id.et_assist_unit);
        this.assistRow = contentView.findViewById(R.id.ll_assist);
        this.assistInputRow = contentView.findViewById(R.id.ll_assist_input);

        this.qtyEdit = contentView.findViewById(R.id.et_qty);
        // Watchers are attached here once. assistQtyEdit gets none, so typing there changes no
        // other field.
        this.qtyEdit.addTextChangedListener(this.qtyWatcher);
        this.priceEdit = contentView.findViewById(R.id.et_price);
        this.priceEdit.addTextChangedListener(this.priceWatcher);
        this.totalEdit = contentView.findViewById(R.id.et_price_total);
        this.totalEdit.addTextChangedListener(this.totalWatcher);
        this.assistQtyEdit = contentView.findViewById(R.id.et_assist_qty);

        this.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popup.setTouchable(true);
        this.popup.setOutsideTouchable(false);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popup.setAnimationStyle(R.style.BottomAnimation);
        this.popup.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(), (Bitmap)null));
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupManager.getInstance().onPopupDismiss(activity);
            }
        });
    }

    /**
     * Assigned in initView and toggled by show and selectUnit.
     */
    public View assistRow, assistInputRow;

    /**
     * Highlights the chosen chip and dims the others. It also sets the price-unit label, swaps the
     * auxiliary unit label, and picks which auxiliary row is visible. refresh true (user taps)
     * also recomputes the auxiliary quantity and totals; show passes false.
     */
    public final void selectUnit(String unitCode, boolean refresh) {
        // Stored first because showUnitPrice and updateAssistQty both read selectedUnit.
        this.selectedUnit = unitCode;
        if (unitCode.equals("0")) {
            this.unitText.setTextColor(this.activity.getResources().getColor(R.color.colorTheme));
            this.unitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit));
            this.secondUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.secondUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));
            this.kgUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.kgUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));

            this.priceUnitText.setText("元/" + this.unit);
            this.assistUnitText.setText(this.secondUnit);
            this.assistUnitEdit.setText(this.secondUnit);
            // Only type "2" gets the computed row here; for type "1", show hides both auxiliary
            // rows right after this call.
            if (this.productUnitType.equals("2")) {
                this.assistRow.setVisibility(View.VISIBLE);
                this.assistInputRow.setVisibility(View.GONE);
            }
        } else if (unitCode.equals("1")) {
            this.unitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.unitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));
            this.secondUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorTheme));
            this.secondUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit));
            this.kgUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.kgUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));

            // In the secondary unit the roles swap: price is per secondary unit and the auxiliary
            // value is shown in the main unit.
            this.priceUnitText.setText("元/" + this.secondUnit);
            this.assistUnitText.setText(this.unit);
            this.assistUnitEdit.setText(this.unit);
            this.assistRow.setVisibility(View.VISIBLE);
            this.assistInputRow.setVisibility(View.GONE);
        } else {
            this.unitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.unitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));
            this.secondUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorEtHint));
            this.secondUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit_second));
            this.kgUnitText.setTextColor(this.activity.getResources().getColor(R.color.colorTheme));
            this.kgUnitText.setBackground(this.activity.getResources().getDrawable(R.drawable.shape_unit));

            // The kg unit always prices per KG and uses the manual auxiliary input rather than a
            // computed value.
            this.priceUnitText.setText("元/" + "KG");
            this.assistUnitText.setText(this.secondUnit);
            this.assistUnitEdit.setText(this.secondUnit);
            this.assistRow.setVisibility(View.GONE);
            this.assistInputRow.setVisibility(View.VISIBLE);
        }
        this.showUnitPrice();
        if (refresh) {
            this.updateAssistQty();
            this.recalculate();
        }
    }

    /**
     * 更新价格
     */
    public final void showUnitPrice() {
        // Cleared first, so a unit with no matching price entry ends with an empty price and
        // range.
        this.priceEdit.setText("");
        this.minMaxPriceText.setText("");
        List<ProductPriceBean> priceBeans = this.product.getProduct_price();
        // The first entry whose sale_unit_type equals selectedUnit wins, because of the break. For
        // example, selectedUnit "1" takes the first entry typed "1".
        for (ProductPriceBean bean : priceBeans) {
            String unitType = bean.getSale_unit_type();
            if (!this.selectedUnit.equals(unitType)) {
                continue;
            }
            String price = bean.getPrice();
            if (price != null && price.length() > 0) {
                this.priceEdit.setText(price);
            } else {
                this.priceEdit.setText("");
            }

            String minMaxPrice = bean.getMin_max_price_str();
            if (minMaxPrice != null && minMaxPrice.length() > 0) {
                // The range is shown in parentheses next to the price.
                this.minMaxPriceText.setText("(" + minMaxPrice + ")");
            } else {
                this.minMaxPriceText.setText("");
            }
            break;
        }
    }

    /**
     * 重新计算
     */
    public final void recalculate() {
        // Price takes precedence. With quantity and price both present, the total is overwritten
        // with multiply2(price, qty). Only with an empty price is the price derived from the
        // total.
        String qty = this.qtyEdit.getText().toString();
        String price = this.priceEdit.getText().toString();
        String total = this.totalEdit.getText().toString();
        if (qty.length() > 0 && price.length() > 0) {
            String newTotal = DecimalCalc.getInstance().multiply2(price, qty);
            this.totalEdit.setText(newTotal);
        } else if (qty.length() > 0 && total.length() > 0 && DecimalCalc.getInstance().toFloat(qty) > 0) {
            String newPrice = DecimalCalc.getInstance().divide2(total, qty);
            this.priceEdit.setText(newPrice);
        }
    }

    public final void submit(View v) {
        String priceStr = this.priceEdit.getText().toString();
        String totalStr = this.totalEdit.getText().toString();
        String qty = this.qtyEdit.getText().toString();
        String assist_qty;
        // Picks where the auxiliary quantity is read from. Type "1" reads the computed text. Type
        // "2" reads the manual field only when kg is selected and the computed text otherwise.
        // Other types read the manual field.
        if (this.productUnitType.equals("1")) {
            assist_qty = this.assistQtyText.getText().toString();
        } else if (this.productUnitType.equals("2")) {
            if (this.selectedUnit.equals("2")) {
                assist_qty = this.assistQtyEdit.getText().toString();
            } else {
                assist_qty = this.assistQtyText.getText().toString();
            }
        } else {
            assist_qty = this.assistQtyEdit.getText().toString();
        }

        // The built cart item rides on the tag of the tapped view, so one View gives the receiver
        // both the item and which button was pressed.
        v.setTag(CartConverter.getInstance().fromStockIndex(this.product, priceStr, totalStr, qty, assist_qty, this.selectedUnit));
        this.listener.onResult(v);
        // Dismissed after the listener returns.
        this.popup.dismiss();
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }
}
