package app.init;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Component initializer interface to build a delegate initializer.
 */
public interface Initializer<T> {

  /**
   * Dependencies to initialize before components could be used.
   *
   * @return all dependencies required to initiate the component.
   */
  List<Class<? extends Initializer<?>>> dependencies();

  /**
   * Create a component with the application context.
   *
   * @param context the core context to inject to the component
   * @return the created component
   */
  T create(@NonNull final Context context);
}
