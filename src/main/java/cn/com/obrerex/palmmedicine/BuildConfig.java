package cn.com.obrerex.palmmedicine;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
