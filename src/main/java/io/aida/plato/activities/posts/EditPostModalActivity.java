/*
 * Lets the user edit a post's message. onCreate parses the post from the "post" extra and builds a
 * PostEditor for the feature. onPreInit finds the message field, and onPostInit fills it with the
 * current text. Saving happens on toolbar back: a logged-in user with non-empty trimmed text sends
 * an update, and on success a PostChangedEvent is posted, RESULT_OK is set and the screen closes.
 * Every other path shows a message and goes back without saving.
 */
package io.aida.plato.activities.posts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.aida.plato.Session;
import io.aida.plato.activities.navigation.NavigationActivity;
import io.aida.plato.data.Callback;
import io.aida.plato.data.PostEditor;
import io.aida.plato.models.Post;
import io.aida.plato.utils.PostParser;
import io.aida.plato.utils.Toaster;

import io.aida.plato.app.R;

public class EditPostModalActivity extends NavigationActivity {
    private TextView messageView;
    private PostEditor editor;
    private Post post;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        String featureId = extras.getString("feature_id");
        // The post is rebuilt from the JSON string extra and is passed to the editor when
        // updating.
        post = new Post(PostParser.parse(extras.getString("post")));
        editor = new PostEditor(this, featureId, appLevel);
    }

    @Override
    public void onPreInit() {
        // onPostInit writes to this field, so it relies on this lookup having run first.
        messageView = (TextView) findViewById(R.id.message);
    }

    @Override
    protected String getToolbarTitle() {
        return textLookup.getLabel("post.labels.edit");
    }

    @Override
    public void onPostInit() {
        messageView.setText(post.getMessage());
    }

    @Override
    protected void onToolbarBack() {
        if(Session.isLoggedIn(this, appLevel)) {
            // Trimming means whitespace-only text counts as empty and is rejected below.
            final String message = messageView.getText().toString().trim();
            if (!message.isEmpty()) {
                editor.update(message, post, new Callback<Post>() {
                    @Override
                    public void onResult(boolean success, Post updatedPost) {
                        if (success) {
                            Toaster.show(EditPostModalActivity.this, textLookup.getLabel("post.message.success"));
                            // The event uses the updated post's string form with the type "Post",
                            // the same event class the comment vote callbacks send.
                            EventBus.getDefault().post(new PostChangedEvent(updatedPost.toString(), "Post"));
                            setResult(Activity.RESULT_OK);
                            closeWithTransition();
                        } else {
                            Toaster.show(EditPostModalActivity.this, textLookup.getLabel("post.message.error"));
                            // On failure the screen still closes through goBack, and the edited
                            // text is not saved.
                            goBack();
                        }

                    }
                });
            } else {
                Toaster.show(this, textLookup.getLabel("post.message.validation"));
                goBack();
            }
        } else {
            // A user who is not logged in is sent back without any update being attempted.
            Toaster.show(this, textLookup.getLabel("login.alert.message"));
            goBack();
        }
    }

    @Override
    public void onSetup() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.timeline_post_message;
    }
}
