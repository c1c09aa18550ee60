// Replacement for the wheel picker library's change listener (view.wheel, not served by any
// registry): told the old and new current item each time a WheelView's current item changes.
package com.renvador.app.view.wheel;

public interface WheelChangeListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
