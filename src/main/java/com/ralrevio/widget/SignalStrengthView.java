/*
 * Draws five bottom-aligned signal bars for a strength in 0..1. onSizeChanged derives the padded
 * drawing area and the bar sizes that onDraw uses. setSignalStrength stores a new value and asks
 * for a redraw. XML attributes can set the initial strength (0), the lit colour (1, default green)
 * and the unlit colour (2, default transparent).
 */
package com.ralrevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevio.utility.StyleableIds;

public class SignalStrengthView extends View {
    
    private final static int BAR_COUNT = 5;
    private final static float MIN_BAR_FRACTION = 0.2f;
    private final static float BASE_BAR_FRACTION = 0.6f;
    private final static float BAR_STEP_FRACTION = 0.1f;
    private final static float DEFAULT_BAR_FRACTION = 0.2f;
    
    /**
     * Bar i grows taller once strength exceeds barThresholds[i]; the first entry also decides
     * whether any bar is lit.
     */
    private final float[] barThresholds = { 0.1f, 0.2f, 0.3f, 0.5f, 0.7f };
    private int litColor;
    private int unlitColor;
    private float strength = 0.0f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF drawArea = new RectF();
    private RectF barRect = new RectF();
    private float barWidth = 0.0f;
    private float barGap = 0.0f;

    public SignalStrengthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.SignalStrengthView, 0, 0);

        try {
            strength = a.getFloat(0, 0.0f);
            litColor = a.getColor(1, Color.GREEN);
            unlitColor = a.getColor(2, Color.TRANSPARENT);
        } finally {
            a.recycle();
        }
        
        paint.setStyle(Paint.Style.FILL);
    }
    
    public void setSignalStrength(float value) {
        this.strength = value;
        invalidate(); 
        requestLayout(); 
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: at strength 0.4, bars 0 to 2 pass thresholds 0.1, 0.2 and 0.3 and get 0.6, 0.7
        // and 0.8 of the area's height. Bars 3 and 4 stay at 0.2 but are still drawn in the lit
        // colour. At 0.1 or below, all five bars are 0.2 high in the unlit colour.
        if (strength > barThresholds[0]) {
            paint.setColor(litColor);
            for (int i = 0; i < BAR_COUNT; ++i) {
                float fraction = MIN_BAR_FRACTION;
                if (strength > barThresholds[i]) {
                    fraction = BASE_BAR_FRACTION + BAR_STEP_FRACTION * i;
                }
                
                float barHeight = drawArea.height() * fraction;
                barRect.set(0, 0, barWidth, barHeight);
                barRect.offsetTo(drawArea.left + i * (barWidth + barGap), drawArea.bottom - barRect.height());
                canvas.drawRect(barRect, paint);
            }
        } else {
            paint.setColor(unlitColor);
            float barHeight = drawArea.height() * DEFAULT_BAR_FRACTION;
            barRect.set(0, 0, barWidth, barHeight);
            for (int i = 0; i < BAR_COUNT; ++i) {
                barRect.offsetTo(drawArea.left + i * (barWidth + barGap), drawArea.bottom - barRect.height());
                canvas.drawRect(barRect, paint);                
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float paddingX = getPaddingLeft() + getPaddingRight();
        float paddingY = getPaddingTop() + getPaddingBottom();
        drawArea = new RectF(0, 0, w - paddingX, h - paddingY);
        drawArea.offsetTo(getPaddingLeft(), getPaddingTop());
        // Five bars plus four gaps of 0.2 bar width take 5.8 bar widths, so the row spans the
        // padded width exactly.
        barWidth = drawArea.width() / 5.8f;
        barGap = barWidth * 0.2f;
    }
}
