/*
 * Shows the update screen by inflating the activity_update_app layout when the activity is
 * created, with no other behaviour.
 */
package com.galratix.app.store.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galratix.app.store.R;

public class UpdateAppActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
    }
}
