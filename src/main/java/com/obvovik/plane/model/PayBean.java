/*
 * Gson-mapped reply of a recharge request. Its data payload is a DataBean with two pay forms: the
 * Alipay order as one string, and a WxpayBean with the fields a WeChat pay call needs. Gson fills
 * the private fields by reflection, so the classes need only getters.
 */
package com.obvovik.plane.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a recharge: the order for Alipay (a string) or WeChat (wxpay).
 */
public class PayBean extends BaseBean<PayBean.DataBean> {
    public static class DataBean {
        private String alipay;
        private WxpayBean wxpay;

        public String getAlipay() {
            return alipay;
        }

        public WxpayBean getWxpay() {
            return wxpay;
        }

        /**
         * Every field is a String, timestamp included, so values stay exactly as the server sent
         * them and no number is ever parsed here.
         */
        public static class WxpayBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;
            /**
             * "package" is a reserved word in Java, so the field takes another name and this
             * annotation maps the JSON key onto it; without it the value would stay null.
             */
            @SerializedName("package")
            private String packageValue;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getPackageValue() {
                return packageValue;
            }
        }
    }
}
