/*
 * Lets the user pick up to three sort keys, in order, from labelled option views, and reports them
 * through a ViewBindCallback. Each option click toggles its label in the ordered selected list.
 * toggleSelection then restyles all six options and rewrites the header views so they read as a
 * chain ending in the 请选择 prompt. showPopup picks which options are visible for a type code,
 * empties the selection and opens the window. The confirm button sends one to three labels, padded
 * with empty strings, and closes the popup. With nothing selected it does nothing.
 */
package app.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.listener.ViewBindCallback;

import com.evrinix.ygl.common.R;

import java.util.ArrayList;

/**
 * 销售界面自自定义筛选项弹窗
 */

public class SalesFilterPopup implements View.OnClickListener{
    public PopupWindow popupWindow;
    public Activity activity;
    public TextView firstSortText;
    public TextView secondSortText;
    public TextView thirdSortText;
    public TextView providerView;
    public TextView deptView;
    public TextView classView;
    public TextView brandView;
    public TextView catView;
    public TextView customerView;
    public ViewBindCallback listener;
    /**
     * Labels of the picked options in click order, holding zero to three entries. The first entry
     * is the first sort key.
     */
    public ArrayList<String> selected=new ArrayList<>();

    public SalesFilterPopup(Activity activity){
        this.activity=activity;
        setupViews();
    }

    public final void setupViews(){
        View contentView=activity.getLayoutInflater().inflate(R.layout.pwd_sales_sales,null,false);
        contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
        firstSortText=(TextView)contentView.findViewById(R.id.tv_first_sort);
        secondSortText=(TextView)contentView.findViewById(R.id.tv_second_sort);
        thirdSortText=(TextView)contentView.findViewById(R.id.tv_third_sort);
        providerView=(TextView)contentView.findViewById(R.id.tv_provider);
        providerView.setOnClickListener(this);
        deptView=(TextView) contentView.findViewById(R.id.tv_dept);
        deptView.setOnClickListener(this);
        classView=(TextView) contentView.findViewById(R.id.tv_class);
        classView.setOnClickListener(this);
        brandView=(TextView) contentView.findViewById(R.id.tv_brand);
        brandView.setOnClickListener(this);
        catView=(TextView) contentView.findViewById(R.id.tv_cat);
        catView.setOnClickListener(this);
        customerView=(TextView) contentView.findViewById(R.id.tv_customer);
        customerView.setOnClickListener(this);
        popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.TopAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),(Bitmap)null));
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.tv_provider){
            // Each option maps to a fixed label. That label is both the key stored in selected and
            // the value later passed to onBind.
            toggleSelection("供货商");
        }else if(viewId==R.id.tv_dept){
            toggleSelection("业务组");
        }else if(viewId==R.id.tv_class){
            toggleSelection("分类");
        }else if(viewId==R.id.tv_brand){
            toggleSelection("品牌");
        }else if(viewId==R.id.tv_cat){
            toggleSelection("品类");
        }else if(viewId==R.id.tv_customer){
            toggleSelection("客户");
        }else if(viewId==R.id.tv_sure){
            // Unused slots are sent as empty strings, e.g. two picks give onBind(v, first, second,
            // ""). With zero picks no branch matches, so the window stays open and nothing is
            // reported.
            if(selected.size()==1){
                listener.onBind(v,selected.get(0),"","");
                popupWindow.dismiss();
            }else if(selected.size()==2){
                listener.onBind(v,selected.get(0),selected.get(1),"");
                popupWindow.dismiss();
            }else if(selected.size()==3){
                listener.onBind(v,selected.get(0),selected.get(1),selected.get(2));
                popupWindow.dismiss();
            }
        }
    }

    public final void toggleSelection(String item){
        // An already picked label is removed by value, and later picks move up. For example, [A,
        // B, C] minus B becomes [A, C].
        if(selected.contains(item)){
            selected.remove(item);
        }else{
            // When three are held, the third is dropped before appending. For example, [分类, 品牌,
            // 客户] plus 业务组 becomes [分类, 品牌, 业务组].
            if(selected.size()==3){
                selected.remove(2);
            }
            selected.add(item);
        }
        // Every option is restyled from the list on each toggle, whether it was clicked or not.
        // Picked options get the theme colour and shape_unit, the others the normal colour and
        // shape_input.
        if(selected.contains("供货商")){
            providerView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            providerView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            providerView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            providerView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        if(selected.contains("业务组")){
            deptView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            deptView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            deptView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            deptView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        if(selected.contains("分类")){
            classView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            classView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            classView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            classView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        if(selected.contains("品牌")){
            brandView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            brandView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            brandView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            brandView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        if(selected.contains("品类")){
            catView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            catView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            catView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            catView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        if(selected.contains("客户")){
            customerView.setTextColor(activity.getResources().getColor(R.color.colorTheme));
            customerView.setBackground(activity.getResources().getDrawable(R.drawable.shape_unit));
        }else{
            customerView.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            customerView.setBackground(activity.getResources().getDrawable(R.drawable.shape_input));
        }
        // The header shows the picked labels joined by dashes, followed by a red 请选择 prompt for
        // the next slot. The third view stays hidden until two are picked.
        if(selected.size()==0){
            firstSortText.setText("请选择");
            firstSortText.setTextColor(activity.getResources().getColor(R.color.colorStatusRed));
            secondSortText.setVisibility(View.GONE);
            thirdSortText.setVisibility(View.GONE);
        }else if(selected.size()==1){
            firstSortText.setText(selected.get(0)+"—");
            firstSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            secondSortText.setText("请选择");
            secondSortText.setTextColor(activity.getResources().getColor(R.color.colorStatusRed));
            secondSortText.setVisibility(View.VISIBLE);
            thirdSortText.setVisibility(View.GONE);
        }else if(selected.size()==2){
            firstSortText.setText(selected.get(0)+"—");
            firstSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            secondSortText.setText(selected.get(1)+"—");
            secondSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            secondSortText.setVisibility(View.VISIBLE);
            thirdSortText.setText("请选择");
            thirdSortText.setTextColor(activity.getResources().getColor(R.color.colorStatusRed));
            thirdSortText.setVisibility(View.VISIBLE);
        }else if(selected.size()==3){
            firstSortText.setText(selected.get(0)+"—");
            firstSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            secondSortText.setText(selected.get(1)+"—");
            secondSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
            thirdSortText.setText(selected.get(2));
            thirdSortText.setTextColor(activity.getResources().getColor(R.color.colorTvNormal));
        }
    }

    public void showPopup(View anchor,String type){
        // type must be non-null. "0" shows provider, dept, class and brand. "1" shows provider,
        // dept and cat. Any other value shows dept, cat and customer.
        if(type.equals("0")){
            providerView.setVisibility(View.VISIBLE);
            deptView.setVisibility(View.VISIBLE);
            classView.setVisibility(View.VISIBLE);
            brandView.setVisibility(View.VISIBLE);
            catView.setVisibility(View.GONE);
            customerView.setVisibility(View.GONE);
        }else if(type.equals("1")){
            providerView.setVisibility(View.VISIBLE);
            deptView.setVisibility(View.VISIBLE);
            classView.setVisibility(View.GONE);
            brandView.setVisibility(View.GONE);
            catView.setVisibility(View.VISIBLE);
            customerView.setVisibility(View.GONE);
        }else{
            providerView.setVisibility(View.GONE);
            deptView.setVisibility(View.VISIBLE);
            classView.setVisibility(View.GONE);
            brandView.setVisibility(View.GONE);
            catView.setVisibility(View.VISIBLE);
            customerView.setVisibility(View.VISIBLE);
        }
        // Each opening starts with an empty pick list, so earlier choices are not sent again.
        selected.clear();
        popupWindow.showAsDropDown(anchor,0,0);
    }

    public void setListener(ViewBindCallback listener){
        this.listener = listener;
    }

}
