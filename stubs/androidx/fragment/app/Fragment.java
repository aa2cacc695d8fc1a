// Stand-in for androidx.fragment.app.Fragment (androidx fragment), serving its real and obfuscated member names.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class Fragment {
    /** mState: -1 initial, 0 attached, 1 created, 2 view created, 3 started, 4 resumed. */
    public int a_4 = -1;
    public int maxState = 4;
    /** mCalled */
    public boolean F;
    /** mView */
    public View H;
    /** mTag */
    public String z;
    /** mRetainInstance, mRetainInstanceChangedWhileDetached */
    public boolean C, D;
    /** mRemoving, mDetached */
    public boolean l_2, B;
    /** mFragmentManager: the manager holding this fragment */
    public i t_2;
    /** the view's lifecycle owner and the saved view-registry state */
    public k0.d1.b0 Q = new k0.d1.b0();
    public Bundle d_3;
    /** listeners run once when the fragment attaches */
    public final ArrayList<e> U = new ArrayList<>();
    public k0.d1.i mHost;
    public Bundle mArguments;
    public int mContainerId;
    public ViewGroup mContainer;
    public boolean mAdded, mHidden;
    public i mChildFragmentManager;

    public Fragment() {
    }

    public static d S(Context context, String name) {
        try {
            return (d) context.getClassLoader().loadClass(name).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A plain RuntimeException here; the library throws Fragment.InstantiationException,
            // itself a RuntimeException.
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
    }

    public void setArguments(Bundle args) {
        // No state check here; the library throws IllegalStateException when the fragment is
        // already added and its manager's state has been saved.
        mArguments = args;
    }

    public final void s0(Bundle args) {
        setArguments(args);
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mHost;
    }

    public final k0.d1.i getActivity() {
        return mHost;
    }

    public final k0.d1.i K() {
        return mHost;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Context M() {
        return requireContext();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final Resources P() {
        return getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String Q(int resId) {
        return getString(resId);
    }

    public View getView() {
        return H;
    }

    public final i L() {
        return t_2;
    }

    public final i getParentFragmentManager() {
        return t_2;
    }

    public final i getChildFragmentManager() {
        // Made even when the fragment has no mHost yet; the library's getChildFragmentManager
        // throws IllegalStateException for a fragment that has not been attached.
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new i(mHost, this);
            mChildFragmentManager.state = a_4;
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean T() {
        return isAdded();
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean U() {
        return isHidden();
    }

    // Lifecycle callbacks: the manager calls the real names, each of which runs its obfuscated twin.

    public void onAttach(Context context) {
        Z(context);
    }

    public void Z(Context context) {
        // i here never reads F after a callback, whereas the library's manager throws
        // SuperNotCalledException when an override skips the super call.
        F = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        a0(savedInstanceState);
    }

    public void a0(Bundle savedInstanceState) {
        F = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return c0(inflater, container, savedInstanceState);
    }

    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        l0(view, savedInstanceState);
    }

    public void l0(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        F = true;
    }

    public void onStart() {
        j0();
    }

    public void j0() {
        F = true;
    }

    public void onResume() {
        h0();
    }

    public void h0() {
        F = true;
    }

    public void onPause() {
        g0();
    }

    public void g0() {
        F = true;
    }

    public void onStop() {
        F = true;
    }

    public void onDestroyView() {
        d0();
    }

    public void d0() {
        F = true;
    }

    public void onDestroy() {
        F = true;
    }

    public void onDetach() {
        e0();
    }

    public void e0() {
        F = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        i0(outState);
    }

    public void i0(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /** Gives the inflater for the fragment's view; a dialog fragment makes its dialog here. */
    LayoutInflater layoutInflater(ViewGroup container) {
        return LayoutInflater.from(mHost);
    }

    /** Puts the created view in its place: the container found by id, hidden if the fragment is. */
    void placeView(View view, ViewGroup container) {
        this.mContainer = container;
        if (mHidden) view.setVisibility(View.GONE);
        if (container != null) container.addView(view);
    }

    void removeView() {
        if (H != null && H.getParent() instanceof ViewGroup) ((ViewGroup) H.getParent()).removeView(H);
        mContainer = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (z != null ? " " + z : "") + "}";
    }
}
