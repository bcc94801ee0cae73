/*
 * Decides, for each row of a RecyclerView, whether a horizontal divider goes below it or extra
 * space goes above it. When the provider returns true, both methods return at once and nothing is
 * reserved or drawn. The divider drawable is resolved from a theme attribute. Its intrinsic height
 * is both the bottom offset reserved in a and the height of the band painted in c. Both methods
 * decide through hasDividerBelow, so the reserved gap and the drawn divider line up.
 */
package app.contact.dialog;

import messages.DividerVisibilityProvider;

import app.contacts.ui.SectionBreakViewHolder;
import app.contacts.ui.ChipViewHolder;
import ui.DividedItemViewHolder;

import P1.U_2;
import P1.i0_2;
import P1.m0_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DividerItemDecoration extends U_2 {
    public final DividerVisibilityProvider provider;
    public final Drawable divider;
    public final int sectionSpacing;
    public final int dividerHeight;

    public DividerItemDecoration(Context context, DividerVisibilityProvider dividerVisibilityProvider) {
        this.provider = dividerVisibilityProvider;
        TypedValue typedValue = new TypedValue();
        // The third argument resolves references, so resourceId points at the drawable itself; a
        // null drawable makes construction fail with NotFoundException instead of drawing nothing
        // later.
        context.getTheme().resolveAttribute(2130903447, typedValue, true);
        Drawable drawable = context.getDrawable(typedValue.resourceId);
        if (drawable == null) {
            throw new Resources.NotFoundException("Failed to resolve attr 'dividerHorizontal' from theme!");
        }
        this.divider = drawable;
        this.sectionSpacing = context.getResources().getDimensionPixelSize(2131100490);
        this.dividerHeight = this.divider.getIntrinsicHeight();
    }

    // A divider goes below a regular item followed by a section break or chip, and below any item followed by a divided item.
    public static boolean hasDividerBelow(View view, RecyclerView recyclerView) {
        // Neighbors are found by child index among attached views, not by adapter position, so the
        // last attached child never gets a divider, even when more items follow offscreen.
        m0_2 holder = recyclerView.K(view);
        boolean isRegularItem = !(holder instanceof SectionBreakViewHolder) && !(holder instanceof ChipViewHolder);
        int indexOfChild = recyclerView.indexOfChild(view);
        if (indexOfChild < recyclerView.getChildCount() - 1) {
            m0_2 nextHolder = recyclerView.K(recyclerView.getChildAt(indexOfChild + 1));
            boolean nextIsBreak = (nextHolder instanceof SectionBreakViewHolder) || (nextHolder instanceof ChipViewHolder);
            boolean nextIsDivided = nextHolder instanceof DividedItemViewHolder;
            // For children [item, section break], the item gets a divider; for [section break,
            // divided item], the break gets one too, because a following divided item is enough on
            // its own.
            if ((isRegularItem && nextIsBreak) || nextIsDivided) {
                return true;
            }
        }
        return false;
    }

    @Override // P1.U_2
    public final void a(Rect rect, View view, RecyclerView recyclerView, i0_2 state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Returning before any offset is set keeps layout matching c, which also draws nothing in
        // this case.
        if (((Boolean) this.provider.invoke()).booleanValue()) {
            return;
        }
        if (hasDividerBelow(view, recyclerView)) {
            // A row with a divider gets only bottom space and returns before the spacing check, so
            // it never also gets top spacing.
            rect.bottom = this.dividerHeight;
            return;
        }
        boolean z3 = recyclerView.K(view) instanceof SectionBreakViewHolder;
        int indexOfChild = recyclerView.indexOfChild(view);
        // Index 0 is excluded, so the first attached child never gets top spacing; a view not
        // attached gives -1 and fails the same test.
        if (indexOfChild < recyclerView.getChildCount() && indexOfChild > 0) {
            // A section break directly below a chip gets no extra top spacing.
            boolean z4 = !(recyclerView.K(recyclerView.getChildAt(indexOfChild + (-1))) instanceof ChipViewHolder);
            // For children [item, section break], the item gets bottom = dividerHeight, and the
            // break, at index 1 with a non-chip above it, gets top = sectionSpacing.
            if (z3 && z4) {
                rect.top = this.sectionSpacing;
            }
        }
    }

    @Override // P1.U_2
    public final void c(Canvas canvas, RecyclerView recyclerView, i0_2 state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        if (((Boolean) this.provider.invoke()).booleanValue()) {
            return;
        }
        int width = recyclerView.getWidth();
        int childCount = recyclerView.getChildCount();
        int i = 0;
        while (i < childCount) {
            View childAt = recyclerView.getChildAt(i);
            Intrinsics.checkNotNull(childAt);
            if (hasDividerBelow(childAt, recyclerView)) {
                // Uses the child's translated Y plus its height, so dividers follow rows that are
                // moving; the band spans the full RecyclerView width, ignoring padding.
                int top = (int) (childAt.getY() + childAt.getHeight());
                this.divider.setBounds(0, top, width, this.dividerHeight + top);
                this.divider.draw(canvas);
            }
            i++;
        }
    }
}
