/*
 * Checks that SettingsStore keeps order-confirm flags and quote settings. Every combination of the
 * eight confirm bits is written under one key and read back unchanged. An unsaved key reads all
 * bits on. Quote settings saved with default preferences load the REDUP_GREENDOWN scheme when no
 * broker is given.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.component.AppRegistry;
import app.order.ColorScheme;
import app.order.SettingsFlags;
import app.order2.OrderSettings;
import app.order2.TradingPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConfirmFlagsRoundTripTest {

    /**
     * Lists bits 1 to 8 left to right, so bit 1 is the first character.
     */
    private static String bits(SettingsFlags flags) {
        StringBuilder text = new StringBuilder();
        for (int bit = 1; bit <= 8; bit++) {
            text.append(flags.hasBit(bit) ? '1' : '0');
        }
        return text.toString();
    }

    @Test
    public void theEightConfirmFlagsReadBackExactlyAsSavedAndStartAllOn() {
        SettingsStore store = (SettingsStore) AppRegistry.components.dataStore.get();
        // Key 41 is never saved, so this reads the defaults: all eight flags on.
        assertEquals("11111111", bits(store.fetchItems(41, null, null).getConfirm()));
        // Bit b is set when bit b-1 of the pattern is set. For example, pattern 5 (binary 101)
        // gives "10100000".
        for (int pattern = 0; pattern < 256; pattern++) {
            OrderSettings settings = OrderSettings.fromOrDefaults(null, null);
            SettingsFlags flags = new SettingsFlags();
            for (int bit = 1; bit <= 8; bit++) {
                flags.setBit(bit, (pattern & (1 << (bit - 1))) != 0);
            }
            settings.setConfirm(flags);
            String saved = bits(flags);
            // Each pattern overwrites the same key 42, so every read checks the latest save and
            // not an earlier one.
            store.updateRecord(42, settings);
            assertEquals(saved, bits(store.fetchItems(42, null, null).getConfirm()));
        }
    }

    @Test
    public void quoteSettingsSavedWithoutAColourSchemeLoadBeforeTheBrokerIsKnown() {
        SettingsStore store = (SettingsStore) AppRegistry.components.dataStore.get();
        store.saveCounter(43, new TradingPreferences());
        // The null second argument loads without a broker, and the default scheme comes back.
        assertEquals(ColorScheme.REDUP_GREENDOWN, store.loadSummary(43, null).getColorMode());
    }
}
