/*
 * Shows outstation destinations as tiles, each with an image and a name. Tapping a tile's image
 * records that destination's id and opens the car chooser.
 */
package com.alvania.nandi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvania.nandi.ChooseCarActivity;
import com.alvania.nandi.Database.outstationModal;
import com.alvania.nandi.R;

import java.util.ArrayList;

public class outstationAdapter extends RecyclerView.Adapter<outstationAdapter.MyviewHolder> {

    private Context context;

    /**
     * Used as given: getItemCount reads its size on each call, and a null list throws there.
     */
    ArrayList<outstationModal> outstationModals;
    public outstationAdapter(Context context, ArrayList<outstationModal> outstationModals) {
        this.context = context;
        this.outstationModals = outstationModals;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context; attachToRoot is false because the RecyclerView
        // attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.outstation_item, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, final int position) {
        final outstationModal outdata = outstationModals.get(position);
        // The model's image file name is appended to a fixed folder path.
        String imageUrl = ("https://carhire.example/admin/data/outstation/" + outdata.getImg());
        Glide.with(context).load(imageUrl).into(holder.img);
        holder.textView.setText(outdata.getName());

        // Only the image responds to taps; the name text does not.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChooseCarActivity is started with no extras. The chosen id is handed over only
                // through the static setOutstation_status.
                outstationModal.setOutstation_status(outdata.getOutID());
                context.startActivity(new Intent(context,ChooseCarActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return outstationModals.size();
    }

    /**
     * Caches the image and name views of one tile.
     */
    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView textView;


        public MyviewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.out_img);
            textView = (TextView) itemView.findViewById(R.id.out_name);
        }
    }
}
