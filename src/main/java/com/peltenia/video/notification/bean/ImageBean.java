/*
 * Serializable image description holding URL and size, of which only the URL has a getter.
 */
package com.peltenia.video.notification.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }
}
