/*
 * Plain holder for one menu entry: its label, background drawable resource id and click listener,
 * all read by OITSMenu.load.
 */
package galvivia.CabRouter;

import android.view.View;

public class OITSMItem {

	public String	title;
	public int		res;
	public View.OnClickListener listener;
	
	public OITSMItem(String atitle, int ares, View.OnClickListener alist)
	{
		title = atitle;
		res = ares;
		listener = alist;
	}
	
}
