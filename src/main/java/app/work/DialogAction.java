package app.work;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import app.concurrent.Promise;
import app.model.CallbackAdapter;
import app.model.MarketCacheService;
import app.order.ConditionType;
import app.order.ui.NumberInputView;
import app.order.ui.OrderDialogFragment;
import app.order.ui.OrderEditFragment;
import app.keypad.PadConfig;
import app.popup.DropdownPopup;
import app.presenter.DialogPresenter;
import app.selector.SelectorView;
import app.settings.ui.TpslListView;
import app.state.LifecycleEvent;
import app.task2.Fetcher;
import app.types.PairConsumer;
import app.types.Provider;
import inputmethod.InputContentInfoCompat;
import k0.thread.MapUtils;

/**
 * One action object for several callbacks. The kind decides what dialog (the target) is and what
 * each callback does with it, so each kind must be paired with a target of the matching type.
 */
public final class DialogAction implements Provider, Promise.Callback, DialogPresenter, PairConsumer<View, MotionEvent> {
    public final int kind;
    public final Object dialog;

    public DialogAction(Object dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1:
                // The instrument names of the market cache; an empty map stands for none.
                Map names = ((MarketCacheService) dialog).snapshot.quotesByKey;
                return MapUtils.isEmptyMap(names) ? MapUtils.newHashMap(0) : names;
            default:
                // Kind 11: the account's quote levels by exchange.
                return ((Fetcher) dialog).result().state.items;
        }
    }

    /**
     * Kind 6: a confirm dialog's answer goes to the presenter in dialog.
     */
    @Override
    public void onComplete(Promise promise) {
        Object answer;
        try {
            answer = promise.get();
        } catch (Throwable e) {
            answer = Boolean.FALSE;
        }
        ((DialogPresenter) dialog).onResult(answer);
    }

    /**
     * Kind 18: a new exchange picked in the TP/SL settings relists its instruments.
     */
    @Override
    public void onResult(Object result) {
        ((TpslListView) dialog).onLifecycleEvent(LifecycleEvent.REFRESH);
    }

    /**
     * A released touch: kind 15 opens the selector's list, kind 16 opens the number pad of an
     * input field.
     */
    @Override
    public void accept(View view, MotionEvent event) {
        switch (kind) {
            case 15: {
                SelectorView selector = (SelectorView) dialog;
                if (!selector.enabled || selector.model == null) {
                    return;
                }
                DropdownPopup popup = new DropdownPopup(selector.getContext());
                selector.pendingCancel = popup;
                popup.showAt(selector, selector.model, new app.model.ListenerAdapter(selector, 15));
                break;
            }
            default: {
                NumberInputView input = (NumberInputView) dialog;
                if (!input.isEnabled()) {
                    return;
                }
                // The pad is made once per field, in the field's activity.
                if (input.host == null) {
                    k0.d1.i activity = input.getActivity();
                    if (activity == null) {
                        return;
                    }
                    input.host = (OrderDialogFragment) new OrderDialogFragment.StateFactory().build();
                    input.host.fragmentManager = activity.z();
                }
                PadConfig config = new PadConfig();
                config.formatter = input.orderType;
                config.initialValue = input.value;
                config.defaultValue = input.value;
                config.minValue = input.minValue;
                config.maxValue = input.maxValue;
                config.scale = input.decimalPlaces;
                config.roundingMode = input.roundingMode;
                if (input.maxDigits > 0) {
                    config.maxLength = input.maxDigits;
                }
                OrderDialogFragment.bindState(input.host, config, new CallbackAdapter(input, 16));
            }
        }
    }

    /**
     * Kind 17: a mode key of the number pad switches the price mode of the edited value.
     */
    public void onAction(ConditionType mode) {
        OrderEditFragment fragment = (OrderEditFragment) dialog;
        if (fragment.formState != null) {
            fragment.formState.mode = mode;
        }
    }

    /**
     * Content committed by the keyboard (images and the like) is not taken here, so the wrapped
     * connection handles it.
     */
    public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts) {
        return false;
    }
}
