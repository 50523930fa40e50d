// Stand-in for the Tencent GDT ad SDK (not served): the size of an express ad view, in pixels or layout constants.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
