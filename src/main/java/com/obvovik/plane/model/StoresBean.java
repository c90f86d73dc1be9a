package com.obvovik.plane.model;

import java.util.List;

/**
 * Reply of the gift list of the points shop; grade is the points a gift costs.
 */
public class StoresBean extends BaseBean<List<StoresBean.DataBean>> {
    /**
     * Gson fills these from the reply. Ids and image paths stay strings.
     */
    public static class DataBean {
        private String id;
        private String integralGiftName;
        private String imagePath;
        /**
         * This is the gift's cost in points. A missing key leaves 0.
         */
        private int grade;

        public String getId() {
            return id;
        }

        public String getIntegralGiftName() {
            return integralGiftName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getGrade() {
            return grade;
        }
    }
}
