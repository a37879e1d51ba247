/*
 * Holds thirteen public int constants, one per name, numbered in declaration order from _all at 0
 * to wlanMac at 12, so every value is distinct.
 */
package com.zalrinix.system.problemfix;

public class BR {
  public static final int _all = 0;

  public static final int androidVersion = 1;

  public static final int clockRange = 2;

  public static final int cpuCores = 3;

  public static final int cpuModel = 4;

  public static final int glRenderer = 5;

  public static final int glVendor = 6;

  public static final int glVersion = 7;

  public static final int imei = 8;

  public static final int memorySize = 9;

  public static final int phoneModel = 10;

  public static final int screenResolution = 11;

  public static final int wlanMac = 12;
}
