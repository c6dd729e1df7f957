/*
 * Wraps the getinfo reply as datas, then tourist, then the user ID, name and avatar URL; it offers
 * only getters, so each level reads as received and stays null unless filled.
 */
package com.bralabex.vo;

/**
 * Response of getinfo: the tourist profile of one user.
 */
public class InfoResposeVo {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas {
        private Tourist tourist;

        public Tourist getTourist() {
            return tourist;
        }
    }

    public static class Tourist {
        private long userID;
        private String userName;
        private String avatarPicURL;

        public long getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatarPicURL() {
            return avatarPicURL;
        }
    }
}
