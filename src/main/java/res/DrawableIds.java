/*
 * Gives screens names for the status, rank and follow-button drawable ids of com.oioilive.R. Each
 * field holds the same int as the R.drawable entry it copies.
 */
package res;

import com.oioilive.R;

/** Names for the drawables of com.oioilive.R that the screens importing this class read. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_status_active = R.drawable.ic_status_active;
    public static final int ic_status_online = R.drawable.ic_status_online;
    public static final int ic_status_busy = R.drawable.ic_status_busy;
    public static final int ic_status_offline = R.drawable.ic_status_offline;
    /**
     * Three rank drawables, named for the first three ranks.
     */
    public static final int ic_rank_first = R.drawable.ic_rank_first;
    public static final int ic_rank_second = R.drawable.ic_rank_second;
    public static final int ic_rank_third = R.drawable.ic_rank_third;
    public static final int bg_follow_button = R.drawable.bg_follow_button;
    public static final int bg_followed_button = R.drawable.bg_followed_button;
}
