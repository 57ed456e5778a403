/*
 * Menu adapter that builds one padded TextView per element of an EALArray, showing the element's
 * displayProperty value as text. The array and the property can be replaced together through
 * setData. The register and unregister methods keep no observers, so nothing here tells a list
 * when the data changes.
 */
package uy.com.galvitro.eaf.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;

/**
 * Adapter para las opciones de menú; muestra la propiedad indicada de cada elemento.
 */
public class EALOptionsMenuAdapter implements ListAdapter {
	private Context context;
	private String displayProperty = null;
	private EALArray datos;
	
	public EALOptionsMenuAdapter(Context context, EALArray datos, String displayProperty) {
		this.context = context;
		setData(datos, displayProperty);
	}
	
	public void setData(EALArray datos, String displayProperty) {
		this.datos = datos;
		this.displayProperty = displayProperty;
	}
	
	@Override
	public int getCount() {
		// A null array counts as empty, so a list with no data shows no rows.
		return datos != null ? datos.getCount() : 0;
	}

    @Override
    public Object getItem(int position) {
    	return datos.getElement(position);
	}
    
    @Override
	public long getItemId(int position) {
		// The position doubles as the id, which fits hasStableIds returning false.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	// A new TextView is created on every call and convertView is not reused.
    	TextView view = new TextView(context);
		// Each element must be an EALObject or the cast throws. A null property value leaves the
		// text empty.
		Object menuItem = ((EALObject)datos.getElement(position)).get(displayProperty);
		if (menuItem != null) {
			view.setText(menuItem.toString());
		}
		view.setPadding(5,5,5,5);
    	return view;
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		// Follows the same rule as getCount: a null array or zero elements means empty.
		return (datos == null || datos.getCount() == 0);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
