/*
 * Renders one popup page to a bitmap off the main thread and hands the result back to
 * PopupsAdapter. doInBackground draws the page for the adapter's display type and overlays it on
 * the adapter's background. onPostExecute runs on the main thread: it stores the bitmap in the
 * page, removes the page from renderingPages and asks the adapter to redraw.
 */
package com.ralrevio.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ralrevio.display2.DisplayPage;
import com.ralrevio.display.map.PageBitmapRenderer;

class RenderPopupTask extends AsyncTask<Void, Void, Bitmap> {
    
    final PopupsAdapter adapter;
    
    final DisplayPage page;
    
    RenderPopupTask(PopupsAdapter adapter, DisplayPage page) {
        this.adapter = adapter;
        this.page = page;
    }
    
    @Override
    protected Bitmap doInBackground(Void...params) {
        return renderBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onRenderComplete(bitmap);
    }
    
    protected Bitmap renderBitmap(Void...params) {
        final Context context = adapter.getContext();
        
        // Each display type places the rendered page within its own overlay bounds on the shared
        // background.
        switch (adapter.displayType) {
        case ECHO:
            return RflktBitmap.overlayBitmap(
                    new PageBitmapRenderer(context, page, DisplayConfigType.ECHO).render(), 
                    adapter.background,
                    RflktBitmap.boundsFourth);
        case RFLKT:
            return RflktBitmap.overlayBitmap(
                    new PageBitmapRenderer(context, page, DisplayConfigType.RFLKT).render(), 
                    adapter.background,
                    RflktBitmap.boundsFirst);
        default:
            throw new AssertionError("Unexpected enum constant " + adapter.displayType);
        }
    }
    
    protected void onRenderComplete(Bitmap bitmap) {

        page.setImage(bitmap);

        
        // Removing the pending mark lets bindView start a new render for this page if it is later
        // seen without an image.
        adapter.renderingPages.remove(page);
        
        adapter.notifyDataSetChanged();
    }
}
