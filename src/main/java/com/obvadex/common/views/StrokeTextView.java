/*
 * Draws outlined text in two passes. First the text layout is drawn with a stroke style in
 * STROKE_COLOR, then TextView draws the normal filled text on top. verticalOffset copies
 * TextView's vertical placement so the outline lines up under the fill.
 */
package com.obvadex.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字：先画一圈深色描边，再画正常文字
 */
public class StrokeTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = Color.parseColor("#7A3A00");

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there is nothing to outline, so only the normal draw runs.
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width scales with the text size: 48 px text gets a 6 px outline.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            // Shifts by the left padding plus horizontal scroll, and by the top padding plus the
            // gravity offset, matching where the fill pass puts the text.
            canvas.translate(getCompoundPaddingLeft() + getScrollX(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            // Resets the style to FILL before the normal pass, which reuses the same paint.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }

    /**
     * Where TextView places the text inside its box for the vertical gravity.
     */
    private int verticalOffset(Layout layout) {
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int text = layout.getHeight();
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // With a 200 px box and 80 px of text, BOTTOM gives 120 and any other non-TOP gravity
        // gives 60. Text as tall as the box or taller always starts at 0.
        if (text >= box || gravity == Gravity.TOP) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? box - text : (box - text) / 2;
    }
}
