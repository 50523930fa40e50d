// Stand-in for a ShapeView styleable under its obfuscated name (not served): a declare-styleable
// whose first attribute is the solid colour (the app's ShapeTabLayout: shape_solidColor).
package com.hjq.shape.c;

import com.hjq.shape.styleable.IShapeDrawableStyleable;

public class l implements IShapeDrawableStyleable {

    @Override
    public int getSolidColorStyleable() {
        return 0;
    }
}
