/*
 * Shows the stored author's name and, on a button press, fetches the config of the level from the
 * "level" extra; once the fetch succeeds, Navigator continues from its splash step at that level.
 * A failed fetch leaves the screen as it is, and the author's name is null, shown as empty, until
 * AuthorLoginActivity has stored one.
 */
package io.aida.plato.activities.preview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.activities.splash.Navigator;
import io.aida.plato.data.Callback;
import io.aida.plato.models.AppConfig;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

/**
 * Stand-in for the authors' home in the preview app: it shows the author, and its button fetches
 * the level's config and continues at that level through Navigator.
 */
public class AuthorHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_home);
        final AppLevel level = getIntent().getParcelableExtra("level");
        ((TextView) findViewById(R.id.author)).setText(Session.getAuthor(this));
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press starts a new fetch, and only a successful result moves on.
                level.getConfigLoader(AuthorHomeActivity.this).fetch(new Callback<AppConfig>() {
                    @Override
                    public void onResult(boolean success, AppConfig config) {
                        if (success) {
                            Navigator.navigate(Navigator.STEP_SPLASH, AuthorHomeActivity.this, level);
                        }
                    }
                });
            }
        });
    }
}
