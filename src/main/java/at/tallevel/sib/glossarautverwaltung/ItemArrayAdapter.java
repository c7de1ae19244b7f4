/*
 * Backs a two-column ListView of German and English entries and filters them by substring. It
 * keeps two lists: origlangItems holds every entry added, and langItems is the shown list, which
 * sortAsc reorders and ItemFilter replaces with matches from origlangItems. Flags set by the
 * fragment decide which columns are searched, which column comes first and the sort key, and
 * whether rows use the abbreviation layout. getCount, getItem and getView all read langItems.
 */
package at.tallevel.sib.glossarautverwaltung;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItemArrayAdapter extends ArrayAdapter implements Filterable {

    /**
     * ger and eng choose the columns the filter searches; deueng puts German first and makes it
     * the sort key; isAbk picks the abbreviation row layout.
     */
    private boolean ger = true;
    private boolean eng = false;
    private boolean deueng = true;
    private boolean isAbk;
    /**
     * The shown list and the full list are separate lists holding the same item objects.
     */
    private ArrayList<LangItems> langItems = new ArrayList<LangItems>();
    private ArrayList<LangItems> origlangItems = new ArrayList<LangItems>();
    private ItemFilter itemFilter;
    private boolean searchall = false;

    public ItemArrayAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public void setDeueng(boolean deueng) {
        this.deueng = deueng;
    }

    public void setSearchall(boolean searchall) {
        this.searchall = searchall;
    }

    public void setAbk(boolean abk) {
        isAbk = abk;
    }

    public void setGer(boolean ger) {
        this.ger = ger;
    }

    public void setEng(boolean eng) {
        this.eng = eng;
    }

    /**
     * Each item goes into both lists, so it is shown now and stays searchable after later filters.
     */
    public void addItem (LangItems items){
        langItems.add(items);
        origlangItems.add(items);
        notifyDataSetChanged();
    }

    /**
     * Sorts only the shown list, by German when deueng is set and otherwise by English, ignoring
     * case.
     */
    public void sortAsc(){
        Comparator<LangItems> comparator = new Comparator<LangItems>() {
            @Override
            public int compare(LangItems o1, LangItems o2) {
                if (deueng){
                    return o1.getDeutsch().compareToIgnoreCase(o2.getDeutsch());
                } else if (!deueng){
                    return o1.getEnglish().compareToIgnoreCase(o2.getEnglish());
                }
                return 0;
            }
        };
        Collections.sort(langItems, comparator);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.langItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.langItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they change after a sort or filter.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if(row == null){
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (isAbk){
                row = inflater.inflate(R.layout.layout_abk, parent, false);
            } else {
                row = inflater.inflate(R.layout.layout_list, parent, false);
            }
            viewHolder = new ItemViewHolder();
            if (deueng){
                viewHolder.col1 = row.findViewById(R.id.col1);
                viewHolder.col2 = row.findViewById(R.id.col2);
            } else {
                viewHolder.col1 = row.findViewById(R.id.col2);
                viewHolder.col2 = row.findViewById(R.id.col1);
            }
            row.setTag(viewHolder);
        }else {
            viewHolder = (ItemViewHolder) row.getTag();
        }


        viewHolder.col1.setText(langItems.get(position).getDeutsch());
        viewHolder.col2.setText(langItems.get(position).getEnglish());

        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // One filter object is created on first use and reused for every search.
        if (itemFilter == null)
            itemFilter = new ItemFilter();

        return itemFilter;
    }

    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty search restores the full list as a copy of origlangItems, so sorting
            // or adding to the shown list leaves the list that filtering reads alone.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<LangItems> filterList = new ArrayList<LangItems>();
                for (LangItems x : origlangItems) {
                    // match keeps an entry that hits in both columns from being added twice. With
                    // both flags on and the search "ab", an entry German "Abend", English "about"
                    // is added once, by the German test. Comparison is by lower-cased substring.
                    boolean match = false;
                    if (ger && x.getDeutsch().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(x);
                        match = true;
                    }
                    if (eng && x.getEnglish().toLowerCase().contains(constraint.toString().toLowerCase()) && !match) {
                        filterList.add(x);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = origlangItems.size();
                results.values = new ArrayList<LangItems>(origlangItems);
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is swapped for the result on the UI thread. For a non-empty search it
            // is a fresh list, so sorting it leaves origlangItems untouched.
            langItems = (ArrayList<LangItems>) results.values;
            notifyDataSetChanged();
        }
    }

    static class ItemViewHolder{
        TextView col1;
        TextView col2;
    }
}
