/*
 * Builds a grid of icon buttons inside a LinearLayout. Callers add entries with add, call
 * getColumnDimension to derive a column count from the display width, then call load, which
 * inflates the menu layout and fills its table row by row. mAvailableColumn is the state shared
 * between those two calls, clamped by the min and max column bounds.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OITSMenu extends LinearLayout {

	private List<OITSMItem>	mItems;
	private Context			mContext;
	private int				mMinColumn;
	private int				mMaxColumn;
	/**
	 * This is only stored and returned through setItems and getItems; load sizes the grid from
	 * mItems instead.
	 */
	private int				mItemsSize;
	private int				mAvailableColumn;
	
	/**
	 * Pixel width per button, used to estimate how many columns fit across the display.
	 */
	private final int 		BUTTON_WIDTH = 55;
	private final int 		BUTTON_HEIGHT = 45;
	
	public OITSMenu(Context context)
	{
		super(context);
		mContext = context;
		mMinColumn = 2;
		mMaxColumn = 4;
		mItemsSize = 0;
		mItems = new ArrayList<OITSMItem>();
	}
	
	public OITSMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mMinColumn = 2;
		mMaxColumn = 4;
		mItemsSize = 0;
		mItems = new ArrayList<OITSMItem>();
	}
	
	public int getMinColumn()
	{
		return mMinColumn;
	}
	
	public int getMaxColumn()
	{
		return mMaxColumn;
	}
	
	public int getAvailableColumn()
	{
		return mAvailableColumn;
	}
	
	public int getItems()
	{
		return mItemsSize;
	}
	
	public void setMinColumn(int minColumn)
	{
		mMinColumn = minColumn;
	}
	
	public void setmaxColumn(int maxColumn)
	{
		mMaxColumn = maxColumn;
	}
	
	public void setItems(int items)
	{
		mItemsSize = items;
	}
	
	public void getColumnDimension(int[] dimension)
	{
		// Get window dimension
		Display display = (((Activity) getContext()).getWindowManager().getDefaultDisplay());
		// The array needs at least two slots, for width and height, and the call also updates
		// mAvailableColumn as a side effect.
		dimension[0] = display.getWidth();
		dimension[1] = display.getHeight();
		
		// Get available column size based from width of display (in pixel) and button width
		mAvailableColumn = (int) Math.ceil(dimension[0] / BUTTON_WIDTH);
		// Integer division truncates before Math.ceil sees the value: a 480 px wide display gives
		// 480 / 55 = 8, which the max bound cuts to 4, while a 100 px display gives 1, which is
		// raised to the min of 2.
		if (mAvailableColumn < mMinColumn)
		{
			mAvailableColumn = mMinColumn;
		}
		if (mAvailableColumn > mMaxColumn)
		{
			mAvailableColumn = mMaxColumn;
		}
	}
	
	public void add(String title, int res, OnClickListener listener)
	{
		mItems.add(new OITSMItem(title, res, listener));
	}
	
	public void load()
	{
		LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.menu, OITSMenu.this, true);
		final TableLayout tblMenu = (TableLayout) menuLayout.findViewById(R.id.pnlMenu);
		TableRow row = new TableRow(mContext);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		      LinearLayout.LayoutParams.WRAP_CONTENT);
		
		row.setPadding(0, 10, 0, 0);

      // This must follow getColumnDimension, because while mAvailableColumn is 0 the modulo below
      // throws ArithmeticException. The index starts at 1 so that i % mAvailableColumn == 0 marks
      // the last item of each row.
      for (int i = 1; i <= mItems.size(); i++)
      {
	      LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.menu_item, null, true);
	      Button imgButton = (Button) itemLayout.findViewById(R.id.imgButton);
	      imgButton.setBackgroundResource(mItems.get(i-1).res);
	      imgButton.setOnClickListener(mItems.get(i-1).listener);
	      
	      TextView tv = (TextView) itemLayout.findViewById(R.id.lblText);
	      tv.setText(mItems.get(i-1).title);
	      // With 5 items and 2 columns, items 2 and 4 close rows 1 and 2, and item 5 stays in the
	      // open row that is added after the loop. Only items that close a row skip the 10 px
	      // right padding.
	      if (i % mAvailableColumn == 0)
	      {
	      	row.addView(itemLayout);
	      	tblMenu.addView(row);
	      	row = new TableRow(mContext);
	      	row.setPadding(0, 10, 0, 0);
	      }
	      else
	      {
	      	itemLayout.setPadding(0, 0, 10, 0);
	      	row.addView(itemLayout);
	      }
      }

      // Skips adding an empty trailing row when the item count is an exact multiple of the column
      // count.
      if (row.getChildCount() > 0)
      {
      	tblMenu.addView(row);
      }

	}
	
	private LinearLayout createLinearLayout(String title, int res, OnClickListener listener)
	{
		LinearLayout main = new LinearLayout(mContext);
		main.setOrientation(LinearLayout.VERTICAL);
		LayoutParams mainLayoutParams = new LayoutParams
		(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		main.setLayoutParams(mainLayoutParams);
		
		Button btn = new Button(main.getContext());
		btn.setWidth(BUTTON_WIDTH);
		btn.setHeight(BUTTON_HEIGHT);
		btn.setBackgroundResource(res);
		btn.setOnClickListener(listener);
		
		TextView txt = new TextView(main.getContext());
		txt.setText(title);
		txt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		txt.setGravity(Gravity.CENTER_HORIZONTAL);
		
		main.addView(btn);
		main.addView(txt);
		
		return main;
	}
}
