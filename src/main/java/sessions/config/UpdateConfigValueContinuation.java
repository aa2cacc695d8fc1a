/*
 * Holds the resume state of a suspending call on h: invokeSuspend stores the resumed result, sets
 * the label's top bit and calls h.c again with null arguments and itself as continuation.
 */
package sessions.config;

import sessions.config.h;

@kotlin.coroutines.jvm.internal.DebugMetadata(c="com.google.firebase.sessions.settings.SettingsCache", m="updateConfigValue", l={0x77}, f="SettingsCache.kt")
public final class UpdateConfigValueContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public UpdateConfigValueContinuation(h settingsCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = settingsCache;
  }

  public Object result;
  public int label;
  public final h this$0;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flag the label so the resumed call continues from its saved state.
    this.label |= 0x80000000;
    return this.this$0.c(null, null, this);
  }
}
