/*
 * Bridges two listener interfaces to a ConfigKey host: change notifications go to the host's
 * current listener, and W.S_2.c answers inset callbacks for the host's content view. The host's
 * fields are read on each call, so later changes on the host apply at once.
 */
package app.ui.insets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

public final class InsetsForwarder implements InsetsListener, OnApplyWindowInsetsListener {
   public final ConfigKey host;

   public InsetsForwarder(ConfigKey host) {
      this.host = host;
   }

   @Override
   public void dispatchChange(int type, boolean reason) {
      ConfigKey host = this.host;
      InsetsListener listener = host.listener;
      // With no listener set, the change is dropped.
      if (listener != null) {
         listener.dispatchChange(type, reason);
      }

   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      ConfigKey host = this.host;
      // hand the insets on to the hosted content view
      View contentView = host.contentView;
      return W.S_2.c(contentView, insets);
   }
}
