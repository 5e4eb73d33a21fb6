/*
 * Collects layout resource ids as named constants for the binding classes' inflate methods. Each
 * constant equals the layout id of the same name.
 */
package commonlayout;

import com.oioilive.R;

/**
 * Names for the layout ids of com.oioilive.R that the com.quararo.common data-binding mapper and
 * its binding classes read.
 */
public final class LayoutBindingIds {

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private LayoutBindingIds() {
    }

    /**
     * Each binding class passes its constant to inflateInternal; for example,
     * LiveTaskDoneDialogBinding passes LIVE_TASK_DONE_DIALOG.
     */
    public static final int DIALOG_APPOINTMENT_CALL = R.layout.dialog_appointment_call;
    public static final int DIALOG_GIVE_FREE_CARD = R.layout.dialog_give_free_card;
    public static final int DIALOG_MATCH_INVITE = R.layout.dialog_match_invite;
    public static final int LIVE_PERMISSION_GUIDE_DIALOG = R.layout.live_permission_guide_dialog;
    public static final int LIVE_RECEIVE_REWARD_DIALOG = R.layout.live_receive_reward_dialog;
    public static final int LIVE_SIGN_DIALOG = R.layout.live_sign_dialog;
    public static final int LIVE_SIGN_DIALOG_ITEM = R.layout.live_sign_dialog_item;
    public static final int LIVE_SIGN_DIALOG_ITEM_OTHER = R.layout.live_sign_dialog_item_other;
    public static final int LIVE_SMALL_PREVIEW_VIEW = R.layout.live_small_preview_view;
    public static final int LIVE_TASK_DONE_DIALOG = R.layout.live_task_done_dialog;
}
