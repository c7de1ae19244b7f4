/*
 * Shows the bundled information.html asset in a WebView, read as UTF-8 with enlarged text.
 */
package at.tallevel.sib.glossarautverwaltung;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class InfoFragment extends Fragment {

    public InfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        WebView infoView = getView().findViewById(R.id.InfoView);
        WebSettings set = infoView.getSettings();
        set.setDefaultTextEncodingName("utf-8");
        // The zoom is raised relative to its current value, so the default of 100 percent becomes
        // 115.
        int textsize = set.getTextZoom();
        textsize+=15;
        set.setTextZoom(textsize);
        // Loading runs after the settings are applied, so the page renders with the encoding and
        // zoom above.
        infoView.loadUrl("file:///android_asset/information.html");
    }
}
