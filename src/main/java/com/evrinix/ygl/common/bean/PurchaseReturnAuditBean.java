/*
 * Reply with audit settings: need_audit and audit_spon as strings, and audit_user_list as user_id
 * and name pairs. The flags are text, so callers compare string values, not booleans.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class PurchaseReturnAuditBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String need_audit;
        private String audit_spon;
        private List<AuditUserListBean> audit_user_list;

        public String getNeed_audit() {
            return need_audit;
        }

        public String getAudit_spon() {
            return audit_spon;
        }

        public List<AuditUserListBean> getAudit_user_list() {
            return audit_user_list;
        }

        /**
         * One audit_user_list entry. Its name field is called name, not user_name.
         */
        public static class AuditUserListBean {
            private String user_id;
            private String name;

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
