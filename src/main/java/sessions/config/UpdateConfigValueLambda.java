/*
 * Suspending two-argument lambda that writes one captured value into a k0.x0.a preferences object
 * under a captured key and then hands that object to h.a. invoke builds a fresh copy through
 * create, binding the preferences argument, and runs invokeSuspend at once with Unit.
 */
package sessions.config;

import kotlin.jvm.functions.Function2;
import sessions.config.h;
import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.google.firebase.sessions.settings.SettingsCache$updateConfigValue$2", f = "SettingsCache.kt", l = {}, m = "invokeSuspend")
public final class UpdateConfigValueLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public UpdateConfigValueLambda(Object value, k0.x0.d.a<Object> key, h settingsCache, kotlin.coroutines.Continuation<? super UpdateConfigValueLambda> continuation) {
    super(2, (kotlin.coroutines.Continuation) continuation);
    this.$value = value;
    this.$key = key;
    this.this$0 = settingsCache;
  }

  public Object preferences;
  public final Object $value;
  public final k0.x0.d.a<Object> $key;
  public final h this$0;

  @Override
  public final Object invoke(Object mutablePreferences, Object continuation) {
    // Casts the first argument to k0.x0.a, so any other type fails with ClassCastException before
    // the body runs.
    return ((UpdateConfigValueLambda) (Object) create((k0.x0.a) mutablePreferences, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
    // A new instance per call keeps the preferences field of one call from being overwritten by
    // another.
    UpdateConfigValueLambda lambda = new UpdateConfigValueLambda(this.$value, this.$key, this.this$0, (kotlin.coroutines.Continuation) continuation);
    lambda.preferences = value;
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) lambda;
  }

  // Stores the value under the key, or removes the key when the value is null, then persists the preferences.
  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the resume result carries a failure.
    kotlin.ResultKt.throwOnFailure(result);
    k0.x0.a mutablePreferences = (k0.x0.a)this.preferences;
    if(this.$value == null) {
      k0.x0.d.a<Object> key = this.$key;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      // Removal is refused with IllegalStateException while the flag b reads true.
      if(mutablePreferences.b.get()) {
        throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
      }
      mutablePreferences.a_4.remove(key);
    }
    else {
      k0.x0.d.a<Object> key = this.$key;
      Object value = this.$value;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      mutablePreferences.c(key, value);
    }
    // Both branches reach h.a with the same preferences object.
    h.a(this.this$0, mutablePreferences);
    return Unit.INSTANCE;
  }
}
