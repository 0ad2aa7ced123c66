/*
 * Draws the page held by DisplayPageEditorActivity as a device preview. PageBitmapRenderer renders
 * the page, and the result is overlaid onto a background chosen by configuration type (ECHO or
 * RFLKT) within matching bounds. PageTouchListener handles touches and shares the package-private
 * fields imageView, selectionFrame, pageWidth, pageHeight and bounds with this fragment.
 * updateViews redraws after each change, and onConfigChanged stores the edited page as JSON in the
 * activity result.
 */
package com.ralrevio.display;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrevio.display2.DisplayIcon;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.display.map.PageBitmapRenderer;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.Raw;
import com.ralrevio.support.SupportResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment for editing a display page.
 * 
 */
public class DisplayPageEditFragment extends Fragment
{
	private static final String TAG = "DisplayPageEditFragment";
	
	static final Logger LOG = new Logger(TAG);
	
	/**
	 * Static, so these dialog entries are built once and shared by every instance.
	 */
	static final DialogItem VALUE_ITEM = new DialogItem(Drawable2.ic_action_favorite, SupportResourceIds.display_dlg_edit_widget_option_data);

	static final DialogItem ICON_ITEM = new DialogItem(Drawable2.ic_action_picture, SupportResourceIds.display_dlg_edit_widget_option_icon);

	static final DialogItem UNITS_ITEM = new DialogItem(Drawable2.ic_action_edit, SupportResourceIds.display_dlg_edit_widget_option_title);

	private Bitmap background;
	final Map<DisplayIcon, Bitmap> iconBitmaps = new HashMap<DisplayIcon, Bitmap>();
	BitmapBounds bounds;
	
	private final View.OnTouchListener touchListener = new PageTouchListener(this);
	
	/** The page ImageView */
	ImageView imageView;
	
	/** The ImageView that will highlight selected widgets */
	View selectionFrame;
	
	/** The dimensions of the rendered page bitmap */
	int pageWidth, pageHeight;
	
	public DisplayPage getPage()
	{
		// The page is fetched from the activity on every call, so edits stored there are always
		// what gets rendered or saved.
		return ((DisplayPageEditorActivity) getActivity()).getPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view = inflater.inflate(Layout.display_page_editor_fragment, null);
		
		DisplayConfigType type = getConfigType();
		
		// The default branch throws, so a configuration type with no branch here fails at view
		// creation instead of rendering with a null background and bounds.
		switch(type)
		{
		case ECHO:
			background = BitmapFactory.decodeStream(getActivity().getResources().openRawResource(Raw.echo_background));
			bounds = RflktBitmap.boundsFourth;
			break;
		case RFLKT:
			background = BitmapFactory.decodeStream(getActivity().getResources().openRawResource(Raw.rflkt_background_485x700));
			bounds = RflktBitmap.boundsSecond;
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + type);
		}
		

		imageView = (ImageView) view.findViewById(Id.dpef_image);
		
		imageView.setOnTouchListener(touchListener);
				
		selectionFrame = view.findViewById(Id.dpef_highlight);
		// Hidden until a widget is selected.
		selectionFrame.setVisibility(View.GONE);
				
		// Done last because updateViews needs imageView, background and bounds all set.
		updateViews();
				
		return view;
	}
	
	final void updateViews()
	{
		DisplayPage page = getPage();
		DisplayConfigType type = getConfigType();
		
		// The whole page is re-rendered on each call, then composited onto the device background
		// inside bounds.
		Bitmap render = new PageBitmapRenderer(getActivity(), page, type).render();
		Bitmap toSet = RflktBitmap.overlayBitmap(render, background, bounds);
				
		// These are the composite bitmap's pixel dimensions, not the ImageView's on-screen size.
		pageWidth = toSet.getWidth();
		pageHeight = toSet.getHeight();
				
		imageView.setImageBitmap(toSet);
	}
	
	/**
	 * Gets the type of the selected display configuration
	 * @return the type of the selected display configuration
	 */
	final DisplayConfigType getConfigType() 
	{
		DisplayPageEditorActivity activity = (DisplayPageEditorActivity) getActivity();
		return activity.getConfigType();
	}
	
	final void onConfigChanged()
	{
		Activity activity = getActivity();
		
		Intent data = new Intent();
		// Each call replaces the previous result, so the caller receives only the page as it stood
		// at the last change.
		data.putExtra("EDITED_PAGE_JSON_KEY", getPage().toJson().toString());
		activity.setResult(Activity.RESULT_OK, data);
	}
}
