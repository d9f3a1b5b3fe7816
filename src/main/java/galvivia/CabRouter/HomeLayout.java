/*
 * A LinearLayout that inflates home_layout into itself and shows driver name, warnings, status and
 * position text. The setters only store strings; nothing appears until update() copies all four
 * into their TextViews, so callers set values first and then call update. A value never set is
 * null, which a TextView shows as empty.
 */
package galvivia.CabRouter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeLayout extends LinearLayout {

	/**
	 * Used when the view is declared in XML; attachToRoot is true, so the inflated children become
	 * children of this layout.
	 */
	public HomeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.home_layout, this, true);
	}

	private String _DriverName;

	public void setDriverName(String value) {
		_DriverName = value;
	}

	private String _StatusInfo;

	public void setStatusInfo(String value) {
		_StatusInfo = value;
	}

	private String _PostionInfo;

	public void setPostionInfo(String value) {
		_PostionInfo = value;
	}

	private String _Warnings;

	public void setWarning(String value) {
		_Warnings = value;
	}

	public HomeLayout(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.home_layout, this, true);
	}

	/**
	 * All four labels are rewritten on each call, including any whose setter was not called since
	 * the last update.
	 */
	public void update() {
		((TextView) findViewById(R.id.lblDriverName)).setText(_DriverName);
		((TextView) findViewById(R.id.lblWarnings)).setText(_Warnings);
		((TextView) findViewById(R.id.lblStatusInfo)).setText(_StatusInfo);
		((TextView) findViewById(R.id.lblPostionInfo)).setText(_PostionInfo);
	}
}
