/* Plain stand-in for the Youku player SDK's VideoQuality: lets the app's code run; no real service. */
package com.youku.player;

public enum VideoQuality {
	STANDARD, HIGHT, SUPER, P1080
}
