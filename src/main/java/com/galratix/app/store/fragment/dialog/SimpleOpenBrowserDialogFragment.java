/*
 * Shows a confirmation dialog whose message may hold tappable links and whose positive button
 * opens the given URL with an ACTION_VIEW intent. newInstance stores the url, message and button
 * string ids in the arguments Bundle so they survive re-creation. onCreateDialog reads them back,
 * and onStart makes links in the message clickable. Each button reports its choice to the optional
 * delegate.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.delegate.OnDialogResultDelegate;
import com.galratix.app.store.util.CommonUtil;

/**
 * リンクをブラウザで開くだけのダイアログ。
 * メッセージやボタン名、開くURLは引数で指定。
 */
public class SimpleOpenBrowserDialogFragment extends DialogFragment {
    /** Told which button was pressed (true: the link was opened); may be null. */
    public OnDialogResultDelegate mOnDialogResultDelegate;

    /** The dialog for url with message and the two buttons' texts (string ids). */
    public static SimpleOpenBrowserDialogFragment newInstance(String url, String message, int positiveButton, int negativeButton) {
        SimpleOpenBrowserDialogFragment fragment = new SimpleOpenBrowserDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putCharSequence("message", message);
        args.putInt("positive_button", positiveButton);
        args.putInt("negative_button", negativeButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in a field, so after the fragment is re-created from saved state the delegate is
     * null until set again, and sendResult then does nothing.
     */
    public void setOnDialogResultDelegate(OnDialogResultDelegate delegate) {
        mOnDialogResultDelegate = delegate;
    }

    private void sendResult(boolean isOpenBrowser) {
        if (mOnDialogResultDelegate != null) {
            mOnDialogResultDelegate.onDialogResult(isOpenBrowser);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String url = null;
        CharSequence message = null;
        if (getArguments() != null) {
            url = getArguments().getString("url");
            message = getArguments().getCharSequence("message");
        }
        // Throws before any dialog is built, so a fragment created without newInstance, and thus
        // without arguments, fails here.
        if (CommonUtil.isEmpty(url) || message == null || CommonUtil.isEmpty(message.toString())) {
            throw new IllegalArgumentException("url or msg is empty.");
        }

        // Copied to a final local because the lambda below cannot capture url, which is reassigned
        // above.
        final String openUrl = url;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The positive button relies on AlertDialog's own dismiss after a click, while the
        // negative one calls dismiss explicitly.
        builder.setMessage(message)
               .setPositiveButton(
               getArguments() == null ? R.string.yes : getArguments().getInt("positive_button"),
                       // The link opens in the browser.
                       (dialog, which) -> {
                           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)));
                           sendResult(true);
                       })
               .setNegativeButton(
               getArguments() == null ? R.string.cancel : getArguments().getInt("negative_button"),
                       (dialog, which) -> {
                           dismiss();
                           sendResult(false);
                       });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        // The built-in message view exists only once the dialog is shown, which super.onStart
        // does, so it is looked up here rather than in onCreateDialog.
        View v = d.findViewById(android.R.id.message);
        if (v instanceof TextView) {
            TextView message = (TextView) v;
            // LinkMovementMethod makes URL spans in a Spanned message respond to taps; a plain
            // String message has no spans to click.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
