/*
 * Backs a three-column list of glossary entries, showing each entry's German term, abbreviation
 * and English term. Two lists are kept: a master list that only addItem appends to, and a shown
 * list that getCount, getItem and getView read. The filter returned by getFilter searches the
 * master list and replaces the shown list with its matches, then refreshes the view. The language
 * flags set through setbGer and setbEng decide which columns a search looks at, so they must be
 * set before filtering; with both false, any non-empty search shows nothing.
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

public class RechtArrayAdapter extends ArrayAdapter implements Filterable {

    //globale Variablen definieren
    private boolean deueng = true;

    /**
     * Shown list. publishResults replaces it as a whole, so sorting or filtering changes only what
     * is currently displayed.
     */
    private ArrayList<RechtItems> rechtItems = new ArrayList<>();
    /**
     * Master list. The filter always reads from here, so every added entry stays searchable
     * whatever is currently shown.
     */
    private ArrayList<RechtItems> origrechtItems = new ArrayList<>();
    private RechtArrayAdapter.ItemFilter itemFilter;

    private boolean bEng; // ist Englisch angekreuzt
    private boolean bGer; // ist Deutsch angekreuzt
    private boolean searchall = false;

    public void setbEng(boolean bEng) {
        this.bEng = bEng;
    }

    public void setbGer(boolean bGer) {
        this.bGer = bGer;
    }

    public void setDeueng(boolean deueng) {
        this.deueng = deueng;
    }

    public void setSearchall(boolean searchall) {
        this.searchall = searchall;
    }

    public RechtArrayAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }


    //fügt neues Objekt in die Liste mit den Rechtobjekten ein
    public void addItem(RechtItems items) {
        // Adding to both lists makes the entry visible right away and findable by later searches.
        rechtItems.add(items);
        origrechtItems.add(items);
        notifyDataSetChanged();
    }


    //aufsteigende Sortierung der Rechtobjekte in der Liste
    public void sortAsc() {
        Comparator<RechtItems> comparator = new Comparator<RechtItems>() {
            @Override
            public int compare(RechtItems o1, RechtItems o2) {
                // Case is ignored, so "abc" and "Abc" compare equal. Only the shown list is
                // reordered, and a later filter rebuilds it from the master list in insertion
                // order.
                return o1.getDeutsch().compareToIgnoreCase(o2.getDeutsch());
            }
        };
        Collections.sort(rechtItems, comparator);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rechtItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rechtItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an entry's id changes after sorting or filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        RechtArrayAdapter.ItemViewHolder holder;

        // A row is inflated only when no recycled view is passed in. The holder kept in the tag
        // saves the three findViewById lookups on reuse.
        if (v == null) {
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.layout_recht, parent, false);

            holder = new RechtArrayAdapter.ItemViewHolder();
            holder.col1 = v.findViewById(R.id.col1);
            holder.col2 = v.findViewById(R.id.col2);
            holder.col3 = v.findViewById(R.id.col3);

            v.setTag(holder);
        } else {
            holder = (RechtArrayAdapter.ItemViewHolder) v.getTag();
        }

        holder.col1.setText(rechtItems.get(position).getDeutsch());
        holder.col2.setText(rechtItems.get(position).getAbk());
        holder.col3.setText(rechtItems.get(position).getEnglish());

        return v;
    }

    //viewHolder
    static class ItemViewHolder {
        TextView col1;
        TextView col2;
        TextView col3;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                ArrayList<RechtItems> tempList = new ArrayList<>();
                //filter matches
                for (RechtItems items : origrechtItems) {
                    boolean condition = false;
                    //deutsch
                    if (bGer && (items.getDeutsch().toLowerCase().contains(constraint.toString().toLowerCase()) || items.getAbk().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        tempList.add(items);
                        condition = true;
                    }
                    //englisch
                    if (bEng && items.getEnglish().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        // The condition flag stops an entry that matches in both languages from
                        // being added twice.
                        if (!condition) {
                            tempList.add(items);
                        }
                    }
                }

                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                // A null or empty search publishes a copy of origrechtItems, so sorting or adding
                // to the shown list leaves the list that filtering reads alone.
                filterResults.values = new ArrayList<>(origrechtItems);
                filterResults.count = origrechtItems.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList of entries in
            // values.
            rechtItems = (ArrayList<RechtItems>) results.values;
            notifyDataSetChanged();
        }
    }

    //gibt einen Filter zurück, der auf bestimmte Filterregelen angewandt werden kann
    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is created lazily and then reused, so all searches share one instance.
        if (itemFilter == null) {
            itemFilter = new RechtArrayAdapter.ItemFilter();
        }
        return itemFilter;
    }
}
