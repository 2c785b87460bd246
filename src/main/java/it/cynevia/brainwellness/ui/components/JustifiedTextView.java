/*
 * Sets inter-word justification once, in the constructor. Both constructors end in the
 * two-argument one, so views made in code and views inflated from XML behave the same.
 */
package it.cynevia.brainwellness.ui.components;

import android.content.Context;
import android.text.Layout;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view whose lines are justified (both edges aligned) where the platform can do it, from
 * Android 8.0 on; older versions show the text left aligned.
 */
public class JustifiedTextView extends TextView {

	public JustifiedTextView(Context context) {
		this(context, null);
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setJustificationMode exists only from API 26, so the check keeps older devices from
		// calling it.
		if (Build.VERSION.SDK_INT >= 26)
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
	}
}
