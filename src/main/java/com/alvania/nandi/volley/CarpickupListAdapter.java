/*
 * Feeds a ListView from a list of Car objects. getView reuses a recycled row when it is given one,
 * inflates carpickup_list_item otherwise, and writes four labels from the Car at that position.
 */
package com.alvania.nandi.volley;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvania.nandi.R;

import java.util.List;

/**
 * Rows of name, seats, km and price for the given cars. It keeps the caller's list, so
 * notifyDataSetChanged() shows cars added to it later.
 */
public class CarpickupListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Car> carItems;

    public CarpickupListAdapter(Activity activity, List<Car> carItems) {
        this.activity = activity;
        this.carItems = carItems;
    }

    @Override
    public int getCount() {
        return carItems.size();
    }

    @Override
    public Object getItem(int location) {
        return carItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the row, not the car, if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched once from the activity on the first getView and reused after that.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.carpickup_list_item, parent, false);

        // Looked up again on every call; rows keep no view holder.
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView seats = (TextView) convertView.findViewById(R.id.seats);
        TextView km = (TextView) convertView.findViewById(R.id.km);
        TextView price = (TextView) convertView.findViewById(R.id.price);

        Car car = carItems.get(position);
        name.setText(car.getName());
        // For 4 seats, 80 km and price 1200.0 the labels read "4  Seater" (two spaces), "80 Kms"
        // and "₹ 1200.0".
        seats.setText(car.getSeats() + "  Seater");
        km.setText(car.getKm() + " Kms");
        price.setText("₹ " + car.getPrice());

        return convertView;
    }
}
