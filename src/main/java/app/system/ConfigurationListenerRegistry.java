/*
 * Add and remove contract for Consumers that receive a Configuration.
 */
package app.system;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface ConfigurationListenerRegistry {

    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
