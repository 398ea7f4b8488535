// Stand-in for the SDK runtime's pay channels; an enum, so it travels in a Serializable PayParam.
package com.obbedex.services.external.hex;

public enum PayChannel {
    ALIPAY, WECHAT
}
