/*
 * Gson-mapped reply of the room list, whose data is a list of DataBean rows. Each row carries its
 * display values as strings. The row is Serializable so it can travel whole in a Bundle, where
 * LiveRoomActivity reads it back with getSerializable("item"). Setters let a row be built by hand,
 * as RoomAdapterTest does.
 */
package com.obvovik.plane.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the room list; statusCode "1003" means there is no room.
 */
public class RoomBean extends BaseBean<List<RoomBean.DataBean>> {
    /**
     * One room; remainTime is the game's start time in ms as a decimal string. Passed as the
     * "item" extra of the live room.
     */
    public static class DataBean implements Serializable {
        private String roomID;
        private String channelName;
        /**
         * May be empty: RoomAdapterTest expects an empty rank to show the rank-1 badge and "3" to
         * show iv_dengji_3.
         */
        private String playUserRank;
        private String playUserName;
        private String lookPersons;
        private String totalPersons;
        /**
         * Must parse as a long for the countdown; RoomAdapterTest builds it as the current time
         * minus the seconds already played, e.g. now - 60000 for a game started a minute ago.
         */
        private String remainTime;

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getPlayUserRank() {
            return playUserRank;
        }

        public void setPlayUserRank(String playUserRank) {
            this.playUserRank = playUserRank;
        }

        public String getPlayUserName() {
            return playUserName;
        }

        public void setPlayUserName(String playUserName) {
            this.playUserName = playUserName;
        }

        public String getLookPersons() {
            return lookPersons;
        }

        public void setLookPersons(String lookPersons) {
            this.lookPersons = lookPersons;
        }

        public String getTotalPersons() {
            return totalPersons;
        }

        public void setTotalPersons(String totalPersons) {
            this.totalPersons = totalPersons;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }
    }
}
