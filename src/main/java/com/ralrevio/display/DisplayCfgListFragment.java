/*
 * Shows the stored display configurations for the host activity's configuration type as a list,
 * marking each row as valid or not and as selected when it matches the selected id for the
 * activity's workout profile. onCreateView builds the data store and the adapter, and refreshList
 * rebuilds every row from the store. The options menu's add action opens a dialog that asks for a
 * name and an Empty or Default type. The host must be a DisplayCfgListActivity, because both
 * getCfgType and getWorkoutProfile cast getActivity to it.
 */
package com.ralrevio.display;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Menu2;
import com.ralrevio.support.SupportResourceIds;

/**
 * A fragment displaying the list of display configurations.
 * 
 */
public class DisplayCfgListFragment extends Fragment 
{	
	private static final String TAG = "DisplayCfgListFragment";
	
	private static final Logger LOG = new Logger(TAG);
	
	/**
	 * Created once with this fragment and passed both to the adapter and to every row added in
	 * refreshList.
	 */
	private final DisplayCfgItemListener itemListener = new DisplayCfgItemActions(this);
	
	/**
	 * Stays null until onCreateView runs, so refreshList and any other reader must not be called
	 * before the view is created.
	 */
	DisplayCfgDataStore configManager;

	private ListView listView;
	
	private ConfigListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Without this flag the framework never calls onCreateOptionsMenu or onOptionsItemSelected
		// for this fragment.
		setHasOptionsMenu(true);
	}
			
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(Menu2.display_cfg_list_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		LOG.debug("onCreateView");
		
		View view = inflater.inflate(Layout.display_cfg_list_fragment, null);		
		
		// Built here, not in onCreate, because getCfgType needs the activity; refreshList depends
		// on configManager being set.
		configManager = new DisplayCfgDataStore(getCfgType(), getActivity());
		
		listView = (ListView) view.findViewById(Id.dclf_listview);
		adapter = new ConfigListAdapter(getActivity(), configManager, itemListener);		
		listView.setAdapter(adapter);
		
		// On first display the list is filled here and then again in onResume, which follows view
		// creation in the fragment lifecycle.
		refreshList();	
		
		return view;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Only the add item is consumed; any other item returns false so the activity or other
		// fragments can still handle it.
		boolean handled = false;
		
		if (item.getItemId() == Id.display_cfg_list_action_add)
		{
			showNewConfigDialog();
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// Rebuilding on every resume lets changes made to stored configurations while this
		// fragment was in the background show up when it returns.
		refreshList();		
	}
	
	public void refreshList()
	{
		// Read once per refresh. If no id is selected and this is null, id.equals(null) is false
		// for every row, so no row is marked selected.
		String selectedConfigId = configManager.getSelectedConfigurationId(getWorkoutProfile());	
		
		// Clearing first keeps rows from being duplicated when refreshList runs more than once,
		// for example in onCreateView and then in onResume.
		adapter.clear();
				
		for(String id : configManager.listConfigurationIds())
		{
			boolean isValid = configManager.isValid(id);
			boolean isSelected = id.equals(selectedConfigId);
			
			// The third argument (isActive) is ignored; only validity and selection differ per row.
			adapter.addItem(id, isValid, true, isSelected, itemListener);
		}
		
		// Called once after all rows are added, so the list redraws a single time.
		adapter.notifyDataSetChanged();		
	}
	
	final DisplayConfigType getCfgType()
	{
		// Throws ClassCastException if the fragment is hosted by any other activity.
		DisplayCfgListActivity activity = (DisplayCfgListActivity) getActivity();
		return activity.getCfgType();
	}

	final String getWorkoutProfile()
	{
		DisplayCfgListActivity activity = (DisplayCfgListActivity) getActivity();
		return activity.getWorkoutProfile();
	}
	
	/**
	 * Show a dialog asking for the name and type of a new configuration
	 */
	private void showNewConfigDialog()
	{
		Context context = getActivity();
		AlertDialog.Builder builder = DialogHelper.createDialogBuilder(context, Drawable2.rflkt_icon, context.getString(SupportResourceIds.display_dlg_new_title));
		
		// Create the EditText field
		EditText edtName = new EditText(context);
		// The field is prefilled with the hint text and fully selected, so typing replaces the
		// default name.
		edtName.setText(context.getString(SupportResourceIds.display_dlg_new_hint));
		edtName.setHint("");
		edtName.selectAll();
		edtName.requestFocus();
		TextView typeLabel = DialogHelper.createTextView(context, "Type");
		
		RadioGroup typeGroup = new RadioGroup(context);
		typeGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		RadioButton emptyRadio = new RadioButton(context);
		emptyRadio.setText("Empty");
		// A width of 0 with weight 1.0 on each button splits the row evenly between the two radio
		// buttons.
		emptyRadio.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		typeGroup.addView(emptyRadio);
		
		RadioButton defaultRadio = new RadioButton(context);
		defaultRadio.setText("Default");
		defaultRadio.setLayoutParams(new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		typeGroup.addView(defaultRadio);

		// Empty is checked by default, so a user who does nothing creates an empty configuration.
		typeGroup.check(emptyRadio.getId());
			
		// Get the dialog and add the EditText to it
		String desc = context.getString(SupportResourceIds.display_dlg_new_desc);
		View dialogLayout = DialogHelper.createDialogLayout(context, desc, new View[] { edtName, typeLabel, typeGroup });
		builder.setView(dialogLayout);
		
		// Configure dialog button callbacks (OK and cancel)
		builder.setNegativeButton(context.getString(SupportResourceIds.display_cfg_cancel), null);		
		// The positive listener receives only the name field and the Empty button, so at click
		// time Default is inferred from Empty being unchecked. The cancel button has a null
		// listener and only dismisses the dialog.
		builder.setPositiveButton(context.getString(SupportResourceIds.display_cfg_ok), new NewPageClickListener(this, edtName, context, emptyRadio));
		
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Forces the soft keyboard open so the name can be typed at once.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
