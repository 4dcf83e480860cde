package arrow.flash.alert1;

import java.util.ArrayList;

/**
 * Holds the promoted-app entries that ExitActivity lists. Nothing opens it as a screen.
 */
public class TapToStartActivity {

    /**
     * One promoted app: name, description, package and icon URL. The exit list is one static list
     * shared by every caller.
     */
    public static class AdData {
        String app_name, app_desc, package_name, app_icon;

        private static ArrayList<AdData> arrAdDataExit = new ArrayList<>();

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
