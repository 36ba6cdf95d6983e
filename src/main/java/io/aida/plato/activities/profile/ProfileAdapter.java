/*
 * Flattens the config's grouped profile menu into one list of rows while keeping each row's group
 * index, so a sticky-header decoration can find group boundaries by position. Binding shows each
 * entry's name in a plain text row and wires a click that dispatches on the entry's data_type to
 * another screen, a browser link, or a sign-out. Group data is built once in the constructor, so
 * later changes to the menu are not seen until a new adapter is made.
 */
package io.aida.plato.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.aida.plato.AppConstants;
import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.activities.base.LabelProvider;
import io.aida.plato.activities.base.Theme;
import io.aida.plato.activities.navigation.HomeActivity;
import io.aida.plato.activities.splash.LanguageSelectionModalActivity;
import io.aida.plato.models.ItemList;
import io.aida.plato.models.ListItem;
import io.aida.plato.models.Settings;
import io.aida.plato.models.Source;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One row per entry of the menu's groups; the header decoration draws each group's name. The
 * fixed entries act by their data_type; those whose screens this app does not have are listed
 * only.
 */
public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements b.a.a.a.a.b_2.HeaderAdapter {
    private final Activity activity;
    private final AppLevel level;
    private final Theme theme;
    private final ProfileFragment fragment;
    /**
     * The three lists are parallel by position: entries and groups have one slot per row, and
     * groupNames has one slot per group.
     */
    private final List<JSONObject> entries = new ArrayList<>();
    private final List<Integer> groups = new ArrayList<>();
    private final List<String> groupNames = new ArrayList<>();

    public ProfileAdapter(Activity activity, ItemList menuItems, AppLevel level, Theme theme, LabelProvider labelProvider, Source user, ProfileFragment fragment) {
        this.activity = activity;
        this.level = level;
        this.theme = theme;
        this.fragment = fragment;
        for (ListItem group : menuItems) {
            for (JSONObject entry : group.getFields()) {
                entries.add(entry);
                // The group index is read before the group's name is appended. For groups A (two
                // entries) and B (one entry), groups becomes [0, 0, 1] and groupNames becomes [A,
                // B]. A group with no entries still adds a name but gets no rows, so its header
                // never shows.
                groups.add(groupNames.size());
            }
            groupNames.add(group.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final JSONObject entry = entries.get(position);
        // The cast works because the root view of simple_list_item_1 is a TextView.
        TextView text = (TextView) holder.itemView;
        text.setText(entry.optString("name"));
        theme.styleTexts(Arrays.asList(text));
        // The listener is set again on every bind because rows are recycled. It captures this
        // position's entry rather than the holder's position.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEntryClick(entry.optInt("data_type"));
            }
        });
    }

    private void onEntryClick(int dataType) {
        // Settings are read from the cached config on each click, so a config fetched after
        // binding is still used.
        Settings settings = level.getConfigLoader(activity).getConfig().getSettings();
        if (dataType == -7) {
            activity.startActivity(new Intent(activity, LanguageSelectionModalActivity.class).putExtra("level", level));
        } else if (dataType == -8) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getTermsUrl())));
        } else if (dataType == -9) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getPrivacyPolicyUrl())));
        } else if (dataType == -10) {
            activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("level", AppConstants.ROOT_LEVEL));
        } else if (dataType == -11) {
            // Clearing the stored user id and then refreshing makes the fragment rebuild itself as
            // signed out. Any other data_type value does nothing on click.
            Session.setUserId(activity, level, null);
            fragment.refreshData();
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The group index doubles as the header id, so neighbouring rows of one group share one
        // header.
        return groups.get(position);
    }

    @Override
    public String getHeaderText(int position) {
        return groupNames.get(groups.get(position));
    }
}
