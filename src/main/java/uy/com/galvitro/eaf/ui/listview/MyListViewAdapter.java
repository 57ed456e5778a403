/*
 * Builds each list row by filling a FormLayout through the control's item callback, then turning
 * that layout into Android views inside an EALListViewRowLayout. The element count is read once in
 * the constructor, so the list keeps that number of rows even if the array changes later. Row
 * heights come from the AndroidUIFactory singleton. All callback calls share one argument array.
 * Layouts are looked up by row in mFormLayouts.
 */
package uy.com.galvitro.eaf.ui.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.HashMap;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.ui.FormLayout;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * Adapter que arma cada fila de la lista mediante el callback de item del control.
 */
public class MyListViewAdapter implements ListAdapter {
    /**
     * Holds the shared callback arguments: [0] the view context, set once; [1] the row's
     * FormLayout; [2] the element; [3] its position. Slots 1 to 3 are overwritten on each getView.
     */
    private Object[] mItemCallbackParams;
    private Context mContext;
    private EALViewContext mViewContext;
    private EALArray mDatos;
    private EALCallback mItemCallback;
    /**
     * Element count fixed at construction; a null elements array gives 0.
     */
    private int mDataCount;
    /**
     * Both fields hold the factory's default row height in layout units. The second one sizes new
     * FormLayouts.
     */
    private float mListViewRowHeight, mFloatDefaultRowHeight;
    /**
     * The default row height converted to pixels, passed to calculateLayout together with the unit
     * value.
     */
    private int mListViewRowPixelHeight;
    private AndroidUIFactory mUIFactory;
    private HashMap<EALListViewRowLayout, FormLayout> mFormLayouts;
    
    public MyListViewAdapter(Context context, EALViewContext viewContext, UIControl uiControl) {
    	this.mItemCallbackParams = new Object[4];
    	this.mContext = context;
    	this.mViewContext = viewContext;
    	this.mDatos = uiControl.elements;
    	if (this.mDatos == null){
    		this.mDataCount = 0;
    	}
    	else {
    		this.mDataCount = this.mDatos.getCount();
    	}
    	// Without an item callback mItemCallback stays null, so the invoke in getView throws and
    	// goes to its catch block, which reports the error.
    	if (uiControl.itemCallback != null) {
    		this.mItemCallback = uiControl.itemCallback;
        }
    	this.mItemCallbackParams[0] = this.mViewContext; // No cambia
    	
    	this.mUIFactory = AndroidUIFactory.getInstance();
    	this.mListViewRowHeight = this.mUIFactory.getDefaultListViewRowHeight();
    	this.mListViewRowPixelHeight = this.mUIFactory.getPixelHeight(this.mListViewRowHeight);
    	this.mFloatDefaultRowHeight = this.mUIFactory.getDefaultListViewRowHeight();
    	this.mFormLayouts = new HashMap<EALListViewRowLayout, FormLayout>();
    }

	@Override
	public int getCount() {
		return this.mDataCount;
	}

    @Override
    public Object getItem(int position) {
    	return this.mDatos.getElement(position);
	}
    
    @Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Returns the layout stored for this row, cleared for new content. If none is stored, it
     * returns a new one with the default row height and automatic i18n translation turned off.
     */
    private FormLayout getFormLayout(EALListViewRowLayout row) {
    	FormLayout formLayout = this.mFormLayouts.get(row);
    	if (formLayout == null) {
    		formLayout = new FormLayout(this.mFloatDefaultRowHeight);
			formLayout.seti18nAutoTranslate(false);
    	}
    	else {
    		formLayout.clear();
    	}
    	return formLayout;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	final EALListViewRowLayout row;
    	// A recycled view has all its children removed before the row is rebuilt. The cast assumes
    	// the list only hands back rows this adapter created.
    	if (convertView == null) {
    		row = new EALListViewRowLayout(this.mContext);
    	}
    	else {
    		row = (EALListViewRowLayout) convertView;
    		row.removeAllViews();
    	}

		// While the view context is closing, an empty row is returned and the callback never runs.
		if (this.mViewContext.isClosing) {
			return row;
		}
    	
		Object obj;
    	try {
    		// If the element can't be read, an empty row is returned instead of an error.
    		obj = this.mDatos.getElement(position);
    	}
    	catch(Exception ex) {
    		return row;
    	}
		
    	try {
    		FormLayout formLayout = this.getFormLayout(row);
			// Makes the element available to the layout under the key obj.
			formLayout.put("obj", obj);
    		formLayout.startLayout(0.5, 0.5, 0.5, 0.5, 0.5, 0.5, null, null, false, 0, false);
    		// Sets the row as the window listener, so value changes of controls in this row go
    		// through EALListViewRowLayout.
    		formLayout.setWindowListener(row);
    		this.mItemCallbackParams[1] = formLayout;
    		this.mItemCallbackParams[2] = obj;
    		this.mItemCallbackParams[3] = position;
    		// The callback runs before the background and layout steps, which then read the
    		// formLayout fields as the callback left them.
    		this.mItemCallback.invoke(this.mItemCallbackParams);

    		GradientDrawable background = new GradientDrawable();
			if (formLayout.mBackColor != null) {
				// mBackColor is hex without the leading hash; for example FF0000 becomes #FF0000.
				// A value Color.parseColor rejects throws and goes to the catch block.
				background.setColor(Color.parseColor("#" + formLayout.mBackColor));
			}
			else {
				background.setColor(Color.TRANSPARENT);
			}
			// A corner radius is applied only when it is positive; zero or less keeps square
			// corners.
			if (formLayout.mBorderRadius.intValue() > 0) {
				background.setCornerRadius(formLayout.mBorderRadius.intValue());
			}
			row.setBackgroundDrawable(background);

    		// Lays out the controls against the list's measured width and the default row height
    		// in pixels and in units.
    		formLayout.calculateLayout(parent.getMeasuredWidth(), this.mListViewRowPixelHeight, this.mListViewRowHeight);
			AndroidUIFactory.createControls(row, formLayout, this.mViewContext, true);
			// The layout's bottom margin is converted to pixels and applied as the row's bottom
			// padding.
			row.setPadding(0, 0, 0, this.mUIFactory.getPixelHeight(formLayout.bottomMargin));
			// Stores the layout as the row's tag.
			row.setTag(formLayout);
    	}
    	catch(final Exception ex) {
  		  	// The exception is logged and alerted from a worker thread, and the partly built row
  		  	// is still returned below.
  		  	AndroidTools.runOnWorkerThread(new Runnable() {
  	        	public void run() {
  	        		Log.e("ListViewAdapter.getView", "Exception", ex);
  	        		AndroidUIFactory.getInstance().alert(ex);
  	        	}
  			});
    	}
    	
    	return row;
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
		// Uses the count captured at construction, not the current array size.
		return this.mDataCount == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
