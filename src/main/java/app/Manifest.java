/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them without repeating the literals.
 */
package app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "philippines.gps.maps.permission.C2D_MESSAGE";
    public static final String GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST = "philippines.gps.maps.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";
  }
}
