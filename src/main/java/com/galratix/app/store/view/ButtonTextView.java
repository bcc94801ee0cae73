/*
 * Text view used as a button whose look is changed at runtime. setColorStyle applies a matching
 * text color and background drawable for each ButtonStyle, and setEnabled dims the view to 0.3
 * alpha when disabled. The width and gravity setters adjust layout after inflation. The two enums
 * list the choices these setters accept.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.galratix.app.store.R;

public class ButtonTextView extends AppCompatTextView {

    /**
     * ボタンテキストの位置指定
     */
    public enum ButtonGravity {
        /**
         * 通常配置
         */
        DEFAULT,
        /**
         * 左寄せ
         */
        LEFT
    }

    /**
     * ボタンスタイル
     */
    public enum ButtonStyle {
        /**
         * ContainedPrimary
         */
        CONTAINED_PRIMARY,
        /**
         * ContainedSecondary
         */
        CONTAINED_SECONDARY,
        /**
         * ContainedGray
         */
        CONTAINED_GRAY,
        /**
         * OutlinedGray
         */
        OUTLINED_GRAY,
        /**
         * OutlinedCyan
         */
        OUTLINED_CYAN,
        /**
         * OutlinedMagenta
         */
        OUTLINED_MAGENTA
    }

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * スタイル切替
     *
     * @param style スタイル種別
     */
    public void setColorStyle(ButtonStyle style) {
        Resources resources = getContext().getResources();

        // Text color and background are always set together so they stay matched; a null style
        // throws NullPointerException at the switch.
        switch (style) {
            case CONTAINED_PRIMARY:
                setTextColor(resources.getColor(R.color.btn_contained_primary_text));
                setBackgroundResource(R.drawable.btn_contained_primary);
                break;
            case CONTAINED_SECONDARY:
                setTextColor(resources.getColor(R.color.btn_contained_secondary_text));
                setBackgroundResource(R.drawable.btn_contained_secondary);
                break;
            case CONTAINED_GRAY:
                setTextColor(resources.getColor(R.color.btn_contained_gray_text));
                setBackgroundResource(R.drawable.btn_contained_gray);
                break;
            case OUTLINED_GRAY:
                setTextColor(resources.getColor(R.color.btn_outlined_gray_text));
                setBackgroundResource(R.drawable.btn_outlined_gray);
                break;
            case OUTLINED_CYAN:
                setTextColor(resources.getColor(R.color.btn_outlined_cyan_text));
                setBackgroundResource(R.drawable.btn_outlined_cyan);
                break;
            case OUTLINED_MAGENTA:
                setTextColor(resources.getColor(R.color.btn_outlined_magenta_text));
                setBackgroundResource(R.drawable.btn_outlined_magenta);
                break;
            // Every current constant has its own case, so this is reached only by a constant
            // without one, and the view then keeps its colors.
            default:
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The super call changes the enabled state, and with it click handling, before the alpha
        // cue is applied.
        super.setEnabled(enabled);
        if (enabled) { // 活性
            setAlpha(1.0f);
        } else { // 非活性
            setAlpha(0.3f);
        }
    }

    /**
     * 幅を設定
     */
    public void setLayoutWidth(int width) {
        // Needs the view to already have layout params, for example after inflation into a parent.
        // Width is in pixels or a LayoutParams constant such as MATCH_PARENT.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width; // 横幅指定(px)
        // Setting the params again requests a new layout; changing the field alone would not.
        setLayoutParams(params);
    }

    /**
     * 文字寄せ設定
     */
    public void setTextGravity(ButtonGravity gravity) {
        // Only LEFT changes anything. DEFAULT leaves the XML or earlier gravity in place, so it
        // does not undo an earlier LEFT.
        switch (gravity) {
            case LEFT:
                setGravity(Gravity.LEFT);
                break;
            default:
                break;
        }
    }
}
