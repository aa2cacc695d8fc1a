// Stand-in for JPush's invoke callback binder interface (obfuscated cn.jpush.android.g.b).
package cn.jpush.android.g;

import android.os.IInterface;

public interface b extends IInterface {
}
