package org.vallator.ttxxl;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
