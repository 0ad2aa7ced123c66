/*
 * Light-grey row that shows a label aligned to the left edge and a value aligned to the right,
 * both seeded from the RowView styleable attributes (index 0 label, 1 value). After that only the
 * value changes: setValue passes a RowValueUpdater and the value view to
 * ViewAnimations.fadeInThen, and valueView is package-visible so that updater can write to it.
 */
package com.ralrevio.utility.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevio.support.animation.ViewAnimations;
import com.ralrevio.utility.StyleableIds;

public class RowView extends RelativeLayout {
    private TextView labelView;
    TextView valueView;

    public RowView(Context context) {
        super(context);
        initView(null, 0);
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public RowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableIds.RowView, defStyle, 0);

        this.setBackgroundColor(Color.LTGRAY);

        labelView = new TextView(getContext());
        labelView.setText(a.getString(0));
        LayoutParams lparams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelView.setLayoutParams(lparams);
        this.addView(labelView);

        valueView = new TextView(getContext());
        valueView.setText(a.getString(1));
        // A new params object is needed here, because reusing lparams would add ALIGN_PARENT_RIGHT
        // to the label's rules as well.
        lparams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        valueView.setLayoutParams(lparams);
        this.addView(valueView);

        // The TypedArray must be recycled once both strings are read, and must not be used
        // afterwards.
        a.recycle();
    }

    public void setValue(String value) {
        // The fade is skipped when the view already shows this text, so repeated identical updates
        // start no animation.
        if (!valueView.getText().equals(value)) {
            ViewAnimations.fadeInThen(new RowValueUpdater(this, value), new View[]{valueView});
        }
    }
}
