/*
 * Binds the gift panel layout to typed references of its seventeen required children, among them
 * views of the custom types GiftComboClickView, GiftMemberListPanel and UiKitSVGAImageView.
 * inflate inflates the layout and passes its root to bind. bind looks each child up by id in field
 * order and either builds the binding through the private constructor or throws, naming the first
 * missing id. Lookups stop at the first miss, so a layout lacking several children reports only
 * the earliest of them in that order. Only the three-argument inflate is offered.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.business.gift.common.widget.GiftComboClickView;
import com.core.uikit.view.UiKitSVGAImageView;
import com.oioilive.R;
import panels.GiftMemberListPanel;

/**
 * View binding for gift_msg_panel (the gift panel). Every child listed here is required.
 */
public final class GiftPanelBinding implements ViewBinding {
    /**
     * Private and returned only through getRoot, typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout giftLayout;
    @NonNull
    public final UiKitSVGAImageView progressSvga;
    @NonNull
    public final ImageView bannerView;
    @NonNull
    public final GiftMemberListPanel memberListPanel;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final ImageView giftIconView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressDescView;
    @NonNull
    public final TextView progressTextView;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final TextView luckyRecordBtn;
    @NonNull
    public final FrameLayout panelContainer;
    @NonNull
    public final TextView roseAmountView;
    @NonNull
    public final RecyclerView sendAmountRecyclerView;
    @NonNull
    public final TextView resendTipView;
    @NonNull
    public final TextView sendGiftBtn;
    @NonNull
    public final GiftComboClickView resendBtn;

    /**
     * Private, so bind is the only way to get an instance; it stores its eighteen arguments
     * unchanged, every one already checked non-null by bind.
     */
    private GiftPanelBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout giftLayout, @NonNull UiKitSVGAImageView progressSvga, @NonNull ImageView bannerView, @NonNull GiftMemberListPanel memberListPanel, @NonNull LinearLayout progressLayout, @NonNull ImageView giftIconView, @NonNull ProgressBar progressBar, @NonNull TextView progressDescView, @NonNull TextView progressTextView, @NonNull LinearLayout tabContainer, @NonNull TextView luckyRecordBtn, @NonNull FrameLayout panelContainer, @NonNull TextView roseAmountView, @NonNull RecyclerView sendAmountRecyclerView, @NonNull TextView resendTipView, @NonNull TextView sendGiftBtn, @NonNull GiftComboClickView resendBtn) {
        this.rootView = rootView;
        this.giftLayout = giftLayout;
        this.progressSvga = progressSvga;
        this.bannerView = bannerView;
        this.memberListPanel = memberListPanel;
        this.progressLayout = progressLayout;
        this.giftIconView = giftIconView;
        this.progressBar = progressBar;
        this.progressDescView = progressDescView;
        this.progressTextView = progressTextView;
        this.tabContainer = tabContainer;
        this.luckyRecordBtn = luckyRecordBtn;
        this.panelContainer = panelContainer;
        this.roseAmountView = roseAmountView;
        this.sendAmountRecyclerView = sendAmountRecyclerView;
        this.resendTipView = resendTipView;
        this.sendGiftBtn = sendGiftBtn;
        this.resendBtn = resendBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same root that was passed to bind, not a copy or a new view.
        return rootView;
    }

    @NonNull
    public static GiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is passed as false even when asked, because inflate with attach true would return
        // the parent instead of the root that bind needs; the parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.gift_msg_panel, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException; the root is added as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftPanelBinding bind(@NonNull View rootView) {
        // Holds the id of the child being looked up, so after a break it names the one that was
        // missing.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below; success leaves
        // through the return at its end, so the error path is reached only by a break.
        missingId: {
            id = R.id.gift_layout;
            LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
            if (giftLayout == null) {
                break missingId;
            }

            id = R.id.progress_svga;
            UiKitSVGAImageView progressSvga = ViewBindings.findChildViewById(rootView, id);
            if (progressSvga == null) {
                break missingId;
            }

            id = R.id.banner_view;
            ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.member_list_panel;
            // The lookup is generic over the declared type, so if member_list_panel is a view of
            // another class, this assignment throws ClassCastException instead of the missing-view
            // error.
            GiftMemberListPanel memberListPanel = ViewBindings.findChildViewById(rootView, id);
            if (memberListPanel == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.gift_icon_view;
            ImageView giftIconView = ViewBindings.findChildViewById(rootView, id);
            if (giftIconView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_desc_view;
            TextView progressDescView = ViewBindings.findChildViewById(rootView, id);
            if (progressDescView == null) {
                break missingId;
            }

            id = R.id.progress_text_view;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.lucky_record_btn;
            TextView luckyRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (luckyRecordBtn == null) {
                break missingId;
            }

            id = R.id.panel_container;
            FrameLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
            if (panelContainer == null) {
                break missingId;
            }

            id = R.id.rose_amount_view;
            TextView roseAmountView = ViewBindings.findChildViewById(rootView, id);
            if (roseAmountView == null) {
                break missingId;
            }

            id = R.id.send_amount_recycler_view;
            // bind only finds views; it sets no adapter, layout manager, listener or text, so each
            // child comes back in whatever state the layout left it.
            RecyclerView sendAmountRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (sendAmountRecyclerView == null) {
                break missingId;
            }

            id = R.id.resend_tip_view;
            TextView resendTipView = ViewBindings.findChildViewById(rootView, id);
            if (resendTipView == null) {
                break missingId;
            }

            id = R.id.send_gift_btn;
            TextView sendGiftBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendGiftBtn == null) {
                break missingId;
            }

            id = R.id.resend_btn;
            GiftComboClickView resendBtn = ViewBindings.findChildViewById(rootView, id);
            if (resendBtn == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new GiftPanelBinding((FrameLayout) rootView, giftLayout, progressSvga, bannerView, memberListPanel, progressLayout, giftIconView, progressBar, progressDescView, progressTextView, tabContainer, luckyRecordBtn, panelContainer, roseAmountView, sendAmountRecyclerView, resendTipView, sendGiftBtn, resendBtn);
        }
        // Example: if the first sixteen lookups succeed and only resend_btn is absent, id still
        // holds R.id.resend_btn and the message ends with a name of the form
        // package:id/resend_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
