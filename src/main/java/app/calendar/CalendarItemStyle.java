/*
 * Holds several unrelated behaviours in one class whose int type picks the flag that getFlagValue
 * reads. The static parsers map a reader's next string to a matching constant, deleteSpanRange
 * removes text around a collapsed cursor in whole spans, create reads a style resource, and get
 * builds a per-priority map. The constructors fix type at 13, 21 (through create) or 27, and all
 * three fall to the default branch of getFlagValue. F, b, f and k do nothing, while e, q and y
 * throw UnsupportedOperationException.
 */
package app.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import app.bridge.BridgeHandler;
import app.utils.CommonUtils;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g4;
import com.google.android.gms.internal.measurement.i4_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CalendarItemStyle implements FlagSupplier, T2.o_2,
    X0.s_2, Z0.p_2, Z2.m, q0.b_2,
    e4.b_2
{
    public static CalendarItemStyle sInstance;
    /**
     * Selects the branch in getFlagValue: values 0 to 6 each read their own flag, and any other
     * value reads the default one.
     */
    public final int type;

    public CalendarItemStyle(int type) {
        this.type = type;
    }

    /**
     * Reads one string, lowercases it with Locale.ROOT so the device language cannot change how
     * letters convert, and returns the first constant in R7.c_2.H whose B equals it. For example,
     * "ABC" becomes "abc" and matches only a constant whose B is "abc". A constant whose B holds
     * uppercase letters can never match. When nothing matches, s8.a_2 is thrown with the
     * lowercased value.
     */
    public static R7.c_2 parseChannelType(s8.h_2 reader) throws s8.a_2 {
        String value = reader.z().toLowerCase(Locale.ROOT);
        V9.k_2.e(value, "toLowerCase(...)");
        O9.b_2 entries = R7.c_2.H;
        I9.a_2 iterator = f.b_2.h(entries, entries);
        while (iterator.hasNext()) {
            R7.c_2 channelType = (R7.c_2) iterator.next();
            if (channelType.B.equals(value)) {
                return channelType;
            }
        }
        throw new s8.a_2("invalid channel type ".concat(value), 0);
    }

    /**
     * Runs the same lookup as parseChannelType over k8.n_2.K, but compares the raw string, so
     * matching is case-sensitive: "ABC" does not match a B of "abc". When nothing matches, s8.a_2
     * carries the unmodified value.
     */
    public static k8.n_2 parseDisplayType(s8.h_2 reader) throws s8.a_2 {
        String value = reader.z();
        O9.b_2 entries = k8.n_2.K;
        I9.a_2 iterator = f.b_2.h(entries, entries);
        while (iterator.hasNext()) {
            k8.n_2 type = (k8.n_2) iterator.next();
            if (type.B.equals(value)) {
                return type;
            }
        }
        throw new s8.a_2("Unsupported display type ".concat(value), 0);
    }

    // Deletes around a collapsed cursor, widened to whole spans that touch the range.
    public static boolean deleteSpanRange(k0.b_2 connection, Editable editable, int start, int end, boolean inCodePoints) {
        // start and end count units before and after the cursor: code points when inCodePoints is
        // true, chars otherwise. A null editable or a negative count returns false before anything
        // is read.
        int offsetStart;
        int offsetEnd;
        if (editable == null || start < 0 || end < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor is handled, so a real selection or a missing one returns false
        // with the text untouched.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        if (inCodePoints) {
            // Walks left one code point per step. foundHighSurrogate is set here when a low
            // surrogate waits for its high half. A lone high surrogate, an unpaired low one, or
            // reaching index 0 mid-pair leaves offsetStart at -1. Example: text "ab" plus one
            // surrogate pair, cursor 4, start 1: index 3 sets the flag, index 2 completes the
            // pair, and offsetStart becomes 2.
            int codePointsRemaining = Math.max(start, 0);
            int searchFromEnd = editable.length();
            boolean foundHighSurrogate = false;
            offsetStart = -1;
            if (selectionStart >= 0 && searchFromEnd >= selectionStart && codePointsRemaining >= 0) {
                while (true) {
                    if (codePointsRemaining == 0) {
                        offsetStart = selectionStart;
                        break;
                    }
                    // Running off the start with no half-read pair sets offsetStart to 0, so
                    // asking for more code points than exist deletes to the beginning.
                    if (--selectionStart < 0) {
                        if (!foundHighSurrogate) {
                            offsetStart = 0;
                        }
                        break;
                    }
                    char c = editable.charAt(selectionStart);
                    if (foundHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        codePointsRemaining--;
                        foundHighSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        codePointsRemaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        break;
                    } else {
                        foundHighSurrogate = true;
                    }
                }
            }
            // Mirrors the walk to the right: a high surrogate must be followed by a low one, and a
            // leading lone low surrogate fails. Reaching the end with whole pairs clamps offsetEnd
            // to the length. selectionEnd advances past each consumed char, so it ends one past
            // the last char to delete.
            int codePointsRemaining2 = Math.max(end, 0);
            int searchFromEnd2 = editable.length();
            foundHighSurrogate = false;
            offsetEnd = -1;
            if (selectionEnd >= 0 && searchFromEnd2 >= selectionEnd && codePointsRemaining2 >= 0) {
                while (true) {
                    if (codePointsRemaining2 == 0) {
                        offsetEnd = selectionEnd;
                        break;
                    }
                    if (selectionEnd >= searchFromEnd2) {
                        if (!foundHighSurrogate) {
                            offsetEnd = searchFromEnd2;
                        }
                        break;
                    }
                    char c2 = editable.charAt(selectionEnd);
                    if (foundHighSurrogate) {
                        if (!Character.isLowSurrogate(c2)) {
                            break;
                        }
                        codePointsRemaining2--;
                        selectionEnd++;
                        foundHighSurrogate = false;
                    } else if (!Character.isSurrogate(c2)) {
                        codePointsRemaining2--;
                        selectionEnd++;
                    } else if (Character.isLowSurrogate(c2)) {
                        break;
                    } else {
                        selectionEnd++;
                        foundHighSurrogate = true;
                    }
                }
            }
            // A failed walk means the range would split a surrogate pair, so nothing is deleted.
            if (offsetStart == -1 || offsetEnd == -1) {
                return false;
            }
            selectionStart = offsetStart;
            selectionEnd = offsetEnd;
        } else {
            // Char mode only clamps to the text bounds. Example: cursor 3, start 5, end 2 in a
            // 4-char text gives max(-2, 0) = 0 and min(5, 4) = 4.
            selectionStart = Math.max(selectionStart - start, 0);
            selectionEnd = Math.min(selectionEnd + end, editable.length());
        }
        // Deletion needs at least one i0.t_2 span that Spanned.getSpans reports within the range;
        // otherwise false is returned and the text is left as is.
        i0.t_2[] spans = editable.getSpans(selectionStart, selectionEnd, i0.t_2.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // Widens the range to cover each found span completely, so no span is left partly deleted.
        // Example: range 4 to 5 with a span on 2 to 6 becomes 2 to 6.
        for (i0.t_2 span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            selectionStart = Math.min(spanStart, selectionStart);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        // Keeps the delete within 0 and the current text length.
        int start2 = Math.max(selectionStart, 0);
        int end2 = Math.min(selectionEnd, editable.length());
        // The delete is bracketed by beginBatchEdit and endBatchEdit on connection, so it is
        // grouped as a single batch.
        connection.beginBatchEdit();
        editable.delete(start2, end2);
        connection.endBatchEdit();
        return true;
    }

    /**
     * Reads the U4.a_2.w attributes from styleResId and returns a new instance of type 21, after
     * CommonUtils.checkArgument has rejected a zero id. The TypedArray is recycled before the
     * insets are checked, so every attribute read must stay above that recycle call.
     */
    public static CalendarItemStyle create(Context context, int styleResId) {
        CommonUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, U4.a_2.w);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        // Rect takes left, top, right, bottom, so index 0 is left, 2 is top, 1 is right and 3 is
        // bottom, each defaulting to 0. Example: 8, 4, 16, 0 at indices 0 to 3 give Rect(8, 16, 4,
        // 0).
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 4);
        android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 9);
        android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        int resourceId = obtainStyledAttributes.getResourceId(5, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(6, 0);
        s5.j_2.a(context, resourceId, resourceId2, new s5.a_2(0)).c();
        obtainStyledAttributes.recycle();
        CalendarItemStyle calendarItemStyle = new CalendarItemStyle(21);
        CommonUtils.checkNonNegative(rect.left);
        CommonUtils.checkNonNegative(rect.top);
        CommonUtils.checkNonNegative(rect.right);
        CommonUtils.checkNonNegative(rect.bottom);
        return calendarItemStyle;
    }

    @Override
    public void F() {
    }

    @Override
    public void b() {
    }

    @Override
    public void e() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void f() {
    }

    /**
     * Builds an i4.b_2 from TimeSource(26) and a map from each Z3.d_2 priority to an i4.c_2 of two
     * longs and a flag set. DEFAULT gets 30000 and 86400000, HIGHEST gets 1000 and 86400000, and
     * VERY_LOW gets 86400000 twice. Only VERY_LOW has a flag, DEVICE_IDLE. Each call builds new
     * objects.
     */
    @Override
    public Object get() {
        TimeSource source = new TimeSource(26);
        Map<Z3.d_2, i4.c_2> hashMap = new HashMap();
        Z3.d_2 d_2Var = Z3.d_2.DEFAULT;
        Set<i4.e_2> emptySet = Collections.emptySet();
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(d_2Var, new i4.c_2(30000L, 86400000L, emptySet));
        Z3.d_2 d_2Var2 = Z3.d_2.HIGHEST;
        Set<i4.e_2> emptySet2 = Collections.emptySet();
        if (emptySet2 == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(d_2Var2, new i4.c_2(1000L, 86400000L, emptySet2));
        Z3.d_2 d_2Var3 = Z3.d_2.VERY_LOW;
        Set<i4.e_2> emptySet3 = Collections.emptySet();
        if (emptySet3 == null) {
            throw new NullPointerException("Null flags");
        }
        // The unmodifiable wrapper means the set handed to i4.c_2 cannot be changed through it.
        Set<i4.e_2> unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(i4.e_2.DEVICE_IDLE)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(d_2Var3, new i4.c_2(86400000L, 86400000L, unmodifiableSet));
        // Requires an entry for every Z3.d_2 constant: if that enum gains a priority with no put
        // above, get throws IllegalStateException.
        if (hashMap.keySet().size() < Z3.d_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new i4.b_2(source, hashMap);
    }

    @Override
    public void k(N2.a_2 image, Bitmap bitmap) {
    }

    @Override
    public Z0.G_2 q(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void y(Z0.A_2 holder) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the flag picked by type, calling get() on a C field before each read through a().
     * For the Boolean branches, getClass() throws NullPointerException on a null value, so those
     * branches never return null. Branch 2 casts to String without that call.
     */
    @Override
    public Object getFlagValue() {
        Object result;
        switch (type) {
            case 0: {
                g4.C.get();
                Boolean bool6 = (Boolean) i4_2.a.a();
                bool6.getClass();
                result = bool6;
                break;
            }
            case 1: {
                Z3_2.C.get();
                Boolean bool4 = (Boolean) b4_2.b.a();
                bool4.getClass();
                result = bool4;
                break;
            }
            case 2: {
                L2_2.C.get();
                result = (String) N2_2.y.a();
                break;
            }
            case 3: {
                O3_2.C.get();
                Boolean bool7 = (Boolean) Q3_2.a.a();
                bool7.getClass();
                result = bool7;
                break;
            }
            case 4: {
                O3_2.C.get();
                Boolean bool5 = (Boolean) Q3_2.b.a();
                bool5.getClass();
                result = bool5;
                break;
            }
            case 5: {
                L2_2.C.get();
                // Narrows the Long to int, so values outside the int range wrap: 2147483648
                // becomes -2147483648.
                long flagValue = ((Long) N2_2.M.a()).longValue();
                result = (int) flagValue;
                break;
            }
            case 6: {
                d3_2.C.get();
                Boolean bool2 = (Boolean) f3_2.d.a();
                bool2.getClass();
                result = bool2;
                break;
            }
            // Reached by every type outside 0 to 6, including 13, 21 and 27.
            default: {
                B3_2.C.get();
                Boolean bool = (Boolean) D3_2.a.a();
                bool.getClass();
                result = bool;
                break;
            }
        }
        return result;
    }

    /**
     * Type 13: passes the view to W.z_2 on API level 30 and above, and to LegacyViewController
     * below it.
     */
    public CalendarItemStyle(View view) {
        this.type = 13;
        if (Build.VERSION.SDK_INT >= 30) {
            new W.z_2(view);
        } else {
            new LegacyViewController(view);
        }
    }

    /**
     * Type 27: builds a BridgeHandler bound to this instance with code 27, opens a channel named
     * flutter/deferredcomponent on messenger with m9.x_2.a, and hands the handler to it through b.
     */
    public CalendarItemStyle(e9.b_2 messenger) {
        this.type = 27;
        BridgeHandler handler = new BridgeHandler(this, 27);
        m9.q_2 channel = new m9.q_2(messenger, "flutter/deferredcomponent", m9.x_2.a, null);
        channel.b(handler);
        z2.k_2.C().getClass();
        new HashMap();
    }
}
