/*
 * Keypad layout for entering a passcode, showing one masked slot per entered character for up to
 * four characters. The constructor inflates the layout and attaches a listener to each of twelve
 * buttons. Those listeners share state by changing the public passcode field and calling
 * refleshInputArea. Cancel is forwarded to the PassCodeCallBack set through setCallBackClass, and
 * setMessage shows an optional text line.
 */
package com.galratix.app.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.app.common.DmmCommonUtil;
import com.galratix.app.store.R;

public class PassCodeView extends RelativeLayout {
    public PassCodeCallBack callback;
    public final TextView msg;
    public String passcode;

    public PassCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.passcode = "";
        // Null until setCallBackClass runs. The cancel button dereferences it, so the callback
        // must be set before cancel can be tapped.
        this.callback = null;
        setBackgroundColor(getResources().getColor(R.color.settingBGColor));
        View.inflate(context, R.layout.passcode_view, this);
        // Order matters: indices 0 to 8 are buttons 1 to 9, index 9 is the button with id
        // passcodeViewBtn0, then come cancel and delete.
        int[] iArr = {R.id.passcodeViewBtn1, R.id.passcodeViewBtn2, R.id.passcodeViewBtn3, R.id.passcodeViewBtn4, R.id.passcodeViewBtn5, R.id.passcodeViewBtn6, R.id.passcodeViewBtn7, R.id.passcodeViewBtn8, R.id.passcodeViewBtn9, R.id.passcodeViewBtn0, R.id.passcodeViewBtnCancel, R.id.passcodeViewBtnDelete};
        // Indices below 10 get a DigitClickListener given the array index, not the printed digit,
        // so the 0 button passes 9. Index 10 gets mode 0 (cancel) and index 11 gets mode 1
        // (delete).
        for (int i = 0; i < 12; i++) {
            ((Button) findViewById(iArr[i])).setOnClickListener(i < 10 ? new DigitClickListener(this, i) : i == 10 ? new PassCodeButtonClickListener(this, 0) : i == 11 ? new PassCodeButtonClickListener(this, 1) : null);
        }
        this.msg = (TextView) findViewById(R.id.passcodeViewMessage);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // super still measures the children. The view then claims the full width and height sizes
        // from the parent's specs, whatever their mode.
        super.onMeasure(i, i2);
        int size = View.MeasureSpec.getSize(i2);
        setMeasuredDimension(View.MeasureSpec.getSize(i), size);
    }

    /**
     * Masks the first passcode.length() of the four slots and shows the rest plain. For example,
     * length 3 masks slots 1 to 3 and leaves slot 4 plain. A length above 4 leaves every image
     * unchanged.
     */
    public final void refleshInputArea() {
        ImageView imageView = (ImageView) findViewById(R.id.passcodeViewInput1);
        ImageView imageView2 = (ImageView) findViewById(R.id.passcodeViewInput2);
        ImageView imageView3 = (ImageView) findViewById(R.id.passcodeViewInput3);
        ImageView imageView4 = (ImageView) findViewById(R.id.passcodeViewInput4);
        int length = this.passcode.length();
        if (length == 0) {
            imageView.setImageResource(R.drawable.bg_locknumber);
            imageView2.setImageResource(R.drawable.bg_locknumber);
            imageView3.setImageResource(R.drawable.bg_locknumber);
            imageView4.setImageResource(R.drawable.bg_locknumber);
        } else if (length == 1) {
            imageView.setImageResource(R.drawable.bg_locknumber_mask);
            imageView2.setImageResource(R.drawable.bg_locknumber);
            imageView3.setImageResource(R.drawable.bg_locknumber);
            imageView4.setImageResource(R.drawable.bg_locknumber);
        } else if (length == 2) {
            imageView.setImageResource(R.drawable.bg_locknumber_mask);
            imageView2.setImageResource(R.drawable.bg_locknumber_mask);
            imageView3.setImageResource(R.drawable.bg_locknumber);
            imageView4.setImageResource(R.drawable.bg_locknumber);
        } else if (length == 3) {
            imageView.setImageResource(R.drawable.bg_locknumber_mask);
            imageView2.setImageResource(R.drawable.bg_locknumber_mask);
            imageView3.setImageResource(R.drawable.bg_locknumber_mask);
            imageView4.setImageResource(R.drawable.bg_locknumber);
        } else if (length == 4) {
            imageView.setImageResource(R.drawable.bg_locknumber_mask);
            imageView2.setImageResource(R.drawable.bg_locknumber_mask);
            imageView3.setImageResource(R.drawable.bg_locknumber_mask);
            imageView4.setImageResource(R.drawable.bg_locknumber_mask);
        }
    }

    public void setCallBackClass(PassCodeCallBack passCodeCallBack) {
        this.callback = passCodeCallBack;
    }

    public final void setMessage(String str) {
        // Empty text is ignored, so the previous message and its visibility stay as they were.
        if (DmmCommonUtil.isEmpty(str)) return;
        TextView textView = this.msg;
        textView.setText(str);
        // 0 is View.VISIBLE.
        textView.setVisibility(0);
    }
}
