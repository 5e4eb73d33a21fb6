package vb;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class CommonStrings {

    private CommonStrings() {
    }

    public static final int defaultActionText = R.string.task_done_action;
}
