/*
 * Wraps an AlertDialog around popup_dialog_airport, which holds two text fields. The call order is
 * setPopupListener, then create, then show, and getEditText and getEditText1 read the fields from
 * the same inflated layout.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class PopDialogforAirport {

	private AlertDialog alertDialog;
	private AlertDialog.Builder builder;
	private LayoutInflater inflater;
	private View layout;

	private Context _Context;
	private Activity _Activity;
	private DialogInterface.OnClickListener _Listener;

	public void setPopupListener(DialogInterface.OnClickListener listener)
	{
		_Listener = listener;
	}
	
	public EditText getEditText()
	{
		return (EditText)(layout.findViewById(R.id.txtCarWaiting));
	}
	
	public EditText getEditText1()
	{
		return (EditText)(layout.findViewById(R.id.txtAirportInput));
	}
	public PopDialogforAirport(Activity activity)
	{
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.popup_dialog_airport, (ViewGroup) activity.findViewById(R.id.pnlPopupDialog));
		
		_Activity = activity;
	
	}
	
	public void create(Boolean isCancel)
	{
		builder = new AlertDialog.Builder(_Activity);
		// The dialog is not cancelable, so back and outside taps do not dismiss it and a button is
		// the only way out. A null isCancel throws NullPointerException when it is unboxed below.
		builder.setCancelable(false);

		if(isCancel)
		{
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		}

		// The listener is captured now, so setPopupListener must be called before create to take
		// effect.
		builder.setPositiveButton("OK", _Listener);
		builder.setView(layout);
	}
	
	/**
	 * Requires create() first. Each call builds a new dialog from the same layout view, taken out of
	 * the previous one.
	 */
	public void show()
	{
		// A view can have only one parent, so adding the layout to a new dialog while it is still
		// attached would throw IllegalStateException.
		if(layout.getParent() != null)
			((ViewGroup)layout.getParent()).removeView(layout);
		alertDialog = builder.create();
		alertDialog.show();
	}
}
