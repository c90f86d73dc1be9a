/*
 * Gson maps the address reply into BaseBean's fields, with data as a list of DataBean rows.
 */
package com.obvovik.plane.model;

import java.util.List;

/**
 * Reply of the address list: the user's delivery addresses.
 */
public class AddressBean extends BaseBean<List<AddressBean.DataBean>> {
    /**
     * One address row. MainActivity lists these through DiZhiAdapter and sends the chosen row's id
     * to the exchange call; it has getters only, filled by Gson.
     */
    public static class DataBean {
        private String id;
        private String realName;
        private String mobileNum;
        private String areacountry;
        private String address;

        public String getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobileNum() {
            return mobileNum;
        }

        public String getAreacountry() {
            return areacountry;
        }

        public String getAddress() {
            return address;
        }
    }
}
