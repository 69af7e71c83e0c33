/*
 * Holds an unpaged list of entities, each an entity_id and entity_name pair with a getter and a
 * setter. getData returns the list itself, null until assigned, with no total count beside it.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class PurchaseEntitiesBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String entity_id;
        public String entity_name;

        public String getEntity_id() {
            return entity_id;
        }

        public void setEntity_id(String entity_id) {
            this.entity_id = entity_id;
        }

        public String getEntity_name() {
            return entity_name;
        }

        public void setEntity_name(String entity_name) {
            this.entity_name = entity_name;
        }
    }
}
