// Stand-in for SmartRefreshLayout's RefreshLayout (obfuscated k0.ef.e).
package k0.ef;

public interface e {
}
