package galvivia.CabRouter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
