package seekbar;

import android.widget.SeekBar;

/** Listener for the makeup panel's seek bars (progress changes and drags). */
public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener {
}
