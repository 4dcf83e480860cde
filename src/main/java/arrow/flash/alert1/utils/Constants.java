/*
 * Holds a shared-preferences file name and a first-start flag key.
 */
package arrow.flash.alert1.utils;

public class Constants {

    public static final String SHARED_NAME = "flashlight_share";
    public static final String APP_FIRST_START = "app_first_start";
}
