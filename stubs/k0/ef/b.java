// Stand-in for SmartRefreshLayout's RefreshFooter (obfuscated k0.ef.b).
package k0.ef;

public interface b extends a {

    /** setNoMoreData: true when the footer shows it. */
    boolean a(boolean noMoreData);
}
