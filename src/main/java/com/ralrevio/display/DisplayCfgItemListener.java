package com.ralrevio.display;

/**
 * A listener for actions on a single item.
 */
public interface DisplayCfgItemListener {
	
	/**
	 * The item's name is what the implementations use as the configuration id.
	 */
	void onCopy(ConfigListItem selected);
	void onDelete(ConfigListItem selected);
	void onExport(ConfigListItem selected);
	void onActivate(ConfigListItem selected);
	void onRename(ConfigListItem selected);
}
