/*
 * Hosts the car chooser: a ViewPager fed by ChooserPagerAdapter and a TabLayout bound to that
 * pager. The adapter's page count and titles build the tabs, and tapping a tab switches the page.
 * What each page does is left to the two fragments. The up button returns to MainActivity and
 * clears the screens above it.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.alvania.nandi.Fragment.DoorstepFragment;
import com.alvania.nandi.Fragment.SelectCarFragment;

/**
 * Car chooser with two tabs: Site PickUp lists the cars (SelectCarFragment), Doorstep Delivery
 * opens the map search screen when its page becomes visible (DoorstepFragment).
 */
public class ChooseCarActivity extends AppCompatActivity {

    private static final String TAG = ChooseCarActivity.class.getSimpleName();
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.choosecar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is given the support FragmentManager, which keeps the page fragments it has
        // already made and asks getItem only for pages it lacks.
        viewPager.setAdapter(new ChooserPagerAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, here two, each titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        Log.d(TAG, "Car chooser opened");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(ChooseCarActivity.this, MainActivity.class);
                // Returns to the home screen below and drops the screens above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Closes this screen even when no MainActivity was below to clear to.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Page 0 is Site PickUp, page 1 Doorstep Delivery.
     */
    class ChooserPagerAdapter extends FragmentPagerAdapter {

        ChooserPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Any position other than 0 gives the doorstep page, and getCount limits positions to 0
         * and 1. Each call builds a new fragment, so page state belongs in the fragment, not in
         * this adapter.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new SelectCarFragment();
            }
            return new DoorstepFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position split as getItem, so each tab title matches its page.
            if (position == 0) {
                return getString(R.string.choosecar_tab_site);
            }
            return getString(R.string.choosecar_tab_doorstep);
        }
    }
}
