/*
 * A bean whose name, outID and img belong to each instance, while outstation_status is static and
 * shared by all instances.
 */
package com.alvania.nandi.Database;

public class outstationModal {

    private String name;
    private String outID;
    private String img;
    /**
     * Static, so setting it through the class changes the status every outstationModal reports; it
     * starts as null.
     */
    private static String outstation_status ;

    public static String getOutstation_status() {
        return outstation_status;
    }

    public static void setOutstation_status(String outstation_status) {
        outstationModal.outstation_status = outstation_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutID() {
        return outID;
    }

    public void setOutID(String outID) {
        this.outID = outID;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


}
