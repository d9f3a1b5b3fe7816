/*
 * Gives menu_item a view of its own, so it can be created from code or from XML attributes.
 */
package galvivia.CabRouter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hosts the menu_item layout. Both constructors inflate the same layout
 * into this item.
 */
public class OITSMenuItem extends LinearLayout {
	
	private View	mView;
	
	public OITSMenuItem(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children of this item rather
		// than leaving a detached tree.
		inflater.inflate(R.layout.menu_item, this);
		
	}

	public OITSMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.menu_item, this);
	}

	public OITSMenuItem update(String title, int resourceId) {
		
		return this;
	}

}
