package app.di;

import app.settings.ui.GeneralSettingsController;
import app.settings.ui.LotSettingController;
import app.settings.ui.PushSettingsController;
import app.settings.ui.SearchSettingController;
import app.settings.ui.TpslSettingsController;
import app.trading.CashflowController;
import app.trading.SubscriptionController;

public final class ModuleProviderD implements k0.nf.c {
    public final int id;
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
                    k0.nf.b.b(dispatcher);
                    return dispatcher;
                }
            case 1:
                {
                    GeneralSettingsController timerSource = module.createTimerSource();
                    k0.nf.b.b(timerSource);
                    return timerSource;
                }
            case 2:
                {
                    LotSettingController scheduler = module.createScheduler();
                    k0.nf.b.b(scheduler);
                    return scheduler;
                }
            case 3:
                {
                    PushSettingsController pipeline = module.createPipeline();
                    k0.nf.b.b(pipeline);
                    return pipeline;
                }
            case 4:
                {
                    SearchSettingController channel = module.createChannel();
                    k0.nf.b.b(channel);
                    return channel;
                }
            case 5:
                {
                    SubscriptionController encoder = module.createEncoder();
                    k0.nf.b.b(encoder);
                    return encoder;
                }
            default:
                {
                    TpslSettingsController session = module.createSession();
                    k0.nf.b.b(session);
                    return session;
                }
        }
    }
}
