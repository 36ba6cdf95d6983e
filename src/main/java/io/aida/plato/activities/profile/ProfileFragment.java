/*
 * Shows the signed-in user's profile screen: a header card with name, avatar, badge and standing,
 * and below it a list of menu groups built from the app config plus fixed account, legal and
 * sign-out entries. onCreate reads the feature's options and the cached user. loadProfile fetches
 * a fresh user from the server, and on success loadUserData fills the header and calls buildMenu,
 * which rebuilds the whole adapter. A pull-to-refresh goes through the server, while refreshData
 * and a "Profile" PostChangedEvent reload from the stored user only. The fragment listens on the
 * default EventBus between onViewCreated and onDestroyView.
 */
package io.aida.plato.activities.profile;

import agency.tango.android.avatarview.views.AvatarView;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.aida.plato.AppConstants;
import io.aida.plato.Session;
import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.activities.base.LabelProvider;
import io.aida.plato.activities.login.LoginRequest;
import io.aida.plato.activities.posts.PostChangedEvent;
import io.aida.plato.components.refresh.Event;
import io.aida.plato.data.Callback;
import io.aida.plato.data.ConfigLoader;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.Feature;
import io.aida.plato.models.ItemList;
import io.aida.plato.models.ListItem;
import io.aida.plato.models.ProfileImage;
import io.aida.plato.models.Source;
import io.aida.plato.models.Standing;
import io.aida.plato.utils.AvatarLoader;
import io.aida.plato.utils.JsonBuilder;
import io.aida.plato.utils.JsonListBuilder;
import io.aida.plato.utils.Listener;
import io.aida.plato.utils.LoginHelper;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {

    private String featureId;
    private AppConfig appConfig;
    private AvatarView avatarView;
    private RecyclerView list;
    private UserRepository userStore;
    /**
     * Starts as the stored user read in onCreate and is replaced from the store each time
     * loadUserData runs its first listener; buildMenu reads tickets and profile images from it.
     */
    private Source user;
    private TextView nameText;
    private ImageView standingImage;
    private TextView standingTitle;
    private AvatarLoader avatarLoader;
    private ImageView badgeImage;
    private View standingImageCard;
    private RelativeLayout standingContainer;
    private LabelProvider labelProvider;
    private ProfileSettings settings;
    private ProfileAdapter adapter;
    private View profileCard;
    private b.a.a.a.a.b_2 headerDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        userStore = new UserRepository(getActivity(), level);
        labelProvider = new LabelProvider(getActivity(), level);
        avatarLoader = new AvatarLoader();
        // The arguments are expected to carry "feature_id", which picks the feature whose options
        // feed ProfileSettings.
        featureId = bundle.getString("feature_id");
        appConfig = new ConfigLoader(getContext(), level).getConfig();
        Feature feature = appConfig.getFeature(featureId);

        // ProfileSettings turns missing options into defaults under which every optional section
        // shows.
        settings = new ProfileSettings(feature.getOptions());

        user = userStore.getUser();
    }

    @Override
    public void findViews() {
        list = (RecyclerView) getView().findViewById(R.id.list);
        profileCard = getView().findViewById(R.id.profile_card);
        nameText = (TextView) getView().findViewById(R.id.profile_name);
        avatarView = (AvatarView) getView().findViewById(R.id.profile_image);

        badgeImage = (ImageView) getView().findViewById(R.id.badge_image);
        standingImageCard = getView().findViewById(R.id.standing_image_card);
        standingContainer = (RelativeLayout) getView().findViewById(R.id.standing_container);
        standingImage = (ImageView) getView().findViewById(R.id.standing_image);
        standingTitle = (TextView) getView().findViewById(R.id.standing_title);

        // Both stay hidden until loadUserData has a badge or a standing to show, so no empty
        // frames appear while the fetch runs.
        standingContainer.setVisibility(View.GONE);
        badgeImage.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar asks for a login only when no one is signed in; for a
                // signed-in user the tap does nothing.
                if (!Session.isLoggedIn(getActivity(), level)) {
                    EventBus.getDefault().post(new LoginRequest(level));
                }
            }
        });
    }

    @Override
    public void applyStyles() {
        theme.styleCard(profileCard, Arrays.asList(nameText));
        ((GradientDrawable) standingImageCard.getBackground()).setColor(theme.getPrimaryColor());
        standingImageCard.setAlpha(0.2f);
        standingTitle.setTextColor(theme.getPrimaryColor());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_profile;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void loadProfile() {
        // The fetched data is not used here: on success loadUserData reads the user back from the
        // store. Nothing happens on failure or once the fragment is detached, so views that no
        // longer exist are never written to.
        userStore.fetchUser(new Callback<Source>() {
            @Override
            public void onResult(boolean result, Source data) {
                if (result) {
                    if (isAttached()) {
                        loadUserData();
                    }

                }
            }
        });
    }

    private void loadUserData() {

        // LoginHelper.requireUser gets two listeners: the first fills the header from the stored
        // user and rebuilds the menu, the second only puts the login label in the name slot.
        LoginHelper.requireUser(getActivity(), level, new Listener() {
            @Override
            public void onDone() {
                user = userStore.getUser();
                nameText.setText(user.getName());

                // The selected profile image wins; if none is selected, the first of the user's
                // images is the badge, and with no images at all the badge stays hidden.
                ProfileImage profileImage = user.getProfileImage();
                if (profileImage != null) {
                    setBadgeImage(profileImage.getImageUrl());
                } else if (user.getProfileImages().size() != 0) {
                    setBadgeImage(user.getProfileImages().get(0).getImageUrl());
                }

                setStandingImage(user);
                avatarLoader.load(avatarView, user.getAvatarUrl(), user.getName());

                buildMenu();
            }

            private void setBadgeImage(String url) {
                badgeImage.setVisibility(View.VISIBLE);

                // An empty URL falls back to the bundled sponsors drawable rather than leaving the
                // visible badge blank. RGB_565 uses two bytes per pixel instead of four, halving
                // bitmap memory at the cost of transparency.
                if (StringUtils.isNotEmpty(url)) {
                    Picasso.get().load(url).config(Bitmap.Config.RGB_565).into(badgeImage);
                } else {
                    Picasso.get().load(R.drawable.sponsors).config(Bitmap.Config.RGB_565).into(badgeImage);
                }
            }

            private void setStandingImage(Source user) {
                Standing standing = user.getStanding();

                // The standing shows only when the level's config enables standings and the user
                // has one; in every other case the container is hidden, which also clears a
                // standing left from an earlier load.
                AppConfig config = level.getConfigLoader(getActivity()).getConfig();
                if (config.getSettings().isStandingsEnabled()) {
                    if (standing != null) {
                        standingContainer.setVisibility(View.VISIBLE);
                        Picasso.get().load(standing.getImageUrl()).config(Bitmap.Config.RGB_565).into(standingImage);
                        standingTitle.setText(standing.getTitle());
                        ((GradientDrawable) standingContainer.getBackground()).setColor(theme.parseColor(standing.getColor()));
                    } else {
                        standingContainer.setVisibility(View.GONE);
                    }
                } else {
                    standingContainer.setVisibility(View.GONE);
                }
            }
        }, new Listener() {
            @Override
            public void onDone() {
                nameText.setText(labelProvider.getLabel("login.labels.login"));
            }
        });

    }

    private void buildMenu() {
        // Groups are stacked around the config's items: a tickets group goes to the front and
        // every later group is appended in code order. For a root-level user with tickets, all
        // three optional sections on, no profile images and language selection off, the list is
        // tickets, the config items, sessions/conversations/activity log, edit, terms/privacy,
        // then sign out.
        ItemList menuItems = appConfig.getProfileItems(user);

        if (user.getTickets().size() > 0) {
            // Each group is a ListItem of kind 1 with an empty name, its entries under
            // "additional_user_fields"; every entry has its own negative data_type, passed to
            // ProfileAdapter with the menu items.
            JSONArray ticketButton = new JsonListBuilder()
                    .add(new JsonBuilder()
                            .put("name", labelProvider.getLabel("profile.labels.tickets"))
                            .put("data_type", -1)
                            .build())
                    .build();

            JSONObject itemObject = new JsonBuilder()
                    .put("kind", 1)
                    .put("name", "")
                    .put("additional_user_fields", ticketButton)
                    .put("position", -3)
                    .build();
            // Index 0 puts the tickets group ahead of the config's own items.
            menuItems.add(0, new ListItem(itemObject));
        }

        // The group is built only if at least one section is enabled, so no empty group is added;
        // its entries follow the order of the checks below.
        if (settings.isCalendarVisible() || settings.isActivityLogVisible() || settings.isConversationsVisible()) {
            JsonListBuilder profileListBuilder = new JsonListBuilder();

            if (settings.isCalendarVisible()) {
                profileListBuilder.add(new JsonBuilder()
                        .put("name", labelProvider.getLabel("profile.labels.my_sessions"))
                        .put("data_type", -2)
                        .build());
            }

            if (settings.isConversationsVisible()) {
                profileListBuilder.add(new JsonBuilder()
                        .put("name", labelProvider.getLabel("profile.labels.conversations"))
                        .put("data_type", -3)
                        .build());
            }

            if (settings.isActivityLogVisible()) {
                profileListBuilder.add(new JsonBuilder()
                        .put("name", labelProvider.getLabel("profile.labels.activity_log"))
                        .put("data_type", -4)
                        .build());
            }

            JSONObject mainItemObject = new JsonBuilder()
                    .put("kind", 1)
                    .put("name", "")
                    .put("additional_user_fields", profileListBuilder.build())
                    .put("position", -2)
                    .build();
            menuItems.add(new ListItem(mainItemObject));
        }

        JsonListBuilder listBuilder = new JsonListBuilder();

        // Badge picking is offered only when the user has profile images to pick from; the edit
        // entry is always present.
        if (user.getProfileImages().size() > 0) {
            listBuilder.add(new JsonBuilder()
                    .put("name", labelProvider.getLabel("profile.labels.pick_badge"))
                    .put("data_type", -5)
                    .build());
        }

        listBuilder.add(new JsonBuilder()
                .put("name", labelProvider.getLabel("profile.labels.edit"))
                .put("data_type", -6)
                .build());

        if (appConfig.isLanguageSelectionEnabled()) {
            listBuilder.add(new JsonBuilder()
                    .put("name", labelProvider.getLabel("profile.labels.language"))
                    .put("data_type", -7)
                    .build());
        }


        JSONObject mainItemObject = new JsonBuilder()
                .put("kind", 1)
                .put("name", "")
                .put("additional_user_fields", listBuilder.build())
                .put("position", -1)
                .build();
        menuItems.add(new ListItem(mainItemObject));


        JsonListBuilder legalBuilder = new JsonListBuilder();
        legalBuilder.add(new JsonBuilder()
                .put("name", labelProvider.getLabel("profile.labels.terms_of_service"))
                .put("data_type", -8)
                .build());

        legalBuilder.add(new JsonBuilder()
                .put("name", labelProvider.getLabel("profile.labels.privacy_policy"))
                .put("data_type", -9)
                .build());

        JSONObject legalItemObject = new JsonBuilder()
                .put("kind", 1)
                .put("name", "")
                .put("additional_user_fields", legalBuilder.build())
                .put("position", -1)
                .build();
        menuItems.add(new ListItem(legalItemObject));

        JsonListBuilder signOutBuilder = new JsonListBuilder();

        // Leaving for the container is offered only on a non-root level whose root config is not
        // standalone; sign out is always the last entry.
        if (!level.equals(AppConstants.ROOT_LEVEL)) {
            if (!new ConfigLoader(getContext(), AppConstants.ROOT_LEVEL).getConfig().isStandalone()) {
                signOutBuilder.add(new JsonBuilder()
                        .put("name", labelProvider.getLabel("profile.labels.exit_to_container"))
                        .put("data_type", -10)
                        .build());
            }
        }

        signOutBuilder.add(new JsonBuilder()
                .put("name", labelProvider.getLabel("profile.labels.sign_out"))
                .put("data_type", -11)
                .build());

        JSONObject signOutItemObject = new JsonBuilder()
                .put("kind", 1)
                .put("name", "")
                .put("additional_user_fields", signOutBuilder.build())
                .put("position", -1)
                .build();
        menuItems.add(new ListItem(signOutItemObject));


        // Because buildMenu runs again on refresh and on profile events, the headerDecoration from
        // the previous build is handed back to the list before a new one replaces it.
        if (headerDecoration != null) {
            list.removeItemDecoration(headerDecoration);
        }

        // A new layout manager and adapter are set on each build, so the list reflects the current
        // user and config instead of patching the previous adapter; the adapter goes through
        // wrapAdapter before it reaches the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ProfileAdapter(getActivity(), menuItems, level, theme, labelProvider, user, this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(wrapAdapter(adapter));
        headerDecoration = new b.a.a.a.a.b_2(adapter);
        list.addItemDecoration(headerDecoration);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration here pairs with the unregister in onDestroyView, so events arrive only
        // while the views loadUserData writes to exist.
        EventBus.getDefault().register(this);
    }

    public void onEvent(PostChangedEvent event) {
        // Only posts of type "Profile" trigger a reload, and that reload reads the stored user
        // without a fetch.
        if (event.type.equals("Profile")) {
            loadUserData();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(Event event) {
        // A pull-to-refresh goes to the server first; refreshData instead rebuilds from the stored
        // user and hides the refresh indicator right after.
        loadProfile();
    }

    @Override
    protected void refreshData() {
        loadUserData();
        hideRefreshing();
    }
}
