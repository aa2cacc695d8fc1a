package sessions.config;

import k0.cg.p;
import k0.pf.n;

/**
 * Suspend lambda that takes a String argument and completes without further work.
 */
@k0.vf.e(c = "com.google.firebase.sessions.settings.RemoteSettings$updateSettings$2$2", f = "RemoteSettings.kt", l = {}, m = "invokeSuspend")
public final class UpdateSettingsLambda extends k0.vf.h implements p {

    public Object L$0;

    public UpdateSettingsLambda() {
        super(0, null);
        // Always throws NullPointerException. Only the two-argument constructor gives usable
        // instances.
        throw null;
    }

    public UpdateSettingsLambda(int arity, k0.tf.e continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object g(Object value, Object continuation) {
        return ((UpdateSettingsLambda) (Object) p((String) value, (k0.tf.e) continuation)).r(n.a);
    }

    @Override
    public final k0.tf.e<n> p(Object value, k0.tf.e<?> continuation) {
        // Each call gets a new instance holding its own argument, so separate calls share no
        // state.
        UpdateSettingsLambda lambda = new UpdateSettingsLambda(2, continuation);
        lambda.L$0 = value;
        return (k0.tf.e<n>) (k0.tf.e) lambda;
    }

    @Override
    public final Object r(Object result) {
        // Throws if the incoming result carries a failure. After that nothing more is done with
        // the String.
        k0.pf.j.b(result);
        return n.a;
    }
}
