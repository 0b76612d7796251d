/*
 * Lists City names in row_city views from a list held by reference, with no filtering; an item's
 * id is its position.
 */
package com.alvania.nandi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvania.nandi.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter
{
    private Activity activity;
    private LayoutInflater inflater;
    List<City> mAdsList;

    public CityListAdapter(Activity activity, List<City> mAdsList) {
        this.activity = activity;
        this.mAdsList = mAdsList;
    }


    @Override
    public int getCount() {
        return mAdsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAdsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // The inflater is fetched from the activity on the first row and kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; a new one is inflated with no parent, so its root layout
        // params from XML are ignored.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_city, null);



        // Found again on every call, since no holder is kept.
        TextView cityName=(TextView)convertView.findViewById(R.id.city_name);

        cityName.setText(mAdsList.get(position).getCityName());

        return convertView;
    }
}
