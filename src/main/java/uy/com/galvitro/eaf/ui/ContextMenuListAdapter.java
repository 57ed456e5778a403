/*
 * Count and items are read from the dialog info's current menuItem on every call, so replacing
 * menuItem changes what the list shows; menuItem must be set before the list first asks for its
 * count.
 */
package uy.com.galvitro.eaf.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import uy.com.galvitro.eal.interpreter.EALMenuItem;

/**
 * The items of the menu level that a context-menu dialog shows, by their text.
 */
public class ContextMenuListAdapter extends BaseAdapter
{
	private final Context mContext;
	private final AlertDialogInfo mDialogInfo;

	public ContextMenuListAdapter(Context context, AlertDialogInfo dialogInfo)
	{
		mContext = context;
		mDialogInfo = dialogInfo;
	}

	@Override
	public int getCount()
	{
		return mDialogInfo.menuItem.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return mDialogInfo.menuItem.getElement(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new padded TextView is made for each row; convertView is not reused.
		TextView view = new TextView(mContext);
		view.setText(((EALMenuItem) getItem(position)).getItemText());
		view.setPadding(20, 20, 20, 20);
		return view;
	}
}
