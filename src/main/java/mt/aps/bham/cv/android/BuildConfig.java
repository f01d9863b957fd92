package mt.aps.bham.cv.android;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
