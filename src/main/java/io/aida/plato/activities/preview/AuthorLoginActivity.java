/*
 * Takes a name on the shared sign_in layout, stores it trimmed as the author through
 * Session.setAuthor, then opens AuthorHomeActivity and closes itself.
 */
package io.aida.plato.activities.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import io.aida.plato.Session;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

/**
 * Stand-in for the authors' sign-in service in the preview app: the name given is kept as the
 * author, then the author's home opens.
 */
public class AuthorLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        final EditText name = (EditText) findViewById(R.id.name);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text is accepted, an empty field included.
                Session.setAuthor(AuthorLoginActivity.this, name.getText().toString().trim());
                // putExtras copies this screen's extras, so the "level" extra reaches the author's
                // home.
                startActivity(new Intent(AuthorLoginActivity.this, AuthorHomeActivity.class)
                        .putExtras(getIntent()));
                // Finishing keeps back from returning to the sign-in form.
                finish();
            }
        });
    }
}
