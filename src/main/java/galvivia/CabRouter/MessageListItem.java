package galvivia.CabRouter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * One row of a list_item list: a title shown in lblTitle.
 */
public class MessageListItem {

	private String _Title;

	public MessageListItem(Context context, String title) {
		_Title = title;
	}

	// Puts the title into the row view and returns this item, which the adapter keeps as the tag
	public MessageListItem update(View view) {
		((TextView) view.findViewById(R.id.lblTitle)).setText(_Title);
		return this;
	}

	public String getTitle() {
		return _Title;
	}
}
