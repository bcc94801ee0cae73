/*
 * Restarts a delayed task on every edit. beforeTextChanged calls p(TRUE) on sink and calls c(null)
 * on the job held in jobRef, if there is one. It then launches a new DebounceTask with
 * debounceMillis and sink through B_2.u and stores the result back in jobRef. The other two
 * callbacks only reject null text.
 */
package app.views;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ob.B_2;
import ob.e0;

import qb.u_2;
import qb.v_2;

import tb.e_2;

public final class DebouncedTextWatcher implements TextWatcher {
    public final v_2 sink;
    public final Ref.ObjectRef jobRef;
    public final e_2 dispatcher;
    public final long debounceMillis;

    public DebouncedTextWatcher(v_2 sink, Ref.ObjectRef jobRef, e_2 dispatcher, long debounceMillis) {
        this.sink = sink;
        this.jobRef = jobRef;
        this.dispatcher = dispatcher;
        this.debounceMillis = debounceMillis;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        v_2 sink = this.sink;
        ((u_2) sink).p(Boolean.TRUE);
        Ref.ObjectRef jobRef = this.jobRef;
        e0 job = (e0) jobRef.element;
        // jobRef is empty until the first edit, so on that first call there is nothing to call c
        // on.
        if (job != null) {
            job.c(null);
        }
        jobRef.element = B_2.u(this.dispatcher, null, null, new DebounceTask(this.debounceMillis, sink, null), 3);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
