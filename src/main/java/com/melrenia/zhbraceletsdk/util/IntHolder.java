package com.melrenia.zhbraceletsdk.util;

/**
 * Holds a single int value.
 */
public class IntHolder {

  /**
   * Public and mutable so a callee can hand a result back through the reference.
   */
  public int value;

  public IntHolder(int value) {
    this.value = value;
  }

}
