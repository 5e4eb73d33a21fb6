package payres;

import com.oioilive.R;

/** Names for the layouts of com.oioilive.R that the pay adapters inflate. */
public final class PayLayouts {

    private PayLayouts() {
    }

    public static final int skuItem = R.layout.pay_sku_item;
    public static final int paramItem = R.layout.pay_param_item;
}
