/*
 * Supplies the spinner rows for GNULinuxActivity from two parallel arrays, names and icons, that
 * are indexed by position. The spinner calls getCount and then getView for each visible position,
 * and getView inflates custom_spinner_item only when it has no recycled row.
 */
package com.renlara.rootmethod.gnulinux;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.R;

/**
 * Spinner adapter of GNULinuxActivity: each row shows the icon and the name at its position.
 */
public class CustomAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    /**
     * icons[i] is drawn beside names[i], so this array needs at least as many entries as names or
     * getView throws for the extra positions.
     */
    private final int[] icons;

    public CustomAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // The selected item is the name String itself, not an index, so callers cast getItem to
        // String.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, which is stable because the arrays never change after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both child views, and the next two lines overwrite its icon
        // and text so no stale data from another position stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.custom_spinner_item, parent, false);
        ((ImageView) row.findViewById(R.id.spinner_icon)).setImageResource(icons[position]);
        ((TextView) row.findViewById(R.id.spinner_name)).setText(names[position]);
        return row;
    }
}
