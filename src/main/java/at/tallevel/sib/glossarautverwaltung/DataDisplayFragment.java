/*
 * Shows one of three word lists in a searchable ListView and filters it as the user types.
 * MainActivity sets the list type and language flags before the fragment starts. onStart then
 * builds a fresh adapter, loads the matching raw CSV resource through CSVFileReader, fills and
 * sorts the adapter, and attaches a TextWatcher to the search field. The two image buttons toggle
 * whether German or English text is searched, and onClick re-runs the current search so the change
 * shows at once. type decides every branch.
 */
package at.tallevel.sib.glossarautverwaltung;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.InputStream;
import java.util.List;

public class DataDisplayFragment extends android.app.Fragment implements View.OnClickListener {
    /**
     * List kind set by MainActivity: 1 reads the glossar resource, 2 abk and 3 recht. It also
     * picks the adapter, row layout and delimiter in onStart.
     */
    private int type;
    /**
     * Search flags for the German and English columns, driven by the two buttons; onStart resets
     * them to German only.
     */
    private boolean searchGer = true;
    private boolean searchEng = false;
    /**
     * When true, German is the first column and the sort key; the value is handed to the adapters.
     */
    private boolean deueng = true;
    private boolean searchall = false;
    private EditText editText;
    private TextWatcher textWatcher;
    private View view;
    private ListView listView;
    private ItemArrayAdapter itemArrayAdapter;
    private ItemArrayAdapter abkArrayAdapter;
    private RechtArrayAdapter rechtArrayAdapter;
    /**
     * Holders for the row being parsed; each loop pass assigns a new object before adding it.
     */
    LangItems items;
    RechtItems ritems;

    // The system restores this fragment through its empty constructor, so the settings handed
    // over by the setters are kept in the saved state.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            deueng = savedInstanceState.getBoolean("deueng");
            searchall = savedInstanceState.getBoolean("searchall");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putBoolean("deueng", deueng);
        outState.putBoolean("searchall", searchall);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_data_display, container, false);
        ImageButton ib1 = view.findViewById(R.id.ib1);
        ib1.setOnClickListener(this);
        ImageButton ib2 = view.findViewById(R.id.ib2);
        ib2.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ImageButton de = view.findViewById(R.id.ib1);
        // Every start resets the buttons: German searching on with the highlight color, English
        // off with the neutral color, matching the flags given to the adapters below.
        searchGer = true;
        de.setBackgroundColor(Color.parseColor("#9ccc65"));
        ImageButton en = view.findViewById(R.id.ib2);
        searchEng = false;
        en.setBackgroundColor(Color.parseColor("#e0e0e0"));

        InputStream inputStream = null;
        listView = getView().findViewById(R.id.list_DataDisplay);

        // Only the adapter for the current type is created; the text and click handlers below
        // touch only the one matching type.
        if (type == 1){
            itemArrayAdapter = new ItemArrayAdapter(getActivity().getApplicationContext(), R.layout.layout_list);
            inputStream = getResources().openRawResource(R.raw.glossar);
        } else if (type == 2){
            abkArrayAdapter = new ItemArrayAdapter(getActivity().getApplicationContext(), R.layout.layout_abk);
            inputStream = getResources().openRawResource(R.raw.abk);
        } else if (type == 3){
            rechtArrayAdapter = new RechtArrayAdapter(getActivity().getApplicationContext(), R.layout.layout_recht);
            inputStream = getResources().openRawResource(R.raw.recht);
        }

        // The list's state is taken before setAdapter, which resets the ListView, and is handed
        // back after the new adapter is in place.
        Parcelable state = listView.onSaveInstanceState();

        if (type == 1){
            itemArrayAdapter.setGer(searchGer);
            itemArrayAdapter.setEng(searchEng);
            itemArrayAdapter.setDeueng(deueng);
            ImageButton ger = view.findViewById(R.id.ib1);
            ger.setVisibility(View.VISIBLE);
            ImageButton eng = view.findViewById(R.id.ib2);
            eng.setVisibility(View.VISIBLE);
            // The glossary shows both language buttons and uses the plain row layout, not the
            // abbreviation one.
            itemArrayAdapter.setAbk(false);
            listView.setAdapter(itemArrayAdapter);
        } else if (type == 2){
            ImageButton ger = view.findViewById(R.id.ib1);
            ger.setVisibility(View.GONE);
            ImageButton eng = view.findViewById(R.id.ib2);
            eng.setVisibility(View.GONE);
            abkArrayAdapter.setDeueng(deueng);
            // The abbreviation list always searches both columns, so its language buttons are
            // hidden and cannot be tapped for this type.
            abkArrayAdapter.setEng(true);
            abkArrayAdapter.setGer(true);
            abkArrayAdapter.setAbk(true);
            listView.setAdapter(abkArrayAdapter);
        } else if (type == 3){
            ImageButton ger = view.findViewById(R.id.ib1);
            ger.setVisibility(View.VISIBLE);
            ImageButton eng = view.findViewById(R.id.ib2);
            eng.setVisibility(View.VISIBLE);
            rechtArrayAdapter.setbEng(searchEng);
            rechtArrayAdapter.setbGer(searchGer);
            listView.setAdapter(rechtArrayAdapter);
        }
        listView.onRestoreInstanceState(state);

        CSVFileReader csvFileReader = new CSVFileReader(inputStream);

        // Glossary rows are separated by "#", abbreviation and legal rows by ";".
        if (type == 1){
            csvFileReader.setDiv("#");
        } else if (type == 2 || type == 3){
            csvFileReader.setDiv(";");
        }
        List<String[]> resultList = csvFileReader.read();

        if (type == 1){
            // Each row gives German from field 0 and English from field 1. The list is re-sorted
            // after every add, with deueng picking the sort key.
            for (String[] s1 : resultList){
                items = new LangItems();
                items.setDeutsch(s1[0]);
                items.setEnglish(s1[1]);
                itemArrayAdapter.addItem(items);
                itemArrayAdapter.sortAsc();
            }
        }  else if (type == 2){
            for (String[] s1 : resultList){
                items = new LangItems();
                items.setDeutsch(s1[0]);
                items.setEnglish(s1[1]);
                abkArrayAdapter.addItem(items);
                abkArrayAdapter.sortAsc();
            }
        } else if (type == 3){
            // Legal rows have three fields: German, an abbreviation and English. A row with fewer
            // than three fields throws ArrayIndexOutOfBoundsException at the English index.
            for (String[] s1 : resultList){
                ritems = new RechtItems();
                ritems.setDeutsch(s1[0]);
                if (s1[1] != null){
                    ritems.setAbk(s1[1]);
                } else {
                    ritems.setAbk(" ");
                }
                ritems.setEnglish(s1[2]);
                rechtArrayAdapter.addItem(ritems);
                rechtArrayAdapter.sortAsc();
            }
        }
        if (type == 1){
            itemArrayAdapter.sortAsc();
        }

        editText = view.findViewById(R.id.searchText);
        // Filtering runs on every keystroke. Filter works on a worker thread and calls the
        // listener after publishing, so the re-sort runs on the filtered list that is now shown.
        // The listener of an earlier start is replaced, so each keystroke filters once.
        editText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text goes to the filter of whichever adapter matches type; filtering
                // reads that adapter's language flags at the moment it runs.
                if (type == 1){
                    itemArrayAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            itemArrayAdapter.sortAsc();
                        }
                    });
                } else if (type == 2){
                    abkArrayAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            abkArrayAdapter.sortAsc();
                        }
                    });
                } else if (type == 3){
                    rechtArrayAdapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            rechtArrayAdapter.sortAsc();
                        }
                    });
                }
            }

            // beforeTextChanged and afterTextChanged have nothing to do; only onTextChanged drives
            // the search.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * These setters must run before the fragment starts, since onStart builds the adapter and
     * loads data from them.
     */
    public void setDeueng(boolean deueng) {
        this.deueng = deueng;
    }

    public void setSearchall(boolean searchall) {
        this.searchall = searchall;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Toggles the flag of the tapped button and recolors it, then re-runs the current search text
     * so the new language choice takes effect. v is the tapped button, and findViewById on a view
     * returns the view itself when the id matches. Type 2 has no branch here because its buttons
     * are hidden.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib1){
            ImageButton de = v.findViewById(R.id.ib1);
            if (searchGer == true){
                searchGer = false;
                de.setBackgroundColor(Color.parseColor("#e0e0e0"));
            } else {
                searchGer = true;
                de.setBackgroundColor(Color.parseColor("#9ccc65"));
            }
        }
        if (id == R.id.ib2){
            ImageButton en = v.findViewById(R.id.ib2);
            if (searchEng == true){
                searchEng = false;
                en.setBackgroundColor(Color.parseColor("#e0e0e0"));
            } else {
                searchEng = true;
                en.setBackgroundColor(Color.parseColor("#9ccc65"));
            }
        }
        if (type == 1){
            itemArrayAdapter.setEng(searchEng);
            itemArrayAdapter.setGer(searchGer);
            EditText searchText = getView().findViewById(R.id.searchText);
            String searchValue = searchText.getText().toString();
            itemArrayAdapter.getFilter().filter(searchValue, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    itemArrayAdapter.sortAsc();
                }
            });
        } else if (type == 3){
            rechtArrayAdapter.setbEng(searchEng);
            rechtArrayAdapter.setbGer(searchGer);
            EditText searchText = getView().findViewById(R.id.searchText);
            String searchValue = searchText.getText().toString();
            rechtArrayAdapter.getFilter().filter(searchValue, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    rechtArrayAdapter.sortAsc();
                }
            });
        }
    }
}
