package app.system;

import android.content.res.Configuration;

import app.util.pool.a;

/**
 * Subscribes a listener to Configuration changes and unsubscribes it again.
 */
public interface ConfigurationListenerRegistry {

    void addOnConfigurationChangedListener(a<Configuration> listener);

    void removeOnConfigurationChangedListener(a<Configuration> listener);
}
