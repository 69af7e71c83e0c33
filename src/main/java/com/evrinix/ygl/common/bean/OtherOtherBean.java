/*
 * Reply whose data holds three choice lists: pay_type, compute_type and special_type. Each item
 * type adds nothing to ChoseBean's id and name. The lists differ only in type, so any code that
 * reads ChoseBean can handle their items.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class OtherOtherBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PayTypeBean> pay_type;
        private List<ComputeTypeBean> compute_type;
        private List<SpecialTypeBean> special_type;

        public List<PayTypeBean> getPay_type() {
            return pay_type;
        }

        public List<ComputeTypeBean> getCompute_type() {
            return compute_type;
        }

        public List<SpecialTypeBean> getSpecial_type() {
            return special_type;
        }

        /** id and name. */
        public static class PayTypeBean extends ChoseBean {
        }

        /** id and name. */
        public static class ComputeTypeBean extends ChoseBean {
        }

        /** id and name. */
        public static class SpecialTypeBean extends ChoseBean {
        }
    }
}
