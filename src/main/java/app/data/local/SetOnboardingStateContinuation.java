package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that writes the onboarding flag as a Boolean preference. Every run happens on a
 * fresh copy built by create.
 */
public final class SetOnboardingStateContinuation extends SuspendLambda implements Function2 {
    public final boolean onboardingCompleted;
    public Object preferences;

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((SetOnboardingStateContinuation) (Object) create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result before anything is stored, so a failed resume leaves the flag
        // unchanged.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.onboardingCompletedKey, Boolean.valueOf(onboardingCompleted));
        return Unit.INSTANCE;
    }

    public SetOnboardingStateContinuation(boolean z, Continuation<? super SetOnboardingStateContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.onboardingCompleted = z;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the flag is carried over. The preferences object is set per call, so separate edits
        // never share it.
        SetOnboardingStateContinuation setOnboardingStateContinuation = new SetOnboardingStateContinuation(this.onboardingCompleted, (Continuation) continuation);
        setOnboardingStateContinuation.preferences = obj;
        return (Continuation<Unit>) (Continuation) setOnboardingStateContinuation;
    }
}
