package payres;

import com.oioilive.R;

/** Names for the layouts of com.oioilive.R that the pay adapters inflate. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int item_pay_method = R.layout.pay_method_item;
}
