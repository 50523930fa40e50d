// Stand-in for libpag's PAGFile (a native renderer): a file found in assets, not decoded.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** The asset's file, or null when there is none. */
    public static PAGFile Load(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "PAGFile(" + path + ")";
    }
}
