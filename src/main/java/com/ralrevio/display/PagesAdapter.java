/*
 * Supplies the rows of the pages list. Each row is built in code as a page preview image beside a
 * column of five buttons, then bound to the page at that position among the configuration's
 * visible pages. Row views reach the adapter's click listeners, and the page and button events
 * they raise go to the PageChangeListener. A page with no image yet is hidden and handed to
 * RemoveCfgTask, tracked in pagesLoading. renderPageBitmap draws a preview over the display type's
 * background strip.
 */
package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrevio.display.map.PageBitmapRenderer;
import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Raw;

import java.util.HashSet;
import java.util.Set;

/**
 * Simple adapter which provides a structure which shows the buttons and data fields for a DisplayPage.
 */
class PagesAdapter extends ArrayAdapter {

    private static final String TAG = "DisplayCfgEditFragmentPagesAdapter";

    private static final Logger LOG = new Logger(TAG);

    /**
     * Package-visible because PageButtonLongClickListener reuses it; pageClickListener is shared
     * with PageLongClickListener in the same way.
     */
    final View.OnClickListener buttonClickListener = new PageButtonClickListener(this);

    private final View.OnLongClickListener buttonLongClickListener = new PageButtonLongClickListener(this);

    final View.OnClickListener pageClickListener = new PageClickListener(this);

    private final View.OnLongClickListener pageLongClickListener = new PageLongClickListener(this);

    /**
     * Pages whose preview task has been started; bindPageView checks it so a page in this set gets
     * no second task.
     */
    final Set<DisplayPage> pagesLoading = new HashSet<DisplayPage>();
    
    private final LayoutInflater inflater;

    private final DisplayConfiguration config;
    
    private final DisplayConfigType displayType;
    
    final PageChangeListener listener;

    public PagesAdapter(Context c, DisplayConfiguration config, DisplayConfigType displayType, PageChangeListener listener) {
        // Resource 0 and no backing array: getCount, getItem and getView are overridden to read
        // from the configuration instead.
        super(c, 0);
        LOG.debug("construct");
        this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.config = config;
        this.displayType = displayType; 
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getPage(position);
    }

    @Override
    public int getCount() {
        // Count and items are read from getVisiblePages on every call, so after the configuration
        // changes, notifyDataSetChanged alone refreshes the list.
        return config.getVisiblePages().size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows report as disabled, so the list does not handle a row tap itself; taps are handled
        // by the image and buttons inside the row.
        return false;
    }

    public DisplayPage getPage(int position) {
        return config.getVisiblePages().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayPage page = getPage(position);

        // A recycled row is rebound in place; only a new row is built, and createPageView binds it
        // itself.
        if (convertView != null) {
            bindPageView(page, convertView);

        } else {
            convertView = createPageView(page, inflater);
        }

        return convertView;
    }

    private View createPageView(DisplayPage page, LayoutInflater inflater) {
        Context context = inflater.getContext();

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setPadding(20, 20, 20, 20);

        ImageView image = new ImageView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);

        // With both widths 0, weights of 1.1 to 1 give the image about 52% of the row width.
        image.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.1f));
        buttons.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        image.setBackgroundResource(Drawable2.button);

        item.addView(image);
        item.addView(buttons);

        image.setOnClickListener(pageClickListener);
        image.setOnLongClickListener(pageLongClickListener);

        // Five buttons are added in a fixed order; bindPageView finds them by child index 0 to 4,
        // so both places must agree.
        for (int i = 0; i < 5; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Button button = new Button(context);
            button.setLayoutParams(params);
            button.setBackgroundResource(Drawable2.button);
            button.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            button.setOnClickListener(buttonClickListener);
            button.setOnLongClickListener(buttonLongClickListener);
            buttons.addView(button);
        }

        bindPageView(page, item);
        return item;
    }

    private void bindButton(DisplayPage page, Button button, ButtonPosition position) {
        // Alpha and typeface are reset first, because a recycled button may still carry the faded
        // italic look of an earlier inherited action.
        button.setAlpha(1f);
        button.setTypeface(null, Typeface.NORMAL);
        
        // fall back to the configuration-wide action, shown faded
        String action = page.getButtons().getAction(position);
        if (action == null) {
            action = config.getButtons().getAction(position);
            button.setAlpha(0.4f);
            button.setTypeface(null, Typeface.ITALIC);
        } 
        
        DisplayAction dAction = DisplayAction.fromName(action);
        
        button.setText(DisplayValueResourceMapper.getButtonFunctionLabel(button.getContext(), dAction, displayType));
        
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(DisplayValueResourceMapper.getIconResId(dAction), 0, 0, 0);

        // PageButtonClickListener reads this tag with the page at index 0 and the position at
        // index 1.
        button.setTag(new Object[] { page, position });
    }

    private void bindPageView(DisplayPage page, View view) {
        // find the relevant component views
        LinearLayout item = (LinearLayout) view;
        ImageView page_image = (ImageView) item.getChildAt(0);
        if (page != null) {
            Bitmap bitmap = page.getImage();
            // With no image and no task started yet, the image is made transparent and a
            // RemoveCfgTask is started for the page. Otherwise whatever image the page has,
            // possibly still null, is shown.
            if (bitmap == null && !pagesLoading.contains(page)) {

                // hide the missing bitmap
                page_image.setAlpha(0f);
                pagesLoading.add(page);

                new RemoveCfgTask(this, page).execute(new Void[0]);

            } else {

                if (page_image.getAlpha() == 0f) {
                    // bitmap has now arrived
                    page_image.animate().alpha(1f);
                }

                page_image.setImageBitmap(bitmap);
            }

            // PageClickListener reads the page back from this tag.
            page_image.setTag(page);
        } else {
            page_image.setAlpha(0f);
        }

        LinearLayout buttons = (LinearLayout) item.getChildAt(1);
        bindButton(page, (Button) buttons.getChildAt(0), ButtonPosition.NORTH_WEST);
        bindButton(page, (Button) buttons.getChildAt(1), ButtonPosition.NORTH_EAST);
        
        Button centerButton = (Button) buttons.getChildAt(2);
        bindButton(page, centerButton, ButtonPosition.SCREEN);
        if (displayType == DisplayConfigType.RFLKT) {
            centerButton.setVisibility(View.GONE);
        }
        
        bindButton(page, (Button) buttons.getChildAt(3), ButtonPosition.SOUTH_EAST);
        bindButton(page, (Button) buttons.getChildAt(4), ButtonPosition.SOUTH_WEST);
    }

    /**
     * Decoded from the raw resource on the first render and reused for every later page of the
     * adapter's single display type.
     */
    private Bitmap background;
    
    /**
     * Renders the page with PageBitmapRenderer for the display type and overlays the background
     * using that type's bounds. It then stores the result on the page, where bindPageView finds it
     * through getImage. Any type other than ECHO or RFLKT throws.
     */
    void renderPageBitmap(DisplayPage page) {

        final Context context = getContext();

        switch (displayType) {

        case ECHO:
            
            PageBitmapRenderer echoRenderer = new PageBitmapRenderer(context, page, DisplayConfigType.ECHO);
            Bitmap echoImage = echoRenderer.render();

            if (background == null) {
                background = BitmapFactory.decodeStream(context.getResources().openRawResource(Raw.echo_background_buttons_side));
            }
            
            echoImage = RflktBitmap.overlayBitmap(echoImage, background, RflktBitmap.boundsSixth);

            page.setImage(echoImage);
            break;

        case RFLKT:
            
            PageBitmapRenderer rflktRenderer = new PageBitmapRenderer(context, page, DisplayConfigType.RFLKT);
            Bitmap rflktImage = rflktRenderer.render();

            if (background == null) {
                background = BitmapFactory.decodeStream(context.getResources().openRawResource(Raw.rflkt_background_buttons_side));
            }
            
            rflktImage = RflktBitmap.overlayBitmap(rflktImage, background, RflktBitmap.boundsFifth);

            page.setImage(rflktImage);
            break;

        default:
            throw new AssertionError("Unexpected enum constant " + displayType);
        }
    }

}
