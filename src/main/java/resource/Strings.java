package resource;

import com.oioilive.R;

/** Names for the strings of com.oioilive.R that the screens importing this class read. */
public final class Strings {

    private Strings() {
    }

    public static final int copySuccess = R.string.copy_success;
    public static final int mySvip = R.string.my_svip;
    public static final int myVip = R.string.my_vip;
    public static final int becomeVip = R.string.become_vip;
    public static final int memberIdFormat = R.string.member_id_format;
}
