package galvivia.CabRouter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * List adapter over MessageListItem entries, kept in the order they were added.
 */
public class EfficientAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private ArrayList<MessageListItem> _Items ;
       
    public EfficientAdapter(Context context) {
    	mInflater = LayoutInflater.from(context);
		_Items = new ArrayList<MessageListItem>();
    }

    /** 
    GetView called to generate view for named position.. 
    -- access to the entry linked with position (items from array) 
    -- See local variable called holder
    -- Inflates the list item layout only when no view is recycled
    -- Return updated convertView 
    */
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListItem holder;
    	if (_Items != null) {
    		// A fresh row inflates the layout once and is tagged with the item at this position. A
    		// recycled row is refilled with the item at this position.
    		if (convertView== null) {
				holder = _Items.get(position);

    			// Inflate list item layout
				convertView = mInflater.inflate(R.layout.list_item, null); 
	    		holder = holder.update(convertView) ;
	    		convertView.setTag(holder);
    		}
    		else 
                holder = _Items.get(position).update(convertView) ; 
    	}
    	return convertView;
    }
    
    
    public void addItem(MessageListItem it) {
		_Items.add(it);
	}
	public Filter getFilter() { return null; }

	public long getItemId(int position) {
		// Ids equal positions. Since addItem only appends, an item's id does not change.
		return position; 
	}

	// Return a count of all list entries
	public int getCount() {
		return _Items.size();
	}
	
	public MessageListItem getItem(int position) {
    	return _Items.get(position);
	}
}
