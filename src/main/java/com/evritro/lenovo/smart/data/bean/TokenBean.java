/*
 * Getter-only reply bean whose token is null when the reply carries none.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of upload/getToken: the token for an image upload.
 */
public class TokenBean extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
