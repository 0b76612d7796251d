/*
 * Process-wide static state shared between screens: lists of models, cities, zones, addresses and
 * app versions, plus the address being edited. Two helpers build an FAQ question-to-answer map and
 * look up fixed city coordinates.
 */
package com.alvania.nandi.map;

import com.alvania.nandi.adapter.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Storage {
    public static ArrayList<String> modelList = new ArrayList<>();
    public static ArrayList<Integer> modelIdList = new ArrayList<>();

    public static ArrayList<City> mCityList = new ArrayList<>();
    public static ArrayList<City> mAllCityList = new ArrayList<>();
    public static ArrayList<ZoneFilterby> expandableList = new ArrayList<>();
    public static UserAddress staticAddress=new UserAddress();
    public static UserAddress virtualAddress=new UserAddress();
    public static ArrayList<UserAddress> addressList=new ArrayList<>();
    public static ArrayList<AppVersion> mAppVersionsList = new ArrayList<AppVersion>();
    public static ArrayList<String> zoneNameList = new ArrayList<>();
    public static final HashMap<String, double[]> hmap = new HashMap<>();


    /**
     * A null list or a failing entry is caught and printed, and the map built so far is returned
     * (empty for null); a repeated question keeps only the last answer.
     */
    public static HashMap<String, List<String>> getData(ArrayList<FAQ> faqlist) {

        HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();
        try {
            for (FAQ faq : faqlist) {
                List<String> ans = new ArrayList<String>();
                ans.add(faq.getAns());
                // map each question to its answer
                expandableListDetail.put(faq.getQue(), ans);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return expandableListDetail;
    }


    /**
     * Re-puts the same nine entries on every call, so the map stays at nine keys. Lookup is exact
     * and case-sensitive, so "delhi" or an unlisted city returns null, and the returned array is
     * the map's own.
     */
    public static double[] getCityLatLong(final String cityName) {

        hmap.put("Bangalore", new double[]{12.9667, 77.5667});
        hmap.put("Chandigarh", new double[]{30.75, 76.78});
        hmap.put("Delhi", new double[]{28.6139, 77.2090});
        hmap.put("Ghaziabad", new double[]{28.67, 77.42});
        hmap.put("Gurgaon", new double[]{28.47, 77.03});
        hmap.put("Jaipur", new double[]{26.9, 75.8});
        hmap.put("Mumbai", new double[]{18.9750, 72.8258});
        hmap.put("Noida", new double[]{28.57, 77.32});
        hmap.put("Pune", new double[]{18.5203, 73.8567});

        return hmap.get(cityName);
    }
}
