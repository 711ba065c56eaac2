// Stand-in for com.yc.pedometer.dial.UIFile (the S2Pro/S8 watch maker's SDK, not served by any
// registry): one dial of the dial server's list (read with Gson), ordered by id.
package com.yc.pedometer.dial;

public class UIFile implements Comparable<UIFile> {

    private int id;
    private String name;
    private String preview;
    private String file;

    @Override
    public int compareTo(UIFile other) {
        return Integer.compare(id, other.id);
    }
}
