// Stand-in for the SDK runtime's PayUtils: carries an order's fields into PayExtras.
package com.obbedex.services.external.hex;

import com.obbedex.services.activity.PayDummyActivity;

public class PayUtils {
    public static PayExtras buildExtras(PayDummyActivity.PayParam payParam) {
        PayExtras extras = new PayExtras();
        extras.payType = payParam.payType;
        extras.quantity = payParam.quantity;
        extras.orderNo = payParam.orderNo;
        extras.cpOrderNo = payParam.cpOrderNo;
        extras.serverId = payParam.serverId;
        extras.roleId = payParam.roleId;
        extras.sign = payParam.sign;
        return extras;
    }
}
