package com.obsato.yifaexp.model;

import cn.bmob.v3.BmobObject;

/**
 * Bmob row for a feedback message and the user who sent it.
 */
public class MessageFBModle extends BmobObject {

        private String message;

        private UserForYifa userInfo;

        /**
         * Fixes the Java serialization version, so instances serialized before a field change can
         * still be read. Changing it breaks that.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 返回 message
         *
         * @return String message
         */
        public String getMessage() {
            return message;
        }

        /**
         * 设置 message
         *
         * @param message String
         */
        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * 返回 userInfo
         *
         * @return UserForYifa userInfo
         */
        public UserForYifa getUserInfo() {
            return userInfo;
        }

        /**
         * 设置 userInfo
         *
         * @param userInfo UserForYifa
         */
        public void setUserInfo(UserForYifa userInfo) {
            this.userInfo = userInfo;
        }
    }
