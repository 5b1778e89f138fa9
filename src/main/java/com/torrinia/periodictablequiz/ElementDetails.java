/*
 * Builds the quiz's question set. SetElements creates one Element for each of the 118 elements in
 * atomic-number order and attaches multiple-choice options to each through getOptions. It then
 * returns a shuffled slice of that table chosen by a topic number. getOptions picks by test type
 * between SymbolOptionPool, which takes distractor symbols from an alphabetically sorted table of
 * all 118 symbols, and AtomicNumberOptionPool, which takes two random numbers from 1 to 118 that
 * differ from the answer. The static fields element and elementList are shared by the class and
 * are rebuilt from scratch on every SetElements call. Options are computed for all 118 entries
 * before the slice is taken, whatever the topic.
 */
package com.torrinia.periodictablequiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so callers use ElementDetails.SetElements directly and share the two
 * fields below between calls.
 */
public class ElementDetails {

    /**
     * Working slot reused while the table is built. It is pointed at a new Element before each
     * record is filled, so every list entry is a separate object. After SetElements returns, it
     * refers to the last record built, Oganesson (118).
     */
    static Element element;
    /**
     * The full table built by the latest SetElements call, in atomic-number order when first
     * filled. The returned slice is a view onto this list, so the shuffle at the end of
     * SetElements reorders the matching range here as well. With topic 10 the whole list ends up
     * shuffled.
     */
    static List<Element> elementList;

    /**
     * Returns the question list for one session. testType is passed unchanged to getOptions for
     * every element and decides what kind of options they carry, and topic picks which
     * atomic-number range is returned. Topics 1 to 7 give twelve consecutive elements each, topics
     * 8, 9 and 10 give the first 96, 108 and 118, and any other topic gives an empty list. Apart
     * from that empty case, the result is a subList view over elementList rather than a separate
     * copy.
     */
    public static List<Element> SetElements(int testType, int topic){
        // A new list is assigned rather than clearing the old one, so a slice returned by an
        // earlier call keeps its own backing list and is not disturbed by this call.
        elementList = new ArrayList<>();
        // Every block below follows the same order: create, set name, atomic number and symbol,
        // compute options, append. Because records are appended in atomic-number order, the list
        // index of each record is its atomic number minus one, and the subList bounds in the topic
        // switch depend on that.
        element = new Element();

        element.name = "Hydrogen";
        element.atomicNumber = 1;
        element.symbol = "H";
        // getOptions reads atomicNumber or symbol from the element, so both must be set before
        // this call; calling it earlier would feed it whatever a fresh Element holds. For Hydrogen
        // under the symbol test type this yields H, Ge and He in shuffled order, Ge and He being
        // the sorted neighbours of H.
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Helium";
        element.atomicNumber = 2;
        element.symbol = "He";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Lithium";
        element.atomicNumber = 3;
        element.symbol = "Li";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Beryllium";
        element.atomicNumber = 4;
        element.symbol = "Be";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Boron";
        element.atomicNumber = 5;
        element.symbol = "B";
        element.options =  getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Carbon";
        element.atomicNumber = 6;
        element.symbol = "C";
        element.options =  getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Nitrogen";
        element.atomicNumber = 7;
        element.symbol = "N";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Oxygen";
        element.atomicNumber = 8;
        element.symbol = "O";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Fluorine";
        element.atomicNumber = 9;
        element.symbol = "F";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Neon";
        element.atomicNumber = 10;
        element.symbol = "Ne";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Sodium";
        element.atomicNumber = 11;
        element.symbol = "Na";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Magnesium";
        element.atomicNumber = 12;
        element.symbol = "Mg";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Aluminium";
        element.atomicNumber = 13;
        element.symbol = "Al";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Silicon";
        element.atomicNumber = 14;
        element.symbol = "Si";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Phosphorus";
        element.atomicNumber = 15;
        element.symbol = "P";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Sulfur";
        element.atomicNumber = 16;
        element.symbol = "S";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Chlorine";
        element.atomicNumber = 17;
        element.symbol = "Cl";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Argon";
        element.atomicNumber = 18;
        element.symbol = "Ar";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Potassium";
        element.atomicNumber = 19;
        element.symbol = "K";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Calcium";
        element.atomicNumber = 20;
        element.symbol = "Ca";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Scandium";
        element.atomicNumber = 21;
        element.symbol = "Sc";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Titanium";
        element.atomicNumber = 22;
        element.symbol = "Ti";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Vanadium";
        element.atomicNumber = 23;
        element.symbol = "V";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Chromium";
        element.atomicNumber = 24;
        element.symbol = "Cr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Manganese";
        element.atomicNumber = 25;
        element.symbol = "Mn";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Iron";
        element.atomicNumber = 26;
        element.symbol = "Fe";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Cobalt";
        element.atomicNumber = 27;
        element.symbol = "Co";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Nickel";
        element.atomicNumber = 28;
        element.symbol = "Ni";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Copper";
        element.atomicNumber = 29;
        element.symbol = "Cu";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Zinc";
        element.atomicNumber = 30;
        element.symbol = "Zn";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Gallium";
        element.atomicNumber = 31;
        element.symbol = "Ga";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Germanium";
        element.atomicNumber = 32;
        element.symbol = "Ge";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Arsenic";
        element.atomicNumber = 33;
        element.symbol = "As";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Selenium";
        element.atomicNumber = 34;
        element.symbol = "Se";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Bromine";
        element.atomicNumber = 35;
        element.symbol = "Br";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Krypton";
        element.atomicNumber = 36;
        element.symbol = "Kr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Rubidium";
        element.atomicNumber = 37;
        element.symbol = "Rb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Strontium";
        element.atomicNumber = 38;
        element.symbol = "Sr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Yttrium";
        element.atomicNumber = 39;
        element.symbol = "Y";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Zirconium";
        element.atomicNumber = 40;
        element.symbol = "Zr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Niobium";
        element.atomicNumber = 41;
        element.symbol = "Nb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Molybdenum";
        element.atomicNumber = 42;
        element.symbol = "Mo";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Technetium";
        element.atomicNumber = 43;
        element.symbol = "Tc";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Ruthenium";
        element.atomicNumber = 44;
        element.symbol = "Ru";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Rhodium";
        element.atomicNumber = 45;
        element.symbol = "Rh";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Palladium";
        element.atomicNumber = 46;
        element.symbol = "Pd";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Silver";
        element.atomicNumber = 47;
        element.symbol = "Ag";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Cadmium";
        element.atomicNumber = 48;
        element.symbol = "Cd";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Indium";
        element.atomicNumber = 49;
        element.symbol = "In";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Tin";
        element.atomicNumber = 50;
        element.symbol = "Sn";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Antimony";
        element.atomicNumber = 51;
        element.symbol = "Sb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Tellurium";
        element.atomicNumber = 52;
        element.symbol = "Te";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Iodine";
        element.atomicNumber = 53;
        element.symbol = "I";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Xenon";
        element.atomicNumber = 54;
        element.symbol = "Xe";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Caesium";
        element.atomicNumber = 55;
        element.symbol = "Cs";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Barium";
        element.atomicNumber = 56;
        element.symbol = "Ba";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Lanthanum";
        element.atomicNumber = 57;
        element.symbol = "La";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Cerium";
        element.atomicNumber = 58;
        element.symbol = "Ce";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Praseodymium";
        element.atomicNumber = 59;
        element.symbol = "Pr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Neodymium";
        element.atomicNumber = 60;
        element.symbol = "Nd";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Promethium";
        element.atomicNumber = 61;
        element.symbol = "Pm";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Samarium";
        element.atomicNumber = 62;
        element.symbol = "Sm";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Europium";
        element.atomicNumber = 63;
        element.symbol = "Eu";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Gadolinium";
        element.atomicNumber = 64;
        element.symbol = "Gd";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Terbium";
        element.atomicNumber = 65;
        element.symbol = "Tb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Dysprosium";
        element.atomicNumber = 66;
        element.symbol = "Dy";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Holmium";
        element.atomicNumber = 67;
        element.symbol = "Ho";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Erbium";
        element.atomicNumber = 68;
        element.symbol = "Er";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Thulium";
        element.atomicNumber = 69;
        element.symbol = "Tm";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Ytterbium";
        element.atomicNumber = 70;
        element.symbol = "Yb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Lutetium";
        element.atomicNumber = 71;
        element.symbol = "Lu";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Hafnium";
        element.atomicNumber = 72;
        element.symbol = "Hf";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Tantalum";
        element.atomicNumber = 73;
        element.symbol = "Ta";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Tungsten";
        element.atomicNumber = 74;
        element.symbol = "W";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Rhenium";
        element.atomicNumber = 75;
        element.symbol = "Re";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Osmium";
        element.atomicNumber = 76;
        element.symbol = "Os";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Iridium";
        element.atomicNumber = 77;
        element.symbol = "Ir";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Platinum";
        element.atomicNumber = 78;
        element.symbol = "Pt";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Gold";
        element.atomicNumber = 79;
        element.symbol = "Au";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Mercury";
        element.atomicNumber = 80;
        element.symbol = "Hg";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Thallium";
        element.atomicNumber = 81;
        element.symbol = "Tl";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Lead";
        element.atomicNumber = 82;
        element.symbol = "Pb";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Bismuth";
        element.atomicNumber = 83;
        element.symbol = "Bi";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Polonium";
        element.atomicNumber = 84;
        element.symbol = "Po";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Astatine";
        element.atomicNumber = 85;
        element.symbol = "At";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Radon";
        element.atomicNumber = 86;
        element.symbol = "Rn";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Francium";
        element.atomicNumber = 87;
        element.symbol = "Fr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Radium";
        element.atomicNumber = 88;
        element.symbol = "Ra";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Actinium";
        element.atomicNumber = 89;
        element.symbol = "Ac";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Thorium";
        element.atomicNumber = 90;
        element.symbol = "Th";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Protactinium";
        element.atomicNumber = 91;
        element.symbol = "Pa";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Uranium";
        element.atomicNumber = 92;
        element.symbol = "U";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Neptunium";
        element.atomicNumber = 93;
        element.symbol = "Np";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Plutonium";
        element.atomicNumber = 94;
        element.symbol = "Pu";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Americium";
        element.atomicNumber = 95;
        element.symbol = "Am";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Curium";
        element.atomicNumber = 96;
        element.symbol = "Cm";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Berkelium";
        element.atomicNumber = 97;
        element.symbol = "Bk";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Californium";
        element.atomicNumber = 98;
        element.symbol = "Cf";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Einsteinium";
        element.atomicNumber = 99;
        element.symbol = "Es";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Fermium";
        element.atomicNumber = 100;
        element.symbol = "Fm";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Mendelevium";
        element.atomicNumber = 101;
        element.symbol = "Md";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Nobelium";
        element.atomicNumber = 102;
        element.symbol = "No";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Lawrencium";
        element.atomicNumber = 103;
        element.symbol = "Lr";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Rutherfordium";
        element.atomicNumber = 104;
        element.symbol = "Rf";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Dubnium";
        element.atomicNumber = 105;
        element.symbol = "Db";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Seaborgium";
        element.atomicNumber = 106;
        element.symbol = "Sg";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Bohrium";
        element.atomicNumber = 107;
        element.symbol = "Bh";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Hassium";
        element.atomicNumber = 108;
        element.symbol = "Hs";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Meitnerium";
        element.atomicNumber = 109;
        element.symbol = "Mt";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Darmstadtium";
        element.atomicNumber = 110;
        element.symbol = "Ds";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Roentgenium";
        element.atomicNumber = 111;
        element.symbol = "Rg";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Copernicium";
        element.atomicNumber = 112;
        element.symbol = "Cn";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Nihonium";
        element.atomicNumber = 113;
        element.symbol = "Nh";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Flerovium";
        element.atomicNumber = 114;
        element.symbol = "Fl";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Moscovium";
        element.atomicNumber = 115;
        element.symbol = "Mc";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Livermorium";
        element.atomicNumber = 116;
        element.symbol = "Lv";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Tennessine";
        element.atomicNumber = 117;
        element.symbol = "Ts";
        element.options = getOptions(element, testType);
        elementList.add(element);

        element = new Element();
        element.name = "Oganesson";
        element.atomicNumber = 118;
        element.symbol = "Og";
        // The last record sits at index 117, the highest index the topic switch reads.
        element.options = getOptions(element, testType);
        elementList.add(element);

        // Starts as an empty list so that an unmatched topic still returns a non-null result that
        // the shuffle below accepts.
        List<Element> randomElements = new ArrayList<>();
        // Bounds are list indices, start inclusive and end exclusive, so index i holds atomic
        // number i + 1. Topic 3, for example, takes indices 24 to 35, Manganese (25) through
        // Krypton (36).
        switch(topic){
            case 1:
                // Topic 1 gives Hydrogen (1) to Magnesium (12). Each of topics 1 to 7 moves the
                // window up by twelve, ending with topic 7 at Hafnium (73) to Polonium (84).
                randomElements = elementList.subList(0,12);
                break;
            case 2:
                randomElements = elementList.subList(12,24);
                break;
            case 3:
                randomElements = elementList.subList(24,36);
                break;
            case 4:
                randomElements = elementList.subList(36,48);
                break;
            case 5:
                randomElements = elementList.subList(48,60);
                break;
            case 6:
                randomElements = elementList.subList(60,72);
                break;
            case 7:
                randomElements = elementList.subList(72,84);
                break;
            case 8:
                // From topic 8 on, the ranges start again at Hydrogen and grow, so they overlap
                // the earlier topics: 96 entries end at Curium, 108 at Hassium.
                randomElements = elementList.subList(0,96);
                break;
            case 9:
                randomElements = elementList.subList(0,108);
                break;
            case 10:
                // 118 is the list size, so this takes every record; a larger end index would throw
                // IndexOutOfBoundsException.
                randomElements = elementList.subList(0,118);
                break;
            // Topics outside 1 to 10, including 0 and negatives, land here and return the empty
            // list created above.
            default:
                break;
        }

        // Shuffling a subList view permutes the backing elementList within that index range, so
        // the order stored in elementList changes too. For the empty default list nothing happens.
        Collections.shuffle(randomElements);
        // The caller receives the view itself, so adding to or removing from it would also change
        // elementList.
        return randomElements;


    }

    /**
     * Builds the answer choices for one element. For the atomic-number and symbol test types the
     * list holds the correct value plus two distractors, three entries in all. For any other test
     * type it holds two entries. The list is shuffled before it is returned, so callers must find
     * the correct answer by comparing values with the element, not by position.
     */
    private static ArrayList<String> getOptions(Element element, int testType){

        // Created fresh for each call, so no two elements share an options list.
        ArrayList<String> options = new ArrayList<>();
        // Receives the two distractors from whichever pool helper the chosen branch calls.
        String[] optionPool;

       // The case labels come from GameMode and must be constant int values for the switch to
       // compile. A testType equal to neither goes to the default branch.
       switch (testType){
            case GameMode.AtomicNumber:
                // The answer is added as text so it matches the string form of the distractors.
                // For Carbon this is "6".
                options.add(String.valueOf(element.atomicNumber));
                // The answer is passed as a string because the pool holds the numbers 1 to 118 as
                // strings and excludes the answer by string equality.
                optionPool = AtomicNumberOptionPool(String.valueOf(element.atomicNumber));
                // The helper returns exactly two slots, both distractors and never the answer, so
                // this branch ends with three distinct entries.
                options.add(optionPool[0]);
                options.add(optionPool[1]);
                break;
            case GameMode.Symbol:
                // The correct symbol goes in first. The pool below returns two other symbols from
                // distinct positions in the sorted table, so the three options are distinct.
                options.add(element.symbol);
                optionPool = SymbolOptionPool(element.symbol);
                options.add(optionPool[0]);
                options.add(optionPool[1]);
                break;
           default:
                // any other test type gets only the neighbouring symbols
                optionPool = SymbolOptionPool(element.symbol);
                // For Hydrogen under such a test type the list holds Ge and He in some order.
                options.add(optionPool[0]);
                options.add(optionPool[1]);
                break;
       }
        // The answer is always appended first, so this shuffle is what moves it away from position
        // 0; without it the correct choice would be the first entry in both answer-bearing modes.
        Collections.shuffle(options);
        return options;
    }

    /**
     * Returns two distractor symbols for the given answer, taken from next to it in a
     * case-sensitive alphabetical order of all 118 symbols. Every symbol set in SetElements is in
     * the pool. Near either end of the order, both distractors come from the side that has room,
     * so lookups stay within indices 0 to 117.
     */
    private static String[] SymbolOptionPool(String answer){
        // Rebuilt on every call, so one SetElements run in symbol mode fills and sorts this list
        // 118 times.
        ArrayList<String> symbolPool = new ArrayList<>();
        // Both slots are filled in each of the three branches below, so neither is returned null.
        String[] options = new String[2];
        // The insertion order does not matter, for example the actinides are added before Hafnium
        // here, because the list is sorted before any lookup.
        symbolPool.add("H");
        symbolPool.add("He");
        symbolPool.add("Li");
        symbolPool.add("Be");
        symbolPool.add("B");
        symbolPool.add("C");
        symbolPool.add("N");
        symbolPool.add("O");
        symbolPool.add("F");
        symbolPool.add("Ne");
        symbolPool.add("Na");
        symbolPool.add("Mg");
        symbolPool.add("Al");
        symbolPool.add("Si");
        symbolPool.add("P");
        symbolPool.add("S");
        symbolPool.add("Cl");
        symbolPool.add("Ar");
        symbolPool.add("K");
        symbolPool.add("Ca");
        symbolPool.add("Sc");
        symbolPool.add("Ti");
        symbolPool.add("V");
        symbolPool.add("Cr");
        symbolPool.add("Mn");
        symbolPool.add("Fe");
        symbolPool.add("Co");
        symbolPool.add("Ni");
        symbolPool.add("Cu");
        symbolPool.add("Zn");
        symbolPool.add("Ga");
        symbolPool.add("Ge");
        symbolPool.add("As");
        symbolPool.add("Se");
        symbolPool.add("Br");
        symbolPool.add("Kr");
        symbolPool.add("Rb");
        symbolPool.add("Sr");
        symbolPool.add("Y");
        symbolPool.add("Zr");
        symbolPool.add("Nb");
        symbolPool.add("Mo");
        symbolPool.add("Tc");
        symbolPool.add("Ru");
        symbolPool.add("Rh");
        symbolPool.add("Pd");
        symbolPool.add("Ag");
        symbolPool.add("Cd");
        symbolPool.add("In");
        symbolPool.add("Sn");
        symbolPool.add("Sb");
        symbolPool.add("Te");
        symbolPool.add("I");
        symbolPool.add("Xe");
        symbolPool.add("Cs");
        symbolPool.add("Ba");
        symbolPool.add("La");
        symbolPool.add("Ce");
        symbolPool.add("Pr");
        symbolPool.add("Nd");
        symbolPool.add("Pm");
        symbolPool.add("Sm");
        symbolPool.add("Eu");
        symbolPool.add("Gd");
        symbolPool.add("Tb");
        symbolPool.add("Dy");
        symbolPool.add("Ho");
        symbolPool.add("Er");
        symbolPool.add("Tm");
        symbolPool.add("Yb");
        symbolPool.add("Lu");
        symbolPool.add("Ac");
        symbolPool.add("Th");
        symbolPool.add("Pa");
        symbolPool.add("U");
        symbolPool.add("Np");
        symbolPool.add("Pu");
        symbolPool.add("Am");
        symbolPool.add("Cm");
        symbolPool.add("Bk");
        symbolPool.add("Cf");
        symbolPool.add("Es");
        symbolPool.add("Fm");
        symbolPool.add("Md");
        symbolPool.add("No");
        symbolPool.add("Lr");
        symbolPool.add("Hf");
        symbolPool.add("Ta");
        symbolPool.add("W");
        symbolPool.add("Re");
        symbolPool.add("Os");
        symbolPool.add("Ir");
        symbolPool.add("Pt");
        symbolPool.add("Au");
        symbolPool.add("Hg");
        symbolPool.add("Tl");
        symbolPool.add("Pb");
        symbolPool.add("Bi");
        symbolPool.add("Po");
        symbolPool.add("At");
        symbolPool.add("Rn");
        symbolPool.add("Fr");
        symbolPool.add("Ra");
        symbolPool.add("Rf");
        symbolPool.add("Db");
        symbolPool.add("Sg");
        symbolPool.add("Bh");
        symbolPool.add("Hs");
        symbolPool.add("Mt");
        symbolPool.add("Ds");
        symbolPool.add("Rg");
        symbolPool.add("Cn");
        symbolPool.add("Nh");
        symbolPool.add("Fl");
        symbolPool.add("Mc");
        symbolPool.add("Lv");
        symbolPool.add("Ts");
        symbolPool.add("Og");

        // distractors are the alphabetical neighbours of the answer
        Collections.sort(symbolPool);
        // String natural order puts upper-case letters before lower-case ones, so a one-letter
        // symbol sorts just before the two-letter symbols that start with it. The order begins Ac,
        // Ag, Al and ends Y, Yb, Zn, Zr. For a string not in the pool, indexOf returns -1, which
        // the first branch turns into the first two symbols, Ac and Ag.
        int position = symbolPool.indexOf(answer);
        // Positions 0 to 2 take the next two symbols, since position 0 has nothing before it. For
        // Ac (0) this gives Ag and Al. For Al (2) it gives Am and Ar, even though Ag lies below
        // it.
        if (position <= 2) {
            options[0] = symbolPool.get(position + 1);
            options[1] = symbolPool.get(position + 2);
        }
        else if(position >= 117){
            // Only the last position, 117, reaches this branch, because the pool has 118 entries.
            // For Zr the options are Zn and then Yb.
            options[0] = symbolPool.get(position - 1);
            options[1] = symbolPool.get(position - 2);
        }
        else{
            // All other positions take one symbol on each side. For example, B gives Au and Ba,
            // and Zn at 116 gives Yb and Zr.
            options[0] = symbolPool.get(position - 1);
            options[1] = symbolPool.get(position + 1);
        }
        // The order of the pair does not matter to the caller, since getOptions shuffles the full
        // list.
        return options;
    }

    /**
     * Returns two random atomic numbers, as strings, that differ from the answer and from each
     * other. It shuffles all of 1 to 118 and reads the first three entries; the third is a spare
     * used only when the answer turns up in the first or second slot.
     */
    private static String[] AtomicNumberOptionPool(String answer){
        ArrayList<String> intPool = new ArrayList<>();
        String[] options = new String[2];
        // The pool spans exactly the atomic numbers in the table, so every distractor is a real
        // element number.
        for (int i = 1; i <= 118; i++) {
            intPool.add(String.valueOf(i));
        }
        // Each number appears once in the pool, so after the shuffle the answer occupies at most
        // one of the first three slots.
        Collections.shuffle(intPool);
        // If slot 0 holds the answer, slot 2 replaces it, and slot 1 then cannot also hold the
        // answer, so the two options never coincide. With answer "7" and a shuffle starting "7",
        // "12", "30", the options are "30" and "12".
        if(!intPool.get(0).equals(answer)) {
            options[0] = intPool.get(0);
        }
        else {
            // Slot 2 cannot hold the answer here, because the answer was just found at slot 0.
            options[0] = intPool.get(2);
        }
            // Slot 1 is handled the same way. With answer "7" and a shuffle starting "12", "7",
            // "30", the options are "12" and "30". At most one of the two fallbacks fires per
            // call.
            if(!intPool.get(1).equals(answer))
                options[1] = intPool.get(1);
            else
                options[1] = intPool.get(2);
        // An answer outside "1" to "118" never matches, so the first two shuffled numbers come
        // back unchanged.
        return options;
    }

}
