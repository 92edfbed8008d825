/*
 * View that strokes a dashed line through its centre and picks the direction from its size on
 * every draw. The paint is set up once in the constructor from the display density, so the stroke
 * and dashes keep the same size in dp on any screen.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evnotra.nurse.ui.R;

/**
 * A dashed line through the middle of the view, vertical when the view is taller than wide.
 */
public class DashLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.c7_color));
        paint.setStrokeWidth(dp);
        // Dash and gap are each 3 dp; at density 2 that is 6 px on and 6 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * dp, 3 * dp}, 0));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // A square view counts as wide, so it gets a horizontal line.
        if (getHeight() > getWidth()) {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        } else {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
