/*
 * Lists the preconfigured pages for the host activity's configuration type. The pages are loaded
 * from a raw resource chosen by type and handed to a PopupsAdapter. Item clicks go to a
 * PageListItemClickListener built with this fragment, which can reach the adapter and the
 * configuration type through package-private and public members. The host must be a
 * DisplayPreCfgPageListActivity, because getConfigType casts getActivity to it.
 */
package com.ralrevio.display;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Id;
import com.ralrevio.support.Raw;

/**
 * Displays a list of preconfigured pages
 * 
 */
public class DisplayPreCfgPageListFragment extends Fragment 
{
	public static final int REQUEST_CODE = 23;

	private static final String TAG = "DisplayPreCfgPageListFragment";
	
	static final Logger LOG = new Logger(TAG);
	
	public DisplayConfigType getConfigType()
	{
		DisplayPreCfgPageListActivity activity = (DisplayPreCfgPageListActivity) getActivity();
		return activity.getConfigurationType();
	}
	
	private final AdapterView.OnItemClickListener itemClickListener = new PageListItemClickListener(this);
	
	private ListView listView;
	
	PopupsAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(Layout.display_pre_cfg_page_list_fragment, null);
		
		listView = (ListView) view.findViewById(Id.dpcplf_list);	
		
		// The configuration type passed here is the same one that picks the resource below, so the
		// adapter and its pages always match.
		adapter = new PopupsAdapter(inflater.getContext(), false, getConfigType());
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		DisplayConfigType configurationType = getConfigType();
		
		DisplayConfiguration allPopups = null;
		
		// The default branch throws, so a new type with no preconfigured resource fails at view
		// creation rather than leaving allPopups null.
		switch(configurationType)
		{
		case ECHO:
			allPopups = DisplayConfiguration.fromResources(inflater.getContext().getResources(), Raw.display_cfg_echo_preconfigured);
			break;
		case RFLKT:
			allPopups = DisplayConfiguration.fromResources(inflater.getContext().getResources(), Raw.display_cfg_rflkt_preconfigured);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + configurationType);
		}
		
		// The pages are set after the adapter is attached to the list, so they appear as soon as
		// the view is shown.
		adapter.setPages(allPopups.getPages());
		
		return view;
	}
		
	
}
