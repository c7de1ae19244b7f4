/*
 * Shows the start screen and lets a tap on the logo image open the hosting activity's navigation
 * drawer. It requires the activity's layout to contain the drawer_layout view.
 */
package at.tallevel.sib.glossarautverwaltung;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class StartFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //View von xml laden
        view =inflater.inflate(R.layout.fragment_start,container,false);

        //view-Objekte finden
        ImageView img =view.findViewById(R.id.startImg);

        //Click-Listener setzen
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Navigationbar öffnen bei Click auf das Logo
                DrawerLayout drawerLayout =getActivity().findViewById(R.id.drawer_layout);
                // Gravity.START opens the drawer on the leading edge, which is the left side in
                // left-to-right layouts and the right side in right-to-left layouts.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        return view;
    }
}
