package com.ralrevio.display;

/**
 * A listener for actions on a single item.
 */
public interface DisplayCfgItemListener {
	
	/**
	 * The implementations act on the configuration with the item's configuration id.
	 */
	void onCopy(ConfigListItem selected);
	void onDelete(ConfigListItem selected);
	void onEdit(ConfigListItem selected);
	void onActivate(ConfigListItem selected);
	void onRename(ConfigListItem selected);
}
