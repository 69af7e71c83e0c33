package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 小票打印配置：票头、票尾各行的字号和内容 (other.other.getAppPrintConfig)
 */
public class AppPrintConfigBean {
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
        public List<TopBean> top;
        public List<BottomBean> bottom;

        public List<TopBean> getTop() {
            return top;
        }

        public List<BottomBean> getBottom() {
            return bottom;
        }

        public static class TopBean {
            public String size;
            public String content;

            public String getSize() {
                return size;
            }

            public String getContent() {
                return content;
            }
        }

        public static class BottomBean {
            public String size;
            public String content;

            public String getSize() {
                return size;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
