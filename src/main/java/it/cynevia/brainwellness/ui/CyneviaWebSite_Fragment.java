/*
 * Builds a WebView in code, with no layout file, and loads the URL held in a string resource; the
 * WebView is the fragment's whole view. Every call to onCreateView makes a new WebView and loads
 * the page again.
 */
package it.cynevia.brainwellness.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The company web site (string constant__newslink_cynevia) shown in a WebView inside the main
 * screen. MainActivity opens it only when the device is online.
 */
public class CyneviaWebSite_Fragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView wv = new WebView(getActivity());
		// Links followed inside the site stay in this WebView instead of opening a browser.
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getResources().getString(R.string.constant__newslink_cynevia));
		return wv;
	}
}
