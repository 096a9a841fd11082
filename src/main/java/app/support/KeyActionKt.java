package app.support;

import android.view.KeyEvent;

/**
 * Returns the integer value for key action type.
 */
public abstract class KeyActionKt {
	public static final int keyActionType(KeyEvent event) {
		int type;
		// ACTION_DOWN (0) maps to 2, ACTION_UP (1) maps to 1, and anything else maps to 0.
		switch (event.getAction()) {
			case 0:
				type = 2;
				break;
			case 1:
				type = 1;
				break;
			default:
				type = 0;
		}

		return type;
	}
}
