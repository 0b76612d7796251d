/*
 * Shows four booking cards. A click on any card stores a booking title through
 * SessionManager.setBookingType and then opens CompleteBooking, so the stored title is the only
 * thing that differs between the cards. The toolbar arrow opens MainActivity, while the home menu
 * path goes to ChooseCarActivity.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.alvania.nandi.Database.SessionManager;

public class MyRides extends AppCompatActivity {

    Toolbar toolbar;
    CardView complete_booking,live,upcoming,cancel;
    SessionManager session;

    /**
     * Titles passed to session.setBookingType, one for each card.
     */
    public String upcomingTitle="UpComing Booking";
    public String liveTitle="Live Booking";
    public String cancelTitle="Cancel Booking";
    public String completeTitle="Complete Booking";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rides);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);

        getSupportActionBar().setTitle("My Rides");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Set after setSupportActionBar, this replaces the toolbar's default up handling, so the
        // arrow opens MainActivity without finishing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getApplicationContext(),MainActivity.class));

            }
        });

        session = new SessionManager(getApplicationContext());

        complete_booking=(CardView)findViewById(R.id.complete_booking);
        live=(CardView)findViewById(R.id.live);
        upcoming=(CardView)findViewById(R.id.upcoming);
        cancel=(CardView)findViewById(R.id.cancel);

        complete_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyRides.this,CompleteBooking.class));
            }
        });

        // Replaces the listener set just above, so a click on this card also stores completeTitle
        // before opening CompleteBooking.
        complete_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(completeTitle);
                startActivity(new Intent(MyRides.this,CompleteBooking.class));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(cancelTitle);
                startActivity(new Intent(MyRides.this,CompleteBooking.class));
            }
        });

        upcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(upcomingTitle);
                startActivity(new Intent(MyRides.this,CompleteBooking.class));
            }
        });

        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setBookingType(liveTitle);
                startActivity(new Intent(MyRides.this,CompleteBooking.class));
            }
        });






    }



    /**
     * Reached for home only when it is dispatched as a menu item. CLEAR_TOP with SINGLE_TOP reuses
     * an existing ChooseCarActivity, and finish closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            case android.R.id.home:

                Intent intent=new Intent(this,ChooseCarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }
}
