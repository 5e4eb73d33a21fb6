package com.core.uikit.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.oioilive.R;

import navigation.NavigationHost;

/**
 * Base of the full-screen pages shown by navigation.Navigator. Pages are stacked on top of each
 * other in one container, so a page's root consumes touches that would otherwise reach the page
 * below. The host activity lays its content out behind the status bar: a non-immersive page gets
 * its root padded down by the status-bar inset, an immersive one draws behind the status bar and
 * handles the inset itself. Child fragments (tabs of a page) are never padded.
 *
 * Java, so that Kotlin subclasses override getName()/getCnTitle() as functions and still read
 * them as the properties name/cnTitle.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;
    private final boolean immersive;
    @Nullable
    private OnBackPressedCallback backCallback;

    public BaseFragment() {
        this(false);
    }

    public BaseFragment(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isImmersive() {
        return immersive;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
        // Only pages (shown straight in the activity) meet the status bar; a child fragment
        // (e.g. a pager's tab) sits below its parent's own bars.
        if (!immersive && getParentFragment() == null) {
            // The layout's own top padding, kept on the view: a page that keeps its view across
            // view re-creation comes through here again with the inset already added.
            Object saved = view.getTag(R.id.uikit_base_padding_top);
            final int top = saved instanceof Integer ? (Integer) saved : view.getPaddingTop();
            view.setTag(R.id.uikit_base_padding_top, top);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(),
                        v.getPaddingRight(), v.getPaddingBottom());
                return insets;
            });
        }
        ViewCompat.requestApplyInsets(view);
    }

    /** Page name reported to analytics. */
    public String getName() {
        return "";
    }

    /** Chinese page title reported to analytics. */
    public String getCnTitle() {
        return "";
    }

    /** The member the page is about, for analytics; null when none. */
    @Nullable
    public String getPointMemberId() {
        return null;
    }

    /** The relationship id between the viewer and that member, for analytics; null when none. */
    @Nullable
    public String getPointRelationshipId() {
        return null;
    }

    /**
     * Runs [listener] instead of the default back handling when the system back is pressed while
     * this page is started. A later call replaces the listener.
     */
    public void setOnBackListener(@Nullable Runnable listener) {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (listener == null) return;
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A page under another page (pages below stay started) lets the back go on to the top one.
                Fragment top = NavigationHost.INSTANCE.topFragment();
                if (top != null && top != BaseFragment.this && !(top instanceof DialogFragment)) {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    return;
                }
                listener.run();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }
}
