package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that stores the latest seen message number. A copy made by create performs each
 * write.
 */
public final class SetLatestSeenMessageContinuation extends SuspendLambda implements Function2 {
    public final int latestSeenMessage;
    public Object preferences;

    public SetLatestSeenMessageContinuation(int latestSeenMessage, Continuation<? super SetLatestSeenMessageContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.latestSeenMessage = latestSeenMessage;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The copy keeps latestSeenMessage and receives the preferences for this call only, so no
        // state leaks between edits.
        final SetLatestSeenMessageContinuation continuation1=new SetLatestSeenMessageContinuation(latestSeenMessage, (Continuation) continuation);
        continuation1.preferences = value;
        return (Continuation<Unit>) (Continuation) continuation1;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SetLatestSeenMessageContinuation) (Object) create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure before writing. The int is boxed to match the Integer key type.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.latestMessageSeenKey, new Integer(latestSeenMessage));
        return Unit.INSTANCE;
    }
}
