/*
 * Spinner adapter for center-locator entries that builds a new black 18sp TextView on every call
 * instead of reusing convertView. Each label shows the entry's toString(). The closed spinner view
 * gets 20px margins through LinearLayout params, while each drop-down row gets 20px padding
 * instead. The count comes from the stored list, and the position doubles as the item id.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.demo.model.ModelCenterLocator;

import java.util.ArrayList;

public class CenterLocatorAdapter extends ArrayAdapter {

    private ArrayList<ModelCenterLocator> locators;
    private Context context;

    public CenterLocatorAdapter(Context context, int textViewResourceId,
                                ArrayList<ModelCenterLocator> locators) {
        super(context, textViewResourceId, locators);
        this.context = context;
        this.locators = locators;
    }

    @Override
    public int getCount() {
        return locators.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = 20;
        layoutParams.setMargins(margin, margin, margin, margin);
        label.setTextSize(18);
        label.setLayoutParams(layoutParams);
        label.setTextColor(Color.BLACK);
        // Copies the whole list into an array to read one element, so the work grows with the list
        // length; the element is the same one locators.get(position) returns.
        label.setText(locators.toArray(new ModelCenterLocator[locators.size()])[position].toString());
        return label;
    }
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setTextSize(18);
        label.setPadding(20,20,20,20);
        // Padding rather than margins is used here because drop-down rows are laid out by the
        // popup list, not a LinearLayout.
        label.setText(locators.toArray(new ModelCenterLocator[locators.size()])[position].toString());
        return label;
    }
}
