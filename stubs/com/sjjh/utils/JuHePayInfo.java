// Stand-in for the channel SDK's order.
package com.sjjh.utils;

public class JuHePayInfo {
    private String productName;
    private String productId;
    private String cpOrderId;
    private String productDesc;
    private String productPrice;
    private String productNumber;
    private String extra;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "order " + cpOrderId + ": " + productNumber + " x " + productId + " '" + productName + "' ("
                + productDesc + ") price " + productPrice + ", extra " + extra + ", role " + roleId + " '"
                + roleName + "' level " + roleLevel + " on server " + serverId + " '" + serverName + "'";
    }
}
