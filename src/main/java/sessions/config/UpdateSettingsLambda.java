/*
 * Implements the Function2 form of a suspending lambda: invoke makes a new instance through create
 * and runs it with Unit, and the body only checks the resume result.
 */
package sessions.config;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Suspend lambda that takes a String argument and completes without further work.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class UpdateSettingsLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    // throw null raises NullPointerException, so this constructor never yields an instance; create
    // uses the two-argument one.
    public UpdateSettingsLambda() {
        super(0, null);
        throw null;
    }

    public UpdateSettingsLambda(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // A non-String first argument fails the cast with ClassCastException.
        return ((UpdateSettingsLambda) (Object) create((String) value, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        UpdateSettingsLambda lambda = new UpdateSettingsLambda(2, continuation);
        lambda.L$0 = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Throws the failure carried by result, if any; otherwise the lambda finishes with Unit.
        kotlin.ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
