/*
 * Shows four booking cards (complete, cancel, upcoming, live) in a fragment. A click on any card
 * stores that card's title string in the SessionManager and opens CompleteBooking. CompleteBooking
 * then picks its toolbar title and request endpoint by comparing session.getBooking() against its
 * own copies of the same four strings. The stored title is therefore what decides which booking
 * list that screen shows.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvania.nandi.Database.SessionManager;

public class BookingFragment extends Fragment {

    CardView complete_booking,live,upcoming,cancel;
    SessionManager session;
    /**
     * These four literals must stay character-for-character equal to the copies in
     * CompleteBooking, which matches them with equals(). If a spelling differs, that screen finds
     * no title match.
     */
    public String upcomingTitle="UpComing Booking";
    public String liveTitle="Live Booking";
    public String cancelTitle="Cancel Booking";
    public String completeTitle="Complete Booking";
    public BookingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_bookings_activity, container, false);
        // Created each time the view is inflated, using the hosting activity; the click listeners
        // below capture this field.
        session=new SessionManager(getActivity());
        complete_booking=(CardView)rootView.findViewById(R.id.complete_booking);
        live=(CardView)rootView.findViewById(R.id.live);
        upcoming=(CardView)rootView.findViewById(R.id.upcoming);
        cancel=(CardView)rootView.findViewById(R.id.cancel);
        complete_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is stored before the activity is started, so it is already set when
                // CompleteBooking's onCreate runs initView.
                session.setBookingType(completeTitle);
                startActivity(new Intent(getActivity(),CompleteBooking.class));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(cancelTitle);
                startActivity(new Intent(getActivity(),CompleteBooking.class));
            }
        });
        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(upcomingTitle);
                startActivity(new Intent(getActivity(),CompleteBooking.class));
            }
        });
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(liveTitle);
                startActivity(new Intent(getActivity(),CompleteBooking.class));
            }
        });
        return rootView;
    }
}
