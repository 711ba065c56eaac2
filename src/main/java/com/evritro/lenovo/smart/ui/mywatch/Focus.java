/*
 * Declares an empty public class with no fields or methods.
 */
package com.evritro.lenovo.smart.ui.mywatch;

public class Focus {
}
