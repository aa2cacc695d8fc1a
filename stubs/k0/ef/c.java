// Stand-in for SmartRefreshLayout's RefreshHeader (obfuscated k0.ef.c).
package k0.ef;

public interface c extends a {
}
