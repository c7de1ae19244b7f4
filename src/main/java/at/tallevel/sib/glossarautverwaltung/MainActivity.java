/*
 * Sets up the toolbar and navigation drawer and swaps screens into content_frame as menu items are
 * chosen. The drawer opens the three word lists, each as a new DataDisplayFragment given its type
 * and flags. The options menu opens the start screen, the info page or one of two text dialogs.
 * lastFragment records the current screen as a code (0 start, 1 to 3 the lists, 4 info); together
 * with deueng and searchall it is written to and read back from the saved state.
 */
package at.tallevel.sib.glossarautverwaltung;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private int lastFragment = 0;
    /**
     * Values the drawer handlers pass to each new list fragment; deueng true means German first.
     */
    private boolean deueng = true;
    private boolean searchall = false;
    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home button to the drawer; syncState makes its icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The keys must match those written in onSaveInstanceState. With saved state the framework
        // restores the shown screen and its back stack; without it the start screen is shown.
        if (savedInstanceState != null) {
            lastFragment = savedInstanceState.getInt("lastFragment");
            deueng = savedInstanceState.getBoolean("deueng");
            searchall = savedInstanceState.getBoolean("searchall");
        } else {
            lastFragment = 0;
            showFragment(lastFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only with the drawer shut does it step back through
        // the fragment back stack or leave the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and Info change the screen and record its code. About and Impressum only open
        // dialogs, so lastFragment keeps the current screen. Other ids go to the superclass.
        int id = item.getItemId();
        if (id == R.id.m_Home){
            lastFragment = 0;
            displayHomeFragment();
            return true;
        } else if(id == R.id.m_Info){
            lastFragment = 4;
            displayInfoFragment();
            return true;
        } else if (id == R.id.m_About){
            displayAbout();
            return true;
        } else if (id == R.id.m_Impressum){
            displayImpressum();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each list resets deueng to true. The glossary turns searchall off and the other two turn
        // it on; the values are passed on in displayDataFragment.
        if (id == R.id.nav_deueng) {
            lastFragment = 1;
            deueng = true;
            searchall = false;
            displayDataFragment(1);
        } if (id == R.id.nav_abk) {
            lastFragment = 2;
            deueng = true;
            searchall = true;
            displayDataFragment(2);
        } if (id == R.id.nav_recht) {
            lastFragment = 3;
            deueng = true;
            searchall = true;
            displayDataFragment(3);
        }

        // The drawer is closed after any item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastFragment", lastFragment);
        outState.putBoolean("deueng", deueng);
        outState.putBoolean("searchall", searchall);
        outState.putString("searchtext", searchText);
    }

    /**
     * Maps a screen code to its display method; a code outside 0 to 4 shows nothing. Only onCreate
     * calls it, with 0.
     */
    private void showFragment(int lastFragment){
        if (lastFragment == 0){
            displayHomeFragment();
        } else if (lastFragment == 1){
            displayDataFragment(1);
        } else if (lastFragment == 2){
            displayDataFragment(2);
        } else if (lastFragment == 3){
            displayDataFragment(3);
        } else if (lastFragment == 4){
            displayInfoFragment();
        }
    }

    private void displayHomeFragment(){
        Fragment fragment = new StartFragment();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every screen change goes onto the back stack, so Back walks through earlier screens
        // before leaving. The first screen is no change, so Back from it leaves.
        if (fragmentManager.findFragmentById(R.id.content_frame) != null) {
            transaction.addToBackStack(null);
        }
        // replace removes whatever fragment is in content_frame, so only one screen is shown at a
        // time.
        transaction.replace(R.id.content_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * A fresh fragment is built on each call, and its setters run before commit because its
     * onStart reads them. The legal list (type 3) gets no deueng and keeps the fragment's default
     * of true. Unlike the start screen, lists always go on the back stack.
     */
    private void displayDataFragment(int type){
        DataDisplayFragment fragment = new DataDisplayFragment();
        if (type == 1){
            fragment.setDeueng(deueng);
            fragment.setSearchall(searchall);
            fragment.setType(1);
        } else if (type == 2){
            fragment.setDeueng(deueng);
            fragment.setSearchall(searchall);
            fragment.setType(2);
        } else if (type == 3){
            fragment.setSearchall(searchall);
            fragment.setType(3);
        }
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.content_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * The info page is always added to the back stack, so Back returns to the screen before it.
     */
    private void displayInfoFragment(){
        Fragment fragment = new InfoFragment();
        android.app.FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.content_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * Shows a fixed credits text in a dialog. The OK button has no listener, so it only dismisses,
     * and setCancelable lets Back close the dialog too.
     */
    private void displayAbout(){
        String msg = "Version:\n"
                    + "0.9b"
                    + "\n\nEntwicklung und Programmierung:\n"
                    + "Max Mustermann\n"
                    + "\nGrafiken:\n"
                    + "Mag. Erika Beispiel"
                    + "\n\nInhalt:\n"
                    + "Mag. Paul Probst\n"
                    + "ARG GUT";
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("About");
        ad.setMessage(msg);
        ad.setPositiveButton("OK", null);
        ad.setCancelable(true);
        ad.create().show();
    }

    /**
     * Shows the publisher notice in a dialog built the same way as displayAbout.
     */
    private void displayImpressum(){
        String msg = "Medieninhaber, Herausgeber, Hersteller:\n"
                + "Republik Österreich\n"
                + "Bundesministerium für Landesverteidigung\n"
                + "Roßauer Lände 1\n"
                + "1090 Wien"
                + "\n\nRedaktion:\n"
                + "Landesverteidigungsakademie\n"
                + "Sprachinstitut des Bundesheeres\n"
                + "Stiftgasse 2a\n"
                + "1070 Wien"
                + "\n\nSonderpublikation der Landesverteidigungsakademie\n"
                + "Copyright:\n"
                + "© Republik Österreich\n"
                + "Bundesministerium für Landesverteidigung\n"
                + "Alle Rechte vorbehalten\n"
                + "Mai 2018";
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Impressum");
        ad.setMessage(msg);
        ad.setPositiveButton("OK", null);
        ad.setCancelable(true);
        ad.create().show();
    }
}
