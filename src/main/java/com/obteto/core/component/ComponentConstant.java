/*
 * Integer codes for login type and for the purpose of a verification code, each group tied to an
 * IntDef so lint can check int arguments at compile time.
 */
package com.obteto.core.component;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ComponentConstant {

    int LOGIN_TYPE_EMAIL = 0x1;
    int LOGIN_TYPE_PHONE = 0x2;


    @IntDef(value = {LOGIN_TYPE_EMAIL, LOGIN_TYPE_PHONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoginType {
    }

    int CODE_TYPE_REGISTER = 0x1;
    int CODE_TYPE_FIND = 0x2;

    @IntDef(value = {CODE_TYPE_REGISTER, CODE_TYPE_FIND})
    @Retention(RetentionPolicy.SOURCE)
    @interface CodeType {
    }

}
