package com.ralrevio.display;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrevio.display2.ButtonConfig;
import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Raw;
import com.ralrevio.support.SupportResourceIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * DisplayCfgDataStore provides access to the saved configurations for a
 * specific device type. When a configuration is created it is given an ID
 * (a zero-padded sequence number) which stays with that configuration.
 * Where a saved configuration needs to be accessed it will be done based on
 * this ID, not on any other user input.
 */
public class DisplayCfgDataStore {

	/**
	 * Stores configurations as JSON keyed by id, along with names, error flags and per-type
	 * selections.
	 */
	private static final String TAG = "DisplayCfgDataStore";

	private static final Logger LOG = new Logger(TAG);

	// Preferences have this prefix :
	// DisplayCfgDataStore_<DisplayConfigType>_<type>
	// Where <type> is one of custom/error/select/names; the id counter is
	// also kept in the names preferences.

	private final SharedPreferences customPrefs;
	private final SharedPreferences errorPrefs;
	private final SharedPreferences selectPrefs;
	private final SharedPreferences namesPrefs;
	private final SharedPreferences idPrefs;
	private final DisplayConfigType displayType;
	private final Context context;

	/**
	 * Device specific settings access.
	 */
	public DisplayCfgDataStore(DisplayConfigType displayType, Context context) {
		// The file names depend on displayType.toString(), so renaming an enum constant orphans
		// the saved data.
		final String baseName = DisplayCfgDataStore.class.getSimpleName() + "_" + displayType.toString();
		this.customPrefs = context.getSharedPreferences(baseName + "_" + "custom", Context.MODE_PRIVATE);
		this.errorPrefs = context.getSharedPreferences(baseName + "_" + "error", Context.MODE_PRIVATE);
		this.selectPrefs = context.getSharedPreferences(baseName + "_" + "select", Context.MODE_PRIVATE);
		this.namesPrefs = context.getSharedPreferences(baseName + "_" + "names", Context.MODE_PRIVATE);
		// idPrefs and namesPrefs share one file, so the "id" counter key sits among the names.
		// containsName therefore also compares a name against that Long value.
		this.idPrefs = context.getSharedPreferences(baseName + "_" + "names", Context.MODE_PRIVATE);
		this.displayType = displayType;
		this.context = context;
	}

	//-----Configuration management

	/**
	 * Creates a new configuration object filled with default configuration.
	 */
	public DisplayConfiguration createDefaultConfiguration(String name, boolean buildEmptyConfiguration) {
		DisplayConfiguration config;
		switch (displayType) {
		case RFLKT:
			config = DisplayConfiguration.fromResources(context.getResources(), Raw.display_cfg_rflkt_default);
			break;
		case ECHO:
			config = DisplayConfiguration.fromResources(context.getResources(), Raw.display_cfg_echo_default);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + displayType);
		}
		// Every created configuration uses up one id, even if it is never saved.
		config.setId(nextConfigurationId());
		config.setName(name);
		
		// Remove the pages and all button actions except hardware pages
		if (buildEmptyConfiguration) {
			config.clearPages();
			final ButtonConfig buttonConfig = config.getButtons();
			for (ButtonPosition position : ButtonPosition.ALL) {
				// An empty action string, or any other name that fromName cannot resolve, gives
				// null and is cleared.
				DisplayAction action = DisplayAction.fromName(buttonConfig.getAction(position));
				if (action != null && action.isHardwarePage()) {
					LOG.info("buildDefaultEmptyConfiguration keeping", position, action);
				} else {
					buttonConfig.setAction(position, "");	
				}
			}
		}
		return config;
	}

	/**
	 * Creates a new configuration object filled with simple configuration.
	 */
	public DisplayConfiguration createSimpleConfiguration() {
		return createSimpleConfigurationFor(displayType, context);
	}

	/**
	 * Return whether a custom configuration with the given id exists.
	 * 
	 * @return whether a configuration with the given id exists
	 */
	public boolean hasCustomConfiguration(String configId) {
		// Takes a full snapshot of the map just to test one key.
		Map<String, ?> values = customPrefs.getAll();
		Collection<String> keys = values.keySet();
		return keys.contains(configId);
	}

	/**
	 * Returns true if the given configuration name is used by any saved
	 * configuration.
	 */
	public boolean containsName(String name) {
		final Map<String, ?> prefs = namesPrefs.getAll();
		final Collection<?> names = prefs.values();
		return names.contains(name);
	}

	/**
	 * Remove a custom configuration.
	 */
	public void removeConfiguration(DisplayConfiguration config) {
		removeConfiguration(config.getId());
	}

	/**
	 * Remove a custom configuration by id.
	 */
	public void removeConfiguration(String id) {
		// Each file is committed separately, so a failure partway through leaves the remaining
		// entries in place.
		SharedPreferences.Editor edit = customPrefs.edit();
		edit.remove(id);
		edit.commit();
		removeSelection(id);
		edit = errorPrefs.edit();
		edit.remove(id);
		edit.commit();
		edit = namesPrefs.edit();
		edit.remove(id);
		edit.commit();
	}

	/**
	 * Create a copy of the existing configuration with a new name and id and
	 * save it.
	 */
	public void copyConfiguration(String id, String name) {
		// The copy gets a new id. The original is not removed, so both configurations stay stored.
		final DisplayConfiguration config = loadConfiguration(id);
		if (config != null) {
			config.setId(nextConfigurationId());
			config.setName(name);
			saveConfiguration(config);
		}
	}

	/**
	 * Load the stored configuration with the given id.
	 * 
	 * @return the saved DisplayConfiguration or null
	 */
	public DisplayConfiguration loadConfiguration(String id) {
		DisplayConfiguration config = null;
		String json = customPrefs.getString(id, null);
		if (json != null) {
			// The name is stored apart from the JSON, and the stored name overrides the one inside
			// it.
			config = DisplayConfiguration.fromJsonString(json);
			config.setName(getConfigurationName(id));
		}
		return config;
	}

	/**
	 * @return list of the ids of custom configurations, sorted naturally
	 */
	public List<String> listConfigurationIds() {
		final Map<String, ?> all = customPrefs.getAll();
		final List<String> ids = new ArrayList<String>(all.keySet());
		// The zero-padded ids make string order match creation order, for example "000000009" <
		// "000000010".
		Collections.sort(ids);
		return ids;
	}

	/**
	 * @return the configured name for the given id or null
	 */
	public String getConfigurationName(String id) {
		return namesPrefs.getString(id, null);
	}

	/**
	 * @return the configured DisplayConfigType
	 */
	public DisplayConfigType getDisplayType() {
		return displayType;
	}

	/**
	 * @return the configured Context
	 */
	public Context getContext() {
		return context;
	}

	public String getDefaultName() {
		return DisplayCfgDataStore.getDefaultNameFor(context, displayType);
	}

	//-----User selection management

	/**
	 * @return the currently selected configuration id for the given config
	 *         type, or null if no configuration has been selected.
	 */
	public String getSelectedConfigurationId(int configType) {
		return getSelectedConfigurationId(Integer.toString(configType));
	}

	/**
	 * @return the currently selected configuration id for the given config
	 *         type, or null if no configuration has been selected.
	 */
	public String getSelectedConfigurationId(String type) {
		// A selection that points at a deleted configuration is reported as no selection.
		String fromPrefs = selectPrefs.getString(type, null);
		return fromPrefs != null && hasCustomConfiguration(fromPrefs) ? fromPrefs : null;
	}

	/**
	 * @return the name of the currently selected configuration for the given
	 *         config type, or null if no configuration has been selected.
	 */
	public String getSelectedConfigurationName(int type) {
		return getConfigurationName(getSelectedConfigurationId(Integer.toString(type)));
	}

	/**
	 * @return the name of the currently selected configuration for the given
	 *         config type, or null if no configuration has been selected.
	 */
	public String getSelectedConfigurationName(String type) {
		return getConfigurationName(getSelectedConfigurationId(type));
	}

	/**
	 * @return if the configuration with the given id has been selected for
	 *         the type.
	 */
	public boolean isSelectedConfiguration(String configId, String type) {
		// configId must be non-null.
		return configId.equals(getSelectedConfigurationId(type));
	}

	//-----Validation
	/**
	 * @return true if the identified configuration is valid
	 */
	public boolean isValid(String configId) {
		return !errorPrefs.contains(configId);
	}

	//-----Saving
	/**
	 * Set the name of the configuration with the given id.
	 */
	public void setConfigurationName(String configId, String configName) {
		SharedPreferences.Editor namesEdit = namesPrefs.edit();
		namesEdit.putString(configId, configName);
		namesEdit.commit();
	}

	//-----Saving
	/**
	 * Save the configuration to the stored preferences.
	 */
	public void saveConfiguration(DisplayConfiguration config) {
		final String id = config.getId();
		SharedPreferences.Editor customEdit = customPrefs.edit();
		// The JSON, name and error flag are committed in three separate steps.
		customEdit.putString(id, config.toJson().toString());
		customEdit.commit();
		SharedPreferences.Editor namesEdit = namesPrefs.edit();
		namesEdit.putString(id, config.getName());
		namesEdit.commit();
		SharedPreferences.Editor errorEdit = errorPrefs.edit();
		// A configuration with no visible pages is flagged invalid, and every selection of it is
		// dropped.
		if (config.getVisiblePages().size() == 0) {
			errorEdit.putString(id, "No pages");
			removeSelection(id);
		} else {
			errorEdit.remove(id);
		}
		errorEdit.commit();
	}

	/**
	 * Set the configuration for saving and testing (persists across restarts of
	 * the device).
	 */
	public void setSelectedConfiguration(int type, String configId) {
		setSelectedConfigurationId(Integer.toString(type), configId);
	}

	/**
	 * Set the configuration for saving and testing (persists across restarts of
	 * the device).
	 */
	public void setSelectedConfigurationId(String configType, String configId) {
		// Only an id with no error entry can be selected. An id that was never saved passes this
		// check.
		if (isValid(configId)) {
			SharedPreferences.Editor edit = selectPrefs.edit();
			edit.putString(configType, configId);
			edit.commit();
		} else {
			LOG.error("setSelectedConfigurationId", configType, getConfigurationName(configId),
					"cannot select invalid config");
		}
	}

	// ---- Private implementation

	private final String nextConfigurationId() {
		// The counter starts at 0, so the first id is "000000001". The read and write are not
		// atomic, so concurrent callers could get the same id.
		final long next = idPrefs.getLong("id", 0) + 1;
		final SharedPreferences.Editor edit = idPrefs.edit();
		edit.putLong("id", next);
		edit.commit();
		// Locale.US keeps the digits ASCII, so the padding and sort order are the same in every
		// locale.
		return String.format(Locale.US, "%09d", next);
	}

	/**
	 * Remove all references to the identified configuration - used when deleting
	 * a configuration or invalidating it.
	 */
	private void removeSelection(String configId) {
		// Collects the matching keys first, then removes them in a single edit.
		List<String> types = new ArrayList<String>();
		Map<String, ?> all = selectPrefs.getAll();
		for (String key : all.keySet()) {
			// A non-String value stored under a select key makes getString throw
			// ClassCastException.
			String selectedId = selectPrefs.getString(key, "");
			if (selectedId.equals(configId)) {
				types.add(key);
			}
		}
		SharedPreferences.Editor edit = selectPrefs.edit();
		for (String type : types) {
			edit.remove(type);
		}
		edit.commit();
	}

	private static DisplayConfiguration createSimpleConfigurationFor(DisplayConfigType displayType,
			Context context) {
		DisplayConfiguration displayConfig;
		switch (displayType) {
		case RFLKT:
			displayConfig = DisplayConfiguration.fromResources(context.getResources(),
					Raw.display_cfg_rflkt_simple);
			break;
		case ECHO:
			displayConfig = DisplayConfiguration.fromResources(context.getResources(),
					Raw.display_cfg_echo_simple);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + displayType);
		}
		return displayConfig;
	}

	private static String getDefaultNameFor(Context context, DisplayConfigType type) {
		String name;
		switch (type) {
		case ECHO:
			name = context.getResources().getString(SupportResourceIds.display_cfg_default_name_echo);
			break;
		case RFLKT:
			name = context.getResources().getString(SupportResourceIds.display_cfg_default_name_rflkt);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + type);
		}
		return name;
	}
}
