/*
 * FrameLayout whose hideAll sets the whole layer GONE, so it takes no space in layout, rather than
 * hiding only its children.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DDCoverLayer extends FrameLayout {
	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideAll() {
		setVisibility(GONE);
	}
}
