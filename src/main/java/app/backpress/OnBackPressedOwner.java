/*
 * Adds a getter for the OnBackPressedDispatcher to the k0.h1.f contract.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

public interface OnBackPressedOwner extends k0.h1.f {

    public abstract OnBackPressedDispatcher getOnBackPressedDispatcher();
}
