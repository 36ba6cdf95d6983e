package io.aida.plato.activities.posts;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import io.aida.plato.app.R;

public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.ViewHolder target;

  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.logoUserImage = butterknife.a.b_2.a(source, R.id.source_image_profile, "field 'logoUserImage'", AvatarView.class);
    target.sourceName = butterknife.a.b_2.a(source, R.id.source_name, "field 'sourceName'", TextView.class);
    target.createdTime = butterknife.a.b_2.a(source, R.id.created_time, "field 'createdTime'", TextView.class);
    target.topDescription = butterknife.a.b_2.a(source, R.id.top_description, "field 'topDescription'", TextView.class);
    target.standingTitle = butterknife.a.b_2.a(source, R.id.standing_title, "field 'standingTitle'", TextView.class);
    target.standingImage = butterknife.a.b_2.a(source, R.id.standing_image, "field 'standingImage'", ImageView.class);
    target.upVoteImage = butterknife.a.b_2.a(source, R.id.upvote, "field 'upVoteImage'", ImageView.class);
    target.downVoteImage = butterknife.a.b_2.a(source, R.id.downvote, "field 'downVoteImage'", ImageView.class);
    target.upVoteCount = butterknife.a.b_2.a(source, R.id.upvote_count, "field 'upVoteCount'", TextView.class);
    // These four fields are declared as plain View, and their calls carry no class argument.
    target.standingContainer = butterknife.a.b_2.a(source, R.id.standing_container, "field 'standingContainer'");
    target.bottomSeparator = butterknife.a.b_2.a(source, R.id.bottom_separator, "field 'bottomSeparator'");
    target.bottomBar = butterknife.a.b_2.a(source, R.id.bottom_bar, "field 'bottomBar'");
    target.standingImageCard = butterknife.a.b_2.a(source, R.id.standing_image_card, "field 'standingImageCard'");
  }
}
