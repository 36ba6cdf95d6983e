/*
 * Lists the languages from the level's cached config by name. Choosing a row looks up that row's
 * language again by position and stores its code. The positions match only while the config's
 * language list keeps the same order between refreshData and the click.
 */
package io.aida.plato.activities.splash;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.aida.plato.Session;
import io.aida.plato.activities.base.BaseFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The config's languages. Choosing one makes it the level's language and closes the screen.
 */
public class LanguageFragment extends BaseFragment {
    private ListView list;

    @Override
    protected int getLayoutId() {
        return android.R.layout.list_content;
    }

    @Override
    public void findViews() {
        // findViews must run before setListeners and refreshData, which both use the list.
        list = (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void setListeners() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The language list is read from the config again here. Position n picks the nth
                // entry, as in refreshData.
                Session.setLanguage(getActivity(), level, getLanguages().get(position).optString("code"));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void refreshData() {
        List<String> names = new ArrayList<>();
        for (JSONObject language : getLanguages()) {
            names.add(language.optString("name"));
        }
        // The adapter gets a fresh list on every refresh, so stale names never stay in the list.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private List<JSONObject> getLanguages() {
        return level.getConfigLoader(getActivity()).getConfig().getLanguages();
    }
}
