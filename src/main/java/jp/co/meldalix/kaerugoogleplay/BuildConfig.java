package jp.co.meldalix.kaerugoogleplay;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
