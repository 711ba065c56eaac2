/*
 * Getter-only reply bean; imageInfo stays null when the reply has none, so check it before reading
 * width or height.
 */
package com.evritro.lenovo.smart.data.bean;

import com.evritro.lenovo.smart.base.BaseBean;

/**
 * Reply of public/direction: the manual image of a watch model and its size.
 */
public class InstructionsBean extends BaseBean {

    private String url;
    private ImageInfoBean imageInfo;

    public String getUrl() {
        return url;
    }

    public ImageInfoBean getImageInfo() {
        return imageInfo;
    }

    /**
     * Both sizes are ints, 0 when left out.
     */
    public static class ImageInfoBean {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
