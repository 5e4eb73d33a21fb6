package com.core.uikit.containers;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * A page drawn behind the status bar (the subclass pads its own top bar). [setLightStatus] asks
 * for dark status-bar icons while the page is shown; the host's look saved in ContainerHelper is
 * put back when it leaves.
 */
public class BaseImmersiveFragment extends BaseFragment {
    private boolean lightStatus = false;

    public BaseImmersiveFragment() {
        super(true);
    }

    /** For bases whose subclasses choose (com.member.common.base.MemberVMFragment). */
    public BaseImmersiveFragment(boolean immersive) {
        super(immersive);
    }

    public void setLightStatus(boolean light) {
        lightStatus = light;
        if (isResumed()) applyStatus(light);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatus(lightStatus);
    }

    @Override
    public void onPause() {
        super.onPause();
        ContainerHelper.Theme theme = ContainerHelper.INSTANCE.getTheme();
        FragmentActivity activity = getActivity();
        if (theme != null && activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(theme.getUiVisibility());
        } else {
            applyStatus(false);
        }
    }

    private void applyStatus(boolean light) {
        FragmentActivity activity = getActivity();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
