package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that stores the date format string in the preferences passed to invoke. It runs on
 * a fresh copy made by create.
 */
public final class SetDateFormatContinuation extends SuspendLambda implements Function2 {
    public final String dateFormat;
    public Object preferences;

    @Override
    public Object invoke(Object value, Object completion) {
        // Goes through create so each edit writes to its own copy with its own preferences field,
        // never this shared one.
        return ((SetDateFormatContinuation) (Object) create((MutablePreferences) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result, so the write is skipped when resumed with an error.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.dateFormatKey, dateFormat);
        return Unit.INSTANCE;
    }

    public SetDateFormatContinuation(String $dateFormat,  Continuation<? super SetDateFormatContinuation> $completion) {
        super(2, (Continuation) $completion);
        this.dateFormat = $dateFormat;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        final SetDateFormatContinuation continuation = new SetDateFormatContinuation(dateFormat, (Continuation) $completion);
        continuation.preferences = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }
}
