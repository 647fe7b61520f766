/* Stand-in for the CCB pay SDK's payment platform base: pay() starts a payment. */
package com.ccb.ccbnetpay.platform;

public abstract class Platform {

    public abstract void pay();
}
