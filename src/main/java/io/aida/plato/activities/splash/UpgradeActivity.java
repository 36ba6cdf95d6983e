/*
 * Tells the user a newer app version is needed and offers one button that opens this app's store
 * listing. The message and button take the theme's screen and button styles.
 */
package io.aida.plato.activities.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.aida.plato.activities.base.PlainActivity;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.Arrays;

public class UpgradeActivity extends PlainActivity {
    private TextView messageView;
    private Button upgradeButton;
    private View container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upgrade);
    }


    @Override
    protected void onCreateContent() {

    }

    @Override
    public void findViews() {
        messageView = (TextView) findViewById(R.id.message);
        upgradeButton = (Button) findViewById(R.id.upgrade);
        container = findViewById(R.id.container);
    }

    @Override
    public void setListeners() {
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store address is built from the running app's package name and opened with
                // ACTION_VIEW, so the system picks the app that handles it.
                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);

            }
        });

    }

    @Override
    public void applyStyles() {
        theme.styleScreen(container, Arrays.asList(messageView));
        theme.styleButtons(Arrays.asList(upgradeButton));
    }

}
