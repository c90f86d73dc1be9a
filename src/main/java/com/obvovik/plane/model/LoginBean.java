/*
 * Gson fills this reply from the user endpoints. DataBean is the user record that MainActivity
 * caches in Reservoir, and fields such as sysUserName, integral and grade feed the header and the
 * user popup.
 */
package com.obvovik.plane.model;

import java.io.Serializable;

/**
 * Reply of the user calls; statusCode "1001" means data holds the user.
 */
public class LoginBean extends BaseBean<LoginBean.DataBean> {
    /**
     * The signed-in user, stored under AppConstant.USER_INFO.
     */
    public static class DataBean implements Serializable {
        /**
         * Sent as appUserID by most calls in ApiService.
         */
        private String appUserID;
        /**
         * sysUserId and sysUserName match the fields that PostSendTimeInfo sends.
         */
        private String sysUserId;
        private String sysUserName;
        private String roomID;
        /**
         * telNum, areacountry, address and realName are the fields PostUpdateUserInfo sends, and
         * they fill the user popup's form.
         */
        private String telNum;
        private String areacountry;
        private String address;
        private String realName;
        /**
         * Shown after 积分： in the header, the user popup and the recharge popup.
         */
        private int integral;
        /**
         * Shown after 等级： in the user popup.
         */
        private int grade;

        public String getAppUserID() {
            return appUserID;
        }

        public void setAppUserID(String appUserID) {
            this.appUserID = appUserID;
        }

        public String getSysUserId() {
            return sysUserId;
        }

        public void setSysUserId(String sysUserId) {
            this.sysUserId = sysUserId;
        }

        public String getSysUserName() {
            return sysUserName;
        }

        public void setSysUserName(String sysUserName) {
            this.sysUserName = sysUserName;
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getAreacountry() {
            return areacountry;
        }

        public void setAreacountry(String areacountry) {
            this.areacountry = areacountry;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }
}
