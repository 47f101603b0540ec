/*
 * Sets up one anti-aliased, centre-aligned dark grey paint at construction. After the normal image
 * draw, it paints the content description over the middle of the view; with no description, only
 * the image is drawn.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velratro.tmc.R;

/** 只有图片的按钮：在图上写出它的 contentDescription */
public class LabelImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.color_333));
        // Multiplying by scaledDensity turns 11 into sp, so the label follows the user's font
        // size.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // ascent is negative, so (height - ascent - descent) / 2 centres the text vertically;
            // height 100, ascent -10 and descent 3 give baseline 53.5.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
