/*
 * Mutable payment record for the ad SDK; SdkBridge fills only name and orderNo.
 */
package com.teldenia;

public class PaymentInfo {
    public int payChannel;
    public String name;
    public String orderNo;
    public boolean enabled;
}
