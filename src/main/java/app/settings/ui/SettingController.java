/*
 * Loads the settings menu tree once, in onStart, and gives each SettingState its own filtered copy
 * in onPrepare. onStart reads raw resource R.raw.b as text and parses it with Gson into a
 * LayoutTree. For every entry and every child it stores the interned view key in extra and the
 * name index of its text in depth. Any failure leaves an empty tree and reports INTERNAL_ERROR
 * with the elapsed time. onPrepare clones the entries and children whose scope matches the current
 * database connection state.
 */
package app.settings.ui;

import com.aysonsoftware.trader.ats.R;

import app.repo.CursorReader;
import app.data.DataPresenter;
import k0.layout.LayoutTree;
import app.order.api.Request;
import k0.thread.Sentinels;
import app.time.DateFormats;
import app.view.manager.ViewKeys;

import java.util.ArrayList;
import app.status.ErrorCode;

/**
 * Controller for app settings screen.
 * Loads the setting model from a raw resource and filters its entries for each request.
 */
public class SettingController extends DataPresenter {

    public static final org.slf4j.Logger LOG =
            org.slf4j.LoggerFactory.getLogger(SettingController.class);

    /**
     * Null until onStart has run. onPrepare reads it without a null check, so onStart must come
     * first.
     */
    public LayoutTree settingModel;

    // --- Lifecycle ---


    public SettingController() {
        super("controller.setting.setting");
    }

    @Override
    public final void onStart() {
        super.onStart();

        CursorReader ctx = sync;
        com.google.gson.Gson parser = bus;
        // Taken before parsing, so the failure report carries the time spent until the exception.
        long startTime = System.nanoTime();
        LayoutTree loaded;

        try {
            String xml = ctx.getTextAt(R.raw.b);
            // The TypeToken tells Gson the target type; the parsed tree is held in a local until
            // processing ends.
            loaded = parser.fromJson(xml, com.google.gson.reflect.TypeToken.get(LayoutTree.class));

            for (LayoutTree.LayoutNode entry : loaded.getEntries()) {

                String title = entry.getText();
                entry.extra = ViewKeys.intern(entry.getView());
                entry.depth = ctx.getNameIndex(title);
                ctx.getKeyIndex(entry.getIcon());

                // A missing child list is treated as empty
                Iterable options = entry.getViews();
                // A null child list becomes EMPTY_ITERABLE, so the inner loop runs zero times
                // instead of throwing.
                if (options == null) {
                    options = Sentinels.EMPTY_ITERABLE;
                } else {
                    Object marker = Sentinels.EMPTY_MARKER;
                }

                for (LayoutTree.LayoutNode option : (Iterable<LayoutTree.LayoutNode>) options) {

                    String optTitle = option.getText();
                    option.extra = ViewKeys.intern(option.getView());
                    option.depth = ctx.getNameIndex(optTitle);
                    ctx.getKeyIndex(option.getIcon());
                }
            }
        } catch (Throwable t) {
            // Every Throwable lands here, including a missing resource, a Gson parse error or a
            // null entry list hit in the loop above. The screen then gets an empty entry list
            // instead of a half-processed tree.
            loaded = new LayoutTree();
            loaded.setEntries(new ArrayList<LayoutTree.LayoutNode>(0));

            ErrorCode err = ErrorCode.INTERNAL_ERROR;
            long elapsed = System.nanoTime() - startTime;
            // The elapsed time is in nanoseconds.
            logger2.report(err, "setup", elapsed);
            DateFormats.formatDuration(elapsed);
            SettingController.LOG.getClass();
        }
        // Set only once, after either the full pass or the fallback, so a partly processed tree is
        // never published.
        this.settingModel = loaded;
    }

    @Override
    public final void onPrepare(Request obj) {
        SettingState model = (SettingState) obj;
        // The connection state is read once per request, so every entry and child is filtered
        // against the same value.
        boolean state = database.isConnected();
        LayoutTree result = new LayoutTree();
        model.settings = result;

        Iterable entries = this.settingModel.getEntries();
        if (entries == null) {
            entries = Sentinels.EMPTY_ITERABLE;
        } else {
            Object marker = Sentinels.EMPTY_MARKER;
        }

        for (LayoutTree.LayoutNode entry : (Iterable<LayoutTree.LayoutNode>) entries) {

            LayoutTree.LayoutNode secondary;
            // Each entry is cloned and given a fresh child list, so the filtered result never
            // shares children with settingModel, and later requests start from the unfiltered
            // model.
            LayoutTree.LayoutNode cloned = entry.create();
            cloned.setViews(new ArrayList<LayoutTree.LayoutNode>(16));

            // Only entries whose scope matches the connection flag are added to the result.
            if (cloned.getScope().matches(state)) {
                result.getEntries().add(cloned);
            }

            Iterable options = entry.getViews();
            if (options == null) {
                options = Sentinels.EMPTY_ITERABLE;
            } else {
                Object marker = Sentinels.EMPTY_MARKER;
            }

            for (LayoutTree.LayoutNode option : (Iterable<LayoutTree.LayoutNode>) options) {

                // A child is cloned and added only when its own scope matches; children are
                // checked independently of each other.
                if (option.getScope().matches(state)) {
                    secondary = option.create();
                    cloned.getViews().add(secondary);
                }
            }
        }
    }
}
