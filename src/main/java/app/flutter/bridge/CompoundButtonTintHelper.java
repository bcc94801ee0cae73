/*
 * Applies a stored tint list and tint mode to a compound button's button drawable or to a q_2's
 * check mark drawable, and reads the button drawable and tint from XML attributes. The apply
 * methods act only when hasButtonTint or hasButtonTintMode is set. Each method casts view to a
 * different type, so view must match the method called. ChannelResultWrapper kind 0 can overwrite
 * view with a byte array, after which these casts throw.
 */
package app.flutter.bridge;

import W.S_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;

import q.l0_2;
import q.q_2;

public final class CompoundButtonTintHelper {
    public Object buttonTintList, buttonTintMode;
    public boolean hasButtonTint, hasButtonTintMode, hasPendingTint;
    public Object view;

    public CompoundButtonTintHelper(TextView view) {
       buttonTintList = null;
       buttonTintMode = null;
       hasButtonTint  = false;
       hasButtonTintMode = false;
       this.view      = view;
    }

    /**
     * Builds a two-entry map with enabled set to true and data stored as given, null included.
     */
    public static HashMap encodeResult(byte[] data) {
        HashMap map = new java.util.HashMap();
        map.put("enabled", Boolean.TRUE);
        map.put("data", data);
        return map;
    }

    public void applyButtonTint() {
        CompoundButton view = (CompoundButton)this.view;
        Drawable buttonDrawable = view.getButtonDrawable();
        if (buttonDrawable == null) return;
        if (hasButtonTint || hasButtonTintMode) {
            // mutate() gives this button its own drawable state, so tinting does not spread to
            // other users of the same drawable.
            buttonDrawable = buttonDrawable.mutate();
            if (hasButtonTint)
                buttonDrawable.setTintList((ColorStateList)buttonTintList);
            if (hasButtonTintMode)
                buttonDrawable.setTintMode((PorterDuff.Mode)buttonTintMode);
            // Syncs a stateful drawable to the view's current state so a ColorStateList shows the
            // right colour at once.
            if (buttonDrawable.isStateful())
                buttonDrawable.setState(view.getDrawableState());
            view.setButtonDrawable(buttonDrawable);
        }
    }

    public void applyCheckMarkTint() {
        q_2 button = (q_2)view;
        // view must be a q_2 here, whereas applyButtonTint needs a CompoundButton.
        Drawable checkMarkDrawable = button.getCheckMarkDrawable();
        if (checkMarkDrawable == null) return;
        if (hasButtonTint || hasButtonTintMode) {
            checkMarkDrawable = checkMarkDrawable.mutate();
            if (hasButtonTint)
                checkMarkDrawable.setTintList((ColorStateList)buttonTintList);
            if (hasButtonTintMode)
                checkMarkDrawable.setTintMode((PorterDuff.Mode)buttonTintMode);
            if (checkMarkDrawable.isStateful())
                checkMarkDrawable.setState(button.getDrawableState());
            button.setCheckMarkDrawable(checkMarkDrawable);
        }
    }

    public void loadFromAttributes(AttributeSet attrs,  int defStyleAttr) {
        CompoundButton view = (CompoundButton)this.view;
        Context context = view.getContext();
        int[] styleable = j.a_2.m;
        z2.k_2 styledAttributes = z2.k_2.F(context, attrs, styleable, defStyleAttr);
        TypedArray typedArray = (TypedArray) styledAttributes.D;
        S_2.n(view, view.getContext(), styleable, attrs, (TypedArray) styledAttributes.D, defStyleAttr);
        try {
            boolean buttonDrawableSet = false;
            // Index 1 takes priority. A missing resource throws Resources.NotFoundException, which
            // leaves buttonDrawableSet false so that index 0 is tried.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0)
                    try {
                        view.setButtonDrawable(F4.h_2.q(view.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException e) {
                        // Falls back to the drawable at index 0 below.
                    }
            }
            // Also reached when index 1 is absent or holds resource id 0; an id of 0 here sets
            // nothing.
            if (!buttonDrawableSet && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0)
                    view.setButtonDrawable(F4.h_2.q(view.getContext(), resourceId2));
            }
            if (typedArray.hasValue(2))
                view.setButtonTintList(styledAttributes.q(2));
            // The mode int defaults to -1 and is converted by l0_2.c with a null fallback.
            if (typedArray.hasValue(3))
                view.setButtonTintMode(l0_2.c(typedArray.getInt(3, -1), (PorterDuff.Mode)null));
        } finally {
            // Runs in finally, so J() is called even when a drawable lookup or setter throws.
            styledAttributes.J();
        }
    }

    /**
     * Leaves every field at its default: null references and false flags.
     */
    public CompoundButtonTintHelper() {}
}
