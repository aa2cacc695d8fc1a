// Stand-in for SmartRefreshLayout's RefreshState (obfuscated k0.ff.b): each header state is followed by its footer twin.
package k0.ff;

public enum b {
    None(0, false), PullDownToRefresh(1, false), PullUpToLoad(2, false), PullDownCanceled(1, false), PullUpCanceled(2, false),
    ReleaseToRefresh(1, false), ReleaseToLoad(2, false), ReleaseToTwoLevel(1, false), TwoLevelReleased(1, false),
    RefreshReleased(1, false), LoadReleased(2, false), Refreshing(1, true), Loading(2, true), TwoLevel(1, true),
    RefreshFinish(1, false), LoadFinish(2, false), TwoLevelFinish(1, false);

    /** isHeader, isFooter, isOpening */
    public final boolean a, b, c;

    b(int role, boolean opening) {
        a = role == 1;
        b = role == 2;
        c = opening;
    }
}
