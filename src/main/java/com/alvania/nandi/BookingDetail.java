/*
 * Fills a detail screen from the launching intent. The booking id is always shown, and the car and
 * amount rows are shown only when their extras are present, otherwise they are hidden with GONE.
 * The up button goes to MainActivity rather than back to whichever screen opened this one.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a booking: its id ("bookingId"), and, when the booking history's pay button opened it,
 * the car ("car_name") and the amount due ("amount", a double). BookingInfo passes only the id
 * after a confirmed payment.
 */
public class BookingDetail extends AppCompatActivity {

    private static final String TAG = "BookingDetail";
    Toolbar toolbar;
    TextView booking_id, car_name, amount_due;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.bookingdetail_title);

        booking_id = (TextView) findViewById(R.id.booking_id);
        car_name = (TextView) findViewById(R.id.car_name);
        amount_due = (TextView) findViewById(R.id.amount_due);

        Intent intent = getIntent();
        Log.d(TAG, "Booking: " + intent.getStringExtra("bookingId"));
        // When "bookingId" is missing, getStringExtra gives null and the TextView shows empty
        // text.
        booking_id.setText(intent.getStringExtra("bookingId"));
        if (intent.hasExtra("car_name")) {
            car_name.setText(intent.getStringExtra("car_name"));
        } else {
            findViewById(R.id.car_row).setVisibility(View.GONE);
        }
        // hasExtra alone decides the row, so a passed amount of 0 still shows. The value is joined
        // as a Java double, so 1500 shows as "₹ 1500.0" and 1250.5 as "₹ 1250.5". The default 0
        // applies only when the extra is not a double.
        if (intent.hasExtra("amount")) {
            amount_due.setText("\u20B9 " + intent.getDoubleExtra("amount", 0));
        } else {
            findViewById(R.id.amount_row).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(BookingDetail.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already below and closes the
                // screens above it. finish() still closes this screen when no such MainActivity
                // was there to clear to.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
