/*
 * Event and screen names that AdReqUtils.setEventsOther writes into its records.
 */
package com.xy.httpreq;

public enum Action {
    activity, splash
}
