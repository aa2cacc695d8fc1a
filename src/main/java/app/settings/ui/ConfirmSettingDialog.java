/*
 * Hosts the settings-confirmation screen under CONFIRM_KEY, with the registry's confirm-setting
 * controller as its dispatcher and the catalog defaults as its properties. setupEntry attaches the
 * request, stores it as the entry and builds a ConfirmFragment from it. isActive reports whether a
 * fragment can be fetched or created under the current parent.
 */
package app.settings.ui;

import app.component.AppRegistry;
import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Screen;
import app.order.api.Request;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class ConfirmSettingDialog extends FragmentHost {
	public static final Screen.Named CONFIRM_KEY = ViewKeys.intern("view.setting.confirm");
	
	protected ConfirmSettingController settings;
	
	public ConfirmSettingDialog(){
		super(CONFIRM_KEY);
		
		this.settings = AppRegistry.components.confirmSettingController.get();
		
		this.properties.putAll(ViewCatalog.defaults());
	}

	@Override
    public final Screen.Named getInfo() {
        return null;
    }
    
	@Override
	public final void setupEntry(Screen.Named state, Request value){
		// A null request becomes an empty SettingsState, so the entry and the fragment are never
		// built from null.
		if(value==null){
			value = new SettingsState();
		}

		attachEntry(value);

		this.entry = value;

		this.fragment = newFragment(ConfirmFragment.class.getName(), this.entry);
	}

	@Override
    public final boolean isActive() {
		boolean active = false;
		Screen.Named parentState = this.pendingParent;
		Screen.Named state = this.key;
		// With no pending parent, CONFIRM_KEY itself is used as the parent key for the lookup.
		if(parentState != null){
			active = getOrCreateFragment(state, parentState, null) != null;
		}else{
			active = getOrCreateFragment(state, CONFIRM_KEY, null) != null;
		}
		return active;
	}

	@Override
	public final Dispatcher getOwner() {
		return this.settings;
	}

}
