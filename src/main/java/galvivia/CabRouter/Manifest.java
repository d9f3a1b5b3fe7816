/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package galvivia.CabRouter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "galvivia.CabRouter.permission.C2D_MESSAGE";
    }
}
