// Stand-in for the YoYo platform SDK's ad image (SDK not in the tree).
package com.vallaria.yoyoplat.bean;

public class AdImage {
    private final String url;

    public AdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
