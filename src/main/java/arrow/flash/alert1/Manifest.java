/*
 * Holds the package's C2D_MESSAGE permission name as a constant.
 */
package arrow.flash.alert1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="arrow.flash.alert1.permission.C2D_MESSAGE";
    }
}
