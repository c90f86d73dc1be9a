package com.obvovik.plane.model;

import java.util.List;

/**
 * Reply of the gift list of the points shop; grade is the points a gift costs.
 */
public class StoresBean {
    private String statusCode;
    private String message;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String integralGiftName;
        private String imagePath;
        private int grade;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIntegralGiftName() {
            return integralGiftName;
        }

        public void setIntegralGiftName(String integralGiftName) {
            this.integralGiftName = integralGiftName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
    }
}
