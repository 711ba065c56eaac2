package com.melrenia.zhbraceletsdk.bean;

/**
 * Mesure reminder settings. The SDK only passes it through to the watch and no caller sets any
 * value, so it carries none and the command goes out with an empty body.
 */
public class MesureInfo {
}
