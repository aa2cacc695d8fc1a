package app.inject;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * Something whose views can be looked up by id: views and activities answer through their own
 * findViewById, fragments through findView or findViewById on their root view.
 */
public interface ViewFinder extends HasViews {

    default <T extends View> T findView(int id) {
        return findViewById(id);
    }

    default <T extends View> T findViewById(int id) {
        return findView(id);
    }

    @Override
    default <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
