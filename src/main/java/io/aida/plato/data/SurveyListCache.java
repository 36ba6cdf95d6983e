/*
 * Caches a level's survey list in SurveyStorage, naming its resource "surveys". It also creates a
 * user repository and a settings store when constructed.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.base.ListCache;
import io.aida.plato.models.Surveys;
import io.aida.plato.storage.SurveyStorage;

public class SurveyListCache extends ListCache<Surveys> {
    private final UserRepository userRepository;
    private final SettingsStore settings;

    public SurveyListCache(Context context, String levelId, AppLevel appLevel) {
        super(context, levelId, appLevel, new SurveyStorage(context, levelId, appLevel));
        userRepository = new UserRepository(context, appLevel);
        settings = new SettingsStore(context, appLevel);
    }

    @Override
    protected String getResourceName() {
        return "surveys";
    }
}
