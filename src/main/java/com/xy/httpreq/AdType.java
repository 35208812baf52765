/*
 * Values for the type, action and location fields of AdReqUtils.setRecord.
 */
package com.xy.httpreq;

public enum AdType {
    first, onRestart, splash, request, show, onclick, nativetemplate, unknown
}
