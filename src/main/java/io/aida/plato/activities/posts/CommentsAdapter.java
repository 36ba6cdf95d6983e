/*
 * Binds a CommentList to comment cards in a RecyclerView. Each card shows the author, a relative
 * time, the text, an optional standing badge and, when votable, up and down vote controls.
 * onCreateViewHolder inflates comment_card into a ViewHolder, whose constructor styles the card
 * and wires the vote taps. onBindViewHolder fills the holder from the comment at a position and
 * then, inside a connectivity check, marks the vote icons from per-identity up and down vote
 * stores. A vote tap posts to a store and dims the icon until the callback; on success it updates
 * both stores and posts a PostChangedEvent on the default EventBus.
 */
package io.aida.plato.activities.posts;

import agency.tango.android.avatarview.views.AvatarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.aida.plato.AppConstants;
import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.activities.base.Theme;
import io.aida.plato.activities.common.ViewHolderBase;
import io.aida.plato.app.R;
import io.aida.plato.components.adapters.AdapterBase;
import io.aida.plato.data.Callback;
import io.aida.plato.data.DownVoteStore;
import io.aida.plato.data.UpVoteStore;
import io.aida.plato.data.UserActionCache;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.Comment;
import io.aida.plato.models.CommentList;
import io.aida.plato.models.Source;
import io.aida.plato.models.Standing;
import io.aida.plato.models.UpVote;
import io.aida.plato.utils.AvatarLoader;
import io.aida.plato.utils.BitmapLoader;
import io.aida.plato.utils.Connectivity;
import io.aida.plato.utils.JsonBuilder;
import io.aida.plato.utils.Listener;
import io.aida.plato.utils.StringUtils;
import io.aida.plato.utils.Toaster;

import java.util.Arrays;

import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class CommentsAdapter extends AdapterBase {
    private LayoutInflater inflater;
    private Context context;
    private final Theme theme;
    /**
     * When false, bindComment hides the separator, bottom bar, both vote icons and the count on
     * every card.
     */
    private boolean votable;
    /**
     * This is passed to each vote store the adapter builds, so stored votes are looked up per
     * identity.
     */
    private String identity;
    private final AppConfig config;
    private AppLevel level;
    /**
     * The four vote icons are tinted once with the theme's icon color in the constructor and
     * shared by all holders. Holders only swap between them.
     */
    private Bitmap upVoteBitmap;
    private Bitmap downVoteBitmap;
    private Bitmap upVoteFilledBitmap;
    private Bitmap downVoteFilledBitmap;
    private CommentList comments;
    /**
     * It is set to the level's locale, so createdTime reads as a relative phrase in that language.
     */
    private PrettyTime timeFormatter;
    /**
     * A new loader replaces this one on every bind; only the most recent is kept.
     */
    private AvatarLoader avatarLoader;

    public CommentsAdapter(final Context context, final AppLevel level, final CommentList comments, String identity, boolean votable) {
        // The base class receives the same list that bindComment and getItemCount read.
        super(comments);
        this.timeFormatter = new PrettyTime().setLocale(AppConstants.getLocale(context, level));
        this.level = level;
        this.comments = comments;
        this.context = context;
        this.identity = identity;
        this.votable = votable;
        theme = new Theme(context, level);
        // The config is read once here. bindStanding checks its standings setting on every bind.
        config = level.getConfigLoader(context).getConfig();

        upVoteBitmap = BitmapLoader.getTintedBitmap(context, R.drawable.upvote, theme.getIconColor());
        downVoteBitmap = BitmapLoader.getTintedBitmap(context, R.drawable.downvote, theme.getIconColor());
        upVoteFilledBitmap = BitmapLoader.getTintedBitmap(context, R.drawable.upvote_filled, theme.getIconColor());
        downVoteFilledBitmap = BitmapLoader.getTintedBitmap(context, R.drawable.downvote_filled, theme.getIconColor());

    }

    public ViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created on the first view creation and reused for later ones.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because the RecyclerView adds the view itself. parent is passed so
        // the card's layout params resolve against it.
        View view = inflater.inflate(R.layout.comment_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        bindComment((ViewHolder) holder, position);
    }

    public void bindComment(final ViewHolder holder, final int position) {
        holder.logoUserImage.setVisibility(View.VISIBLE);
        final Comment comment = comments.get(position);

        // Because holders are recycled, each bind sets the vote controls explicitly to shown or
        // hidden.
        if (votable) {
            holder.showVoteControls();
            // For example, a count of 3 shows "3", and its content description becomes "3 Up
            // Votes".
            String count = String.valueOf(comment.getUpVoteCount());
            holder.upVoteCount.setText(count);
            if (StringUtils.isNotEmpty(count)) {
                holder.upVoteCount.setContentDescription(count + " Up Votes");
            } else {
                holder.upVoteCount.setContentDescription("");
            }
        } else {
            holder.hideVoteControls();
        }

        // comment and position record what the holder now shows. The vote callbacks compare
        // holder.comment to the tapped comment before touching the icons.
        holder.position = position;
        holder.createdTime.setText(timeFormatter.format(comment.getCreatedAt()));

        // When StringUtils reports the description empty, the text view is set to GONE so it takes
        // no space on the card.
        if(StringUtils.isNotEmpty(comment.getDescription())) {
            holder.topDescription.setVisibility(View.VISIBLE);
            holder.topDescription.setText(comment.getDescription());
        } else {
            holder.topDescription.setVisibility(View.GONE);
        }

        holder.sourceName.setText(comment.getSourceName());
        holder.comment = comment;

        // source must be non-null here. A null standing is allowed, because bindStanding then
        // hides the standing container.
        Source source = comment.getSource();
        holder.bindStanding(source.getStanding());
        // The placeholder is set before loading, so the card shows this comment's placeholder
        // until the avatar load replaces it.
        holder.logoUserImage.setImageResource(comment.getPlaceholderResource());
        avatarLoader = new AvatarLoader();
        avatarLoader.load(holder.logoUserImage, source.getAvatarUrl(), source.getName());
        // Reflect the votes stored for this comment on the vote icons. Offline, or for a comment
        // without an id, they stay normal rather than keep an earlier comment's votes.
        holder.showUpVoteNormal();
        holder.showDownVoteNormal();
        // The stores are only read inside the listener. A stored entry for the comment's id
        // switches that icon to filled, and no entry sets it back to normal.
        Connectivity.runIfAvailable(context, level, new Listener() {
            @Override
            public void onDone() {
                // Without an id there is nothing to look up, so the icons keep the normal state
                // set just above.
                if (comment.getId() != null) {
                    if (getUpVoteStore(context, level).find(comment.getId()) != null) {
                        holder.showUpVoteFilled();
                    } else {
                        holder.showUpVoteNormal();
                    }
                    if (getDownVoteStore(context, level).find(comment.getId()) != null) {
                        holder.showDownVoteFilled();
                    } else {
                        holder.showDownVoteNormal();
                    }
                }
            }
        });

    }

    /**
     * A fresh store is built on every call, scoped to this adapter's identity. Both vote stores
     * share the UserActionCache type and hold UpVote records, down votes included.
     */
    private UserActionCache getUpVoteStore(Context context, AppLevel level) {
        return new UpVoteStore(context, level, identity);
    }

    private UserActionCache getDownVoteStore(Context context, AppLevel level) {
        return new DownVoteStore(context, level, identity);
    }

    @Override
    public int getItemCount() {
        // The count is read from the same CommentList that bindComment indexes, so positions
        // passed to bindComment fall within it.
        return comments.size();
    }

    /**
     * This is an inner class rather than a static one, so it reads the adapter's bitmaps, theme,
     * config, context, level and store builders directly.
     */
    public class ViewHolder extends ViewHolderBase {
        private final View itemView;
        @BindView(R.id.source_image_profile)
        public AvatarView logoUserImage;

        @BindView(R.id.source_name)
        public TextView sourceName;

        @BindView(R.id.created_time)
        public TextView createdTime;

        @BindView(R.id.top_description)
        public TextView topDescription;

        @BindView(R.id.standing_title)
        public TextView standingTitle;

        @BindView(R.id.standing_image)
        public ImageView standingImage;

        @BindView(R.id.upvote)
        public ImageView upVoteImage;

        @BindView(R.id.downvote)
        public ImageView downVoteImage;

        @BindView(R.id.upvote_count)
        public TextView upVoteCount;

        @BindView(R.id.standing_container)
        public View standingContainer;

        @BindView(R.id.bottom_separator)
        public View bottomSeparator;

        @BindView(R.id.bottom_bar)
        public View bottomBar;

        @BindView(R.id.standing_image_card)
        public View standingImageCard;

        /**
         * This holds the comment last bound. A vote tap reads it at tap time, and the callbacks
         * compare it by reference to detect rebinding.
         */
        public Comment comment;
        public int position;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before initViews, which uses the bound view fields.
            ButterKnife.bind(this, itemView);

            // itemView is kept for theme.styleCard in initViews.
            this.itemView = itemView;
            initViews();

            // The whole up vote flow runs inside the listener given to runOrPrompt.
            upVoteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Connectivity.runOrPrompt(context, level, new Listener() {
                        @Override
                        public void onDone() {
                            // The callbacks below act on the comment that was tapped, even if the
                            // holder is bound to another one by the time the server answers.
                            final Comment comment = ViewHolder.this.comment;
                            JsonBuilder builder = new JsonBuilder();
                            String uid = Session.getUserId(context, level);
                            // The record carries the current user's id and the comment id. It is
                            // what gets added to or removed from the store after the server
                            // answers.
                            JSONObject json = builder.put("user_id", uid).put("item_id", comment.getId()).build();
                            final UpVote upVote = new UpVote(json);
                            final UserActionCache upVoteStore = getUpVoteStore(context, level);
                            final UserActionCache downVoteStore = getDownVoteStore(context, level);
                            // With no stored up vote, this tap adds one through postFirstAction.
                            // Otherwise it withdraws the existing vote through postSecondAction.
                            if (upVoteStore.find(comment.getId()) == null) {
                                // The icon fills before the request, and alpha 0.5 marks the
                                // request as pending until the callback restores alpha to 1.
                                ViewHolder.this.showUpVoteFilled();
                                upVoteImage.setAlpha(0.5f);
                                upVoteStore.postFirstAction(comment, new Callback<String>() {
                                    @Override
                                    public void onResult(boolean success, String response) {
                                        upVoteImage.setAlpha(1f);
                                        if (success) {
                                            // Stores are updated whether or not the holder still
                                            // shows this comment. Only the icon changes below are
                                            // guarded.
                                            upVoteStore.add(upVote, null);
                                            // An up vote replaces a stored down vote.
                                            UpVote downVote = downVoteStore.find(comment.getId());
                                            if (downVote != null) {
                                                downVoteStore.remove(downVote);
                                            }

                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showDownVoteNormal();
                                                ViewHolder.this.showUpVoteFilled();
                                            }
                                            // The event carries the server response and the
                                            // comment's type.
                                            EventBus.getDefault().post(new PostChangedEvent(response, comment.getType()));
                                        } else {
                                            // On failure, the filled icon is set back to normal if
                                            // the holder still shows this comment.
                                            Toaster.show(context, "Up Vote failed");
                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showUpVoteNormal();
                                            }
                                        }
                                    }
                                });

                            } else {
                                // Withdrawal does not change the icon before the request: it stays
                                // filled until the server reports success.
                                upVoteImage.setAlpha(0.5f);
                                upVoteStore.postSecondAction(comment, new Callback<String>() {
                                    @Override
                                    public void onResult(boolean success, String response) {
                                        upVoteImage.setAlpha(1f);
                                        if (success) {
                                            // The local up vote record for this user and comment
                                            // is removed.
                                            upVoteStore.remove(upVote);
                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showUpVoteNormal();
                                            }
                                            EventBus.getDefault().post(new PostChangedEvent(response, comment.getType()));
                                        } else {
                                            // On failure the store is unchanged and the icon stays
                                            // filled.
                                            Toaster.show(context, "Post Removing Up Vote failed");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });

            // This mirrors the up vote handler with the stores swapped: adding a down vote clears
            // a stored up vote, and a second tap withdraws the down vote.
            downVoteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Connectivity.runOrPrompt(context, level, new Listener() {
                        @Override
                        public void onDone() {
                            // The callbacks below act on the comment that was tapped, even if the
                            // holder is bound to another one by the time the server answers.
                            final Comment comment = ViewHolder.this.comment;
                            JsonBuilder builder = new JsonBuilder();
                            String uid = Session.getUserId(context, level);
                            JSONObject json = builder.put("user_id", uid).put("item_id", comment.getId()).build();
                            final UpVote downVote = new UpVote(json);
                            final UserActionCache downVoteStore = getDownVoteStore(context, level);
                            final UserActionCache upVoteStore = getUpVoteStore(context, level);
                            // With no stored down vote, this tap adds one through postFirstAction,
                            // filling the icon before the request and dimming it until the
                            // callback.
                            if (downVoteStore.find(comment.getId()) == null) {
                                ViewHolder.this.showDownVoteFilled();
                                downVoteImage.setAlpha(0.5f);
                                downVoteStore.postFirstAction(comment, new Callback<String>() {
                                    @Override
                                    public void onResult(boolean success, String response) {
                                        downVoteImage.setAlpha(1f);
                                        if (success) {
                                            downVoteStore.add(downVote, null);
                                            // A down vote replaces a stored up vote.
                                            UpVote upVote = upVoteStore.find(comment.getId());
                                            if (upVote != null) {
                                                upVoteStore.remove(upVote);
                                            }

                                            // The icons change only while the holder still shows
                                            // the tapped comment. The stores and the event above
                                            // and below are updated regardless.
                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showUpVoteNormal();
                                                ViewHolder.this.showDownVoteFilled();
                                            }
                                            EventBus.getDefault().post(new PostChangedEvent(response, comment.getType()));
                                        } else {
                                            Toaster.show(context, "Down Vote failed");
                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showDownVoteNormal();
                                            }
                                        }
                                    }
                                });

                            } else {
                                downVoteImage.setAlpha(0.5f);
                                // As with the up vote, withdrawal leaves the icon filled until the
                                // server reports success.
                                downVoteStore.postSecondAction(comment, new Callback<String>() {
                                    @Override
                                    public void onResult(boolean success, String response) {
                                        downVoteImage.setAlpha(1f);
                                        if (success) {
                                            downVoteStore.remove(downVote);
                                            if (ViewHolder.this.comment == comment) {
                                                ViewHolder.this.showDownVoteNormal();
                                            }
                                            EventBus.getDefault().post(new PostChangedEvent(response, comment.getType()));
                                        } else {
                                            // On failure the down vote store is unchanged and the
                                            // icon stays filled.
                                            Toaster.show(context, "Post Removing Down Vote failed");
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }

        /**
         * The four show methods only swap in the shared bitmaps. Callers decide the state from the
         * stores or from server results.
         */
        public void showUpVoteFilled() {
            upVoteImage.setImageBitmap(upVoteFilledBitmap);
        }

        public void showUpVoteNormal() {
            upVoteImage.setImageBitmap(upVoteBitmap);
        }

        public void showDownVoteFilled() {
            downVoteImage.setImageBitmap(downVoteFilledBitmap);
        }

        public void showDownVoteNormal() {
            downVoteImage.setImageBitmap(downVoteBitmap);
        }

        /**
         * A standing is shown only when standings are enabled in the config and the source has
         * one. Otherwise the container is GONE, so a recycled card loses any earlier standing.
         */
        public void bindStanding(Standing standing) {
            if (config.getSettings().isStandingsEnabled() && standing != null) {
                standingContainer.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(standing.getImageUrl())
                        .config(Bitmap.Config.RGB_565)
                        .into(standingImage);

                // The container background must be a GradientDrawable for the cast that follows.
                // It is recolored with the standing's color as parsed by the theme.
                standingTitle.setText(standing.getTitle());
                ((GradientDrawable) standingContainer.getBackground()).setColor(theme.parseColor(standing.getColor()));
            } else {
                standingContainer.setVisibility(View.GONE);
            }
        }

        /**
         * This runs once per holder, from the constructor, and sets the styling shared by every
         * comment this holder will show. The vote icons start in the normal state.
         */
        public void initViews() {
            upVoteImage.setImageBitmap(upVoteBitmap);
            downVoteImage.setImageBitmap(downVoteBitmap);

            bottomSeparator.setBackgroundColor(theme.getSeparatorColor());

            theme.styleCard(itemView, Arrays.asList(sourceName, createdTime, topDescription));
            standingTitle.setTextColor(theme.getPrimaryColor());
            ((GradientDrawable) standingImageCard.getBackground()).setColor(theme.getPrimaryColor());
            // The standing image card keeps the primary color at 20% opacity. Its background must
            // also be a GradientDrawable.
            standingImageCard.setAlpha(0.2f);
        }

        /**
         * These two methods always toggle the separator, bottom bar, both icons and the count
         * together. GONE also removes their space from the card.
         */
        private void showVoteControls() {
            bottomSeparator.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            upVoteImage.setVisibility(View.VISIBLE);
            downVoteImage.setVisibility(View.VISIBLE);
            upVoteCount.setVisibility(View.VISIBLE);
        }
        private void hideVoteControls() {
            bottomSeparator.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            upVoteImage.setVisibility(View.GONE);
            downVoteImage.setVisibility(View.GONE);
            upVoteCount.setVisibility(View.GONE);
        }

    }
}
