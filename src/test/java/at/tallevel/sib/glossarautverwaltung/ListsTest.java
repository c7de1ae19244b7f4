/*
 * Drives the glossary, abbreviation and legal lists through the drawer, the search field and the
 * two language toggles, and then reads back the rows the list adapter produces. Each action first
 * waits for the filter's worker thread and then for the main looper, so the assertions see
 * published results. Further tests check adapter additions after an empty filter, and the CSV
 * reader on its own.
 */
package at.tallevel.sib.glossarautverwaltung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The three lists, opened from the drawer, with search and language toggles. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Toggle backgrounds: green marks a language that is searched, grey one that is not.
     */
    private static final int GREEN = Color.parseColor("#9ccc65");
    private static final int GREY = Color.parseColor("#e0e0e0");

    private MainActivity activity;

    @Before
    public void setUp() {
        // Creates, starts and resumes a fresh activity per test, so each test begins on the start
        // screen with both toggles at their defaults.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void glossarySortedByGermanSearchesGermanAtStart() {
        show(R.id.nav_deueng);
        // The lowercase "auftrag" comes first, so sorting ignores case; "Übung" after "Zelt" shows
        // the order is not German dictionary order.
        assertEquals(Arrays.asList("auftrag", "Brücke", "Fahrzeug", "Kaserne", "Radar", "Zelt", "Übung"), column(R.id.col1));
        assertEquals("mission", column(R.id.col2).get(0));
        assertEquals(GREEN, background(R.id.ib1));
        assertEquals(GREY, background(R.id.ib2));

        // Matching ignores case and is not anchored: "RA" finds "auftrag" through its middle. With
        // only German on, English text is not searched.
        search("RA");
        assertEquals(Arrays.asList("auftrag", "Radar"), column(R.id.col1));
    }

    @Test
    public void glossaryTogglesChooseTheSearchedLanguages() {
        show(R.id.nav_deueng);
        search("ra");
        // English on as well: "Kaserne" now matches through its English column.
        tap(R.id.ib2);
        assertEquals(GREEN, background(R.id.ib2));
        assertEquals(Arrays.asList("auftrag", "Kaserne", "Radar"), column(R.id.col1));

        // German off: "auftrag" drops out, while "Radar" still matches in English.
        tap(R.id.ib1);
        assertEquals(GREY, background(R.id.ib1));
        assertEquals(Arrays.asList("Kaserne", "Radar"), column(R.id.col1));

        // With both languages off, a non-empty search matches nothing.
        tap(R.id.ib2);
        assertEquals(0, column(R.id.col1).size());

        // An empty search shows every row, even with both toggles off.
        search("");
        assertEquals(7, column(R.id.col1).size());
    }

    @Test
    public void abbreviationsSearchBothColumnsWithTogglesHidden() {
        show(R.id.nav_abk);
        // Abbreviations have no language choice, so both toggles are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ib1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ib2).getVisibility());
        assertEquals(Arrays.asList("ABC", "BMLV", "EU", "UN"), column(R.id.col1));
        assertEquals("Europäische Union", column(R.id.col2).get(2));

        // "union" matches the meaning column and "bm" the abbreviation, so both columns are
        // searched.
        search("union");
        assertEquals(Arrays.asList("EU"), column(R.id.col1));
        search("bm");
        assertEquals(Arrays.asList("BMLV"), column(R.id.col1));
    }

    @Test
    public void legalTermsShowThreeColumnsSortedByGerman() {
        show(R.id.nav_recht);
        assertEquals(Arrays.asList("Allgemeines Bürgerliches Gesetzbuch", "Bundes-Verfassungsgesetz", "Strafgesetzbuch", "Wehrgesetz"), column(R.id.col1));
        assertEquals("ABGB", column(R.id.col2).get(0));
        assertEquals("General Civil Code", column(R.id.col3).get(0));
    }

    @Test
    public void legalGermanSearchesTermAndAbbreviationEnglishTheEnglishTerm() {
        show(R.id.nav_recht);
        // With German on, the abbreviation is searched too: "stgb" finds "Strafgesetzbuch".
        search("stgb");
        assertEquals(Arrays.asList("Strafgesetzbuch"), column(R.id.col1));

        search("code");
        assertEquals(0, column(R.id.col1).size());
        tap(R.id.ib2);
        assertEquals(Arrays.asList("Allgemeines Bürgerliches Gesetzbuch", "Strafgesetzbuch"), column(R.id.col1));

        // German off, English on: the English terms hold no "stgb", so nothing matches.
        tap(R.id.ib1);
        search("stgb");
        assertEquals(0, column(R.id.col1).size());
    }

    @Test
    public void anItemAddedAfterAnEmptySearchShowsOnce() {
        ItemArrayAdapter glossary = new ItemArrayAdapter(activity, R.layout.layout_list);
        glossary.getFilter().filter("");
        settle();
        glossary.addItem(new LangItems());
        // A count of exactly 1 means the new item is not counted twice after a completed empty
        // filter, in either adapter.
        assertEquals(1, glossary.getCount());

        RechtArrayAdapter legal = new RechtArrayAdapter(activity, R.layout.layout_recht);
        legal.getFilter().filter("");
        settle();
        legal.addItem(new RechtItems());
        assertEquals(1, legal.getCount());
    }

    @Test
    public void csvFileReaderSplitsUtf8LinesOnTheGivenSeparator() {
        CSVFileReader reader = new CSVFileReader(new ByteArrayInputStream("Übung#exercise\nZelt#tent\n".getBytes(StandardCharsets.UTF_8)));
        // The separator must be set before read; "#" splits each line into German and English.
        reader.setDiv("#");
        List<String[]> rows = reader.read();
        // The trailing newline adds no empty third row, and the umlaut survives UTF-8 decoding.
        assertEquals(2, rows.size());
        assertArrayEquals(new String[] {"Übung", "exercise"}, rows.get(0));
        assertArrayEquals(new String[] {"Zelt", "tent"}, rows.get(1));
    }

    private void show(int navItem) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Runs the drawer item's handler as a tap would; the idle then lets the fragment
        // transaction finish.
        navigationView.getMenu().performIdentifierAction(navItem, 0);
        ShadowLooper.idleMainLooper();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.searchText)).setText(text);
        settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The filter works on its own thread and publishes on the main one. */
    private static void settle() {
        // Worker loopers run first so filtering completes; the main looper then runs the posted
        // publish. The reverse order would leave stale rows.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private int background(int id) {
        // Throws ClassCastException if a toggle's background is not a plain color.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private List<String> column(int col) {
        ListView list = activity.findViewById(R.id.list_DataDisplay);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row through the adapter with no recycled view, so rows that are off
            // screen are counted too.
            TextView cell = list.getAdapter().getView(i, null, list).findViewById(col);
            texts.add(cell.getText().toString());
        }
        return texts;
    }
}
