/*
 * On the positive answer to the delete confirmation, removes the stored configuration by its id
 * and refreshes the owning fragment's list so the item disappears.
 */
package com.ralrevio.display;

/**
 * Remove config on delete confirmation. 
 */
class DeleteConfirmCallback extends DialogCallback {
	
	final DisplayCfgItemActions owner;
	final String configId;
	
	DeleteConfirmCallback(DisplayCfgItemActions owner, String configId) {
		this.owner = owner;
		this.configId = configId;
	}

	@Override
	public void onPositive() {
		owner.fragment.configManager.removeConfiguration(configId);
		owner.fragment.refreshList();
	}
	
}
