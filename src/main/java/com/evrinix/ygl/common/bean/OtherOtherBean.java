package com.evrinix.ygl.common.bean;

import java.util.List;

/** Answer of other.other.other: the option lists of the business settings. */
public class OtherOtherBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ComputeTypeBean> compute_type;

        public List<ComputeTypeBean> getCompute_type() {
            return compute_type;
        }

        public static class ComputeTypeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
