/*
 * Holds one element's quiz data: names, numbers, answer options and shell count.
 */
package com.torrinia.periodictablequiz;

import java.util.ArrayList;

public class Element {
    String name;
    String symbol;
    int atomicNumber;
    ArrayList<String> options;
    String atomicWeight;
    int electronsPerShell;
}
