package resources;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class Strings {

    private Strings() {
    }

    public static final int evaluation_submit_success = R.string.evaluation_submit_success;
    public static final int evaluation_submit_failed = R.string.evaluation_submit_failed;
    public static final int phoneInputHint = R.string.phone_input_hint;
    public static final int phoneInputTip = R.string.phone_input_tip;
    public static final int networkError = R.string.net_error;
}
