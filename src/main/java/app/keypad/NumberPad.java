/*
 * Custom numeric keypad view that edits a decimal value shown in a text view. The constructor
 * inflates the layout, finds its parts and wires each button to a small runnable that calls back
 * into this pad. Single taps go through a debounced click listener, while the step and erase
 * buttons repeat while held. Stepping and setting clamp the number into the bounds of the current
 * config, round it to its scale and then post the display update through the pad's own handler.
 * Other buttons forward a condition type to the action listener, and the commit button hands the
 * value to the attached order listener.
 */
package app.keypad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.dialog2.ActionClickListener;
import app.order.ConditionType;
import k0.task.TaskRunnable;
import k0.thread.StringUtils;
import app.trading.ClickDispatcher;
import app.ui.util.ViewUtils;
import app.work.DialogAction;
import app.work.DispatchRunnable;

public class NumberPad extends LinearLayout {

    public static final int zero = 0;

    /**
     * Holds the amount as text; the step methods reparse it on every call instead of relying on
     * currentValue.
     */
    public final TextView display;

    public final TextView hintView,

    unitLabel;
    /**
     * Bound to the looper of the thread that constructs the pad; display updates and repeat-touch
     * timing both go through it.
     */
    public final Handler handler;

    /*Обработчик действий*/
    public DialogAction actionListener;

    /*Текущее значение*/
    public BigDecimal currentValue;
    /*Конфиг*/
    public PadConfig config;
    /*Действия ордера*/
    public PadListener listener;
    
    public NumberPad(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflating into this pad must come before the findView calls, since those lookups search
        // the inflated children.
        View.inflate(getContext(), R.layout.bt, this);

        keypadLayout = findView(R.id.m0);
        backFrame = findView(R.id.lp);
        clearFrame = findView(R.id.lc);
        display = findView(R.id.lz);
        hintView = findView(R.id.lb);
        rowLayout = findView(R.id.ld);
        footerLayout = findView(R.id.ls);
        unitLabel = findView(R.id.m2);

        // Must exist before the bindRepeat calls below, which hand it to each repeat listener.
        handler = new Handler(Looper.myLooper());

        ConstraintLayout constraintLayout =
                findView(R.id.l7);

            // The action code picks the branch each runnable runs. For example, DeleteRunnable
            // with 2 and CommitRunnable with 2 both fall to their default branch and forward
            // EXCEED.
            bindClick(findView(R.id.la), new ActionRunnable(this, 0));
            bindClick(findView(R.id.lr), new ActionRunnable(this, 3));
            bindClick(findView(R.id.lq), new ClickRunnable(this, 3));
            bindClick(findView(R.id.l6), new DeleteRunnable(this, 2));
            bindClick(findView(R.id.m1), new CommitRunnable(this, 2));
            bindClick(findView(R.id.m3), new ClickRunnable(this, 0));
            bindClick(hintView, new DeleteRunnable(this, 0));
            bindClick(unitLabel, new CommitRunnable(this, 0));

        // The 600 and 100 values go in as the initial and repeat delays, so holding backFrame or
        // clearFrame keeps stepping the value up or down.
        bindRepeat(600, 100, backFrame, new ActionRunnable(this, 1));
        bindRepeat(600, 100, clearFrame, new ClickRunnable(this, 1));

        // Children of the key grid are bound by id. Any child not matched below gets a
        // DispatchRunnable with 1000 and 150 as its delays.
        int i = 0;
        for (View v; i < constraintLayout.getChildCount(); i++) {
            v = constraintLayout.getChildAt(i);
            switch (v.getId()) {
                case R.id.lo:
                    // The view-taking constructor always picks action 1, so this button commits
                    // the typed amount.
                    bindClick(v, new CommitRunnable(this, v));
                    break;
                case R.id.l2:
                    // This constructor fixes action 2, which hides the order editor.
                    bindClick(v, new ClickRunnable(this, v));
                    break;
                case R.id.l3:
                    ActionRunnable actionListener =
                            new ActionRunnable(this, 2);
                    bindClick(v, actionListener);
                    break;
                case R.id.l4:
                    DeleteRunnable deleteListener =
                            new DeleteRunnable(this, 1);
                    // Erase repeats while held, removing one character per repeat.
                    bindRepeat(600, 100, v, deleteListener);
                    break;
                default:
                    DispatchRunnable runnable =
                            new DispatchRunnable(9, this, v);
                    bindRepeat(1000, 150, v, runnable);
                    break;
            }
        }
    }

    /**
     * Generic wrapper so the typed fields take lookup results without casts; it returns null when
     * no child has the id.
     */
    public <T extends View> T findView(int n) {
        return findViewById(n);
    }

    public final ConstraintLayout keypadLayout;
    /*Увеличение значения с автоповтором*/
    public final FrameLayout backFrame,
    /*Уменьшение значения с автоповтором*/
    clearFrame;
    public final ConstraintLayout rowLayout,
                                  footerLayout;

    /**
     * Static, so it needs no pad state. It wraps the runnable in a ClickDispatcher and a debounced
     * listener, replacing any click listener already on the view.
     */
    public static void bindClick(View target, Runnable gesture){
        ClickDispatcher dispatcher =
                new ClickDispatcher(gesture, 13);
        ViewUtils.DebouncedClickListener listener =
                new ViewUtils.DebouncedClickListener
                        (dispatcher);
        target.setOnClickListener(listener);
    }

    /**
     * Installs a touch listener, replacing any earlier one on the view; the gesture timing lives
     * in RepeatClickListener, which also receives this pad's handler.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindRepeat(long initialDelayMillis, long repeatDelayMillis, View target, Runnable action) {
        ActionClickListener listener =
                new ActionClickListener
                        (action, 4);
        ViewUtils.RepeatClickListener clickListener =
                new ViewUtils.RepeatClickListener
                        (listener, handler, target, initialDelayMillis, repeatDelayMillis);
        target.setOnTouchListener(clickListener);
    }

    /**
     * Does nothing while the pad is disabled or has no config. Otherwise it reparses the display
     * text, adds the step, clamps to minValue then maxValue and rounds to config.scale. For
     * example, with scale 2 and max 5, the text "4.995" becomes 5.005, is clamped to 5 and is
     * shown as 5.00.
     */
    public final void stepUp(@Nullable BigDecimal stepAmount){
        if (!isEnabled() || config == null) return;

        final CharSequence text = display.getText();
        // Text that is not a plain decimal makes the BigDecimal constructor throw.
        final BigDecimal start = text == null || StringUtils.isEmpty(text.toString())
                ? null : new BigDecimal(text.toString());

        currentValue = start;

        // A null step means one unit of the last kept digit: scale 2 gives 0.01 and scale 0 gives
        // 1.
        BigDecimal step = stepAmount == null ? BigDecimal.ONE.movePointLeft(config.scale) : stepAmount;

        final int scale = config.scale;
        final BigDecimal minValue = config.minValue;
        final BigDecimal maxValue = config.maxValue;
        final RoundingMode roundingMode = config.roundingMode;

        if (currentValue == null) {
            // Пустое поле: начинаем с переданного шага или с нижней границы
            final BigDecimal initial = stepAmount != null ? stepAmount : minValue;
            // An empty field with neither a step nor a lower bound is left empty.
            if (initial == null) return;

            currentValue = initial;
            if (minValue != null) {currentValue = currentValue.max(minValue);}
            if (maxValue != null) {currentValue = currentValue.min(maxValue);}

            currentValue = currentValue.setScale(scale, roundingMode);
            updateDisplay(display, currentValue);
            return;
        }

        currentValue = currentValue.add(step);
        if (minValue != null) {
            currentValue = currentValue.max(minValue);
        }

        // Max is clamped last, so a config whose minValue exceeds maxValue ends at maxValue here.
        if (maxValue != null) {currentValue = currentValue.min(maxValue);}

        currentValue = currentValue.setScale(scale, roundingMode);
        updateDisplay(display, currentValue);
    }

    /**
     * Without an action listener the condition type is dropped silently.
     */
    public final void notifyAction(ConditionType mode){
        final DialogAction action =
                actionListener;
        if (action != null) action.onAction(mode);
    }

    /**
     * Mirror of stepUp that subtracts the step. On an empty field it ignores stepAmount and shows
     * minValue, or nothing when there is no lower bound.
     */
    public final void stepDown(@Nullable BigDecimal stepAmount) {
        if (!isEnabled() || config == null) return;

        final CharSequence text = display.getText();
        final BigDecimal start =
                text == null || StringUtils.isEmpty(text.toString())
                        ? null : new BigDecimal(text.toString());

        currentValue = start;

        BigDecimal step = stepAmount == null ? BigDecimal.ONE.movePointLeft(config.scale) : stepAmount;

        final int scale = config.scale;
        final BigDecimal minValue = config.minValue;
        final BigDecimal maxValue = config.maxValue;
        final RoundingMode roundingMode = config.roundingMode;

        if (currentValue == null) {
            // Пустое поле: подставляем нижнюю границу, если она есть
            currentValue = minValue;
            if (currentValue != null){
                currentValue = currentValue.setScale(scale, roundingMode);
                updateDisplay(display, currentValue);
            }
            return;
        }

        // With scale 0, min 1 and text "1", the result is 0, which is clamped back to 1.
        currentValue = currentValue.subtract(step);
        if (minValue != null) {currentValue = currentValue.max(minValue);}
        if (maxValue != null) {currentValue = currentValue.min(maxValue);}

        currentValue = currentValue.setScale(scale, roundingMode);
        updateDisplay(display, currentValue);
    }


    /**
     * Posts the change to handler as a TaskRunnable instead of running it inline. The text view
     * therefore changes only after the current message finishes, while currentValue is already
     * updated.
     */
    public final void updateDisplay(TextView targetDisplay, BigDecimal value) {
        final TaskRunnable r = new TaskRunnable(this, targetDisplay, value, 2);
        handler.post(r);
    }

    /**
     * Задание значения с учётом границ и масштаба из {@code config};
     * {@code null} очищает {@code currentValue} и {@code display}
     */
    public final void setValue(@Nullable BigDecimal value) {
        // Null is handled before the config check, so clearing works even on a pad without config.
        if (value == null) {
            currentValue = null; updateDisplay(display, null); return;
        }
        // A non-null value is ignored until a config is set.
        if (config == null) return;

        final int scale = config.scale;
        BigDecimal v = value;

        final BigDecimal minValue = config.minValue;
        final BigDecimal maxValue = config.maxValue;

        // Here min is applied after max, the reverse of the step methods, so an inverted range
        // yields minValue.
        if (maxValue != null) {v = v.min(maxValue);}
        if (minValue != null) {v = v.max(minValue);}
        // Scale is only reduced, never padded. With scale 2 and DOWN, 3.789 becomes 3.78, while
        // 3.5 stays 3.5.
        if (v.scale() > scale) {v = v.setScale(scale, config.roundingMode);}

        currentValue = v;
        updateDisplay(display, v);
    }

    /**
     * Returns the pad's own handler instead of the attached window's, so callers get one even
     * before the view is attached.
     */
    @Override
    public final Handler getHandler() {
        return handler;
    }
}
