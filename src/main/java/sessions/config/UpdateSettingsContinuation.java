package sessions.config;

import sessions.config.b;

@k0.vf.e(c="com.google.firebase.sessions.settings.RemoteSettings", m="updateSettings", l={170, 76, 94}, f="RemoteSettings.kt")
public final class UpdateSettingsContinuation extends k0.vf.c {

  public UpdateSettingsContinuation(b remoteSettings, k0.vf.c continuation) {
    super(continuation);
    this.this$0 = remoteSettings;
  }

  public Object L$0;
  public k0.vg.a L$1;
  public Object result;
  public int label;
  public final b this$0;

  @Override
  public final Object r(Object result) {
    this.result = result;
    // Flag the label so the resumed call continues from its saved state.
    this.label |= 0x80000000;
    return this.this$0.b(this);
  }
}
