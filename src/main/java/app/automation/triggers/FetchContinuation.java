/*
 * Keeps the suspended state of the static ScheduleExecutor.fetch, holding the audience, checker,
 * URI and schedule id across suspensions. invokeSuspend stores the resumed value in result and
 * calls fetch again with owner and this object.
 */
package app.automation.triggers;

import android.net.Uri;
import audience.Audience;
import checks.AudienceChecker;
import N9.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Audience audience;
    public AudienceChecker checker;
    public final ScheduleExecutor owner;
    public String scheduleId;
    public int label;
    public Object result;
    public Uri uri;

    public FetchContinuation(ScheduleExecutor scheduleExecutor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = scheduleExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return ScheduleExecutor.fetch(this.owner, null, null, null, this);
    }
}
