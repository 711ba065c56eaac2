package com.melrenia.zhbraceletsdk.bean;

/**
 * Meeting reminder settings. The SDK only passes it through to the watch and no caller sets any
 * value, so it carries none and the command goes out with an empty body.
 */
public class MeetingInfo {
}
