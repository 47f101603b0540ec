/*
 * Holds only the nested Builder and its two-button callback; there is no dialog code or state
 * here.
 */
package com.velratro.tmc.views;

/**
 * 带图片的提示框的按钮回调；对话框本身由 DialogUtil.showDialogWithPicture 显示
 */
public class CustomPlaneDialog {

    public static class Builder {

        public interface OnBottomClickListener {
            void onLeftClick();

            void onRightClick();
        }
    }
}
