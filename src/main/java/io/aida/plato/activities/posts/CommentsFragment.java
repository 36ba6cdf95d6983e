/*
 * Shows the comments of one item in a RecyclerView. The path comes from the "type" and "identity"
 * arguments and is placed under the "feature_id" segment by AppLevel.getApiUrl. It reloads on
 * reloadContent, on pull-to-refresh and on every PostChangedEvent while its view exists; a
 * successful answer replaces the adapter with a new CommentsAdapter, while a failure or unreadable
 * body leaves the list as it was.
 */
package io.aida.plato.activities.posts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;

import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.app.R;
import io.aida.plato.models.CommentList;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The comments on one item ("type" and "identity" of "feature_id"), loaded from the server on
 * every reload and after every change.
 */
public class CommentsFragment extends BaseFragment {
    private RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    @Override
    public void findViews() {
        list = (RecyclerView) getView().findViewById(R.id.list);
        // Runs from BaseFragment.onViewCreated, so list exists before the first load is asked for.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered for the view's whole lifetime, not only while resumed, so changes posted from
        // a screen on top still trigger a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(PostChangedEvent event) {
        // Every event reloads, whatever its type or data.
        refreshData();
    }

    @Override
    protected void refreshData() {
        // Final so the callback can read the arguments when the answer comes.
        final Bundle arguments = getArguments();
        // Example: type "Post" and identity "12" give /posts/12/comments; the type is lower-cased
        // and an s is added.
        String path = String.format("/%ss/%s/comments", arguments.getString("type").toLowerCase(), arguments.getString("identity"));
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
                        // The answer can arrive after the view is gone, when list belongs to a
                        // destroyed view.
                        if (!isAttached()) {
                            return;
                        }
                        try {
                            // "votable" is false when the argument is absent, as Bundle.getBoolean
                            // defaults to false.
                            list.setAdapter(new CommentsAdapter(getActivity(), level, new CommentList(new JSONArray(json)),
                                    arguments.getString("identity"), arguments.getBoolean("votable")));
                        } catch (JSONException e) {
                            // Not a list: the list keeps what it showed.
                        }
                    }
                });
    }
}
