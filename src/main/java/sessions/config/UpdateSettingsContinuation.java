/*
 * Holds the resume state of a suspending call on b, with two spill slots, one typed as a Mutex;
 * invokeSuspend records the result, sets the label's top bit and calls b.b again with itself.
 */
package sessions.config;

import sessions.config.b;

@kotlin.coroutines.jvm.internal.DebugMetadata(c="com.google.firebase.sessions.settings.RemoteSettings", m="updateSettings", l={170, 76, 94}, f="RemoteSettings.kt")
public final class UpdateSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

  public UpdateSettingsContinuation(b remoteSettings, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = remoteSettings;
  }

  public Object L$0;
  public kotlinx.coroutines.sync.Mutex L$1;
  public Object result;
  public int label;
  public final b this$0;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Flag the label so the resumed call continues from its saved state.
    this.label |= 0x80000000;
    return this.this$0.b(this);
  }
}
