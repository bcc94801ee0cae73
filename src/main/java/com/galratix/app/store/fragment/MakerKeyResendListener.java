/*
 * Handles a dialog button press for the detail screen, with classId choosing between restarting
 * the screen and starting a maker key resend. Code 0 relaunches the current activity from its own
 * intent and finishes the old one. Any other code runs a login check whose
 * CouponLoginCheckListener carries the fragment and its item.
 */
package com.galratix.app.store.fragment;

import android.content.DialogInterface;

import com.galratix.app.store.entity.connection.PaidGameEntity;
import com.galratix.app.store.util.CouponLoginCheckListener;

public final class MakerKeyResendListener implements DialogInterface.OnClickListener {

    public final DetailFragment fragment;
    public final int classId;

    /**********************
     *      Methods
     *********************/

    public MakerKeyResendListener(final DetailFragment fragment, final int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

	/**********************
	 * OverrideMethods
	 *********************/

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (classId) {
            case 0:
                // restart the detail screen
                dialog.dismiss();
                (fragment).startActivity((fragment).getActivity().getIntent());
                (fragment).getActivity().finish();
                break;
            default:
                PaidGameEntity newInfo = (fragment).appInfo;
                // With no item loaded the press does nothing.
                if (newInfo != null) {
                    (fragment).mAgent.checkLogin(
                            new CouponLoginCheckListener(1, fragment, newInfo)
                    );
                }
                break;
        }
    }
}
