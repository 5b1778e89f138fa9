/*
 * Integer codes for the question type, saved under the gameMode preference.
 */
package com.torrinia.periodictablequiz;

public class GameMode {
    public static final int Symbol = 1;
    public static final int AtomicNumber = 0;
    public static final int Name = 2;
    public static final int AtomicWeight = 3;
}
