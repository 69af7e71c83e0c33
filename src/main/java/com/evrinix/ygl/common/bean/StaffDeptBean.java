/*
 * Reply whose data is a list of ChoseBean id and name items, plus code and msg.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class StaffDeptBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** id and name. */
    public static class DataBean extends ChoseBean {
    }
}
