/*
 * Rasterises a display page into a new 128x128 ARGB bitmap. render paints the white background and
 * hands each top-level element to draw. draw skips hidden or frameless elements, recurses into
 * groups, and otherwise clips the canvas to the element's frame before dispatching by class to the
 * string, rectangle or bitmap painter. Elements are painted in list order, so later ones cover
 * earlier ones.
 */
package com.ralrevio.display.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrevio.display.DisplayConfigType;
import com.ralrevio.display2.DisplayColor;
import com.ralrevio.display2.DisplayElement;
import com.ralrevio.display2.DisplayElementBitmap;
import com.ralrevio.display2.DisplayElementGroup;
import com.ralrevio.display2.DisplayElementRect;
import com.ralrevio.display2.DisplayElementString;
import com.ralrevio.display2.DisplayFont;
import com.ralrevio.display2.DisplayFrame;
import com.ralrevio.display2.DisplayPage;
import com.ralrevio.display2.TextAlignment;

/**
 * Draws a display page as the device shows it, on the 128x128 screen grid that both display types
 * use (see RflktBitmap): a white screen with the page's visible elements in order, each clipped to
 * its frame. Groups draw their elements, whose frames are screen coordinates too.
 */
public class PageBitmapRenderer {

	private static final int SCREEN_SIZE = 128;

	private final DisplayPage page;

	public PageBitmapRenderer(Context context, DisplayPage page, DisplayConfigType type) {
		this.page = page;
	}

	public Bitmap render() {
		Bitmap bitmap = Bitmap.createBitmap(SCREEN_SIZE, SCREEN_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(DisplayColor.WHITE.getArgb());
		for (DisplayElement element : page.getElements()) {
			draw(canvas, element);
		}
		return bitmap;
	}

	private void draw(Canvas canvas, DisplayElement element) {
		DisplayFrame frame = element.getFrame();
		// A hidden group hides its whole subtree because its children are never visited.
		if (element.isHidden() || frame == null) {
			return;
		}
		if (element instanceof DisplayElementGroup) {
			for (DisplayElement child : ((DisplayElementGroup) element).getElements()) {
				draw(canvas, child);
			}
			// A group is not clipped itself; each child is clipped only to its own frame.
			return;
		}
		canvas.save();
		// The clip's right and bottom edges are exclusive: x=10 with width 20 keeps columns 10 to
		// 29.
		canvas.clipRect(frame.getX(), frame.getY(), frame.getX() + frame.getWidth(), frame.getY() + frame.getHeight());
		if (element instanceof DisplayElementString) {
			drawString(canvas, (DisplayElementString) element, frame);
		} else if (element instanceof DisplayElementRect) {
			drawRect(canvas, (DisplayElementRect) element, frame);
		} else if (element instanceof DisplayElementBitmap) {
			drawBitmap(canvas, (DisplayElementBitmap) element, frame);
		}
		// Restores the clip saved above so the next element starts unclipped; without it the clips
		// would intersect.
		canvas.restore();
	}

	private static void drawString(Canvas canvas, DisplayElementString string, DisplayFrame frame) {
		DisplayColor color = string.getColor();
		// A colour whose ARGB is 0 is fully transparent, so skipping it changes nothing on screen.
		if (color == null || color.getArgb() == 0 || string.getValue() == null) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color.getArgb());
		paint.setTypeface(string.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		DisplayFont font = string.getFont();
		// Without a usable font the text size equals the frame height, so a 16-pixel frame gets
		// 16-pixel text.
		paint.setTextSize(font == null || font == DisplayFont.INVALID ? frame.getHeight() : font.getSize());
		float x;
		TextAlignment align = string.getAlign();
		if (align == TextAlignment.CENTER) {
			paint.setTextAlign(Paint.Align.CENTER);
			// With centre alignment the text's midpoint sits at x, so x is the frame's centre:
			// x=10 with width 40 gives 30.
			x = frame.getX() + frame.getWidth() / 2f;
		} else if (align == TextAlignment.RIGHT) {
			paint.setTextAlign(Paint.Align.RIGHT);
			x = frame.getX() + frame.getWidth();
		} else {
			// Left or missing alignment keeps Paint's default left alignment, so x is the frame's
			// left edge.
			x = frame.getX();
		}
		// Ascent is negative and descent is positive: ascent -12, descent 3 and a frame 20 high at
		// y=0 put the baseline at (20 + 12 - 3) / 2 = 14.5.
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The text is centred vertically in its frame.
		float baseline = frame.getY() + (frame.getHeight() - metrics.ascent - metrics.descent) / 2f;
		canvas.drawText(string.getValue(), x, baseline, paint);
	}

	private static void drawRect(Canvas canvas, DisplayElementRect rect, DisplayFrame frame) {
		Paint paint = new Paint();
		// Fill is drawn first so the outline drawn next stays on top of it.
		int fill = DisplayColor.fromName(rect.getFillColorName()).getArgb();
		if (fill != 0) {
			paint.setColor(fill);
			canvas.drawRect(frame.getX(), frame.getY(), frame.getX() + frame.getWidth(), frame.getY() + frame.getHeight(), paint);
		}
		int stroke = DisplayColor.fromName(rect.getColorName()).getArgb();
		if (stroke != 0) {
			paint.setColor(stroke);
			paint.setStyle(Paint.Style.STROKE);
			// The outline stops one pixel short so its right and bottom edges land inside the
			// exclusive clip; a 10-wide frame at x=0 outlines columns 0 to 9.
			canvas.drawRect(frame.getX(), frame.getY(), frame.getX() + frame.getWidth() - 1, frame.getY() + frame.getHeight() - 1, paint);
		}
	}

	/**
	 * The value holds 2 bits per pixel (a DisplayColor value), row by row over the frame's width,
	 * the earlier pixel in the lower bits, as DisplayIcon stores its icons. Pixels of the
	 * transparent colour are not drawn.
	 */
	private static void drawBitmap(Canvas canvas, DisplayElementBitmap element, DisplayFrame frame) {
		// The encoded value is checked first so decoding is never attempted on null; a null from
		// either step ends the drawing.
		byte[] bytes = element.getValue() == null ? null : element.getDecodedValue();
		if (bytes == null) {
			return;
		}
		DisplayColor transparent = element.getTransparentColorEnum();
		Paint paint = new Paint();
		for (int y = 0; y < frame.getHeight(); y++) {
			for (int x = 0; x < frame.getWidth(); x++) {
				// Pixel (3, 1) in an 8-wide frame is pixel 11, so bit 22, byte 22 >> 3 = 2, shift
				// 22 & 7 = 6.
				int bit = (y * frame.getWidth() + x) * 2;
				// When the data is shorter than the frame needs, drawing stops at the first
				// missing byte and the remaining pixels stay as they were.
				if ((bit >> 3) >= bytes.length) {
					return;
				}
				DisplayColor color = DisplayColor.fromValue((bytes[bit >> 3] >> (bit & 7)) & 3);
				if (color != transparent) {
					paint.setColor(color.getArgb());
					canvas.drawPoint(frame.getX() + x, frame.getY() + y, paint);
				}
			}
		}
	}
}
