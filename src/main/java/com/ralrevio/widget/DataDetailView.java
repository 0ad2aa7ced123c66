/*
 * Compound view that inflates data_detail_view into itself and shows an icon, a name and a value.
 * During construction, all three are seeded from the DataDetailView styleable attributes (0 icon,
 * 1 name, 2 value) through the same public setters that callers use later.
 */
package com.ralrevio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevio.support.Id;
import com.ralrevio.support.Layout;
import com.ralrevio.utility.StyleableIds;

public class DataDetailView extends RelativeLayout {
    private TextView nameView;
    private TextView valueView;
    private ImageView iconView;

    public DataDetailView(Context context) {
        super(context);
        initView(null, 0);
    }

    public DataDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public DataDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // With attachToRoot true, the inflated views become children of this layout, so the
        // lookups below find them. This must run before the setters, which use those fields.
        LayoutInflater.from(getContext()).inflate(Layout.data_detail_view, this, true);

        iconView = (ImageView) findViewById(Id.imageView_data_icon);
        nameView = (TextView) findViewById(Id.textView_data_name);
        valueView = (TextView) findViewById(Id.textView_data_value);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableIds.DataDetailView, defStyle, 0);

        // An attribute left unset yields null here, which leaves the icon or text empty.
        setIcon(a.getDrawable(0));
        setName(a.getString(1));
        setValue(a.getString(2));

        a.recycle();
    }

    public void setIcon(Drawable d) {
        iconView.setImageDrawable(d);
    }

    public void setName(String newName) {
        nameView.setText(newName);
    }

    /**
     * Takes a string resource id, which TextView resolves.
     */
    public void setName(int resId) {
        nameView.setText(resId);
    }

    public void setValue(String newValue) {
        valueView.setText(newValue);
    }

    /**
     * Takes a string resource id, like the name overload.
     */
    public void setValue(int resId) {
        valueView.setText(resId);
    }
}
