package app.data.local;

import app.lang.Unit;
import app.lang.coroutines.Continuation;
import app.lang.functions.Function2;
import app.lang.lambda.SuspendLambda;
import app.lang.result.ResultKt;
import app.preferences.MutablePreferences;

/**
 * Suspend block that saves the folder order string. The constructed instance is a template, and
 * each run works on a copy made by create.
 */
public final class SetFolderOrderContinuation extends SuspendLambda implements Function2 {
    public final String folderOrder;
    public Object preferences;

    @Override
    public Object invoke(Object preferences, Object completion) {
        // create copies folderOrder into a new instance and attaches the preferences, so the write
        // below never touches a reused field.
        return ((SetFolderOrderContinuation) (Object) create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here, and no preference is changed in that case.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(PreferenceKeys.jarFolderOrderKey, folderOrder);
        return Unit.INSTANCE;
    }

    public SetFolderOrderContinuation(String folderOrder, Continuation<? super SetFolderOrderContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.folderOrder = folderOrder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        final SetFolderOrderContinuation setFolderOrderContinuation =new SetFolderOrderContinuation(folderOrder, (Continuation) continuation);
        setFolderOrderContinuation.preferences = value;
        return (Continuation<Unit>) (Continuation) setFolderOrderContinuation;
    }
}
