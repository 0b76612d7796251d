/*
 * Shows City items in rows with a custom font and filters them by typed text. The constructor
 * copies the given list into originalList, the unfiltered source every search starts from.
 * CityFilter lowercases the query and keeps each city whose lowercased toString() contains it, or
 * returns the whole original list when the query is empty. publishResults points mAdsList at that
 * result and rewrites the ArrayAdapter's own list, the one passed to the constructor, to hold the
 * same items.
 */
package com.alvania.nandi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alvania.nandi.R;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends ArrayAdapter<City> {

    private final String TAG = "CityAdapter";


    private LayoutInflater mInflater;
    List<City> mAdsList;
    private CityFilter filter;


    Context ctx;

    public CityAdapter(Context context, List<City> objects)
    {
        super(context, R.layout.row_city, objects);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mAdsList = objects;
        this.ctx = context;
        // A separate copy: publishResults clears the constructor's list, so filtering from it
        // would lose cities.
        originalList = new ArrayList<City>();
        originalList.addAll(objects);



    }


    /**
     * Created on first request and reused, so one filter serves every query.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {

            filter = new CityFilter();
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder=null;
        if(convertView==null)
        {
            convertView = mInflater.inflate(R.layout.row_city, parent, false);

            holder=new Holder();
            holder.cityName=(TextView)convertView.findViewById(R.id.city_name);
            // Set once when the row is made; recycled rows keep it.
            holder.cityName .setBackgroundColor(Color.WHITE);


            convertView.setTag(holder);
        }
        else
        {
            holder=(Holder)convertView.getTag();
        }


        // Reads mAdsList, which after a filter pass holds the current matches.
        holder.cityName.setText(mAdsList.get(position).getCityName());

        try {
            // The font is loaded from assets on each bind; if that throws, the row keeps its
            // current typeface.
            Typeface type = Typeface.createFromAsset(ctx.getAssets(), "motor_oil.ttf");
            holder.cityName.setTypeface(type);

        } catch (Exception e) {
        }




        return convertView;
    }

    private ArrayList<City> originalList;

    private class CityFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // For a query "DEL" the match text is "del", found in any city whose lowercased
            // toString() contains it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if(constraint != null && constraint.toString().length() > 0)
            {
                ArrayList<City> filteredItems = new ArrayList<City>();

                for(int i = 0, l = originalList.size(); i < l; i++)
                {
                    City city = originalList.get(i);
                    if(city.toString().toLowerCase().contains(constraint))
                        filteredItems.add(city);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else
            {
                synchronized(this)
                {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            try{
                mAdsList = (ArrayList<City>) results.values;
                notifyDataSetChanged();
                // Clearing and re-adding fills the list that the row count comes from;
                // ArrayAdapter counts that list, not mAdsList.
                clear();
                for(int i = 0, l = mAdsList.size(); i < l; i++)
                    add(mAdsList.get(i));
                notifyDataSetInvalidated();
            }catch (Exception e){

            }

        }
    }

    private static class Holder
    {
        public TextView cityName;
    }


}
