// Stand-in for ShapeView's styleable (not served): where in a view's styled attributes the shape
// attributes stand.
package com.hjq.shape.styleable;

public interface IShapeDrawableStyleable {

    int getSolidColorStyleable();
}
