package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 销售、毛利、退货三级汇总 report.sales.sales / report.sales.profit / report.sales.returnSales
 */
public class SalesSalesBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        /**
         * Top level of the tree; its price is a string, and nothing here adds up the child prices,
         * so it is only the value the reply sends.
         */
        public static class ListBeanXX {

            public String id;
            public String name;
            public String price;
            public List<ListBeanX> list;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public static class ListBeanX {

                public String id;
                public String name;
                public String price;
                public List<ListBean> list;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Leaf level; it has no list of its own, so the tree is always exactly three
                 * levels deep.
                 */
                public static class ListBean {

                    public String id;
                    public String name;
                    public String price;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPrice() {
                        return price;
                    }
                }
            }
        }
    }
}
