/*
 * Error used when an account name is already taken; it is a kind of ApiException.
 */
package com.obteto.core.component.model.api;

/**
 * 用户名已经存在的异常
 */
public class AccountExistException extends ApiException {

  public AccountExistException(String errorMsg) {
    super(errorMsg);
  }
}
