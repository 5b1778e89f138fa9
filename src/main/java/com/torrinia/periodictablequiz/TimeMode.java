/*
 * Integer codes for the quiz speed, stored under "timeMode" and compared in the settings modals.
 */
package com.torrinia.periodictablequiz;

public class TimeMode {
    public static final int Fast = 0;
    public static final int Normal = 1;
    public static final int Slow = 2;
}
