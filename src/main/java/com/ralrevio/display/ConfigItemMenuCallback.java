/*
 * Turns a choice in a configuration row's menu dialog into a rename, delete, edit or copy call on
 * the row's callback.
 */
package com.ralrevio.display;

class ConfigItemMenuCallback implements ItemIndexCallback {

    final ConfigItemMenuClickListener parent;
    
    /**
     * The array shown in the dialog, so a selected index maps to the chosen item whatever subset
     * was offered.
     */
    final DialogItem[] options;
    final DialogItem renameOption;
    final DialogItem deleteOption;
    final DialogItem editOption;
    final DialogItem copyOption;
    
    ConfigItemMenuCallback(ConfigItemMenuClickListener parent, 
            DialogItem[] options,
            DialogItem renameOption,
            DialogItem deleteOption,
            DialogItem editOption,
            DialogItem copyOption) {
        this.parent = parent;
        this.options = options;
        this.renameOption = renameOption;
        this.deleteOption = deleteOption;
        this.editOption = editOption;
        this.copyOption = copyOption;
    }
    
    @Override
    public void onIndexSelected(int index) {
        // Matching by item rather than by index works for both menus. For an active row the menu
        // is rename, edit, copy, delete, so index 3 is delete; for an inactive row it is copy
        // alone, so index 0 is copy.
        if (options[index].equals(renameOption)) {
            parent.item.callback.onRename(parent.item);
        } else if (options[index].equals(deleteOption)) {
            parent.item.callback.onDelete(parent.item);
        } else if (options[index].equals(editOption)) {
            parent.item.callback.onEdit(parent.item);
        } else if (options[index].equals(copyOption)) {
            parent.item.callback.onCopy(parent.item);
        } else {
            throw new AssertionError("Unexpected request option " + index);
        }
    }
}
