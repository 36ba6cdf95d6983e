/*
 * Loads a level's timeline through the base list cache, then reshapes the result before passing it
 * to the caller. Pending local posts whose local id no loaded Post carries as its client id are
 * placed first. Loaded posts whose ids are stored in DeletedPostStorage are dropped next. A header
 * item goes on top when the level's timeline feature options ask for one. Stored deleted ids are
 * cleared once a load no longer contains any of them.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.activities.timeline.TimelineConfig;
import io.aida.plato.data.base.ListCache;
import io.aida.plato.models.DeletedPostIds;
import io.aida.plato.models.Feature;
import io.aida.plato.models.HeaderItem;
import io.aida.plato.models.PendingPost;
import io.aida.plato.models.PendingPosts;
import io.aida.plato.models.Post;
import io.aida.plato.models.TimelineItem;
import io.aida.plato.models.TimelineItems;
import io.aida.plato.storage.DeletedPostStorage;
import io.aida.plato.storage.TimelineStorage;

public class TimelineItemCache extends ListCache<TimelineItems> {
    private final PendingPostStore pendingPostStore;

    public TimelineItemCache(Context context, String levelId, AppLevel appLevel) {
        super(context, levelId, appLevel, new TimelineStorage(context, levelId, appLevel));
        pendingPostStore = new PendingPostStore(context, levelId, appLevel);
    }

    @Override
    protected String getResourceName() {
        return "timeline_items";
    }

    @Override
    public void loadItems(final LoadCallback<TimelineItems> callback) {
        // The wrapper reuses the caller's options so the base load behaves as the caller asked.
        super.loadItems(new LoadCallback<TimelineItems>(callback.getOptions()) {
            @Override
            public void onLoaded(boolean success, TimelineItems items) {
                // Pending posts are read again on every load, so posts queued since the last load
                // are included.
                PendingPosts pendingPosts = pendingPostStore.read().getPosts();
                TimelineItems merged = new TimelineItems();
                // Keep local posts that no loaded post refers to yet
                for (PendingPost pendingPost : pendingPosts) {
                    // If pending post "p1" is matched by a loaded Post with client id "p1", the
                    // server copy is kept and the pending copy is skipped, so the post is not
                    // listed twice.
                    boolean unmatched = true;
                    for (TimelineItem loadedItem : items) {
                        // Only items of type "Post" are cast to Post, since only those carry a
                        // client id.
                        if (loadedItem.getItemType().equals("Post")) {
                            if (pendingPost.getLocalId().equals(((Post) loadedItem).getClientId())) {
                                unmatched = false;
                                break;
                            }
                        }
                    }
                    if (unmatched) {
                        merged.add(pendingPost);
                    }
                }

                DeletedPostStorage deletedPostStorage = new DeletedPostStorage(TimelineItemCache.this.context, TimelineItemCache.this.levelId, TimelineItemCache.this.appLevel);
                DeletedPostIds deletedIds = deletedPostStorage.read();
                boolean hasChanges = false;
                // Skip posts whose ids are stored as deleted
                for (TimelineItem item : items) {
                    // Filtering applies only to items of type "Post"; other item types pass
                    // through even if their id is in the deleted set.
                    if (item.getItemType().equals("Post") && deletedIds.contains(item.getId())) {
                        hasChanges = true;
                        continue;
                    }
                    merged.add(item);
                }
                // When no loaded post matched a stored id, those ids no longer filter anything and
                // are cleared; if any matched, all are kept for later loads.
                if (!hasChanges) {
                    deletedPostStorage.clear();
                }
                // The result order is unmatched pending posts first, then the loaded items in
                // their original order.
                items = new TimelineItems(merged);
                Feature feature = TimelineItemCache.this.appLevel.getConfigLoader(TimelineItemCache.this.context).getConfig().getFeature(TimelineItemCache.this.levelId);
                TimelineConfig timelineConfig = new TimelineConfig(feature.getOptions());
                if (timelineConfig.showsHeader()) {
                    // The header is inserted after merging, so it sits ahead of the pending posts
                    // as well.
                    items.add(0, new HeaderItem());
                }
                // The success flag is passed as true whatever the base load reported.
                callback.onLoaded(true, items);
            }
        });
    }
}
