// Stand-in for the SDK runtime's order extras that go with a payment.
package com.obbedex.services.external.hex;

public class PayExtras {
    public int payType;
    public int quantity;
    public String orderNo;
    public String cpOrderNo;
    public String serverId;
    public String roleId;
    public String sign;
}
