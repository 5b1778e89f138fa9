/*
 * Integer codes 0 to 2 for hourly, daily and two-day notification intervals.
 */
package com.torrinia.periodictablequiz;

public class NotificationFrequency {
    public static final int PerHour = 0;
    public static final int PerDay = 1;
    public static final int PerTwoDay = 2;
}
