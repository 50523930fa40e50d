/*
 * Reads a bundled asset into a string, and turns any failure into an empty result.
 */
package com.vallaria.yoyoplat.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * The text of an asset, or "" when it cannot be read.
     */
    public static String readFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the asset in chunks of up to 4096 bytes until read reports the end of the
            // stream; the whole asset is held in memory before it is decoded as UTF-8.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.d("FileUtil", "readFile " + name + " failed: " + e);
            return "";
        }
    }
}
