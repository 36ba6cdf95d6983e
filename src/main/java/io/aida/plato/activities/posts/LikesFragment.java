/*
 * Lists the names of those who liked one item, using the platform's list_content layout. The
 * request is built like the comments request but ends in /likes, and it runs on reloadContent or
 * pull-to-refresh; the answer is read as an array of objects whose "name" fields fill a simple
 * text list.
 */
package io.aida.plato.activities.posts;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the users who liked one item, loaded from the server on every reload.
 */
public class LikesFragment extends BaseFragment {
    private ListView list;

    @Override
    protected int getLayoutId() {
        // android.R.layout.list_content holds a ListView with id android.R.id.list, which
        // findViews looks up.
        return android.R.layout.list_content;
    }

    @Override
    public void findViews() {
        list = (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    protected void refreshData() {
        Bundle arguments = getArguments();
        // Example: type "Post" and identity "12" give /posts/12/likes.
        String path = String.format("/%ss/%s/likes", arguments.getString("type").toLowerCase(), arguments.getString("identity"));
        RequestFactory.newRequest(getActivity(), level, null)
                .load(level.getApiUrl(arguments.getString("feature_id"), path))
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(level) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        // The list keeps what it showed.
                    }

                    @Override
                    protected void onSuccess(String json) {
                        List<String> names = new ArrayList<>();
                        try {
                            JSONArray likes = new JSONArray(json);
                            for (int i = 0; i < likes.length(); i++) {
                                // optString gives an empty name for an entry without "name";
                                // getJSONObject throws for an entry that is not an object.
                                names.add(likes.getJSONObject(i).optString("name"));
                            }
                        } catch (JSONException e) {
                            // One unreadable entry drops the whole answer, so the list keeps what
                            // it showed.
                            return;
                        }
                        // Parsing does not need the view; attachment is checked only before
                        // touching the list, since the view may be gone by then.
                        if (isAttached()) {
                            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                        }
                    }
                });
    }
}
