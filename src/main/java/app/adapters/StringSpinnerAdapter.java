/*
 * Spinner adapter for plain strings. Each call makes a new black 16sp TextView showing
 * items.get(position), with 20px margins for the closed spinner view and 20px padding for
 * drop-down rows. The count follows the stored list, and the position serves as the item id.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.brahmakumaris.R;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter {
    private List<String> items;
    private Context context;
    public StringSpinnerAdapter(Context context, int textViewResourceId,
                                List<String> items) {
        // The textViewResourceId argument is not used; the super constructor always gets
        // R.layout.spinner_layout, and the two view methods below build their own TextViews
        // without inflating it.
        super(context, R.layout.spinner_layout, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are only stable while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = 20;
        layoutParams.setMargins(margin, margin, margin, margin);
        label.setTextSize(16);
        label.setLayoutParams(layoutParams);
        label.setTextColor(Color.BLACK);
        label.setText(items.get(position));
        return label;
    }
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setTextSize(16);
        label.setPadding(20,20,20,20);
        label.setText(items.get(position));
        return label;
    }
}
