package base;

import com.oioilive.R;

/** Names for the colours of com.oioilive.R that the screens importing this class read. */
public final class Colors {

    private Colors() {
    }

    public static final int main_picture_stroke = R.color.main_picture_stroke;
}
