package app.inject;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/** Binds its view fields once the views of a {@link ViewFinder} exist. */
public interface ViewBinder extends OnViewChangedListener {

    void bindViews(ViewFinder finder);

    @Override
    default void onViewChanged(HasViews hasViews) {
        bindViews((ViewFinder) hasViews);
    }
}
