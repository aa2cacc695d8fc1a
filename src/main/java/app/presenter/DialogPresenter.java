package app.presenter;

/**
 * Receives a dialog's result: the chosen item, or the options the user confirmed.
 */
public interface DialogPresenter {
    void onResult(Object result);
}
