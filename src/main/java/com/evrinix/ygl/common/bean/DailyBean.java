package com.evrinix.ygl.common.bean;

import java.util.List;

public class DailyBean {

    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
