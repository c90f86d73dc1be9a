package com.obvovik.plane.model;

/**
 * Reply of the channel query: whether the room's video channel exists and how many watch it.
 */
public class RoomInfoBean {
    private String statusCode;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean channel_exist;
        private int audience_total;

        public boolean isChannel_exist() {
            return channel_exist;
        }

        public void setChannel_exist(boolean channel_exist) {
            this.channel_exist = channel_exist;
        }

        public int getAudience_total() {
            return audience_total;
        }

        public void setAudience_total(int audience_total) {
            this.audience_total = audience_total;
        }
    }
}
