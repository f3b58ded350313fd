/*
 * Ad placements; the constant's name is sent as the Placement query value.
 */
package com.nativex.monetization.enums;

public enum NativeXAdPlacement {
	Player_Generated_Event
}
