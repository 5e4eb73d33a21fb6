/*
 * Wraps an already built view that contains the party_foot_print children. There is no inflate, so
 * the caller supplies the root, which may be any View. The constructor fills the three fields with
 * findViewById and does not check for a missing child, so bind never throws for one.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.core.uikit.view.UiKitSVGAImageView;
import com.oioilive.R;

/** View binding for party_foot_print (PartyFootPrintView: friends in party rooms now). */
public final class PartyFootPrintBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final UiKitSVGAImageView effectView;
    @NonNull public final ViewFlipper flipper;
    @NonNull public final TextView countText;

    private PartyFootPrintBinding(@NonNull View rootView) {
        this.rootView = rootView;
        effectView = rootView.findViewById(R.id.foot_print_effect);
        flipper = rootView.findViewById(R.id.foot_print_flipper);
        countText = rootView.findViewById(R.id.foot_print_count);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PartyFootPrintBinding bind(@NonNull View rootView) {
        return new PartyFootPrintBinding(rootView);
    }
}
