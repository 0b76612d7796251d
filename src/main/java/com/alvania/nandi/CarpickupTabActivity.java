/*
 * Hosts two tabs, one running CarpickupActivity and one running DoorStepActivity, under a toolbar
 * with a back image. After building the tabs, onCreate reads center_latitude and center_longitude
 * from a newly constructed MapSearchBarActivity and passes them to pickupLocation. pickupLocation
 * compares the pair exactly with two fixed site coordinates. A match starts another
 * CarpickupTabActivity, and any other pair shows the apology dialog from messagebox.
 */
package com.alvania.nandi;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class CarpickupTabActivity extends TabActivity implements View.OnClickListener{
    private static final String SITE = "Site PickUP";
    private static final String DOORSTEP = "Doorstep Delivery";
    private Toolbar toolbar;
    ImageView imageView;
    TextView address;
    LatLng latLng;
    /**
     * Two fixed site points given as latitude/longitude pairs. pickupLocation compares against
     * them with ==, so only exactly equal doubles count as a match.
     */
    private double lat1 = 28.55616;
    private double long1 = 77.100281;
    private double lat2 = 28.5449;
    private double long2 = 77.1281;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_pickup_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imageView= (ImageView) findViewById(R.id.backimg);
        imageView.setOnClickListener(this);
        address = (TextView) findViewById(R.id.pickup_addr);
        TabHost tabHost = getTabHost();
        TabHost.TabSpec localspec = tabHost.newTabSpec("Site PickUP");
        localspec.setIndicator("Site PickUP");
        localspec.setContent(new Intent(this, CarpickupActivity.class));

        tabHost.getTabWidget().setStripEnabled(false);
        TabHost.TabSpec aspec = tabHost.newTabSpec("Doorstep Delivery");
        aspec.setIndicator("Doorstep Delivery");
        aspec.setContent(new Intent(this, DoorStepActivity.class));
        // Tabs appear in the order they are added, so Site PickUP becomes the first tab and the
        // one shown at start.
        tabHost.addTab(localspec);
        tabHost.addTab(aspec);
        // The activity is created with new rather than started, so the two values come straight
        // from its fields as they stand after construction.
        MapSearchBarActivity mapSearchBarActivity = new MapSearchBarActivity();
        double center_latitude = mapSearchBarActivity.center_latitude;
        double center_longitude = mapSearchBarActivity.center_longitude;
        pickupLocation(center_latitude, center_longitude);
    }


    public void pickupLocation(double center_latitude, double center_longitude) {
       // Example: (28.55616, 77.100281) matches the first site, while (28.5560, 77.100281) differs
       // in latitude and falls through to messagebox.
       if (lat1==center_latitude&& center_longitude==long1)
       {
           startActivity(new Intent(this,CarpickupTabActivity.class));
       } else if (lat2==center_latitude&& center_longitude==long2)
       {
           startActivity(new Intent(this,CarpickupTabActivity.class));
       }
       else
           {
               messagebox();
           }

    }

    /**
     * The dialog has only an OK button, which opens ChooseCarActivity.
     */
    public void messagebox()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(" Oops! ");
        // set dialog message
        alertDialogBuilder.setMessage("Apologies for not being able to serve your location! You may pick your car from one of our site locations. For Assistance please call our Customer Care.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        Intent in=new Intent(CarpickupTabActivity.this, ChooseCarActivity.class);
                        startActivity(in);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener. It returns to MainActivity and
        // finishes this activity so it leaves the back stack.
        if(v.getId()==R.id.backimg){
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }
}
