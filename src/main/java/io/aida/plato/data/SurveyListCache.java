package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.base.ListCache;
import io.aida.plato.models.Surveys;
import io.aida.plato.storage.SurveyStorage;

/**
 * Caches the surveys list for one level in SurveyStorage.
 */
public class SurveyListCache extends ListCache<Surveys> {
    private final UserRepository account;
    private final SettingsStore settings;

    public SurveyListCache(Context context, String levelId, AppLevel config) {
        super(context, levelId, config, new SurveyStorage(context, levelId, config));
        account = new UserRepository(context, config);
        settings = new SettingsStore(context, config);
    }

    @Override
    protected String getResourceName() {
        return "surveys";
    }
}
