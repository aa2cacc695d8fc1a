package app.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aysonsoftware.trader.ats.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The class is to initialize Android App components in a delegated way
 */
public final class AppInitializer {

  //region Constructor

  /**
   * The member field to save application context.
   */
  @SuppressLint("StaticFieldLeak")
  public final Context appContext;

  /**
   * The member field to save all discovered initializers from meta-data.
   */
  public final HashSet<Class> pendingClasses;

  /**
   * The member field to save all initialized components.
   */
  public final HashMap<Class, Object> initializedComponents;

  /**
   * Constructor of initializer. Do not instantiate directly, call {@link #getInstance(Context)}
   *
   * @param appContext the context to take the application context from.
   */
  public AppInitializer(@NonNull final Context appContext) {
    this.appContext = appContext.getApplicationContext();
    this.pendingClasses = new HashSet<>();
    this.initializedComponents = new HashMap<>();
  }

  //endregion

  //region Singleton

  //  Static Members
  public static volatile AppInitializer instance;
  public static final Object lock = new Object();

  /**
   * Returns the shared AppInitializer, creating it on first use.
   *
   * @param context the context to create application context
   * @return global instance of AppInitializer
   */
  @NonNull
  public static AppInitializer getInstance(@NonNull Context context) {
    if (instance == null) {
      //  Synchronized block ensures one and only one static resources.
      synchronized (lock) {
        if (instance == null) {
          instance = new AppInitializer(context);
        }
      }
    }
    return instance;
  }

  //endregion

  //region Initialization

  /**
   * Initialize all discovered components.
   *
   * @param metadata the meta data information to generate initializers.
   */
  @SuppressWarnings("unchecked")
  public final void discoverInitializers(@Nullable final Bundle metadata) {
    final String startup = appContext.getString(R.string.l);
    if (metadata != null) {
      try {
        final HashSet<Class> inFlight = new HashSet<>();

        //  Scan all classes with initializer marker
        for (final String key : metadata.keySet()) {
          final String value = metadata.getString(key, null);
          if (startup.equals(value)) {
            final Class<?> clazz = Class.forName(key);
            if (Initializer.class.isAssignableFrom(clazz)) {
              pendingClasses.add(clazz);
            }
          }
        }

        //  Initialize all discovered Components
        for (Class cls : pendingClasses) {
          initialize(cls, inFlight);
        }
      } catch (ClassNotFoundException cause) {
        throw new InitializerException(cause);
      }
    }
  }

  /**
   * Initialize a component with initializer instance or retrieve a existing one from cache.
   *
   * @param component the target component to initialize.
   * @param inFlight  the components currently in flight (initializing)
   * @return the initialized instance, matches the result type.
   */
  public final Object initialize(@NonNull final Class component, @NonNull final HashSet<Class> inFlight) {
    final HashMap<Class, Object> componentCache = initializedComponents;
    final boolean tracing = k0.t1.a.a();
    try {
      if (tracing) {
        Trace.beginSection(component.getSimpleName());
      }
      if (inFlight.contains(component)) {
        throw new IllegalStateException(
                "Cannot initialize " + component.getName() + ". Cycle detected.");
      }

      Object result;
      if (!componentCache.containsKey(component)) {
        inFlight.add(component);
        try {
          final Constructor constructor = component.getDeclaredConstructor();
          final Initializer initializer = (Initializer) constructor.newInstance();
          final List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

          //  Recursively prepare all dependencies chain
          if (!dependencies.isEmpty()) {
            for (final Class cls : dependencies) {
              if (!componentCache.containsKey(cls)) {
                initialize(cls, inFlight);
              }
            }
          }

          result = initializer.create(appContext);
          inFlight.remove(component);
          componentCache.put(component, result);
        } catch (Throwable cause) {
          throw new InitializerException(cause);
        }
      } else {
        result = componentCache.get(component);
      }
      return result;
    } finally {
      Trace.endSection();
    }
  }
  //endregion
}
