// Stand-in for ShapeView's ShapeDrawableBuilder (not served), the members the app calls: a solid
// colour or a two-colour gradient (which can be cleared), put into the view's background as a
// GradientDrawable by intoBackground.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hjq.shape.styleable.IShapeDrawableStyleable;

public class ShapeDrawableBuilder {

    private final View view;
    private int solidColor;
    private int[] gradientColors;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /** Starts from the view's styled attributes, at the indices the styleable gives. */
    public ShapeDrawableBuilder(View view, TypedArray typedArray, IShapeDrawableStyleable styleable) {
        this(view);
        solidColor = typedArray.getColor(styleable.getSolidColorStyleable(), 0);
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        gradientColors = new int[] {startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder clearSolidGradientColors() {
        gradientColors = null;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        if (gradientColors != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        view.setBackground(drawable);
    }
}
