/*
 * A TextView drawn as a ring gauge: a light ring on the unfilled part, a gradient arc of
 * mSweepAngle degrees starting at 90 (the bottom, as Android angles run clockwise from 3 o'clock),
 * and a white disc inside, with the text drawn on top. onLayout squares the view and sets the
 * centre and radius that onDraw uses. setmShader2 picks the arc's gradient, which stays null until
 * it is called, and setSweepAngle redraws with a new arc length.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evnotra.nurse.ui.R;
import com.evnotra.nurse.utils.BaseUtil;

public class BedNumView2 extends TextView {
    private Paint mPaint = new Paint();
    private float mCentre;
    private float mRadio;
    private int mStartAngle;
    private int mSweepAngle;
    private RectF mRectF;
    private int mBackColor;
    private SweepGradient mShader2;

    public BedNumView2(Context context) {
        this(context, null);
    }

    public BedNumView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mStartAngle = 90;
        mSweepAngle = 120;
        mBackColor = getResources().getColor(R.color.empty_bed_color);
    }

    public void setBackColor(int color) {
        this.mBackColor = color;
        invalidate();
    }

    public void setSweepAngle(int sweepAngle) {
        this.mSweepAngle = sweepAngle;
        invalidate();
    }

    public void setmShader2(int type){
        float centre = 140;
        float radis = 160;
        // Any type other than 1, 2 or 3 keeps the previous shader; the gradient centre is the
        // fixed point (140, 160) in view pixels, not the view's centre.
        switch (type){
            case 1:
                mShader2 = new SweepGradient(centre, radis, new int[]{0xFF81CD31, 0xFF93D524, 0xFFAAD423, 0xFFBAD710, 0xFFA3DD78, 0xFFBAE720}, null);
                break;
            case 2:
                mShader2 = new SweepGradient(centre, radis, new int[]{0xFFFF887B, 0xFFFF8D7A, 0xFFFF937E, 0xFFFF9C7B, 0xFFFFA27E, 0xFFFFB77E,0xFFFFA87C, 0xFFFFA87C}, null);
                break;
            case 3:
                mShader2 = new SweepGradient(centre, radis, new int[]{0xFF4ACCFD, 0xFF74C6FA, 0xFF80C4F9, 0xFF66C8FB, 0xFF58C9FC, 0xFF3DCDFE,0xFF37CEFF}, null);
                break;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Takes the larger side so the ring fits a square: a 200x150 layout gives size 200,
        // mCentre 100 and mRadio 70.
        int size = Math.max(width, height);
        this.setWidth(size);
        this.setHeight(size);
        mCentre = (float) (size / 2.0);
        mRadio = (float) (mCentre * 0.7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring bounds are built once, from the first draw's values: mCentre 100 and mRadio 70
        // give 30 to 170 on both axes.
        if (mRectF == null) {
            mRectF = new RectF(mCentre - mRadio, mCentre - mRadio, mCentre + mRadio, mCentre + mRadio);
        }
        float centre = 140;
        float radis = 160;
        //缺口外部
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(BaseUtil.dip2px(getContext(), 5));
        SweepGradient mShader1 = new SweepGradient(centre, radis, new int[]{0xFFF7F7F7, 0xFFF7F7F7}, null);
        mPaint.setShader(mShader1);
        // The light arc starts where the coloured arc ends and covers the rest of the circle: with
        // the default 120 degrees it starts at 210 and sweeps 240.
        canvas.drawArc(mRectF, mStartAngle + mSweepAngle, 360 - mSweepAngle, false, mPaint);
        //最上面这层
        mPaint.setShader(mShader2);
        // With no shader set, this arc uses the paint's plain colour.
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mPaint);

        SweepGradient mShader3 = new SweepGradient(centre, radis, new int[]{0xFFFFFFFF, 0xFFFFFFFF}, null);
        //内部圆
        mPaint.setShader(mShader3);
        mPaint.setStyle(Paint.Style.FILL);
        // Shrinking the disc by the 5 dp stroke width leaves a gap, since the stroke reaches only
        // 2.5 dp inside mRadio.
        canvas.drawCircle(mCentre, mCentre, mRadio - BaseUtil.dip2px(getContext(), 5), mPaint);
        // Called last so the text is painted over the ring and disc.
        super.onDraw(canvas);
    }
}
