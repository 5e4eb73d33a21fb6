/*
 * Declares typed references to an image, a MagicIndicator tab indicator and a ViewPager, and
 * inflates the tab pager layout detached. Both inflate methods pass a null parent and false to
 * inflateInternal, so the caller places the returned root. The one-argument form supplies the
 * default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import res.LayoutIds;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final MagicIndicator indicator;
    @NonNull
    public final ViewPager pager;
    /**
     * TabPagerImpl fills these from slots 1–3 of its mapped array, in the same order as the
     * parameters.
     */
    public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        , MagicIndicator indicator
        , ViewPager pager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.indicator = indicator;
        this.pager = pager;
    }
    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root is created without a parent's layout params.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.tabPager, null, false, component);
    }
}
