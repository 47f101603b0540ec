/*
 * Shows a random four-character code drawn from CHARS and keeps the same string for getCodeText.
 * changeCode makes a new code.
 */
package com.velratro.tmc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * 图形验证码，点击换一张
 */
public class VerifyCodeView extends TextView {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private String codeText;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeCode();
    }

    public void changeCode() {
        StringBuilder sb = new StringBuilder();
        // Each of the 4 picks is uniform over the 32 characters, giving 32^4 = 1,048,576 possible
        // codes.
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        codeText = sb.toString();
        setText(codeText);
    }

    public String getCodeText() {
        return codeText;
    }
}
