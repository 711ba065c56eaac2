/*
 * Outcomes reported to send-command listeners: five device codes, UNKNOWN and TIMEOUT.
 */
package com.zaldevel.ble.parsing;

public enum SendCmdState {
  SUCCEED,
  NOT_SUPPORT,
  DEPENDENCY_NOT_READY,
  FAILED,
  PARAM_ERROR,
  UNKNOWN,
  TIMEOUT;
}
