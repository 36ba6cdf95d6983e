/*
 * Signs a user in at one level by name: the trimmed text of the name field goes to
 * UserRepository.signIn, and the screen closes on success or shows a failure toast and stays open
 * for another try. The level comes from the "level" extra, as NavigationActivity passes it when
 * answering a LoginRequest.
 */
package io.aida.plato.activities.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import io.aida.plato.AppLevel;
import io.aida.plato.data.Callback;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.Source;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;
import io.aida.plato.utils.Toaster;

/**
 * Stand-in for the sign-in service: one name field; the server signs in the user of that name,
 * then the screen closes.
 */
public class LoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        // Final so the click listener can capture it.
        final AppLevel level = getIntent().getParcelableExtra("level");
        final EditText name = (EditText) findViewById(R.id.name);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before sending, so "  ann " goes as "ann"; an empty field is sent as an
                // empty name and the callback decides.
                new UserRepository(LoginActivity.this, level).signIn(name.getText().toString().trim(), new Callback<Source>() {
                    @Override
                    public void onResult(boolean success, Source user) {
                        if (success) {
                            // Closing returns to the screen below, the one that posted the
                            // request.
                            finish();
                        } else {
                            Toaster.show(LoginActivity.this, getString(R.string.sign_in_failed));
                        }
                    }
                });
            }
        });
    }
}
