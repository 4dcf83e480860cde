/*
 * Drives the torch from one toggle on the flashlight layout, calling Torch.set with each new
 * checked state. Pausing unchecks the toggle, which fires the same listener and turns the torch
 * off.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import arrow.flash.alert1.utils.Torch;

/**
 * Flashlight screen: one toggle turns the torch on and off. Leaving the screen turns it off.
 */
public class Flashlight_Activity extends Activity {
	ToggleButton toggleFlashlight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashlight);
		toggleFlashlight = findViewById(R.id.toggleFlashlight);
		toggleFlashlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Torch.set(Flashlight_Activity.this, isChecked);
			}
		});
	}

	@Override
	protected void onPause() {
		// This runs before super.onPause so the torch goes off while the screen is still pausing.
		// If the toggle is already unchecked, setChecked fires no change and nothing is called.
		toggleFlashlight.setChecked(false);
		super.onPause();
	}
}
