/*
 * Binds the views of TabbedSettingsFragment from layout cu and runs its lifecycle, start-result,
 * dispatch and reload handling inside Runnables passed to MainThread.post. As in
 * SearchSettingFragment, a0 registers this fragment with its own OnViewChangedNotifier, c0
 * inflates rootView and l0 fires the notifier. onViewChanged then fills the view fields from
 * rootView and wires the reload button and the three tab toggles before calling onAttached. d0
 * drops rootView and the ten view fields after the base class has run.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.order.ResultCode;
import app.order.api.Request;
import app.selector.SegmentedRadioGroup;
import app.state.LifecycleEvent;
import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TradesSettingsFragment extends TabbedSettingsFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    /**
     * Owned by this fragment; a0 makes it the current notifier while the base setup runs, and l0
     * fires it.
     */
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void onLifecycleEvent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        // The base handling runs inside the posted Runnable rather than directly in this call,
        // with the event and arguments captured for it.
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                TradesSettingsFragment.super.onLifecycleEvent(lifecycleEvent, objectArray);
            }
        });
    }

    @Override
    public final void onStartResult(ResultCode resultCode) {
        // Start results are deferred the same way, with the result code captured.
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                TradesSettingsFragment.super.onStartResult(resultCode);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent lifecycleEvent, ResultCode resultCode, boolean flag, Object ... objectArray) {
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                // The flag is always forwarded as true.
                TradesSettingsFragment.super.dispatchEvent(request, lifecycleEvent, resultCode, true, objectArray);
            }
        });
    }

    @Override
    public final void reload() {
        // The reload button also calls this method, so a tap reaches super.reload only through
        // this post.
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                TradesSettingsFragment.super.reload();
            }
        });
    }

    @Override
    public final void a0(Bundle bundle) {
        // The static current OnViewChangedNotifier holds this fragment's notifier only while super.a0 runs, and the
        // previous value is put back afterwards. Restoring it before super.a0 would make that call
        // see the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        // Registered while this.notifier is current, so l0's notifyViewChanged reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.a0(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is cleared first, so a failed inflation leaves it null instead of holding an
        // old view.
        this.rootView = null;
        this.rootView = layoutInflater.inflate(R.layout.cu, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final void d0() {
        // The base class runs while the fields are still set; they are cleared afterwards.
        super.d0();
        this.rootView = null;
        this.btn21Reload = null;
        this.btn21Next = null;
        this.tv21Title = null;
        this.imgView105Icon = null;
        this.imgView106Icon = null;
        this.vpTabs = null;
        this.btnTab1 = null;
        this.btnTab2 = null;
        this.btnTab3 = null;
        this.layTab = null;
    }

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // A lookup yields null when its id is missing from rootView; the four views that get
        // listeners are null-checked before wiring.
        this.btn21Reload = (Button)viewFinder.internalFindViewById(R.id.jm);
        this.btn21Next = (Button)viewFinder.internalFindViewById(R.id.jo);
        this.tv21Title = (TextView)viewFinder.internalFindViewById(R.id.jk);
        LinearLayout linearLayout = (LinearLayout)viewFinder.internalFindViewById(R.id.jp);
        this.imgView105Icon = (ImageView)viewFinder.internalFindViewById(R.id.ji);
        this.imgView106Icon = (ImageView)viewFinder.internalFindViewById(R.id.jj);
        this.vpTabs = (ViewPager2)viewFinder.internalFindViewById(R.id.tg);
        SegmentedRadioGroup segmentedRadioGroup = (SegmentedRadioGroup)viewFinder.internalFindViewById(R.id.tk);
        this.btnTab1 = (CompoundButton)viewFinder.internalFindViewById(R.id.th);
        this.btnTab2 = (CompoundButton)viewFinder.internalFindViewById(R.id.ti);
        this.btnTab3 = (CompoundButton)viewFinder.internalFindViewById(R.id.tj);
        FrameLayout frameLayout = (FrameLayout)viewFinder.internalFindViewById(R.id.tl);
        this.layTab = (LinearLayout)viewFinder.internalFindViewById(R.id.jx);
        View view = this.btn21Reload;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    // Calls this class's reload, which posts super.reload.
                    TradesSettingsFragment.this.reload();
                }
            });
        }
        // The three toggles differ only in the tab they select: TAB_1, TAB_2 and TAB_3.
        if ((view = this.btnTab1) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    IndicatorSettingState.Tab tab = IndicatorSettingState.Tab.TAB_1;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        if ((view = this.btnTab2) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    IndicatorSettingState.Tab tab = IndicatorSettingState.Tab.TAB_2;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        if ((view = this.btnTab3) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    IndicatorSettingState.Tab tab = IndicatorSettingState.Tab.TAB_3;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        // Runs after every view field is assigned and the listeners are set.
        this.onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        if (view == null) {
            // Null before c0 inflates the layout and after d0.
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle bundle) {
        // Passes this fragment as the view finder, which leads to onViewChanged above.
        this.notifier.notifyViewChanged(this);
    }

    public TradesSettingsFragment() {
        new HashMap<>();
    }
}
