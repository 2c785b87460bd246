/*
 * Lists the files in the app-private "salvataggi" directory and starts an exercise with the one
 * the user taps. Each file name fills one row of the ListView. A tap first stores the folder name
 * and the file name in the shared preferences named by GamePreference.PREFERENCE_NAME. It then
 * starts EsercizioActivity with game code 94. The file choice travels through preferences, not
 * through the intent. As with MenuFragment, the host activity must implement OnMenufragListener,
 * and onAttach enforces that.
 */
package it.cynevia.brainwellness.games.game.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.cynevia.brainwellness.games.EsercizioActivity;
import it.cynevia.brainwellness.games.GamePreference;
import it.cynevia.brainwellness.games.R;

import java.io.File;

public class MdlSalvataggiFragment extends Fragment {
    private MenuFragment.OnMenufragListener menufragListener;
    private String tag = "MdlSalvataggiFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            menufragListener = (MenuFragment.OnMenufragListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenufragListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fr_mdl_salvataggi, container,
                false);

        // This listing only feeds the verbose log; the adapter below gets its own read of the
        // directory.
        String[] files = getListaFiles();
        for(String fileName : files) Log.v(tag,fileName);
        ListView listView = (ListView) view.findViewById(R.id.lst_mdl_salvataggi);
        // Declared final so the anonymous click listener can index it. Click positions match
        // indexes here because this same array backs the adapter.
        final String[] values = getListaFiles();

        // Each string is bound into the TextView item_text1 inside one inflated list_item1 row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.list_item1, R.id.item_text1, values);
        // Assign adapter to ListView
        listView.setAdapter(adapter);
        // ListView Item Click Listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                Log.i(tag,values[position]+ " get clicked");
                SharedPreferences settings = getActivity().getSharedPreferences(
                        GamePreference.PREFERENCE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // "salvataggi" matches the directory that getListaFiles reads, so together with
                // "nomefile" it locates the tapped file.
                editor.putString("cartella","salvataggi");
                editor.putString("nomefile",values[position]);
                // commit writes synchronously, so both values are stored before the next activity
                // starts; apply would write in the background.
                editor.commit();

                Intent intent = new Intent(getActivity(), EsercizioActivity.class);
                intent.putExtra(EsercizioActivity.EXTRA_GAME_CODE, 94);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * getDir creates the private directory if it does not yet exist. File.list returns bare names,
     * not full paths, in no guaranteed order.
     */
    public String[] getListaFiles(){

        File f = getActivity().getDir("salvataggi", Context.MODE_PRIVATE);
        Log.i(tag,"Reading file from: "+f.getPath());
        return f.list();
    }
}
