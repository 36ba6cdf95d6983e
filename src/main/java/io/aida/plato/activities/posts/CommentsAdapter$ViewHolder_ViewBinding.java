/*
 * Finds each view of a comment card by its resource id and stores it in the matching public field
 * of a CommentsAdapter.ViewHolder, then sets those fields back to null on unbind. The constructor
 * binds every field at once. unbind may run only once, and afterwards the holder's view fields are
 * null.
 */
package io.aida.plato.activities.posts;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.aida.plato.app.R;

public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CommentsAdapter.ViewHolder target;

  /**
   * Each lookup is required: if source has no view with that id, Utils fails with a message naming
   * the field. The first nine fields are also cast to the stated widget type, while the last four
   * stay plain View.
   */
  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.logoUserImage = Utils.findRequiredViewAsType(source, R.id.source_image_profile, "field 'logoUserImage'", AvatarView.class);
    target.sourceName = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'sourceName'", TextView.class);
    target.createdTime = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'createdTime'", TextView.class);
    target.topDescription = Utils.findRequiredViewAsType(source, R.id.top_description, "field 'topDescription'", TextView.class);
    target.standingTitle = Utils.findRequiredViewAsType(source, R.id.standing_title, "field 'standingTitle'", TextView.class);
    target.standingImage = Utils.findRequiredViewAsType(source, R.id.standing_image, "field 'standingImage'", ImageView.class);
    target.upVoteImage = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'upVoteImage'", ImageView.class);
    target.downVoteImage = Utils.findRequiredViewAsType(source, R.id.downvote, "field 'downVoteImage'", ImageView.class);
    target.upVoteCount = Utils.findRequiredViewAsType(source, R.id.upvote_count, "field 'upVoteCount'", TextView.class);
    // These four fields are only shown, hidden or recolored by the holder, so no specific type is
    // needed.
    target.standingContainer = Utils.findRequiredView(source, R.id.standing_container, "field 'standingContainer'");
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparator'");
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.standingImageCard = Utils.findRequiredView(source, R.id.standing_image_card, "field 'standingImageCard'");
  }

  @Override
  public void unbind() {
    CommentsAdapter.ViewHolder target = this.target;
    // A second call fails here instead of doing nothing, because this.target was already cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the card's views.
    target.logoUserImage = null;
    target.sourceName = null;
    target.createdTime = null;
    target.topDescription = null;
    target.standingTitle = null;
    target.standingImage = null;
    target.upVoteImage = null;
    target.downVoteImage = null;
    target.upVoteCount = null;
    target.standingContainer = null;
    target.bottomSeparator = null;
    target.bottomBar = null;
    target.standingImageCard = null;
  }
}
