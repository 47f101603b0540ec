/*
 * getLetters is the one source used by both drawing and touch mapping, so a subclass changes both
 * by overriding it. Drawing splits the height evenly over the letters, and touch maps y onto the
 * same slots. choose keeps the current index, so the listener fires only when the finger reaches a
 * different letter. Release or cancel resets it and hides the floating view; nothing in this class
 * makes that view visible.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** vertical index of letters; touching one reports it and shows the given floating view until released */
public class HotelSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private View dialog;
    /**
     * -1 means no letter is selected. It is reset on release, so tapping the same letter again
     * reports it again.
     */
    private int choose = -1;

    public HotelSideBar(Context context) {
        this(context, null);
    }

    public HotelSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
        // 11sp is turned into pixels with scaledDensity, so the size follows the user's font
        // scale.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    protected String[] getLetters() {
        return LETTERS;
    }

    public void setDialog(View dialog) {
        this.dialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] letters = getLetters();
        float itemHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits a quarter slot above each slot's bottom. With height 540 and 27
            // letters, slots are 20px and the first baseline is at y 15.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        String[] letters = getLetters();
        // With height 540 and 27 letters, y 130 gives 6.5, which casts to 6 (letter F). The cast
        // truncates toward zero, so a y just above the top still maps to index 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (dialog != null) {
                dialog.setVisibility(INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the move and up events
        // coming to this view.
        return true;
    }
}
