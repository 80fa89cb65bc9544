package jp.co.meldalix.kaeru;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
