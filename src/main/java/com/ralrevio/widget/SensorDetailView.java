/*
 * Card describing one sensor: its name, manufacturer, icon, protocol icon, connection status and
 * signal bars. Either setProduct overload stores the parameters and calls updateViews. updateViews
 * hides the whole card while no product is set and otherwise fills every field from the product
 * type, network type and RSSI. The status row appears only when the card is built from a
 * SensorConnection, and it reflects isConnected() as of the last setProduct call, because only
 * setProduct and initView run updateViews.
 */
package com.ralrevio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ralrevio.logging.Logger;
import com.ralrevio.connector.NetworkType;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.report.sensor.SensorLookup;
import com.ralrevio.support.Drawable2;
import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.support.animation.ViewHelper;

public class SensorDetailView extends RelativeLayout {
    private ViewHelper viewHelper;
    private SensorConnection connection;
    private ConnectionParams product;

    public SensorDetailView(Context context) {
        super(context);
        initView(null, 0);
    }

    public SensorDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SensorDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private static final Logger logger = new Logger("SensorDetailView");

    public void setProduct(ConnectionParams connectionParams) {
        product = connectionParams;
        // Clears any earlier connection, so a status from an earlier connection is not shown
        // beside plain parameters.
        connection = null;
        updateViews();
    }

    public void setProduct(SensorConnection sensorConnection) {
        connection = sensorConnection;
        product = sensorConnection.getParams();
        updateViews();
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(Layout.layout_sensor_detailed, this, true);

        viewHelper = new ViewHelper(this);

        // product is still null here, so a newly built card starts invisible.
        updateViews();
    }

    private void updateViews() {
        if (product == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);

            ProductType productType = product.getProductType();
            String productName = SensorLookup.getProductName(productType);
            viewHelper.setText(Id.sensor_name, productName);

            String manufacturer = SensorLookup.getManufacturer(productType);
            viewHelper.setText(Id.sensor_manufacturer, manufacturer);

            int iconResId = SensorLookup.getIcon(productType, true);
            // A resource id of 0 means this type has no icon: the unknown icon is shown and the
            // main icon is hidden.
            if (iconResId == 0) {
                viewHelper.setImageResource(Id.sensor_icon, Drawable2.ic_sensor_kickr);
                viewHelper.setViewsGone(Id.sensor_icon);
                viewHelper.setViewsVisible(Id.sensor_icon_unknown);
            } else {
                viewHelper.setImageResource(Id.sensor_icon, iconResId);
                viewHelper.setViewsVisible(Id.sensor_icon);
                viewHelper.setViewsGone(Id.sensor_icon_unknown);
            }

            NetworkType networkType = product.getNetworkType();
            switch (networkType) {
                case ANT:
                    viewHelper.setImageResource(Id.sensor_protocol, Drawable2.ic_protocol_ant);
                    break;
                case BTLE:
                    viewHelper.setImageResource(Id.sensor_protocol, Drawable2.ic_protocol_btle);
                    break;
                // SIM reuses the ANT protocol icon; any other network type throws AssertionError.
                case SIM:
                    viewHelper.setImageResource(Id.sensor_protocol, Drawable2.ic_protocol_ant);
                    break;
                default:
                    throw new AssertionError();
            }

            int rssi = product.getRssi();

            if (connection != null) {
                viewHelper.setViewsVisible(Id.sensor_connection_status,
                        Id.sensor_connection_status_text);

                if (connection.isConnected()) {
                    viewHelper.setText(Id.sensor_connection_status_text, "Connected");
                    viewHelper.setViewsGone(Id.sensor_connection_status_progress);
                } else {
                    viewHelper.setText(Id.sensor_connection_status_text, "Connecting");
                    viewHelper.setViewsVisible(Id.sensor_connection_status_progress);
                }
            } else {
                viewHelper.setViewsGone(Id.sensor_connection_status,
                        Id.sensor_connection_status_text);
            }

            SignalStrengthView strengthView = (SignalStrengthView) viewHelper.findView(Id.sensor_signal);
            // Any strength at or below 0.1, including the 0 returned for a missing reading, draws
            // as unlit bars.
            strengthView.setSignalStrength(signalStrength(rssi));
        }
    }

    /**
     * Maps RSSI in dBm linearly from -75..-35 onto 0..1: -55 gives 20/40 = 0.5, and -35 gives 1.0.
     * Values outside that span give results below 0 or above 1. An RSSI of exactly 0 is read as no
     * reading and returns 0.
     */
    public static float signalStrength(int rssi) {
        if (rssi == 0) {
            return 0;
        } else {
            // scale RSSI_MIN..RSSI_GOOD onto 0..1
            rssi += 75;
            int rssiRange = RSSI_GOOD - RSSI_MIN;
            return rssi / (float) rssiRange;
        }
    }

    private static final int RSSI_MIN = -75;
    private static final int RSSI_GOOD = -35;
}
