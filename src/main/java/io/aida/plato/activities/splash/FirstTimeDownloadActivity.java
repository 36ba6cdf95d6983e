/*
 * Runs the first download of a level's content behind a message, a progress bar and a retry
 * button. Each resume registers the stored push token. It then either fetches the config first,
 * when a reload is requested or nothing is cached, or checks the cached config against the version
 * this build expects. A DownloadTask then does the download, and its callback either moves on
 * through Navigator or shows retry; pausing cancels the running task.
 */
package io.aida.plato.activities.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.aida.plato.AppConstants;
import io.aida.plato.Session;
import io.aida.plato.activities.base.BaseActivity;
import io.aida.plato.components.fcm.TokenRegistrar;
import io.aida.plato.data.Callback;
import io.aida.plato.data.ConfigLoader;
import io.aida.plato.models.AppConfig;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

public class FirstTimeDownloadActivity extends BaseActivity {
    private ProgressBar progressBar;
    private Button retryButton;
    private TextView messageView;
    /**
     * Comes from the "reload" intent extra; when true, the config is fetched again even if one is
     * cached.
     */
    private boolean reload;
    private DownloadTask downloadTask;
    private ImageView splashImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        Bundle bundle = getIntent().getExtras();
        reload = bundle.getBoolean("reload", false);

        setContentView(R.layout.first_time_download);
        findViews();
        setupViews();
    }

    private void setupViews() {
        // Both start hidden; startDownload shows the progress bar and showRetry swaps it for the
        // button.
        progressBar.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.INVISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });

        // The preview app clears the splash image and shows the config's splash image instead, if
        // the config exists and names one.
        if (AppConstants.isPreviewApp()) {
            splashImage.invalidate();
            splashImage.setImageBitmap(null);

            AppConfig conf = level.getConfigLoader(this).getConfig();
            if (conf != null && StringUtils.isNotEmpty(conf.getSplashImageUrl())) {
                Picasso.get().load(conf.getSplashImageUrl()).into(splashImage);
            }

        }
    }

    private void findViews() {
        messageView = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        retryButton = (Button) findViewById(R.id.retry);
        splashImage = (ImageView) findViewById(R.id.splash_image);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The whole download, including token registration, starts again each time the activity
        // resumes; a pause cancels the download under way.
        startDownload();
    }

    @Override
    protected void onPause() {
        // Only the task held in downloadTask is cancelled; startDownload replaces it each time it
        // starts a new one.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        super.onPause();
    }

    private void startDownload() {
        String token = Session.getPushToken(this);

        // An empty or missing token is skipped, so registration happens only once a token has been
        // stored.
        if (StringUtils.isNotEmpty(token)) {
            TokenRegistrar.register(this, level, token);
        }

        messageView.setText(labelProvider.getLabel("firsttimedownload.message.info"));
        retryButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        ConfigLoader loader = level.getConfigLoader(this);

        AppConfig config = loader.getConfig();
        // Fetching comes first when a reload is requested or nothing is cached, and the
        // DownloadTask starts only after the fetch succeeds; a failed fetch goes straight to
        // retry.
        if (reload || config == null) {
            loader.fetch(new Callback<AppConfig>() {
                @Override
                public void onResult(boolean result, AppConfig data) {
                    if (result) {
                        downloadTask = new DownloadTask(FirstTimeDownloadActivity.this, level, new Callback<Void>() {
                            @Override
                            public void onResult(boolean result, Void data) {
                                onDownloadFinished(result);
                            }
                        });
                        downloadTask.execute(0);
                    } else {
                        showRetry();
                    }
                }
            });
        } else {
            // This number is checked against the cached config. If isUpgradeRequired says so, an
            // UpgradeRequired event is posted, no download starts and the progress bar keeps
            // showing. Otherwise the config is stamped with this number before the download.
            int currentAppConfigVersion = 13;

            if (config.isUpgradeRequired(currentAppConfigVersion)) {
                EventBus.getDefault().post(new UpgradeRequired(level));
            } else {
                config.setVersion(currentAppConfigVersion);

                downloadTask = new DownloadTask(this, level, new Callback<Void>() {
                    @Override
                    public void onResult(boolean result, Void data) {
                        onDownloadFinished(result);
                    }
                });
                downloadTask.execute(0);
            }
        }
    }

    private void showRetry() {
        messageView.setText(labelProvider.getLabel("firsttimedownload.labels.retry"));
        progressBar.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Success hands control to Navigator at the download step; failure keeps the user on this
     * screen with the retry button.
     */
    private void onDownloadFinished(boolean result) {
        if (result) {
            Navigator.navigate(Navigator.STEP_DOWNLOAD, this, level);
        } else {
            showRetry();
        }
    }
}
