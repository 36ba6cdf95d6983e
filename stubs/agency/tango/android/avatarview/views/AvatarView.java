package agency.tango.android.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the avatar-view library's AvatarView, which no registry here serves: an ImageView
 * that the app's AvatarLoader fills.
 */
public class AvatarView extends ImageView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
