/* Plain stand-in for the Baidu mobstat SDK's SendStrategyEnum: lets the app's code run; no real service. */
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
