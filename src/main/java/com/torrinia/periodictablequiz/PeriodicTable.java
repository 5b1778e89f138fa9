/*
 * Shows a scrolling list of every element, one text row each, in a full-screen window with no
 * title bar. The elements come from ElementDetails as quiz topic 10 and are copied into a new
 * list, so sorting them here leaves the list that ElementDetails returned in its original order.
 * They are then sorted by atomic number and each becomes a row such as "1   H   Hydrogen" for a
 * plain ArrayAdapter.
 */
package com.torrinia.periodictablequiz;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the 118 elements of ElementDetails in atomic-number order, each with its atomic number,
 * symbol and name.
 */
public class PeriodicTable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_periodic_table);

        // Topic 10 holds all 118 elements in random order.
        List<Element> elements = new ArrayList<>(ElementDetails.SetElements(GameMode.Symbol, 10));
        // Atomic numbers run from 1 to 118, so this subtraction comparator gives ascending order
        // without overflow.
        Collections.sort(elements, (a, b) -> a.atomicNumber - b.atomicNumber);

        List<String> rows = new ArrayList<>();
        for (Element element : elements) {
            rows.add(element.atomicNumber + "   " + element.symbol + "   " + element.name);
        }
        ListView lvElements = findViewById(R.id.lvElements);
        lvElements.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
