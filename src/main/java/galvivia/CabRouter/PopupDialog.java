/*
 * Follows the same dialog pattern around popup_dialog, with one text field read by getEditText.
 * Call setPopupListener, then create, then show; show may be repeated to reopen the dialog.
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

public class PopupDialog {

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
		return (EditText)(layout.findViewById(R.id.txtDigitalInput));
	}
	
	public PopupDialog(Activity activity)
	{
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.popup_dialog, (ViewGroup) activity.findViewById(R.id.pnlPopupDialog));
		
		_Activity = activity;
	
	}
	
	public void create(Boolean isCancel)
	{
		builder = new AlertDialog.Builder(_Activity);
		// Only the buttons close the dialog, since back and outside taps are disabled.
		builder.setCancelable(false);

		if(isCancel)
		{
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		}

		// A null _Listener here gives an OK button that simply closes the dialog.
		builder.setPositiveButton("OK", _Listener);
		builder.setView(layout);
	}
	
	/**
	 * Requires create() first. Each call creates a fresh AlertDialog, taking the layout view out of
	 * the previous one.
	 */
	public void show()
	{
		// Detaching first lets the same layout, with whatever text was typed, go into the next
		// dialog without an IllegalStateException.
		if(layout.getParent() != null)
			((ViewGroup)layout.getParent()).removeView(layout);
		alertDialog = builder.create();
		alertDialog.show();
	}
}
