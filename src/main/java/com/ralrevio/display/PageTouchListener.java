/*
 * Maps touches on the page editor's image to widgets of the edited page and opens an edit menu for
 * the touched one. On touch down it scales view coordinates to page pixels, converts them to
 * screen coordinates, picks the widget whose frame holds the point and outlines it with the
 * fragment's selection frame. On touch up it hides the outline and offers value, icon and units
 * options for the elements that widget has. The chosen widget is kept in a field between the two
 * events, and icon bitmaps are cached in the fragment's shared map.
 */
package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrevio.display2.DisplayElementBitmap;
import com.ralrevio.display2.DisplayElementGroup;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayFrame;
import com.ralrevio.display2.DisplayIcon;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.SupportResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch listener to handle clicks on widgets in the page editor.
 */
class PageTouchListener implements View.OnTouchListener {
	
    /** The widget under the last touch down point. */
    DisplayElementGroup selectedWidget;
    
	final DisplayPageEditFragment fragment;
    
    /** A listener for touch on the page. */
    PageTouchListener(DisplayPageEditFragment fragment) {
		this.fragment = fragment;
	}
    
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// user clicked somewhere inside of the page - check if there is a widget at that point
			Point clickPagePoint = toPagePoint(event.getX(), event.getY());
			Point clickScreenPoint = RflktBitmap.bitmapPointToScreenPointFromPoint(clickPagePoint, fragment.bounds);
			// A null point means the touch fell outside the screen area inside the bounds, so
			// nothing is selected.
			if (clickScreenPoint!=null) {
				DisplayPageEditFragment.LOG.info("onTouch", event.getX(), event.getY(), ">>",
						clickPagePoint.x, clickPagePoint.y, ">>", clickScreenPoint.x, clickScreenPoint.y);
				// translated into valid pixel range - check all element frames
				selectedWidget = null;
				// The selection is cleared before the scan so a touch that hits no frame leaves
				// nothing for the up event. The scan does not stop at a hit, so where frames
				// overlap the last matching group in the list wins.
				for (DisplayElementGroup element : fragment.getPage().getGroups()) {
	    			DisplayFrame box = element.getFrame();
	    			if (box == null)
	    				continue;
	    			else if (box.getHeight() <= 0)
	    				continue;
	    			else if (box.contains(clickScreenPoint.x, clickScreenPoint.y)) {
						selectedWidget = element;
					}
	    		}
				
				if (selectedWidget!=null) {
					DisplayPageEditFragment.LOG.info("onTouch CLICK", selectedWidget);
					
					// show the edit frame
					DisplayFrame widgetScreenFrame = selectedWidget.getFrame();
					// The frame is in screen coordinates; its top-left and bottom-right corners go
					// back to bitmap points and are then scaled to view pixels to place and size
					// the outline.
					Point start = RflktBitmap.screenPointToBitmapPoint(widgetScreenFrame.getX(), widgetScreenFrame.getY(), fragment.bounds);
					int right = widgetScreenFrame.getX()+widgetScreenFrame.getWidth();
					Point end = RflktBitmap.screenPointToBitmapPoint(right, widgetScreenFrame.getY() + widgetScreenFrame.getHeight(), fragment.bounds);

					Point startDraw = toViewPoint(start);
					Point endDraw = toViewPoint(end);
					
					RelativeLayout.LayoutParams params  = 
							(RelativeLayout.LayoutParams) fragment.selectionFrame.getLayoutParams();
					params.leftMargin = startDraw.x;
					params.topMargin = startDraw.y;
					params.width = endDraw.x - startDraw.x;
					params.height = endDraw.y - startDraw.y;
					fragment.selectionFrame.setLayoutParams(params);
					fragment.selectionFrame.setVisibility(View.VISIBLE);
				}
			}
			else {
				selectedWidget = null;
				DisplayPageEditFragment.LOG.info("onTouch", event.getX(), event.getY(), ">>",
						clickPagePoint.x, clickPagePoint.y, "not on screen");
			}				

			// Consuming the down event keeps the view delivering the rest of the gesture,
			// including the up event handled below.
			result = true;
		}
		else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			// An up event after a down that hit nothing falls through and returns false.
			if (selectedWidget!=null) {
				fragment.selectionFrame.setVisibility(View.GONE);
				
				// find element keys
				DisplayElementString valueElement = 
						(DisplayElementString) selectedWidget.findElementByKey(DisplayDataType.VALUE_KEY);
				DisplayElementString unitsElement = 
						(DisplayElementString) selectedWidget.findElementByKey("units");
				DisplayElementBitmap iconElement = 
						(DisplayElementBitmap) selectedWidget.findElementByKey("icon");
				
				// Options are listed only for elements the widget contains, in the order value,
				// icon, units. The pick listener gets this same list to turn the chosen index back
				// into an option.
				List<DialogItem> items = new ArrayList<DialogItem>();
				if (valueElement!=null)
					items.add(DisplayPageEditFragment.VALUE_ITEM);
				if (iconElement!=null)
					items.add(DisplayPageEditFragment.ICON_ITEM);
				if (unitsElement!=null)
					items.add(DisplayPageEditFragment.UNITS_ITEM);
				Context context = fragment.selectionFrame.getContext();
				// A widget key that is not a data type name yields null from fromString.
				String itemLabel = DisplayValueResourceMapper.getDataTypeLabel(context, DisplayDataType.fromString(selectedWidget.getKey()));
				// Only show the item label if it is known.
				String title = context.getString(SupportResourceIds.display_dlg_edit_widget_title);
				if (itemLabel!=null)
					title += "\n"+itemLabel;
				DialogHelper.showItemListDialog(fragment.getActivity(),
						Drawable2.rflkt_icon, title, items, new WidgetPickListener(this, items, valueElement, unitsElement, iconElement));
				result = true;
			}				
		}
		
		return result;
	}
    
    /**
     * Returns the icon scaled to 48 by 48, creating it once per icon type and caching it in the
     * fragment's map. A failed creation is logged, returns null and is tried again on the next
     * call since nothing was cached.
     */
    Bitmap getIconBitmap(DisplayIcon iconType) {
    	Bitmap icon = fragment.iconBitmaps.get(iconType);
		if (icon==null) {
			// create a 48x48 bitmap and cache it
			icon = iconType.toScaledBitmap(48, 48);
			if (icon!=null) {
				fragment.iconBitmaps.put(iconType,icon);
			} else {
				DisplayPageEditFragment.LOG.error(new Object[]{"getIconBitmap failed to create bitmap for",iconType});
			}
		}
		return icon;
    }
    
	/**
	 * Scales a page point to the image view's size by proportion, e.g. a page 128 wide shown 512
	 * wide maps x 32 to 128.
	 */
	private Point toViewPoint(Point src) {
		float xFactor = ((float)src.x)/((float)fragment.pageWidth);
		float yFactor = ((float)src.y)/((float)fragment.pageHeight);
		Point result = new Point();
		result.x = (int) (xFactor * (float) fragment.imageView.getWidth());
		result.y = (int) (yFactor * (float) fragment.imageView.getHeight());
		return result;
	}

	/**
	 * Inverse of toViewPoint: x 256 in a 512 wide view of a 128 wide page gives 64, and the int
	 * cast truncates.
	 */
	private Point toPagePoint(float clickViewX, float clickViewY) {
		float viewWidth = (float) fragment.imageView.getWidth();
		float viewHeight = (float) fragment.imageView.getHeight();
		Point result = new Point();
		result.x = (int) (fragment.pageWidth * (clickViewX / viewWidth));
		result.y = (int) (fragment.pageHeight * (clickViewY / viewHeight));
		return result;
	}
	

}
