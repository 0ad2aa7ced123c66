package com.ralrevio.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralrevio.display2.DisplayPage;
import com.ralrevio.support.Layout;

/**
 * Edits a standalone page.
 */
public class DisplayPageEditorActivity extends Activity {
	
	public static final String EXTRA_EDITED_PAGE_JSON = "EDITED_PAGE_JSON_KEY";
	DisplayPage page;
	
	/**
	 * Which page type are we dealing with? Input and output will have same type.
	 */
	public DisplayConfigType getConfigType() {
		// Throws if the extra is missing or does not name a constant.
		String typeStr = getIntent().getStringExtra("DisplayConfigurationType");
		return Enum.valueOf(DisplayConfigType.class, typeStr);
	}
	
	/**
	 * The page input as JSON, parsed once and cached in a field.
	 */
	public DisplayPage getPage() {
		String pageStr = getIntent().getStringExtra("DisplayPage");
		// The intent is parsed only on the first call; later calls return the cached page.
		if (page==null)
			page = DisplayPage.fromJsonString(pageStr);
		return page;
	}
	
	/**
	 * Finish on the home button.
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    
    /**
     * Set up the main page
     */
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(Layout.display_page_editor_activity);
	 }
	 
	 /**
	  * Launch the Editor activity with type and page input and result callback.
	  */
	 public static void launch(Activity activity, 
				DisplayConfigType type, DisplayPage page,
				int requestCode) {
		 Intent intent = new Intent(activity, DisplayPageEditorActivity.class);
		 // The type travels as its constant name, which getConfigType reads back.
		 intent.putExtra("DisplayConfigurationType", type.toString());
		 // The page is passed as a JSON string and parsed again by getPage.
		 intent.putExtra("DisplayPage", page.toJson().toString());
		 activity.startActivityForResult(intent, requestCode);
	 }

}
