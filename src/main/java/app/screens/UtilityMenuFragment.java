/*
 * Renders the utility menu screen from the UtilityMenuState held by its controller. onPrepare
 * builds the tree adapter, wires the support and deposit click handlers and binds the top
 * presenter. Statement events and lifecycle events go through onLifecycleEvent, which redraws the
 * presenter and, except for EVENT and SUSPEND, the tree, logo and domain label. It also builds
 * deposit and withdrawal URLs from account and portal settings and opens web view dialogs labelled
 * with a shortened host.
 */
package app.screens;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.util.Date;

import app.config2.Analytics;
import config.PortalSettings;
import app.data.ComponentBase;
import app.data.DataPresenter;
import trading.event.StatementListener;
import trading.event.StatementResponse;
import app.listing.TreeAdapter;
import app.model2.Broker;
import app.model6.DeviceInfo;
import app.ui.options.OptionListFragment;
import app.order.api.Screen;
import app.order2.Credentials;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.status.ErrorCode;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.ui.trades.TradeRowView;
import app.trading.ActionHandler;
import app.trading.ClickDispatcher;
import app.ui.util.ViewUtils;
import app.view.manager.ViewKeys;
import app.web.WebViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class UtilityMenuFragment extends ComponentBase implements StatementListener {

    public static final Logger2 log2 = LoggerFactory.getLogger(UtilityMenuFragment.class);

    //  Requires injection

    public FixedRecyclerView recyclerView;
    public TextView versionLabel;
    public TradeRowView presenter;
    public LinearLayout depositLayout;
    public TextView domainLabel;
    public ImageView logoView;
    public LinearLayout supportLayout;

    /**
     * Replaced with a new adapter every time onEvent runs.
     */
    public TreeAdapter adapter;
    public final OptionListFragment webState = new OptionListFragment();

    @Override
    public final void onPrepare() {
        // Runs onEvent with CREATE, which builds the adapter and recycler setup but skips the
        // REDRAW-only steps.
        onEvent(LifecycleEvent.CREATE);

        //  Listen to click events

        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(new ClickDispatcher(this, 4)), supportLayout);
        ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(new ActionHandler(this, 8)), depositLayout);

        //  Bind top part control

        webState.fragmentManager = L();
        // The broker dialog's fragment manager and the presenter are bound after the listeners;
        // presenter reads its data from this fragment.
        presenter.dataSource = this;
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... values) {
        // Nothing is drawn until the fragment and the controller entry are ready, because the
        // state fields read below may not be filled yet.
        if (isReady()) {

            //  Refresh top part details

            if (ViewUtils.isVisible(presenter)) {
                presenter.bindData(event, controller.entry);
            }
            // EVENT and SUSPEND refresh only the top part. Every other event also redraws the
            // tree, logo and domain label.
            if (event != LifecycleEvent.EVENT && event != LifecycleEvent.SUSPEND) {

                adapter.refreshExpanded();

                final UtilityMenuState key = (UtilityMenuState) controller.entry;

                final Broker account = key.account;

                //  Apply portal logo

                logoView.setImageBitmap(key.bitmap);
                // A null bitmap hides the logo entirely, so no empty image space is left.
                ViewUtils.setVisibilityIfChanged(logoView, key.bitmap == null ? View.GONE : View.VISIBLE);

                //  Update the label only when the abbreviation changed

                final TextView view = domainLabel;
                final String value = account.getAbbreviation();
                // The tag stores the last abbreviation shown. If the tag is "AB" and the account
                // still reports "AB", setText is skipped. A change to "CD" resets both the tag and
                // the text.
                if (view.getTag() == null || !CopyUtils.equalsNullSafe(view.getTag(), value)) {
                    view.setTag(value);
                    view.setText(account.getAbbreviation() + "  \u25bc");
                }
            }
        }
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... values) {

        RecyclerView recyclerView = this.recyclerView;
        // The adapter is rebuilt and reattached on every call, before the layout manager and
        // overscroll mode are set.
        adapter = new TreeAdapter(this, recyclerView);

        //  Construct specialized tree view

        (this.recyclerView).j0(adapter);
        recyclerView.l0(new GridLayoutManager());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The version text comes from a string resource formatted with a fixed version string.
        versionLabel.setText(P().getString(R.string.a63, "1.2.20"));

        // Only REDRAW refreshes the tree, the presenter and the support texts. Other events stop
        // after the recycler setup.
        if (event == LifecycleEvent.REDRAW) {

            adapter.refreshExpanded();

            //  Redraw top part view

            presenter.bindData(event, controller.entry);

            //  Setup support info related parts

            ViewUtils.setChildText(depositLayout, R.id.a6m, R.string.a5x);
            ViewUtils.setChildText(supportLayout, R.id.a6j, R.string.a5u);
        }
    }

    @Override
    public void onStartResult(ResultCode status) {
        // Once the start completes, statement events from the state's subscriber are delivered to
        // onStatement here.
        final UtilityMenuState state = (UtilityMenuState) this.controller.entry;

        //  Listen to statement events

        state.navState.listener = this;

    }

    @Override
    public final void onPreDestroy() {
        final UtilityMenuState state = (UtilityMenuState) UtilityMenuFragment.this.controller.entry;

        //  Terminate state event listening

        state.navState.listener = null;
    }

    /**
     * Returns null when the fragment is not ready. Otherwise it returns the account's deposit or
     * withdrawal URL, or the portal's override when one is set. The "/#/" path is stamped with the
     * current time in milliseconds, and the wv flag, the device key, any extra text and the
     * language are appended.
     */
    public final String buildDepositUrl(Screen.Named key, @Nullable String extra) {
        if (!isReady()) {
            return null;
        }
        final UtilityMenuState state = (UtilityMenuState) controller.entry;
        final PortalSettings pane = state.accountInfo;
        final Credentials args = state.params.settings;
        final DeviceInfo name = state.device;

        final String language = args.resolveLanguage();

        final Broker account = state.account;

        //  Select configured url pair for appropriate button

        final boolean deposit = ViewKeys.deposit == key;
        String url = deposit ? account.getDepositUrl() : account.getWithdrawalUrl();

        String deposits = pane != null ? pane.getConfigValue("depositUrl") : null;
        String withdrawals = pane != null ? pane.getConfigValue("withdrawalUrl") : null;

        // A non-empty portal override wins for the chosen button. For example, deposit with an
        // empty portal depositUrl keeps the account URL. Withdrawal with a non-empty portal
        // withdrawalUrl uses that portal value, and withdrawal with an empty one keeps the account
        // URL.
        url = deposit && !StringUtils.isEmpty(deposits) ? deposits : deposit || StringUtils.isEmpty(withdrawals) ? url : withdrawals;

        //  Support stamping urls for cache prevention and allowing clients to choose appropriate interface

        url = StringUtils.concat4(url.replace("/#/", "/?t=" + new Date().getTime() + "#/"), "?", "wv=true",
                "&device=" + name.getKey());

        return StringUtils.concat2(!StringUtils.isEmpty(extra) ? StringUtils.concat2(url, extra) : url, "&lang=" + language);
    }

    @Override
    public final void onStatement(final StatementResponse message) {
        if (!isReady()) {
            // Statements that arrive before the screen is ready are dropped, not queued.
            return;
        }
        // Passing EVENT refreshes only the top part, not the tree.
        onLifecycleEvent(LifecycleEvent.EVENT, message);
    }

    /**
     * Opens a web view dialog for the uri. Its label is formatted with the login id, a shortened
     * domain and a 60 second value.
     */
    public final void showWebViewDialog(final Screen.Named key, final String uri, final int label) {
        String display = Q(label);
        int seconds = 60;

        DataPresenter store = (DataPresenter) controller.getOwner();
        final String name = ((UtilityMenuState) controller.entry).params.settings.getLoginId();

        OrderQuery config = new OrderQuery(controller.key, uri, display);
        final Logger2 webLog = WebViewUtils.LOG;

        //  Reduce the uri to the last two labels of its host, keeping IP addresses whole

        String domain = uri;
        // An empty or null host leaves domain as the full uri string.
        try {
            final String host = Uri.parse(uri).getHost();
            if (!StringUtils.isEmpty(host)) {
                if (!host.matches("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b")) {
                    final String[] parts = host.split("\\.");
                    final int length = parts.length;
                    if (parts.length >= 2) {
                        domain = parts[length - 2] + "." + parts[length - 1];
                    } else {
                        domain = host;
                    }
                } else {
                    domain = host;
                }
            }
        } catch (final Throwable failure) {
            WebViewUtils.LOG.record(ErrorCode.FAILURE, "domain (" + failure.getMessage() + ")");
            if (!WebViewUtils.isIgnorableError(failure)) {
                Analytics.logException("WebViews", "failed to domain", failure);
            }
            // On a parse failure the label is formatted with a null domain.
            domain = null;
        }
        config.label = P().getString(R.string.ee, name, domain, seconds);

        config.enabled = true;

        //  Show screen accordingly

        showOnUiThread(key, config);
    }

}
