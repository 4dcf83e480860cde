/*
 * Holds one installed app's package name, label, icon and selected flag for a checkbox list, along
 * with one static list shared across the process. Fields start as empty strings, a null icon and
 * false.
 */
package arrow.flash.alert1.utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ApplicationData {
    String pakageName = "";
    String applicationName = "";
    Drawable applicationIcon = null;
    boolean isSelected = false;

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;

    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public void setApplicationIcon(Drawable applicationIcon) {
        this.applicationIcon = applicationIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    /**
     * A single static list shared by every caller. setArrApplicationData replaces the reference,
     * so a list fetched earlier through the getter is then no longer the shared one.
     */
    public static ArrayList<ApplicationData> arrApplicationData = new ArrayList<>();

    public static ArrayList<ApplicationData> getArrApplicationData() {
        return arrApplicationData;
    }

    public static void setArrApplicationData(ArrayList<ApplicationData> arrApplicationData) {
        ApplicationData.arrApplicationData = arrApplicationData;
    }
}
