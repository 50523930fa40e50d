/*
 * Reads a text asset into one string through a buffered reader in the platform default charset.
 * Line breaks are dropped as lines are joined.
 */
package com.peltenia.video.ads;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetJsonReader {
    public static String readJsonFromAssets(Context mContext, String jsonName) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(
                    new InputStreamReader(mContext.getAssets().open(jsonName)));
            String line;
            // If reading fails, the error is logged and the text read so far is returned, possibly
            // empty; a close error is ignored.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            LogUtils.e("AssentUtils", "getJsonFromAssent Exception " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {

                }
            }
        }

        return builder.toString();
    }
}
