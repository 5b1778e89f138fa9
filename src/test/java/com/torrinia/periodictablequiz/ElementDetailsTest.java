/*
 * Pure JVM tests of ElementDetails.SetElements, which builds the question list for a game mode and
 * a topic. The topic decides which atomic-number range is asked. Each element carries three
 * distinct options, and exactly one of them is the answer for the mode: the symbol in Symbol mode,
 * the atomic number as text otherwise. Topic 11 is outside the known range and yields an empty
 * list.
 */
package com.torrinia.periodictablequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

public class ElementDetailsTest {

    @Test
    public void eachTopicAsksItsElementsWithThreeDistinctOptionsOneRight() {
        // Topic ranges come in pairs from first and last. Topics 1 to 7 are blocks of 12, so topic
        // 3 asks 25 to 36, which is 36 - 25 + 1 = 12 elements. Topics 8 to 10 all start at 1 and
        // reach 96, 108 and 118.
        int[] first = {1, 13, 25, 37, 49, 61, 73, 1, 1, 1};
        int[] last = {12, 24, 36, 48, 60, 72, 84, 96, 108, 118};
        for (int gameMode : new int[] {GameMode.AtomicNumber, GameMode.Symbol}) {
            for (int topic = 1; topic <= 10; topic++) {
                List<Element> elements = ElementDetails.SetElements(gameMode, topic);
                assertEquals("topic " + topic, last[topic - 1] - first[topic - 1] + 1, elements.size());
                for (Element element : elements) {
                    assertTrue(element.name, element.atomicNumber >= first[topic - 1] && element.atomicNumber <= last[topic - 1]);
                    String answer = gameMode == GameMode.Symbol ? element.symbol : String.valueOf(element.atomicNumber);
                    // Putting the options into a HashSet drops duplicates, so a size of 3 means
                    // three different options.
                    assertEquals(element.name, 3, new HashSet<>(element.options).size());
                    // Options are strings, so in AtomicNumber mode the number is compared as text.
                    assertTrue(element.name, element.options.contains(answer));
                }
            }
        }
    }

    @Test
    public void palladiumIsSpelledRight() {
        assertEquals("Palladium", ElementDetails.SetElements(GameMode.Symbol, 10).stream()
                .filter(element -> element.atomicNumber == 46).findFirst().get().name);
    }

    @Test
    public void anUnknownTopicAsksNothing() {
        // An unknown topic yields an empty list rather than an exception.
        assertTrue(ElementDetails.SetElements(GameMode.Symbol, 11).isEmpty());
    }
}
