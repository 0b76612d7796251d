/*
 * Pairs one zone name with its sublocation entries. The constructor keeps the caller's list object
 * itself, replacing the empty default, and the getter returns that same live list, so edits on
 * either side are shared.
 */
package com.alvania.nandi.map;

import java.io.Serializable;
import java.util.ArrayList;

public class ZoneFilterby implements Serializable {
    private String ZoneName;
    private ArrayList<SublocationFilterby> sublocationList = new ArrayList<>();

    public ZoneFilterby(String ZoneName,ArrayList<SublocationFilterby> sublocationList) {
        this.ZoneName=ZoneName;
        this.sublocationList=sublocationList;
    }
    public String getZoneName() {
        return ZoneName;
    }
    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }
    public ArrayList<SublocationFilterby> getSublocationList() {
        return sublocationList;
    }
    public void setSublocationList(ArrayList<SublocationFilterby> sublocationList) {
        this.sublocationList = sublocationList;
    }
}
