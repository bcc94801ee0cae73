/*
 * Clickable text span that opens its url with a VIEW intent on tap and can underline and recolor
 * the link text.
 */
package app.views;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {

  public final String url;

  public final Boolean underline;
  public final Integer color;
  public LinkSpan(String url, Boolean underline, Integer color) {
    Intrinsics.checkNotNullParameter(url, "url");
    this.url = url;
    this.underline = underline;
    this.color = color;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "view");

    // Uri.parse accepts any text without checking it.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
    view.getContext().startActivity(intent, null);
  }

  @Override
  public final void updateDrawState(TextPaint ds) {
    Intrinsics.checkNotNullParameter(ds, "ds");
    super.updateDrawState(ds);

    // The superclass has just turned the underline on; a null underline here switches it off.
    ds.setUnderlineText(underline != null ? underline : false);

    // no color given: keep the paint's current color
    ds.setColor(color != null ? color : ds.getColor());
  }

}
