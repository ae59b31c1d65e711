// A plain stand-in for the Baidu map SDK's OverlayOptions (the map renderer is not available here).
package com.baidu.mapapi.map;

/** Something drawn over the map. */
public abstract class OverlayOptions {
}
