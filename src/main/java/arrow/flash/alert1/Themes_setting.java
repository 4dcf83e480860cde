/*
 * Lets the user pick a theme: a button's index in BUTTONS is the theme number stored through
 * CommonPref, and every click closes the screen.
 */
package arrow.flash.alert1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import arrow.flash.alert1.utils.CommonPref;

/**
 * Theme picker: each of the four buttons stores its theme, 0 to 3, and closes the screen.
 */
public class Themes_setting extends Activity implements View.OnClickListener {
	private static final int[] BUTTONS = {R.id.btnTheme0, R.id.btnTheme1, R.id.btnTheme2, R.id.btnTheme3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themes);
		for (int id : BUTTONS)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		for (int theme = 0; theme < BUTTONS.length; theme++) {
			// For example, a click on btnTheme2 matches index 2 and stores theme 2. An id not in
			// BUTTONS stores nothing, but the screen still finishes.
			if (BUTTONS[theme] == v.getId())
				CommonPref.setThemesPref(this, theme);
		}
		finish();
	}
}
