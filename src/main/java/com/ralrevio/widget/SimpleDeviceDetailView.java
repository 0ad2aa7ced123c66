/*
 * A compound view showing a device row: name, product icon, protocol icon, signal strength and a
 * connecting spinner. It inflates its layout into itself, then looks up the child views. Styled
 * attributes set their initial values. The public setters update the row afterwards.
 */
package com.ralrevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevio.connection.params.ProductType;
import com.ralrevio.report.sensor.SensorLookup;
import com.ralrevio.support.Attr;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.utility.StyleableIds;

public class SimpleDeviceDetailView extends RelativeLayout {

    private TextView nameView;
    private ImageView iconView;
    private ImageView protocolView;
    private SignalStrengthView signalView;
    private ProgressBar progressView;

    public SimpleDeviceDetailView(Context context) {
        this(context, null);
    }

    public SimpleDeviceDetailView(Context context, AttributeSet attrs) {
        // Falls back to the theme's style attribute, so a theme can style every instance without
        // XML attributes.
        this(context, attrs, Attr.SimpleDeviceDetailViewStyle);
    }

    public SimpleDeviceDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // attachToRoot is true, so the layout's views become children of this view. The
        // findViewById calls below, and every setter, depend on this running first.
        LayoutInflater.from(getContext()).inflate(Layout.layout_sensor_simple, this, true);
        iconView = (ImageView) findViewById(Id.icon_device);
        nameView = (TextView) findViewById(Id.name);
        protocolView = (ImageView) findViewById(Id.icon_protocol);
        signalView = (SignalStrengthView) findViewById(Id.signal);
        progressView = (ProgressBar) findViewById(Id.progressBar);

        // Values are read by index in the order of StyleableIds.SimpleDeviceDetailView, so
        // reordering that array changes which attribute each index reads.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.SimpleDeviceDetailView, defStyle, 0);
        setName(a.getString(0));
        setConnecting(a.getBoolean(1, false));
        setSignalStrength(a.getFloat(2, 0.f));
        setIcon(a.getDrawable(3));
        // A missing protocol attribute gives code 1, which maps to BLE; unknown codes also map to
        // BLE.
        setProtocolIcon(ProtocolType.fromCode(a.getInt(4, 1)));
        setBackgroundColor(a.getColor(9, getResources().getColor(android.R.color.background_light)));
        int labelTextSize = a.getDimensionPixelSize(5, 0);
        // 0 is the default for a missing attribute, so the layout's own text size is kept.
        if (labelTextSize > 0) {
            // getDimensionPixelSize already returns pixels, so the pixel unit is used; passing the
            // value as sp would scale it a second time.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        }
        setTextColor(a.getColor(7, getResources().getColor(android.R.color.primary_text_light)));
        nameView.setTypeface(Typeface.create(a.getString(8), Typeface.NORMAL));
        setProtocolTint(a.getColor(10, getResources().getColor(android.R.color.black)));
        // The TypedArray is handed back here and must not be read after this line.
        a.recycle();
    }

    private void setTextColor(int color) {
        this.nameView.setTextColor(color);
    }

    private void setProtocolTint(int color) {
        // The color filter tints the protocol icon with the single color given.
        this.protocolView.setColorFilter(color);
    }

    /**
     * Shows the product name and icon from the {@link com.ralrevio.connection.params.ProductType}
     *
     * @param type the product type
     */
    public void setProduct(ProductType type) {
        nameView.setText(SensorLookup.getProductName(type));
        final int icon = SensorLookup.getIcon(type, false);
        // An icon id of 0 means no icon for the product. A placeholder image is still set but
        // hidden with INVISIBLE, which keeps its space in the layout.
        if (icon == 0) {
            iconView.setImageResource(Drawable2.ic_sensor_kickr_small);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setConnecting(boolean isConnecting) {
        // INVISIBLE rather than GONE keeps the spinner's space, so showing or hiding it does not
        // move the other views.
        if (isConnecting) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    public void setSignalStrength(float signalStrength) {
        signalView.setSignalStrength(signalStrength);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    private void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    private void setProtocolIcon(ProtocolType type) {
        protocolView.setImageResource(type.getIconResId());
    }

}
