// Stand-in for SmartRefreshLayout's RefreshKernel (obfuscated k0.ef.d).
package k0.ef;

public interface d {
}
