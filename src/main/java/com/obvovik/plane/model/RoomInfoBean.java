package com.obvovik.plane.model;

/**
 * Reply of the channel query: whether the room's video channel exists and how many watch it.
 */
public class RoomInfoBean extends BaseBean<RoomInfoBean.DataBean> {
    public static class DataBean {
        /**
         * Field names follow the reply's keys. A missing key leaves false and 0.
         */
        private boolean channel_exist;
        private int audience_total;

        public boolean isChannel_exist() {
            return channel_exist;
        }

        public int getAudience_total() {
            return audience_total;
        }
    }
}
