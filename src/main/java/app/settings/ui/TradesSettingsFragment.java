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

/**
 * Settings screen for trades. It inflates its own layout, and h looks views up in rootView.
 */
public final class TradesSettingsFragment extends TabbedSettingsFragment implements HasViews, OnViewChangedListener {
    public View rootView;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public final void refreshContent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        app.thread.MainThread.post(new Runnable(){

            @Override
            public final void run() {
                TradesSettingsFragment.super.refreshContent(lifecycleEvent, objectArray);
            }
        });
    }

    @Override
    public final void onStartResult(ResultCode resultCode) {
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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.a0(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = null;
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the returned view. rootView is what h searches.
        this.rootView = layoutInflater.inflate(R.layout.cu, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final void d0() {
        // Once the view is torn down every view reference is cleared so none outlives it. e binds
        // them again for the next view.
        super.d0();
        this.rootView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.titleText = null;
        this.headerIcon = null;
        this.tabIcon = null;
        this.tabPager = null;
        this.tabOneToggle = null;
        this.tabTwoToggle = null;
        this.tabThreeToggle = null;
        this.tabLayout = null;
    }

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        this.primaryButton = (Button)viewFinder.internalFindViewById(R.id.jm);
        this.secondaryButton = (Button)viewFinder.internalFindViewById(R.id.jo);
        this.titleText = (TextView)viewFinder.internalFindViewById(R.id.jk);
        LinearLayout linearLayout = (LinearLayout)viewFinder.internalFindViewById(R.id.jp);
        this.headerIcon = (ImageView)viewFinder.internalFindViewById(R.id.ji);
        this.tabIcon = (ImageView)viewFinder.internalFindViewById(R.id.jj);
        this.tabPager = (ViewPager2)viewFinder.internalFindViewById(R.id.tg);
        SegmentedRadioGroup segmentedRadioGroup = (SegmentedRadioGroup)viewFinder.internalFindViewById(R.id.tk);
        this.tabOneToggle = (CompoundButton)viewFinder.internalFindViewById(R.id.th);
        this.tabTwoToggle = (CompoundButton)viewFinder.internalFindViewById(R.id.ti);
        this.tabThreeToggle = (CompoundButton)viewFinder.internalFindViewById(R.id.tj);
        FrameLayout frameLayout = (FrameLayout)viewFinder.internalFindViewById(R.id.tl);
        this.tabLayout = (LinearLayout)viewFinder.internalFindViewById(R.id.jx);
        View view = this.primaryButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    TradesSettingsFragment.this.reload();
                }
            });
        }
        // The three toggles differ only in the tab they select: INDEX_A, INDEX_B and CONFIG.
        if ((view = this.tabOneToggle) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    TradesTabs.Tab tab = TradesTabs.Tab.INDEX_A;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        if ((view = this.tabTwoToggle) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    TradesTabs.Tab tab = TradesTabs.Tab.INDEX_B;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        if ((view = this.tabThreeToggle) != null) {
            view.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    TradesTabs.Tab tab = TradesTabs.Tab.CONFIG;
                    TradesSettingsFragment.this.selectTab(tab, false);
                }
            });
        }
        this.afterViews();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null before c0 has inflated the view or after d0 cleared it, so callers must
        // allow null.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return (T)view.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle bundle) {
        this.notifier.notifyViewChanged(this);
    }

    public TradesSettingsFragment() {
        new HashMap<>();
    }
}
