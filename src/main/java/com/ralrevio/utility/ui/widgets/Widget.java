/*
 * Tile showing a title, a large value and units, each held as a primary and a secondary string.
 * Single-value setters copy one string into both slots, force the primary side and turn clicking
 * off. Pair setters store two strings and turn clicking on, after which performClick hands a
 * PrimaryToggler to ViewAnimations.scaleXIn to swap sides. A null value marks the tile
 * indeterminate, and updateDisplay then shows a progress bar in the value's slot. Every setter
 * ends in updateDisplay, which reads all of this state.
 */
package com.ralrevio.utility.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevio.support.animation.ViewAnimations;
import com.ralrevio.utility.R;
import com.ralrevio.utility.StyleableIds;

import java.text.DecimalFormat;

public class Widget extends LinearLayout {
    private TextView titleView;
    private TextView valueView;
    private TextView unitsView;
    private ProgressBar progressBar;

    /**
     * Formats floating-point values: with "0.0", 3.14159 becomes "3.1" and 2 becomes "2.0". Values
     * already shown are not reformatted, so call setFormat before setting values.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Package-visible so PrimaryToggler can flip it.
     */
    boolean primary = true;
    private boolean indeterminant;

    private String primaryTitle	= "";
    private String secondaryTitle = "";

    private String primaryUnits = "";
    private String secondaryUnits = "";

    private String primaryValue	= "";
    private String secondaryValue = "";

    public Widget(Context context) {
        super(context);
        initView(null, 0);
    }

    public Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public Widget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        ViewAnimations.scaleXIn(new PrimaryToggler(this), this);
        return super.performClick();
    }

    public void setFormat(String format) {
        decimalFormat = new DecimalFormat(format);
    }

    public void setTitle(String title) {
        primary 		= true;
        primaryTitle 	= title;
        secondaryTitle	= title;
        setClickable(false);
        updateDisplay();
    }
    public void setTitles(String primary, String secondary) {
        primaryTitle 	= primary;
        secondaryTitle 	= secondary;
        setClickable(true);
        updateDisplay();
    }
    public void setUnits(String units) {
        primary			= true;
        primaryUnits 	= units;
        secondaryUnits	= units;
        setClickable(false);
        updateDisplay();
    }
    public void setUnitsPair(String primary, String secondary) {
        primaryUnits 	= primary;
        secondaryUnits 	= secondary;
        setClickable(true);
        updateDisplay();
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
        updateDisplay();
    }

    public void setValue(double value) {
        setValue(decimalFormat.format(value));
    }

    public void setValuePair(double primary, double secondary) {
        setValuePair(decimalFormat.format(primary), decimalFormat.format(secondary));
    }

    public void setValue(float value) {
        setValue(decimalFormat.format(value));
    }

    public void setValuePair(float primary, float secondary) {
        setValuePair(decimalFormat.format(primary), decimalFormat.format(secondary));
    }

    public void setValue(long value) {
        // Integers bypass decimalFormat, so 42 shows as "42" rather than "42.0".
        setValue(value + "");
    }

    public void setValuePair(long primary, long secondary) {
        setValuePair(primary + "", secondary + "");
    }

    public void setValue(String value) {
        primary 		= true;
        primaryValue 	= value;
        secondaryValue 	= value;
        setClickable(false);

        // A null value means there is no reading yet, and updateDisplay shows the progress bar
        // until a non-null value arrives.
        indeterminant = value == null;

        updateDisplay();
    }
    public void setValuePair(String primary, String secondary) {
        primaryValue 	= primary;
        secondaryValue 	= secondary;
        setClickable(true);

        // Only the primary string decides the indeterminate state; a null secondary alone does not
        // bring up the progress bar.
        indeterminant = primary == null;

        updateDisplay();
    }



    private void initView(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableIds.Widget, defStyle, 0);


        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(20, 10, 20, 10);

        titleView 		= new TextView(getContext());
        titleView 		.setGravity(Gravity.LEFT | Gravity.START);
        // Attribute indexes: 0 title, 1 value, 2 units, and 3 value text size in sp, which
        // defaults to 30.
        titleView 		.setText(a.getString(0));
        titleView		.setTextColor(Color.WHITE);
        this.addView(titleView);

        LayoutParams valuesParams;
        // The value text and the progress bar share these params, so both fill the width at a
        // fixed 100 pixels and swapping them keeps the slot the same size.
        valuesParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);


        valueView 		= new TextView(getContext());
        valueView 		.setGravity(Gravity.CENTER);
        valueView 		.setText(a.getString(1));
        valueView 		.setTextSize( a.getInt(3, 30) );
        valueView 		.setMinimumHeight(100);
        valueView 		.setLayoutParams(valuesParams);
        valueView		.setTextColor(Color.WHITE);
        this.addView(valueView);

        progressBar		= new ProgressBar(getContext());
        progressBar		.setMinimumHeight(100);
        this.addView(progressBar);
        // The tile starts with the bar visible and the value hidden. Because indeterminant starts
        // false, the first updateDisplay swaps them and fades the tile in.
        valueView.		setVisibility(GONE);
        progressBar.	setLayoutParams(valuesParams);


        unitsView 		= new TextView(getContext());
        unitsView 		.setGravity(Gravity.RIGHT | Gravity.END);
        unitsView 		.setText(a.getString(2));
        unitsView		.setTextColor(Color.WHITE);
        this.addView(unitsView);


        setBackgroundResource(R.drawable.button_wahoo_blue_bg);

        a.recycle();
    }

    /**
     * Final and package-visible so PrimaryToggler can refresh the tile after toggling.
     */
    final void updateDisplay() {
        if (primary) {
            titleView  .setText(primaryTitle);
            valueView  .setText(primaryValue);
            unitsView  .setText(primaryUnits);
        } else {
            titleView  .setText(secondaryTitle);
            valueView  .setText(secondaryValue);
            unitsView  .setText(secondaryUnits);
        }
        // The views swap only when the state changes, judged by the value view's current
        // visibility, so repeated calls in the same state do not restart the dim or fade.
        if (indeterminant && valueView.getVisibility() == VISIBLE) {
            valueView.		setVisibility(GONE);
            progressBar.	setVisibility(VISIBLE);
            // Dims the whole tile to 40% opacity while it is indeterminate.
            ViewAnimations.animateAlpha(0.4f, null, null, new View[]{this});
        } else if (!indeterminant && valueView.getVisibility() == GONE) {
            valueView.		setVisibility(VISIBLE);
            progressBar.	setVisibility(GONE);
            ViewAnimations.fadeIn(this);
        }
    }

    /**
     * Unlike setValue, this leaves the strings alone, so it can put the bar over a stale value or
     * bring an existing value back.
     */
    public void setIndeterminant(boolean indeterminant) {
        this.indeterminant = indeterminant;
        updateDisplay();
    }

    public void setValueTextSize(int valueTextSize) {
        valueView.setTextSize( valueTextSize );
    }

    public void resetValueTextSize() {
        // Matches the default for attribute index 3 in initView.
        valueView.setTextSize( 30 );
    }
}
