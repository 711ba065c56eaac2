// Stand-in for com.yc.pedometer.dial.PostUtil (the S2Pro/S8 watch maker's SDK, not served by any
// registry): the form of a request for one page of the dial server's dial list.
package com.yc.pedometer.dial;

import android.content.Context;

import java.util.HashMap;

public class PostUtil {

    private static PostUtil sInstance;

    private PostUtil() {
    }

    public static synchronized PostUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PostUtil();
        }
        return sInstance;
    }

    /**
     * @param page     page index, from 0
     * @param pageSize dials a page
     * @param type     dial kind
     * @param shape    screen shape (1 rectangle, 2 round)
     */
    public HashMap<String, String> getWatchHashMap(int page, int pageSize, String btName, String mac, String dpi,
                                                   String maxCapacity, int type, int shape, String language,
                                                   int compatible) {
        HashMap<String, String> form = new HashMap<>();
        form.put("page", String.valueOf(page));
        form.put("pageSize", String.valueOf(pageSize));
        form.put("btname", btName);
        form.put("mac", mac);
        form.put("dpi", dpi);
        form.put("maxCapacity", maxCapacity);
        form.put("type", String.valueOf(type));
        form.put("shape", String.valueOf(shape));
        form.put("language", language);
        form.put("compatible", String.valueOf(compatible));
        return form;
    }
}
