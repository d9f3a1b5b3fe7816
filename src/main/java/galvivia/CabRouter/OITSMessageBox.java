package galvivia.CabRouter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Message dialog with an icon and one or two buttons. Only the context of the given view is used.
 * Show may be called from any thread; the dialog is built and shown on the main thread.
 */
public class OITSMessageBox {

	public enum OITSMessageBoxIconType { Error, Warning, Info }

	public enum OITSMessageBoxButtonType { OK }

	private Context _Context;

	public OITSMessageBox(View view) {
		_Context = view.getContext();
	}

	public void Show(String text, OITSMessageBoxIconType icon, OITSMessageBoxButtonType button) {
		Show(text, icon, "OK", null, null, null);
	}

	public void Show(String text, OITSMessageBoxIconType icon,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		Show(text, icon, "OK", "Cancel", okListener, cancelListener);
	}

	/**
	 * The title is the icon type's name, since an AlertDialog shows its icon only beside a title.
	 * A null no leaves out the second button.
	 */
	public void Show(final String text, final OITSMessageBoxIconType icon, final String yes, final String no,
			final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(_Context);
				builder.setTitle(icon.name());
				builder.setIcon(icon == OITSMessageBoxIconType.Error ? R.drawable.error
						: icon == OITSMessageBoxIconType.Warning ? R.drawable.warning : R.drawable.icon);
				builder.setMessage(text);
				builder.setPositiveButton(yes, okListener);
				if (no != null)
					builder.setNegativeButton(no, cancelListener);
				builder.show();
			}
		});
	}
}
