/*
 * Reply with CommonBean's code and msg, and data as plain strings.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class DailyBean extends CommonBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
