/*
 * Compares coupon entities by a key chosen when the comparator is created, and is meant to be
 * passed to a sort routine.
 */
package com.galratix.app.store.adapter.recycler;

import com.galratix.app.store.entity.connection.CouponEntity;

import java.util.Comparator;

/* Sort type 1 orders by latest begin time, type 2 by earliest end time; ties fall back to sort order. */
public final class CouponSortComparator implements Comparator<CouponEntity> {

    private final int sortType;

    public CouponSortComparator(int i) {
        this.sortType = i;
    }

    @Override
    public final int compare(CouponEntity first, CouponEntity second) {
        int i = this.sortType;
        if (i == 1) {
            if (first.getBeginAt() != second.getBeginAt()) {
                // Equal times were ruled out above, so the larger begin time always sorts first: a
                // begin time of 200 against 100 returns -1.
                return first.getBeginAt() >= second.getBeginAt() ? -1 : 1;
            }
            if (first.getSortOrder() != second.getSortOrder()) {
                return first.getSortOrder() < second.getSortOrder() ? -1 : 1;
            }
        } else if (i == 2) {
            if (first.getEndAt() != second.getEndAt()) {
                return first.getEndAt() < second.getEndAt() ? -1 : 1;
            } else if (first.getSortOrder() != second.getSortOrder()) {
                return first.getSortOrder() < second.getSortOrder() ? -1 : 1;
            }
        }
        // Any other sort type, or two entries equal on both keys, compares as equal, so a stable
        // sort keeps their input order.
        return 0;
    }
}
