package app.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import keyboard.KeyboardLayoutState;
import runtime.Intrinsics;

/**
 * Adjusts the height of the content layout when the keyboard changes the visible area of the window.
 * While the keyboard takes more than a quarter of the root view, the height is reduced to the visible area.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final KeyboardLayoutState owner;

  public KeyboardVisibilityListener(KeyboardLayoutState keyboardVisibilityListener) {
    this.owner = keyboardVisibilityListener;
  }

  @Override
  public final void onGlobalLayout() {
    KeyboardLayoutState this$0 = owner;

    Intrinsics.checkNotNullParameter(this$0, "this$0");

    Rect r = new Rect();

    View contentView = (View) this$0.contentView;
    contentView.getWindowVisibleDisplayFrame(r);
    // This is the height of the visible window area, which shrinks while the keyboard is shown.
    int screenHeight = r.bottom - r.top;

    // The layout is updated only when the visible height changes, which keeps the requestLayout
    // call from firing the listener again in a loop.
    if (screenHeight != this$0.lastVisibleHeight) {
      int heightDifference = contentView.getRootView().getHeight() - screenHeight;
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this$0.layoutParams;
      // Only a difference larger than a quarter of the root height counts as a keyboard. For
      // example, on a 2000 px root, 400 px is ignored but 800 px sets the height to 1200.
      if (heightDifference > 0 && heightDifference > contentView.getRootView().getHeight() / 4) {
        params.height = contentView.getRootView().getHeight() - heightDifference;
      } else {
        params.height = contentView.getRootView().getHeight();
      }
      contentView.requestLayout();
      this$0.lastVisibleHeight = screenHeight;
    }
  }

}
