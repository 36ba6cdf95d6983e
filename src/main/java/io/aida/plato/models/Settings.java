/*
 * Reads the policy and terms URLs and the standings switch from a settings record.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class Settings extends Model {
    public Settings(JSONObject json) {
        super(json);
    }

    public String getPrivacyPolicyUrl() {
        return getString("privacy_policy_url");
    }

    public String getTermsUrl() {
        return getString("terms_url");
    }

    public boolean isStandingsEnabled() {
        // False when the standings key is missing.
        return json.optBoolean("standings");
    }
}
