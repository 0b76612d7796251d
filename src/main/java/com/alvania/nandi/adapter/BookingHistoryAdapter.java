/*
 * Binds BookingData entries to booking_trip_view cards showing car, number, pickup address, trip
 * times, trip id and a car image fetched by Glide. Each bind decides whether the row's pay button
 * is live and what amounts it shows. A tap on it opens BookingDetail with the user id from the
 * SessionManager built in the constructor, plus the row's booking id, car name and next due
 * amount. The list is held by reference and only read here.
 */
package com.alvania.nandi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvania.nandi.BookingDetail;
import com.alvania.nandi.Database.SessionManager;
import com.alvania.nandi.R;

import java.util.ArrayList;
import java.util.List;

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.SingleItemRowHolder> {

    /**
     * Shared with the caller; adding to or removing from it shows only after a notify call on this
     * adapter.
     */
    private List<BookingData> carItems;
    private Context mContext;


    final String[] values = new String[] { " Airport Terminal 1 ",
            " Airport Terminal 3 ",
            " Mahipalpur Near Inadian Oil Petrol Pump " };
    final ArrayList values1=new ArrayList();
    SessionManager session;
    public BookingHistoryAdapter(Context context, List<BookingData> carItems) {
        this.carItems = carItems;
        this.mContext = context;
        session=new SessionManager(mContext);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_trip_view, parent, false);
        SingleItemRowHolder rowHolder = new SingleItemRowHolder(view);
        return rowHolder;    }

    /**
     * Not part of RecyclerView.Adapter; returns the BookingData at that index and throws for an
     * index outside the list.
     */
    public Object getItem(int position) {
        return carItems.get(position);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

        // Every getter is read fresh from the list on each bind, so the row reflects the list's
        // current entry at this index.
        holder.car_number.setText(carItems.get(position).getCarNumber());

        holder.carname.setText(carItems.get(position).getCarName());
        holder.pickup_address.setText(carItems.get(position).getPickupAddress());
        holder.start_time.setText(carItems.get(position).getStartTime());
        holder.start_date.setText(carItems.get(position).getStartDate());

        holder.end_date.setText(carItems.get(position).getEndDate());
        holder.end_time.setText(carItems.get(position).getEndTime());
        // A trip id of 42 shows as "ID: 42".
        holder.trip_id.setText("ID: " + carItems.get(position).getTripId());
        // Pay is enabled only when the partial payment is "pending", the status is not
        // "partial_cancel" and the stage is "request", all compared ignoring case. Otherwise a
        // recycled holder is cleared of an earlier row's colour and amounts.
        if(carItems.get(position).getPartial_payment_status().equalsIgnoreCase("pending") && !carItems.get(position).getStatus().equalsIgnoreCase("partial_cancel")
                && carItems.get(position).getStatus_stage().equalsIgnoreCase("request")) {
            holder.pay.setEnabled(true);
            holder.pay.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            // Amounts are shown as the raw strings from BookingData, with no formatting.
            holder.totl_paid.setText(carItems.get(position).getTotl());
            holder.due_amnt.setText(carItems.get(position).getNext_due_amnt());
        }  else {
            holder.pay.setEnabled(false);
            holder.pay.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            holder.totl_paid.setText("");
            holder.due_amnt.setText("");
        }

        // The stored image name is appended to a fixed base path; Glide drops any earlier load
        // still pending for this ImageView, so a recycled row does not receive the old car's
        // image.
        Glide.with(mContext).load("https://rental.example/admin/data/img/"+carItems.get(position).getCarImage()).into(holder.carImage);


        // A new listener replaces the old one on each bind and captures this bind's position; the
        // button only fires it while enabled.
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, BookingDetail.class);

                intent.putExtra("userid", session.getUserId());
                intent.putExtra("booking_id", carItems.get(position).getBookingId());
                // The car name is read back from the TextView filled above, so it matches what the
                // row shows.
                intent.putExtra("car_name", holder.carname.getText().toString());


                // The due amount string must parse as a double, e.g. "1500.50" gives 1500.5; text
                // that is not a number throws NumberFormatException on tap. The booking id goes
                // out under both booking_id and bookingId.
                intent.putExtra("amount", Double.parseDouble(carItems.get(position).getNext_due_amnt()));
                intent.putExtra("bookingId", carItems.get(position).getBookingId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != carItems ? carItems.size() : 0);
    }

    /**
     * Looks up every child view once when the row is inflated, so binds only set values.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        private TextView carname;
        private ImageView carImage;
        private TextView trip_id;
        private TextView car_number;
        private TextView start_date;
        private TextView end_date;
        private TextView start_time;
        private TextView end_time;
        private TextView pickup_address;
        private TextView totl_paid;
        private TextView due_amnt;
        Button pay;
        LinearLayout disable;
        public SingleItemRowHolder(View view) {
            super(view);

            this.disable = (LinearLayout) view.findViewById(R.id.disable_lay);
            this.pay = (Button) view.findViewById(R.id.pay_due_amnt);
            this.totl_paid = (TextView) view.findViewById(R.id.total_paid);
            this.due_amnt = (TextView) view.findViewById(R.id.due_amount);
            this.carname = (TextView) view.findViewById(R.id.car_name);
            this.carImage = (ImageView) view.findViewById(R.id.car_image);
            this.trip_id = (TextView) view.findViewById(R.id.trip_id);
            this.car_number = (TextView) view.findViewById(R.id.car_number);
            this.start_date = (TextView) view.findViewById(R.id.start_date);
            this.end_date = (TextView) view.findViewById(R.id.end_date);
            this.start_time = (TextView) view.findViewById(R.id.start_time);
            this.end_time = (TextView) view.findViewById(R.id.end_time);
            this.pickup_address = (TextView) view.findViewById(R.id.pickup_addr);

        }

    }

}
