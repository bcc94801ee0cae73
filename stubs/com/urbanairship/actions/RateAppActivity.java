/*
 * Stand-in for Airship's rate-app screen (the Airship SDK is not served here): the screen whose
 * dialog sends the user to the app's store page. It is a plain activity; the dialog's button
 * (DialogActionListener 5) starts the store intent and finishes it.
 */
package com.urbanairship.actions;

import android.app.Activity;

public class RateAppActivity extends Activity {
}
