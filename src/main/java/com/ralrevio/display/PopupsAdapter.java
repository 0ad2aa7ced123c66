/*
 * Renders popup rows as an image beside formatted text, building each row layout in code. When a
 * page has no image yet, its row shows the display type's background and starts a RenderPopupTask.
 * The renderingPages set stops a second task from starting while one is pending. The task stores
 * the finished bitmap in the page, removes the page from the set and notifies the adapter, so the
 * row is bound again with the real image. The task also uses the background bitmap as the base it
 * overlays the rendered page on.
 */
package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import com.ralrevio.display2.DisplayPage;
import com.ralrevio.logging.Logger;
import com.ralrevio.support.Raw;

/**
 * Adapter for the ListView of popup pages.
 */
class PopupsAdapter extends ArrayAdapter<DisplayPage> {

    private static final String TAG = "DisplayCfgEditFragmentPopupsAdapter";

    private static final Logger LOG = new Logger(TAG);

    private final boolean textFirst;

    final DisplayConfigType displayType;
    
    /**
     * Decoded once in the constructor and shared by every placeholder row and every render task.
     */
    final Bitmap background;
    
    /**
     * Pages whose render task has started but not finished; RenderPopupTask.onRenderComplete
     * removes each entry.
     */
    final Set<DisplayPage> renderingPages     = new HashSet<>();
    
    public PopupsAdapter(Context context,
            boolean textFirst,
            DisplayConfigType displayType) {
        super(context, 0);

        LOG.debug("construct");

        this.textFirst = textFirst;
        this.displayType = displayType;
        
        // Only RFLKT and ECHO are supported; any other type fails construction with an
        // AssertionError.
        switch (this.displayType) {
        case RFLKT:
            background = BitmapFactory.decodeStream(context.getResources().openRawResource(Raw.rflkt_background_330x477));
            break;
        case ECHO:
            background = BitmapFactory.decodeStream(context.getResources().openRawResource(Raw.echo_background));
            break;
        default:
            throw new AssertionError("Unexpected enum constant " + displayType);
        }
    }
    
    /**
     * Create a new view for rendering this item
     * 
     * @param context Used to create the View the Adapter will return.
     * @param item the page to create the view for
     * @return a new view for rendering this item
     */
    public View createView(Context context, DisplayPage item) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(context);
        TextView textView   = new TextView(context);

        linearLayout.setPadding(40, 40, 40, 40);

        if (textFirst) {
            linearLayout.addView(textView);
            linearLayout.addView(imageView);
        } else {
            linearLayout.addView(imageView);
            linearLayout.addView(textView);
        }
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero widths with weights split the row's free width 1.0 to 1.3, giving the image about
        // 43% and the text about 57%.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.3f));
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // And populate the view values
        bindView(linearLayout, item);

        return linearLayout;
    }

    /**
     * Returns a view for this item, reusing convertView when one is given.
     * 
     * @param position
     * @param convertView outdated view that may be reclaimed and returned
     * @param parent
     * @return  A view originating from either reuse or creation
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayPage item = getItem(position);

        // A recycled view is rebound, and bindView finds its parts by type, so the view must be
        // one that createView built.
        if (convertView != null) {
            bindView(convertView, item);
        } else {
            convertView = createView(getContext(), item);
        }

        return convertView;
    }    
    
    /**
     * Bind data to the supplied already created layout.
     * 
     * @param view View to populate.
     * @param item 
     */
    public void bindView(View view, DisplayPage item) {
        LinearLayout linearLayout = (LinearLayout) view;
        
        // Children are told apart by type, not position, so either order chosen by textFirst
        // works.
        for (int ii = 0; ii < linearLayout.getChildCount(); ii++) {
            View child = linearLayout.getChildAt(ii);

            if (child instanceof ImageView) {
                final ImageView imageView = (ImageView) child;
                
                if (item != null) {
                    
                    final Bitmap bitmap = item.getImage();
                    
                    // A page that has an image shows it. A page without one gets the background
                    // and a render, unless a render for it is already pending.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else if (!renderingPages.contains(item)) {
                        imageView.setImageBitmap(background);

                        LOG.info("populateView render page", item.getPageIndex());
                        
                        // Recorded before the task starts, so a rebind in the meantime cannot
                        // start a second render of this page.
                        renderingPages.add(item);
                        
                        // Start the render task
                        new RenderPopupTask(PopupsAdapter.this, item).execute();
                    }
                    
                    imageView.setTag(item);
                    
                } else {
                    imageView.setAlpha(0f);
                }
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;

                String comment = item.getComment();
                
                if (comment != null) {
                    // The first line becomes bold and each later line sits on its own italic line,
                    // so a comment with lines Lap and Every lap shows Lap in bold above Every lap
                    // in italics.
                    String[] lines = comment.split("\n");
    
                    StringBuilder text = new StringBuilder();
    
                    for (int jj = 0; jj < lines.length; jj++) {
                        if (jj == 0) {
                            text.append("<b>").append(lines[0]).append("</b>").append("<i>");
                        } else {
                            text.append("<br>").append(lines[jj]);
                        }
                    }
                    text.append("</i>");
    
                    textView.setText(Html.fromHtml(text.toString()));
                } else {
                    // An empty string clears text left over from a recycled row.
                    textView.setText("");
                }
            } else {
                throw new AssertionError("Unexptected child " + child.getClass().getSimpleName()); 
            }
        }
    }

    
    
    public void setPages(Collection<DisplayPage> pages) {
        LOG.debug("refresh", pages.size(), "pages");
        
        clear();
        addAll(pages);
        notifyDataSetChanged();
    }
}
