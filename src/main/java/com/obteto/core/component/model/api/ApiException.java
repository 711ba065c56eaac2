/*
 * Checked exception carrying an API error message.
 */
package com.obteto.core.component.model.api;

/**
 * api异常
 */
public class ApiException extends Exception {

  public ApiException(String errorMsg) {
    super(errorMsg);
  }
}
