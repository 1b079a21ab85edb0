package cc.ewt.jtnews;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
