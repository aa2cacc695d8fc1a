/*
 * Maps a fixed id onto seven ComponentModule controller factories, ids 0 to 5 plus a default.
 * Every get call builds a new controller wired to the module's shared executor and cache. A null
 * result from the module is rejected with NullPointerException before it can be returned.
 */
package app.di;

import app.settings.ui.GeneralSettingsController;
import app.settings.ui.LotSettingController;
import app.settings.ui.PushSettingsController;
import app.settings.ui.SearchSettingController;
import app.settings.ui.TpslSettingsController;
import app.trading.CashflowController;
import app.trading.SubscriptionController;

public final class ModuleProviderD implements dagger.internal.Provider {
    public final int id;
    /**
     * Set once at construction. For example, id 5 yields a SubscriptionController, while 6, 7 or
     * any other id outside 0 to 5 yields a TpslSettingsController.
     */
    public final ComponentModule module;

    public ModuleProviderD(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    CashflowController dispatcher = module.createDispatcher();
                    dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
                    return dispatcher;
                }
            case 1:
                {
                    GeneralSettingsController timerSource = module.createTimerSource();
                    dagger.internal.Preconditions.checkNotNullFromProvides(timerSource);
                    return timerSource;
                }
            case 2:
                {
                    LotSettingController scheduler = module.createScheduler();
                    dagger.internal.Preconditions.checkNotNullFromProvides(scheduler);
                    return scheduler;
                }
            case 3:
                {
                    PushSettingsController pipeline = module.createPipeline();
                    dagger.internal.Preconditions.checkNotNullFromProvides(pipeline);
                    return pipeline;
                }
            case 4:
                {
                    SearchSettingController channel = module.createChannel();
                    dagger.internal.Preconditions.checkNotNullFromProvides(channel);
                    return channel;
                }
            case 5:
                {
                    SubscriptionController encoder = module.createEncoder();
                    dagger.internal.Preconditions.checkNotNullFromProvides(encoder);
                    return encoder;
                }
            // Because there is no case 6, this default also handles id 6, unlike the three other
            // ModuleProvider classes.
            default:
                {
                    TpslSettingsController session = module.createSession();
                    dagger.internal.Preconditions.checkNotNullFromProvides(session);
                    return session;
                }
        }
    }
}
