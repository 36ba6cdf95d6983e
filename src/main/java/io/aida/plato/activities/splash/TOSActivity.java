/*
 * Asks the user to accept the terms of service and privacy policy before going on. Each onResume
 * rebinds the labels, theme and links from the level's config. Accepting records the choice in the
 * session for this level, hands the next step to Navigator and closes the screen.
 */
package io.aida.plato.activities.splash;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.plato.AppConstants;
import io.aida.plato.Session;
import io.aida.plato.activities.base.BaseActivity;
import io.aida.plato.data.ConfigLoader;
import io.aida.plato.models.AppConfig;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.ArrayList;

public class TOSActivity extends BaseActivity {
    private TextView tosMessage;
    private Button acceptButton;
    private ImageView iconView;
    private View container;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        setContentView(R.layout.tos);
        findViews();
        setupListeners();
    }

    private void setupListeners() {
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The acceptance is saved for this level before moving on.
                Session.setTosAccepted(TOSActivity.this, level, true);

                Navigator.navigate(Navigator.STEP_TOS, TOSActivity.this, level);
                finish();
            }
        });

    }

    private void findViews() {
        messageView = (TextView) findViewById(R.id.message);
        tosMessage = (TextView) findViewById(R.id.tos_message);
        acceptButton = (Button) findViewById(R.id.accept);
        iconView = (ImageView) findViewById(R.id.icon);
        container = findViewById(R.id.container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindContent();
    }

    private void bindContent() {
        ConfigLoader loader = level.getConfigLoader(this);
        AppConfig config = loader.getConfig();

        theme.styleBackground(container);
        theme.styleTexts(new ArrayList<TextView>() {{
            add(messageView);
            add(tosMessage);
        }});

        messageView.setText(String.format("%s %s", labelProvider.getLabel("tos.labels.welcome"), AppConstants.getAppName(this)));

        // Builds one centered HTML line in the body text color, shaped as "<agree text> <privacy
        // link> & <terms link>"; each href comes from the config settings and each link text from
        // the labels.
        String string = String.format("<div style=\"text-align: center; color: %s;\">%s <a href=\"%s\">%s</a> & <a href=\"%s\">%s</a></div>",
                theme.getBodyTextColor().toHex(),
                labelProvider.getLabel("tos.message.agree"),
                config.getSettings().getPrivacyPolicyUrl(),
                labelProvider.getLabel("tos.labels.privacy_policy"),
                config.getSettings().getTermsUrl(),
                labelProvider.getLabel("tos.labels.tos")
        );

        tosMessage.setText(Html.fromHtml(string));
        // LinkMovementMethod makes the two links tappable; without it the anchors would show but
        // do nothing when tapped.
        tosMessage.setMovementMethod(LinkMovementMethod.getInstance());
        acceptButton.setText(labelProvider.getLabel("tos.labels.accept"));
    }
}
