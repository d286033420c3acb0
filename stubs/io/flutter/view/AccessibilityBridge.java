// Stand-in for the Flutter engine's accessibility bridge.
package io.flutter.view;

public class AccessibilityBridge {
	public enum Action {
		TAP, LONG_PRESS, SET_TEXT
	}
}
