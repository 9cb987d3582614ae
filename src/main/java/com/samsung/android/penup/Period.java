package com.samsung.android.penup;

/**
 * Defines the time period used as a request criterion.
 */
public enum Period {
  /**
   * Indicates no time restriction.
   */
  ALL("all"),
  /**
   * Indicates the monthly period.
   */
  MONTH("monthly"),
  /**
   * Indicates the weekly period.
   */
  WEEK("weekly");

  /**
   * The string sent for this period, which differs from the constant name; for example, MONTH
   * sends "monthly".
   */
  private String mPeriod;

  /**
   * Constructs the <code>Period</code>.
   *
   * @param s The string value of the period.
   */
  Period(String s) {
    mPeriod = s;
  }

  /**
   * Gets the string value of <code>Period</code>.
   *
   * @return The string value of enum <code>Period</code>.
   */
  String getPeriod() {
    return mPeriod;
  }
}
