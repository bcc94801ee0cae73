/*
 * Turns size, margin, padding and bias specs into constraints on a ConstraintSpec, and separately
 * collects colors into a ColorStateList. The two Object fields change meaning with the
 * constructor: the no-argument form makes two array lists for color building, the Context form
 * keeps the context in store and a new ConstraintSpec in constraints for the layout methods, and
 * the third keeps its two arguments. Each method casts the fields to the shape it expects, so a
 * layout call on a color helper, or the reverse, throws ClassCastException. Dp values become whole
 * pixels through ScreenMetrics.dpToPx with the fraction dropped.
 */
package app.views;

import errors.NoBranchMatchedException;

import functions.LazyValue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Size;

import com.google.android.gms.internal.measurement.D1_2;

import constraint.ConstraintSpec;

import display.ScreenMetrics;

import enumutil.EnumSupport;

import java.lang.reflect.Array;
import java.util.ArrayList;

import model.BoundedSize;
import model.Dimension;
import model.EdgeInsets;
import model.Placement;

public final class ConstraintHelper {

    /**
     * A state set with no entries matches every state, so a color added with it acts as the
     * fallback.
     */
    public static final int[] emptyArray = {};
    public final Object constraints;
    public final Object store;

    public ConstraintHelper(D1_2 context, Size density) {
        this.constraints = context;
        this.store = density;
    }

    /**
     * Returns null for a null offset, a type whose value is 0, or mapped case 2. Otherwise the
     * type's ordinal is looked up in OffsetWhenMappings.typeMap: case 1 returns the Integer from
     * orCallback, case 3 turns the offset's dp into pixels, and any other mapped value throws
     * NoBranchMatchedException.
     */
    public static Integer resolveOffset(Context context, Dimension offset, LazyValue orCallback) {
        int offsetType = (offset != null ? offset.type : 0);
        int i = offsetType == 0 ? -1 : OffsetWhenMappings.typeMap[EnumSupport.ordinalOf(offsetType)];
        if (i != -1) {
            if (i == 1) {
                return (Integer) orCallback.get();
            }
            if (i != 2) {
                if (i != 3) {
                    throw new NoBranchMatchedException();
                }
                return Integer.valueOf((int) ScreenMetrics.dpToPx(context, offset.getDp()));
            }
        }
        return null;
    }

    /**
     * Adds a color for every state; ColorStateList picks the first matching entry, so add this
     * after the more specific colors.
     */
    public void addColorState(int colorValue) {
        ((ArrayList) this.constraints).add(colorValue);
        ((ArrayList) this.store).add(emptyArray);
    }

    /**
     * Keeps the two lists in step: the color and its state set go in at the same index.
     */
    public void addColorStates(int[] states, int color) {
        ((ArrayList) this.constraints).add(color);
        ((ArrayList) this.store).add(states);
    }

    /**
     * Spaces are given in dp. A start of 0 attaches the target's side 1 to side 1 of id 0, any
     * other start to that view's side 2; the end is handled in mirror. Non-zero neighbours are
     * then connected back to the target with no margin, so each link runs both ways.
     */
    public void setHorizontalConstraints(int targetId, int start, int end, int startSpace, int endSpace) {
        int side = start == 0 ? 1 : 2;
        Context context = (Context) this.store;
        int subjectId = (int) ScreenMetrics.dpToPx(context, startSpace);
        ((ConstraintSpec) this.constraints).connect(targetId, 1, start, side, subjectId);

        int side2 = end == 0 ? 2 : 1;
        int subjectId2 = (int) ScreenMetrics.dpToPx(context, endSpace);
        ((ConstraintSpec) this.constraints).connect(targetId, 2, end, side2, subjectId2);

        if (start != 0) {
            ((ConstraintSpec) this.constraints).connect(start, 2, targetId, 1, 0);
        }
        if (end != 0) {
            ((ConstraintSpec) this.constraints).connect(end, 1, targetId, 2, 0);
        }
    }

    public void setVerticalConstraints(int layoutId, int top, int bottom) {
        Context context = (Context) this.store;
        int topMargin = (int) ScreenMetrics.dpToPx(context, top);
        ((ConstraintSpec) this.constraints).connect(layoutId, 3, 0, 3, topMargin);
        int bottomMargin = (int) ScreenMetrics.dpToPx(context, bottom);
        ((ConstraintSpec) this.constraints).connect(layoutId, 4, 0, 4, bottomMargin);
    }

    /**
     * Copies state sets and colors index by index into the arrays ColorStateList needs; for
     * example a state set S with red, followed by addColorState(blue), gives states [S, []] and
     * colors [red, blue].
     */
    public ColorStateList buildColorStateList() {
        int listSize = ((ArrayList) this.store).size();
        // Each one-entry row is replaced below by the stored state array, so only the outer length
        // matters.
        int[][] arrayOfStates = (int[][]) Array.newInstance(int.class, new int[]{listSize, 1});
        int i2 = 0;
        while (i2 < ((ArrayList) this.store).size()) {
            Object obj = ((ArrayList) this.store).get(i2);
            int[] state = (int[]) obj;
            arrayOfStates[i2] = state;
            i2++;
        }
        int size = ((ArrayList) this.constraints).size();
        int[] arr = new int[size];
        for (int i3 = 0; i3 < ((ArrayList) this.constraints).size(); i3++) {
            int color = ((Integer) ((ArrayList) this.constraints).get(i3)).intValue();
            arr[i3] = color;
        }
        ColorStateList build = new ColorStateList(arrayOfStates, arr);
        return build;
    }

    public void applyMargins(int layoutId, EdgeInsets marginSpec) {
        // Without a spec all four sides go to id 0 with zero margin; applyBias relies on this to
        // attach opposing sides first.
        if (marginSpec == null) {
            ConstraintSpec $this$constrain = (ConstraintSpec) this.constraints;
            $this$constrain.connect(layoutId, 1, 0, 1, 0);
            $this$constrain.connect(layoutId, 2, 0, 2, 0);
            $this$constrain.connect(layoutId, 3, 0, 3, 0);
            $this$constrain.connect(layoutId, 4, 0, 4, 0);
            return;
        }
        // Neighbour ids of 0 tie the view to id 0 on both horizontal sides.
        setHorizontalConstraints(layoutId, 0, 0, marginSpec.start, marginSpec.end);
        setVerticalConstraints(layoutId, marginSpec.top, marginSpec.bottom);
    }

    /**
     * A BoundedSize first sets maxWidth and minWidth: ordinal 0 is a fraction of the screen width,
     * so 0.5 of 1080 px gives 540, ordinal 1 is dp, and other ordinals are skipped. The main width
     * from spec.D is then set for every spec: ordinal 0 gives -2, ordinal 1 a percent, ordinal 2
     * dp in pixels. A null spec leaves the layout unchanged.
     */
    public void applyWidth(D1_2 spec, boolean isRTL, int layoutId) {
        if (spec != null) {
            if (spec instanceof BoundedSize) {
            BoundedSize window = (BoundedSize) spec;
            Dimension first = window.maxWidth;
            if (first != null) {
                Context context = (Context) this.store;
                ConstraintSpec second = (ConstraintSpec) this.constraints;
                int third = EnumSupport.ordinalOf(first.type);
            if (third != 0) {
                if (third == 1) {
                    int value = (int) ScreenMetrics.dpToPx(context, first.getDp());
                    second.getConstraint(layoutId).layout.maxWidth = value;
                }
            } else {
                int value = (int) (first.getFraction() * ScreenMetrics.getScreenWidth(context, isRTL));
                second.getConstraint(layoutId).layout.maxWidth = value;
            }
            }

            Dimension limit = window.minWidth;
            if (limit != null) {
                Context context = (Context) this.store;
                ConstraintSpec second = (ConstraintSpec) this.constraints;
                int third = EnumSupport.ordinalOf(limit.type);
            if (third != 0) {
                if (third == 1) {
                    int value = (int) ScreenMetrics.dpToPx(context, limit.getDp());
                    second.getConstraint(layoutId).layout.minWidth = value;
                }
            } else {
                int value = (int) (limit.getFraction() * ScreenMetrics.getScreenWidth(context, isRTL));
                second.getConstraint(layoutId).layout.minWidth = value;
            }
            }
            }
            Dimension dimension = (Dimension) spec.D;
            Context context = (Context) this.store;
            ConstraintSpec second = (ConstraintSpec) this.constraints;
            int kind = EnumSupport.ordinalOf(dimension.type);
            if (kind == 0) {
                second.getConstraint(layoutId).layout.width = -2;
            } else if (kind == 1) {
                // A fraction of exactly 1.00 sets width 0 instead of widthPercent; any other
                // fraction, even 0.999, goes through the percent.
                if (dimension.getFraction() == 1.00f) {
                    second.getConstraint(layoutId).layout.width = 0;
                } else {
                    float f = dimension.getFraction();
                    second.getConstraint(layoutId).layout.widthPercent = f;
                }
            } else if (kind == 2) {
                int value = (int) ScreenMetrics.dpToPx(context, dimension.getDp());
                second.getConstraint(layoutId).layout.width = value;
            }
        }
    }

    /**
     * Sets margins on sides 3, 4, 6 and 7 from top, bottom, start and end, each converted from dp;
     * null padding changes nothing.
     */
    public void applyPadding(int layoutId, EdgeInsets padding) {
        if (padding != null) {
            Context context = (Context) this.store;
            ConstraintSpec second = (ConstraintSpec) this.constraints;

        int value = (int) ScreenMetrics.dpToPx(context, padding.top);
        second.setMargin(layoutId, 3, value);

        value = (int) ScreenMetrics.dpToPx(context, padding.bottom);
        second.setMargin(layoutId, 4, value);

        value = (int) ScreenMetrics.dpToPx(context, padding.start);
        second.setMargin(layoutId, 6, value);

        value = (int) ScreenMetrics.dpToPx(context, padding.end);
        second.setMargin(layoutId, 7, value);
        }
    }

    /**
     * Resets margins and attaches all four sides through applyMargins first, then maps ordinal 0
     * to bias 0, 1 to 1 and 2 to 0.5 on each axis; other ordinals keep the current bias.
     */
    public void applyBias(Placement bias, int layoutId) {
        if (bias != null) {

            applyMargins(layoutId, null);

            int first = EnumSupport.ordinalOf(bias.horizontal);
            ConstraintSpec second = (ConstraintSpec) this.constraints;

        if (first == 0) {
            second.getConstraint(layoutId).layout.horizontalBias = 0.0F;
        } else if (first == 1) {
            second.getConstraint(layoutId).layout.horizontalBias = 1.0F;
        } else if (first == 2) {
            second.getConstraint(layoutId).layout.horizontalBias = 0.5F;
        }

        // The vertical axis reads the plain enum ordinal rather than EnumSupport.ordinalOf as the
        // horizontal one does.
        first = bias.vertical.ordinal();
        second = (ConstraintSpec) this.constraints;

        if (first == 0) {
            second.getConstraint(layoutId).layout.verticalBias = 0.0F;
        } else if (first == 1) {
            second.getConstraint(layoutId).layout.verticalBias = 1.0F;
        } else if (first == 2) {
            second.getConstraint(layoutId).layout.verticalBias = 0.5F;
        }
        }
    }

    /**
     * Mirrors applyWidth for the vertical axis: max and min heights scale by screen height, and
     * the main height is read from spec.C.
     */
    public void applyHeight(D1_2 spec, boolean isRTL, int layoutId) {
        if (spec != null) {
            if (spec instanceof BoundedSize) {
            BoundedSize dimension = (BoundedSize) spec;
            Dimension limit = dimension.maxHeight;
            if (limit != null) {
                Context context = (Context) this.store;
                ConstraintSpec second = (ConstraintSpec) this.constraints;
                int third = EnumSupport.ordinalOf(limit.type);
            if (third != 0) {
                if (third == 1) {
                    int value = (int) ScreenMetrics.dpToPx(context, limit.getDp());
                    second.getConstraint(layoutId).layout.maxHeight = value;
                }
            } else {
                int value = (int) (limit.getFraction() * ScreenMetrics.getScreenHeight(context, isRTL));
                second.getConstraint(layoutId).layout.maxHeight = value;
            }
            }

            limit = dimension.minHeight;
            if (limit != null) {
                Context context = (Context) this.store;
                ConstraintSpec second = (ConstraintSpec) this.constraints;
                int third = EnumSupport.ordinalOf(limit.type);
            if (third != 0) {
                if (third == 1) {
                    int value = (int) ScreenMetrics.dpToPx(context, limit.getDp());
                    second.getConstraint(layoutId).layout.minHeight = value;
                }
            } else {
                int value = (int) (limit.getFraction() * ScreenMetrics.getScreenHeight(context, isRTL));
                second.getConstraint(layoutId).layout.minHeight = value;
            }
            }
            }
            Dimension dimension = (Dimension) spec.C;
            Context context = (Context) this.store;
            ConstraintSpec second = (ConstraintSpec) this.constraints;
            int kind = EnumSupport.ordinalOf(dimension.type);
            if (kind == 0) {
                second.getConstraint(layoutId).layout.height = -2;
            } else if (kind == 1) {
                if (dimension.getFraction() == 1.00f) {
                    second.getConstraint(layoutId).layout.height = 0;
                } else {
                    float f = dimension.getFraction();
                    second.getConstraint(layoutId).layout.heightPercent = f;
                }
            } else if (kind == 2) {
                int value = (int) ScreenMetrics.dpToPx(context, dimension.getDp());
                second.getConstraint(layoutId).layout.height = value;
            }
        }
    }

    /**
     * Color-building form: constraints collects colors, store collects state arrays.
     */
    public ConstraintHelper() {
        this.constraints = new ArrayList();
        this.store = new ArrayList();
    }

    /**
     * Layout form: store holds the context used for dp and screen-size conversion.
     */
    public ConstraintHelper(Context context) {
        this.store = context;
        this.constraints = new ConstraintSpec();
    }

}
