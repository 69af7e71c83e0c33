/*
 * Converts sale cart items between the forms the app uses for them: a stock list row, the
 * in-memory cart bean (AAddCarBean), the local ShopCarDB record, order detail products and fees,
 * and the goods and fee beans sent when an order is submitted. Data flows from a stock row or an
 * order detail into AAddCarBean, which can be saved to ShopCarDB and read back, and at submit time
 * is turned into ACommitOrderGoodsBean. Price tiers become a JSON string in ShopCarDB and are
 * parsed back to a list on the way out. Both stock-row and order-product conversion set
 * min_max_price from the first price tier whose sale_unit_type matches the chosen unit type. The
 * only shared state is the lazily created singleton.
 */
package app.print.receipt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.util.AppInfoUtil;
import app.util.DateUtil;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.greendao.ShopCarDB;
import com.evrinix.ygl.sale.activity.ConfirmOrderNewActivity;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.bean.ACommitOrderFeeBean;
import com.evrinix.ygl.sale.bean.ACommitOrderGoodsBean;
import com.evrinix.ygl.sale.bean.FeeItemListBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CartConverter {

    public CartConverter() {
    }
    // 双重检查的懒加载单例
    public static CartConverter getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if(  instance == null){        synchronized ( CartConverter.class  ){
            if( instance == null ) {
                instance = new CartConverter();
            }
        } }  return instance;
    }
    /**
     * Shared instance created by getInstance; stays null until the first call.
     */
    public static CartConverter  instance;

    /**
     * Builds a cart bean from a stock list row plus the user's entered values; price, total and
     * quantities are stored as the given strings without parsing or checking.
     */
    public AAddCarBean fromStockIndex(StockIndexBean.DataBean.ListBean listBean, String curPrice, String totalPrice, String qty, String assist_qty, String unitType){
        //进行转换
        AAddCarBean carBean = new AAddCarBean();
        carBean.setStock_id(listBean.getStock_id());
        carBean.setProduct_id(listBean.getProduct_id());
        carBean.setProduct_name(listBean.getProduct_name());
        carBean.setProduct_code(listBean.getProduct_code());
        carBean.setCar_no(listBean.getCar_no());
        carBean.setPlan_no(listBean.getPlate_no());
        carBean.setUnit(listBean.getUnit()); //主单位
        carBean.setUnit_second(listBean.getSecond_unit()); //副单位
        carBean.setUnit_convert(listBean.getUnit_convert()); //转换比率
        carBean.setProduct_unit_type(listBean.getProduct_unit_type());
        carBean.setWeight_order(listBean.getWeight_order());

        carBean.setPrice(curPrice);
        carBean.setTotal_price(totalPrice);
        carBean.setQty(qty);
        carBean.setQty_assist(assist_qty); //辅助数量

        carBean.setUnit_type(unitType);  //0: 主单位 1:副单位 这个是用户选择的那一个
        List<ProductPriceBean> product_price = listBean.getProduct_price();
        carBean.setProduct_price(product_price); //每个价格区间价格设置
       /*筛选 价格信息 */
        carBean.setMin_max_price("");
        // product_price and unitType must be non-null, since the list is iterated and equals is
        // called on unitType directly. Example: unitType "1" with tiers for "0" and "1" takes the
        // "1" tier's string; the break means only the first matching tier is used.
        for (ProductPriceBean priceBean : product_price ){
            //遍历所有的，如果当前产品的 价格信息的分类 和 用户选择的 主单位 或者 副单位 一致
            if(unitType .equals(priceBean.getSale_unit_type())){
                //判断是否有这部分信息
                String min_max_price_str = priceBean.getMin_max_price_str();
                if(min_max_price_str != null && min_max_price_str.length() > 0){
                    carBean.setMin_max_price(min_max_price_str);
                }else{
                    carBean.setMin_max_price(""); //没有设置
                }
                break;
            }
        }
        return carBean;
    }


    public ShopCarDB toShopCarDb(AAddCarBean aAddCarBean, String order_type){
        //进行转换 把 要添加 AAddCarBean 转换之后，添加
        //AAddCarBean --> ShopCarDB
        ShopCarDB db = new ShopCarDB();
        // stock_id must be a decimal number string, or Long.parseLong throws
        // NumberFormatException; fromShopCarDb turns it back into a string.
        db.setStock_id(Long.parseLong( aAddCarBean.getStock_id() ));
        db.setProduct_id( aAddCarBean.getProduct_id() );
        db.setProduct_name( aAddCarBean.getProduct_name() );
        db.setProduct_code( aAddCarBean.getProduct_code() );
        db.setCar_no( aAddCarBean.getCar_no() );
        db.setPlan_no( aAddCarBean.getPlan_no() );

        db.setUnit( aAddCarBean.getUnit() );
        db.setUnit_second( aAddCarBean.getUnit_second() );
        db.setUnit_convert( aAddCarBean.getUnit_convert() );
        db.setProduct_unit_type( aAddCarBean.getProduct_unit_type() ); //商品单位的类型
        db.setWeight_order( aAddCarBean.getWeight_order() );

        db.setPrice( aAddCarBean.getPrice() );
        db.setTotal_price( aAddCarBean.getTotal_price() );
        db.setQty( aAddCarBean.getQty() );
        db.setQty_assist( aAddCarBean.getQty_assist() ); //辅助数量

        db.setUnit_type( aAddCarBean.getUnit_type() ); //用户选择的 0:主单位 1:副单位

        // The tier list is stored as a JSON string because the record holds it in a single field;
        // fromShopCarDb parses it back.
        db.setProduct_price(  new Gson().toJson(  aAddCarBean.getProduct_price()  ) );
        db.setMin_max_price( aAddCarBean.getMin_max_price() );
        // The time stamp is taken now, at conversion, not copied from the bean.
        db.setTime_stamp( DateUtil.getInstance().getTimeStamp() ); //当前的时间戳
        db.setOrder_type(order_type);

        return db;
    }

    public AAddCarBean fromShopCarDb(ShopCarDB db){
        //ShopCarDB --> AAddCarBean

        AAddCarBean carBean = new AAddCarBean();
        // Reverses the parse done in toShopCarDb, so a stock_id of "42" round-trips as "42".
        carBean.setStock_id(String.valueOf(db.getStock_id()));
        carBean.setProduct_id(db.getProduct_id());
        carBean.setProduct_name(db.getProduct_name());
        carBean.setProduct_code(db.getProduct_code());
        carBean.setCar_no(db.getCar_no());
        carBean.setPlan_no(db.getPlan_no());
        //主副单位
        carBean.setUnit(db.getUnit());
        carBean.setUnit_second(db.getUnit_second());
        carBean.setUnit_convert(db.getUnit_convert());
        carBean.setProduct_unit_type(db.getProduct_unit_type());
        carBean.setWeight_order(db.getWeight_order());
        carBean.setPrice(db.getPrice());
        carBean.setTotal_price(db.getTotal_price());
        carBean.setQty(db.getQty());
        carBean.setQty_assist(db.getQty_assist()); //辅助数量
        carBean.setUnit_type(db.getUnit_type()); //用户选择的 0:主单位 1:副单位

        carBean.setTime_stamp(db.getTime_stamp());
        String data = db.getProduct_price();
        // The anonymous TypeToken subclass carries the full List<ProductPriceBean> type to Gson; a
        // plain List.class would lose the element type to erasure.
        List<ProductPriceBean> productPriceBeanList =  new Gson().fromJson( data ,new TypeToken<List<ProductPriceBean>>(){}.getType());
        carBean.setProduct_price( productPriceBeanList ); //每个价格区间价格设置
        carBean.setMin_max_price( db.getMin_max_price() );
        // special is restored from the record; toShopCarDb does not write it, so it only holds
        // whatever the record got elsewhere.
        carBean.setSpecial( db.getSpecial() );
        return carBean;
    }

    //订单里面的商品 转换成 AAddCarBean
    public AAddCarBean fromOrderProduct(OrderDetailBean.DataBean.OrderProductBean bean){
        //OrderProductBean 转换成 AAddCarBean
        AAddCarBean carBean = new AAddCarBean(); //要返回的对象
        // Converts a product from an order detail into a cart bean, so an existing order can be
        // edited the same way as a new cart.
        carBean.setStock_id(String.valueOf( bean.getStock_id() ));
        carBean.setProduct_id( bean.getProduct_id() );
        carBean.setProduct_name ( bean.getProduct_name() );
        carBean.setProduct_code(  bean.getProduct_code() );
        carBean.setCar_no( bean.getCar_no() );
        carBean.setPlan_no( bean.getPlate_no() );
        //订单： plate_no    购物车的： plan_no
        //主副单位
        carBean.setUnit( bean.getUnit() );
        carBean.setUnit_second( bean.getSecond_unit() );
        //转换
        carBean.setUnit_convert( bean.getUnit_convert() );

        carBean.setProduct_unit_type(  bean.getProduct_unit_type() );
        carBean.setWeight_order( bean.getWeight_order()  );
        carBean.setPrice(  bean.getPrice() );
        carBean.setTotal_price(  bean.getTotal_price() );
        carBean.setQty( bean.getQty() );
        carBean.setQty_assist( bean.getAssist_qty() ); //辅助数量
        // The order's sale_unit_type serves as the user-selected unit type ("0" main, "1" second).
        String unit_type = bean.getSale_unit_type();  //就是订单接口里面的sale_unit_type 字段
        carBean.setUnit_type( unit_type);
        carBean.setUnit_convert(  bean.getUnit_convert() );


        carBean.setProduct_remark(  bean.getProduct_remark() );
        carBean.setProduct_price( bean.getProduct_price() );

        String sale_unit_type = bean.getSale_unit_type();

        List<ProductPriceBean> productPriceList  =  bean.getProduct_price();

            /*筛选 价格信息 */
            carBean.setMin_max_price("");
            // Same first-match tier selection as fromStockIndex; productPriceList and
            // sale_unit_type must be non-null.
            for (ProductPriceBean priceBean : productPriceList ){
                //遍历所有的，如果当前产品的 价格信息的分类 和 用户选择的 主单位 或者 副单位 一致
                if(sale_unit_type .equals(priceBean.getSale_unit_type())){
                    //判断是否有这部分信息
                    String min_max_price_str = priceBean.getMin_max_price_str();
                    if(min_max_price_str != null && min_max_price_str.length() > 0){
                        carBean.setMin_max_price(min_max_price_str);
                    }else{
                        carBean.setMin_max_price(""); //没有设置
                    }
                    break;
                }
            }

        //这里要是判断是否 特殊的？
        String special_type = bean.getSpecial_type();  //这个如果有值，说明是特殊的
        // The special flag is derived only from whether special_type has text. Example:
        // special_type "" gives special "0" and leaves the special id, name and images unset.
        if(special_type == null || special_type.length() == 0){  //没有分类，肯定不是特殊的
            carBean.setSpecial( "0"); //直接设置为 不是特殊
        }else{
            carBean.setSpecial( "1"); //设置为 特殊
            carBean.setSpecial_id( bean.getSpecial_type()); //购买的商品最后传的ID 不是名字
            carBean.setSpecial_name( bean.getSpecial_type_name());

            // special_pics must be non-null here. Each picture keeps both path and url, and
            // toCommitGoods later reads file_path from these entries.
            List<ProductImageBean> special_pics =  bean.getSpecial_pics(); //路径
            ArrayList<FileSuccessPathBean> image = new ArrayList<>();  //最终传递的是 FileSuccessPathBean
            for (ProductImageBean pics : special_pics ){
                FileSuccessPathBean temp = new FileSuccessPathBean();
                temp.setFile_path(  pics.getPics_path() );
                temp.setFile_url(  pics.getPics_url() );
                image.add(temp);
            }

            carBean.setProduct_image( image ); //图片

        }

        return carBean;
    }



    //转换费用  OrderFeeBean --》 FeeItemListBean.DataBean
    public  FeeItemListBean.DataBean  fromOrderFee(OrderDetailBean.DataBean.OrderFeeBean orderFeeBean){
        // Maps an order fee onto a fee list item: fee_cat becomes the item name, fee_type the type
        // name and fee the money; remark is not set.
        FeeItemListBean.DataBean itemBean = new FeeItemListBean.DataBean();
        itemBean.setFee_item_name(  orderFeeBean.getFee_cat() );
        itemBean.setFee_item_id(  orderFeeBean.getFee_item_id() );
        itemBean.setFee_type_name(  orderFeeBean.getFee_type() );
        itemBean.setMoney(  orderFeeBean.getFee() );
        return itemBean;
    }
    //商品列表结合  --》 转换成可以提交的商品列表
    public  ArrayList<ACommitOrderGoodsBean> toCommitGoods(BaseActivity activity,
                                        boolean isIndent, boolean isReplacement, ArrayList<AAddCarBean> goodsList){

        // Returns null, after a toast, at the first invalid item, and the items built so far are
        // dropped, so callers must check for null before submitting.
        ArrayList<ACommitOrderGoodsBean> orderGoodsList = new ArrayList<>();
        for(AAddCarBean car : goodsList)   {
            /* 开始组装购物车的 商品列表 */
            String qty = car.getQty();
            String qty_assist = car.getQty_assist();

            // Quantity checks run only when called from ConfirmOrderNewActivity; other activities
            // skip them.
            if( activity instanceof ConfirmOrderNewActivity){
                if(qty == null || qty.length() == 0){
                    activity. showToast("数量必填："+car.getProduct_name());
                    return null;
                }
                String product_unit_type = car.getProduct_unit_type();

                // product_unit_type must be non-null. Only "1" exempts the assist quantity; any
                // other value, including "2", requires it.
                if(!product_unit_type.equals("1")){ //不是类型1 时辅助数量必填
                    if(qty_assist == null || qty_assist.length() == 0) {
                        activity.showToast("辅助数量必填："+car.getProduct_name());
                        return null;
                    }
                }
            }
            String price = car.getPrice();

            //买断现结时需要输入商品价格 price不能为空
            if(isIndent){
                if(price == null || price.length() == 0){
                    activity.showToast("买断现结订单,需要填写商品价格");
                    return null;
                }
            }
            //代卖挂账时不需要输入商品价格 price必须为空
            if(isReplacement){
                if(price != null && price.length() > 0){
                    activity.showToast("代卖挂账订单,不需要填写商品价格");
                    return null;
                }
            }
            String sale_unit;
            //综合单位为kg
            String unit_type = car.getUnit_type();
            // unit_type must be non-null. "0" sends the main unit name, "1" the second unit name,
            // and any other value sends "kg".
            if(unit_type.equals("0")){
                sale_unit = car.getUnit(); //主单位
            }else if(unit_type.equals("1")){
                sale_unit = car.getUnit_second();  //副单位
            }else{//综合单位
                sale_unit = "kg";
            }
            String special_type = "";
            String special_pics = "";
            //是否是特价商品
            String special = car.getSpecial();
            // A special item must have a special id. The file paths of its images are joined by
            // AppInfoUtil.join with ";" as separator.
            if(special != null && special.equals("1")){
                //参数--商品图片多选
                special_type = car.getSpecial_id();
                if(special_type == null || special_type.length() == 0){
                    activity.showToast("请选择，特殊销售审批类型");
                    return null;
                }
                List<FileSuccessPathBean> product_image = car.getProduct_image();
                ArrayList<String> imgPickList = new ArrayList<>();
                for (FileSuccessPathBean pathBean : product_image){
                    imgPickList.add(pathBean.getFile_path());
                }
                special_pics = AppInfoUtil.getInstance().join(imgPickList,";");
            }
            //组装--商品列表
            ACommitOrderGoodsBean goodsBean = new ACommitOrderGoodsBean();
            goodsBean.setStock_id( car.getStock_id() );
            goodsBean.setProduct_id( car.getProduct_id() );
            goodsBean.setQty( qty );
            goodsBean.setPrice( price );
            goodsBean.setTotal_price(car.getTotal_price());
            goodsBean.setAssist_qty( qty_assist );
            goodsBean.setUnit_type( unit_type );
            goodsBean.setSale_unit( sale_unit ); //组装后的
            goodsBean.setProduct_remark( car.getProduct_remark() );
            //上传的商品特价信息
            if(special != null && special.equals("1")){
                goodsBean.setSpecial_type(special_type);
                goodsBean.setSpecial_pics(special_pics);
            }
            //添加进去
            orderGoodsList.add(goodsBean);
        }
        return orderGoodsList;
    }
    /**
     * Copies id, money (as fee) and remark for each fee; name and type are not sent. There is no
     * validation, and feeItemList must be non-null.
     */
    public   ArrayList<ACommitOrderFeeBean> toCommitFees(ArrayList<FeeItemListBean.DataBean> feeItemList){
        ArrayList<ACommitOrderFeeBean> aCommitOrderFeeList = new ArrayList<>();  //要返回的结果
        //组装--费用列表
        for(FeeItemListBean.DataBean feeBean :feeItemList){
            ACommitOrderFeeBean feeSubmitBean = new ACommitOrderFeeBean();
            feeSubmitBean.setFee_item_id( feeBean.getFee_item_id() );
            feeSubmitBean.setFee( feeBean.getMoney() ); //费用
            feeSubmitBean.setRemark( feeBean.getRemark() );
            aCommitOrderFeeList.add(feeSubmitBean);
        }
        return aCommitOrderFeeList;
    }

}
