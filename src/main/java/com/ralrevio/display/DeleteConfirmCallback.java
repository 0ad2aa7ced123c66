package com.ralrevio.display;

/**
 * Remove config on delete confirmation. 
 */
class DeleteConfirmCallback extends DialogCallback {
	
	final DisplayCfgItemActions owner;
	final String name;
	
	DeleteConfirmCallback(DisplayCfgItemActions owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void onPositive() {
		// The list is refreshed after removal so the deleted entry disappears.
		owner.fragment.configManager.removeConfiguration(name);
		owner.fragment.refreshList();
	}
	
}
