package com.raldenex.ryfitsport;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
