package sessions.config;

import k0.cg.p;
import sessions.config.h;
import k0.pf.n;

@k0.vf.e(c = "com.google.firebase.sessions.settings.SettingsCache$updateConfigValue$2", f = "SettingsCache.kt", l = {}, m = "invokeSuspend")
public final class UpdateConfigValueLambda extends k0.vf.h implements p {
  public UpdateConfigValueLambda(Object value, k0.x0.d.a<Object> key, h settingsCache, k0.tf.e<? super UpdateConfigValueLambda> continuation) {
    super(2, (k0.tf.e) continuation);
    this.$value = value;
    this.$key = key;
    this.this$0 = settingsCache;
  }

  public Object preferences;
  public final Object $value;
  public final k0.x0.d.a<Object> $key;
  public final h this$0;

  @Override
  public final Object g(Object mutablePreferences, Object continuation) {
    return ((UpdateConfigValueLambda) (Object) p((k0.x0.a) mutablePreferences, (k0.tf.e) continuation)).r(n.a);
  }

  @Override
  public final k0.tf.e<n> p(Object value, k0.tf.e<?> continuation) {
    // The new instance copies the value, key and cache, then holds the preferences object it will
    // change.
    UpdateConfigValueLambda lambda = new UpdateConfigValueLambda(this.$value, this.$key, this.this$0, (k0.tf.e) continuation);
    lambda.preferences = value;
    return (k0.tf.e<n>) (k0.tf.e) lambda;
  }

  // Stores the value under the key, or removes the key when the value is null, then persists the preferences.
  @Override
  public final Object r(Object result) {
    k0.pf.j.b(result);
    k0.x0.a mutablePreferences = (k0.x0.a)this.preferences;
    // A null value removes the key; the null itself is never stored.
    if(this.$value == null) {
      k0.x0.d.a<Object> key = this.$key;
      k0.dg.i.e(key, "key");
      // Changes are refused once the flag is set. The check runs before the removal, so a refused
      // call changes nothing.
      if(mutablePreferences.b.get()) {
        throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
      }
      mutablePreferences.a_4.remove(key);
    }
    else {
      k0.x0.d.a<Object> key = this.$key;
      Object value = this.$value;
      k0.dg.i.e(key, "key");
      mutablePreferences.c(key, value);
    }
    // Runs on both branches, after the key has changed, so what gets saved includes this update.
    h.a(this.this$0, mutablePreferences);
    return n.a;
  }
}
