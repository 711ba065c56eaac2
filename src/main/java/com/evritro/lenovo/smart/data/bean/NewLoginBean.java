/*
 * Getter-only reply bean; user is null if the reply leaves it out, so getUser needs a null check.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of public/login and public/register: the session token and the user, whose sync is the
 * upload bit mask.
 */
public class NewLoginBean extends BaseBean {

    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int userId;
        private String account;
        /**
         * sync is read as an int; its bits are tested by callers, not here.
         */
        private int sync;

        public int getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public int getSync() {
            return sync;
        }
    }
}
