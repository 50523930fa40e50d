/*
 * Reads the config.json asset that ships with the app through AssetJsonReader and parses the
 * string with Gson into an ApiResponse wrapping a JsonObject. It also checks that asking for an
 * asset that does not exist returns an empty string.
 */
package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peltenia.video.data.model.bean.ApiResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetJsonReaderTest {

    @Test
    public void readsTheShippedConfigAsOneLine() {
        Context context = RuntimeEnvironment.getApplication();
        String json = AssetJsonReader.readJsonFromAssets(context, "config.json");
        // The reader joins the file's lines without their line breaks, so the returned string has
        // no newline.
        assertFalse(json.contains("\n"));
        ApiResponse<JsonObject> response = new Gson().fromJson(json, new TypeToken<ApiResponse<JsonObject>>() {}.getType());
        assertTrue(response.isSuccess());
        // The count of four follows the shipped asset's adConfig array and changes if that asset
        // changes.
        assertEquals(4, response.getResponseData().getAsJsonArray("adConfig").size());
        assertEquals("", AssetJsonReader.readJsonFromAssets(context, "missing.json"));
    }
}
