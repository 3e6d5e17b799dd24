package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that records the latest seen maintenance number as an Integer preference. Each run
 * gets a new instance from create.
 */
public final class SetLatestSeenMaintenanceContinuation extends SuspendLambda implements Function2 {
    public Object preferences;
    public final int latestSeenMaintenance;

    public SetLatestSeenMaintenanceContinuation(int i, Continuation<? super SetLatestSeenMaintenanceContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.latestSeenMaintenance = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the captured number carries over to the copy. The preferences are attached per
        // call, so instances never share them.
        final SetLatestSeenMaintenanceContinuation setLatestSeenMaintenanceContinuation = new SetLatestSeenMaintenanceContinuation(this.latestSeenMaintenance, (Continuation) continuation);
        setLatestSeenMaintenanceContinuation.preferences = obj;
        return (Continuation<Unit>) (Continuation) setLatestSeenMaintenanceContinuation;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SetLatestSeenMaintenanceContinuation) (Object) create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result first. The value is boxed because the key is declared with
        // Integer type.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.latestMaintenanceSeenKey, new Integer(this.latestSeenMaintenance));
        return Unit.INSTANCE;
    }
}
