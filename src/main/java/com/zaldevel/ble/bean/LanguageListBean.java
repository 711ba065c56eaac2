/*
 * Lists the language ids the watch supports, with its default and selected ids. The list starts
 * empty, so callers can add to it without a null check.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The languages the watch offers, its default and the one selected (language id numbers).
 */
public class LanguageListBean implements Serializable {
    public int defaultLanguageId;
    public int selectLanguageId;
    public List<Integer> languageList = new ArrayList<>();

    @Override
    public String toString() {
        return "LanguageListBean{defaultLanguageId=" + defaultLanguageId + ", selectLanguageId="
                + selectLanguageId + ", languageList=" + languageList + '}';
    }
}
