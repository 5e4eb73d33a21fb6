/*
 * Abstract binding for the live_receive_reward_dialog layout that holds direct references to four
 * views: the reward container, the SVGA animation view, the coin text and the receive button. The
 * concrete subclass finds them once and passes them to the constructor, after which the fields
 * stay fixed. The root view is not one of these fields; callers reach it through ViewDataBinding.
 * Both inflate methods end in inflateInternal with this layout's id, which yields the concrete
 * subclass.
 */
package commonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.core.uikit.view.UiKitSVGAImageView;

import commonlayout.LayoutBindingIds;

/**
 * Views of the reward dialog (ReceiveRewardDialog): the reward effect, the coin count and the
 * receive button. LiveReceiveRewardDialogBindingImpl is the concrete class.
 */
public abstract class LiveReceiveRewardDialogBinding extends ViewDataBinding {
    /**
     * Container inside the root, not the root itself.
     */
    @NonNull
    public final ConstraintLayout layoutReward;
    /**
     * The animation view for the reward effect.
     */
    @NonNull
    public final UiKitSVGAImageView svgaReward;
    @NonNull
    public final TextView tvCoin;
    @NonNull
    public final TextView btnReceive;
    /**
     * Subclasses must pass views in this parameter order.
     */
    public LiveReceiveRewardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout layoutReward
        , UiKitSVGAImageView svgaReward
        , TextView tvCoin
        , TextView btnReceive
        ) {
        // The subclass passes 0 for _localFieldCount, since no fields are observed.
        super(_bindingComponent, _root, _localFieldCount);
        // Final fields set only here, so the views are fixed for the binding's lifetime.
        this.layoutReward = layoutReward;
        this.svgaReward = svgaReward;
        this.tvCoin = tvCoin;
        this.btnReceive = btnReceive;
    }
    @NonNull
    public static LiveReceiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveReceiveRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflating by layout id is what produces the concrete subclass.
        return inflateInternal(inflater, LayoutBindingIds.LIVE_RECEIVE_REWARD_DIALOG, parent, attachToParent, component);
    }
}
