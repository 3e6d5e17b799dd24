package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that writes the currency into the MutablePreferences passed as its first argument.
 * The instance built by the constructor only carries the value.
 */
public final class SetCurrencyContinuation extends SuspendLambda implements Function2 {
    public final String currency;
    public Object preferences;

    @Override
    public Object invoke(Object p0, Object p1) {
        // Each call goes through create, which makes a fresh instance holding its own preferences,
        // so concurrent edits never share that field.
        return ((SetCurrencyContinuation) (Object) create((MutablePreferences) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.currencyKey, currency);
        return Unit.INSTANCE;
    }

    public SetCurrencyContinuation(String currency, Continuation<? super SetCurrencyContinuation> $completion) {
        super(2, (Continuation) $completion);
        this.currency = currency;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        final SetCurrencyContinuation continuation = new SetCurrencyContinuation(currency, (Continuation) $completion);
        continuation.preferences = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }
}
