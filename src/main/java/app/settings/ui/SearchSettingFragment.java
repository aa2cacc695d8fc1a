package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

/**
 * Binds the SettingsBaseFragment views to its own layout, and h looks them up in rootView.
 */
public final class SearchSettingFragment extends SettingsBaseFragment implements k0.th.a, k0.th.b {
    public View rootView;
    public final k0.th.c notifier = new k0.th.c();

    @Override
    public final void refreshContent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        // The super call is wrapped in a Runnable handed to k0.rh.a.a instead of being made
        // directly.
        k0.rh.a.a(new Runnable(){

            @Override
            public final void run() {
                SearchSettingFragment.super.refreshContent(lifecycleEvent, objectArray);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent lifecycleEvent, ResultCode resultCode, boolean flag, Object ... objectArray) {
        k0.rh.a.a(new Runnable(){

            @Override
            public final void run() {
                // The flag is always forwarded as true.
                SearchSettingFragment.super.dispatchEvent(request, lifecycleEvent, resultCode, true, objectArray);
            }
        });
    }

    @Override
    public final void a0(Bundle bundle) {
        // The static k0.th.c.b holds this fragment's notifier only while super.a0 runs, then the
        // previous value is restored. Restoring it earlier would change what super.a0 sees.
        k0.th.c previousNotifier = k0.th.c.b;
        k0.th.c.b = this.notifier;
        k0.th.c.b(this);
        super.a0(bundle);
        k0.th.c.b = previousNotifier;
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = null;
        // attachToRoot is false, so the caller attaches the returned view. rootView is what h
        // searches.
        this.rootView = layoutInflater.inflate(R.layout.cp, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final void d0() {
        // View references are cleared after teardown so none outlives the view. e binds them
        // again.
        super.d0();
        this.rootView = null;
        this.titleView = null;
        this.primaryIcon = null;
        this.secondaryIcon = null;
        this.valueView = null;
        this.infoIcon = null;
        this.subtitleView = null;
    }

    @Override
    public final void e(k0.th.a viewFinder) {
        this.titleView = (TextView)viewFinder.h(R.id.jk);
        this.primaryIcon = (ImageView)viewFinder.h(R.id.ji);
        this.secondaryIcon = (ImageView)viewFinder.h(R.id.jj);
        this.valueView = (TextView)viewFinder.h(R.id.s7);
        this.infoIcon = (ImageView)viewFinder.h(R.id.s3);
        this.subtitleView = (TextView)viewFinder.h(R.id.s5);
        // The primary icon acts as back. Its listener is set only if the view was found.
        View primaryIcon = this.primaryIcon;
        if (primaryIcon != null) {
            primaryIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    SearchSettingFragment.this.host.navigateBack();
                }
            });
        }
        this.afterViews();
    }

    @Override
    public final <T extends View> T h(int id) {
        // Returns null before c0 has inflated the view or after d0 cleared it.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle bundle) {
        this.notifier.a(this);
    }

    public SearchSettingFragment() {
        new HashMap<>();
    }
}
