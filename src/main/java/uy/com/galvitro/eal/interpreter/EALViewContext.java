/*
 * Holds the runtime state of one interpreted view, built from the registered view definition of
 * the given name and seeded with state copied from an optional argument object. showView runs the
 * init callback chain, and when that chain finishes its listener asks UIManager to display this
 * context; closeView runs the destroy chain (or goes straight to onDestroy), and onDestroy
 * notifies the callers, then drops every reference. Between startLayout and resumeLayout, the add
 * methods delegate to one FormLayout that startLayout creates. Later value and data changes are
 * forwarded to the window listener only for controls whose GUI has already been created.
 */
package uy.com.galvitro.eal.interpreter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.nodes.EALView;
import uy.com.galvitro.eal.interpreter.ui.EALWindowListener;
import uy.com.galvitro.eal.interpreter.ui.FormLayout;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALViewContext extends EALObjectImpl implements
		IBaseLayoutContext {

	/**
	 * Created by startLayout and set to null by onDestroy; every delegating method dereferences it
	 * unchecked, so they are only valid between those two calls.
	 */
	private FormLayout formLayout;
	public String title;
	private EALCallback controlActionEvent;
	/**
	 * The init and destroy chains are built only when the definition has the matching event, and
	 * each is paired with the listener that runs when the chain finishes.
	 */
	private EALCallbackChain initEvent;
	private EALCallbackChain destroyEvent;
	private EALCallback controlChangeEvent;
	private EALCallback controlContextMenuEvent;
	private EALCallback controlRowSelectedEvent;
	private EALCallback loadEvent;
	private EALCallback swipeEvent;
	/**
	 * Keeps only the first callback given to showView; onDestroy invokes it with this context, so
	 * whoever opened the view learns that it closed.
	 */
	private EALCallback showViewCallback = null;
	private String viewFullName;
	public EALWindowListener mWindowListener;
	/**
	 * Set by onLoad whether or not a load event exists, so it records that loading ran, not that a
	 * callback fired.
	 */
	private boolean mLoadEventFired = false;
	public boolean toolbarInactive = false;
	public boolean canHaveScrollLayout = true;
	public EALMenuItem menubar;
	public Object menubarNew;
	private EALViewContextDestroyListener mDestroyListener = null;
	private EALViewContextShowViewListener mShowViewListener = null;
	/**
	 * True from startLayout until resumeLayout; while it is set, setTitle updates the title
	 * without notifying the window listener.
	 */
	private boolean inLayout = false;
	public boolean activity_is_loaded = false;
	/**
	 * Created lazily by loadBitmap and keyed by the full image path; released in onDestroy.
	 */
	private HashMap<String, Bitmap> mImageCache = null;
	public boolean isClosing = false;

	public EALViewContext(String viewFullName, EALObject arg) throws Exception {
		super(viewFullName);

		AndroidTools.LogD("Invoke to " + viewFullName);

		// The argument's state entries are copied into this object, so the argument must be an
		// EALObjectImpl or the cast fails.
		if (arg != null)
			object_state.putAll(((EALObjectImpl) arg).object_state);
		EALView view = EALView.getView(viewFullName);

		if (view == null) {
			AndroidTools.LogD("ViewNotRegistered " + viewFullName);
			throw new EALException("ViewNotRegistered", viewFullName);
		}

		title = EALI18nTranslate.translate(view.title);
		AndroidTools.LogD(viewFullName + " Title settle to " + title);

		this.viewFullName = viewFullName;
		// Without an init event, initEvent and mShowViewListener stay null, so showView needs a
		// definition that declares one.
		if (view.initEvent != null) {
			this.initEvent = new EALCallbackChain(view.initEvent);
			this.mShowViewListener = new EALViewContextShowViewListener(this);
		}
		if (view.destroyEvent != null) {
			this.destroyEvent = new EALCallbackChain(view.destroyEvent);
			this.mDestroyListener = new EALViewContextDestroyListener(this);
		}
		if (view.controlActionEvent != null)
			this.controlActionEvent = view.controlActionEvent;
		if (view.controlChangeEvent != null)
			this.controlChangeEvent = view.controlChangeEvent;
		if (view.controlContextMenuEvent != null)
			this.controlContextMenuEvent = view.controlContextMenuEvent;
		if (view.controlRowSelectedEvent != null)
			this.controlRowSelectedEvent = view.controlRowSelectedEvent;
		if (view.loadEvent != null)
			this.loadEvent = view.loadEvent;
		if (view.swipeEvent != null)
			this.swipeEvent = view.swipeEvent;

	}

	public void setWindowListener(EALWindowListener wl) {
		mWindowListener = wl;
		formLayout.setWindowListener(wl);
	}

	public void showView(EALCallback eventShowViewCallback) throws Exception {
		if (this.showViewCallback == null)
			this.showViewCallback = eventShowViewCallback;
		// The chain gets this context as its only argument; when it completes, the show listener
		// calls UIManager.showView(this).
		initEvent.start(new Object[] { this }, mShowViewListener);

	}

	/**
	 * Reached directly from closeView when there is no destroy event, or from the destroy listener
	 * once the destroy chain has finished. isClosing is set first, then the show callback and the
	 * window listener are told, and only after that are the callbacks, layout and image cache
	 * released.
	 */
	void onDestroy() throws Exception {
		this.isClosing = true;
		if (showViewCallback != null) {
			AndroidTools.LogD(viewFullName + " showViewCallback");
			showViewCallback.invoke(new Object[] { this });
		}

		if (mWindowListener != null) {

			AndroidTools.LogD(viewFullName + " windowListener");
			mWindowListener.onEalDestroy();
		}

		initEvent = null;
		mShowViewListener = null;
		destroyEvent = null;
		mDestroyListener = null;
		loadEvent = null;
		controlActionEvent = null;
		controlChangeEvent = null;
		controlContextMenuEvent = null;
		controlRowSelectedEvent = null;
		showViewCallback = null;
		mWindowListener = null;
		menubar = null;

		if (formLayout != null) {
			formLayout.clear();
			formLayout = null;
		}
		if (mImageCache != null) {
			mImageCache.clear();
			mImageCache = null;
		}
		this.clear();
	}

	public void closeView() throws Exception {
		if (destroyEvent != null) {
			AndroidTools.LogD(viewFullName + " onDestroyEvent");
			// The destroy chain must finish before onDestroy runs, because its listener triggers
			// the cleanup; until then the view keeps all its state.
			destroyEvent.start(new Object[] { this }, mDestroyListener);
		} else {
			onDestroy();
		}
	}

	public void finish() throws Exception {

	}

	public UIControl findControlById(Integer controlId) {
		return formLayout.findControlById(controlId);
	}

	public void setTitle(String title) {
		this.title = EALI18nTranslate.translate(title);
		if (!inLayout && mWindowListener != null) {
			mWindowListener.onEalTitleChanged(this.title);

		}
	}

	/**
	 * parameters[1] is the control id and [2] the new elements; [3] optionally replaces
	 * selectedIndex, and [4] sets displayProperty on a combo box or itemCallback on a list view.
	 * An unknown id does nothing.
	 */
	public void setData(Object[] parameters) throws Exception {
		UIControl ctrl = formLayout.findControlById((Integer) parameters[1]);
		if (ctrl != null) {
			ctrl.elements = (EALArray) parameters[2];
			if (parameters.length > 3)
				ctrl.selectedIndex = (Integer) parameters[3];
			// Without parameters[3], the old selectedIndex is checked against the new elements.
			// Example: index 2 with a new list of 2 elements clears both value and index, while
			// index 1 selects element 1.
			if (ctrl.selectedIndex != null && ctrl.elements != null
					&& ctrl.selectedIndex > -1
					&& ctrl.selectedIndex < ctrl.elements.getCount()
					&& ctrl.elements.getCount() > 0)
				ctrl.value = ctrl.elements.getElement(ctrl.selectedIndex);
			else {
				ctrl.value = null;
				ctrl.selectedIndex = null;
			}
			if (parameters.length > 4) {
				// Control types other than combo box and list view ignore parameters[4].
				switch (ctrl.controlType) {
				case UIControl.UI_COMBOBOX:
					ctrl.displayProperty = (String) parameters[4];
					break;
				case UIControl.UI_LISTVIEW:
					ctrl.itemCallback = (EALCallback) parameters[4];
					break;
				}
			}
			// Controls whose GUI is not yet created are updated silently; only created ones are
			// pushed to the window listener.
			if (mWindowListener != null && ctrl.guiCreated)
				mWindowListener.onEalControlDataChanged(ctrl);
		}
	}

	public UIControl setBorder(Integer controlId, Integer width, String color) {
		UIControl ctrl = formLayout.setBorder(controlId, width, color);
		if (mWindowListener != null && ctrl.guiCreated)
			mWindowListener.onEalSetBorder(ctrl);
		return ctrl;
	}

	public Object setValue(Object[] parameters) throws Exception {
		// These setters delegate to FormLayout with the raw parameter array and return one
		// property of the control it returns.
		UIControl ctrl = (UIControl)this.formLayout.setValue(parameters);
		return ctrl.value;
	}
	
	public Object setText(Object[] parameters) {
		UIControl ctrl = (UIControl)this.formLayout.setText(parameters);
		return ctrl.text;
	}
	
	public Object setFocus(Object[] parameters) {
		UIControl ctrl = (UIControl)this.formLayout.setFocus(parameters);
		return ctrl.focus;
	}
	
	public Object setColor(Object[] parameters) {
		UIControl ctrl = (UIControl)this.formLayout.setColor(parameters);
		return ctrl.value;
	}
	

	public Object setBorderRadius(Object[] parameters) {
		UIControl ctrl = (UIControl)this.formLayout.setBorderRadius(parameters);
		return ctrl.value;
	}	
	

	public void addProgressBar(Integer controlId, int style, int progress) {
		formLayout.addProgressBar(controlId, style, progress);
	}
	public Object setTextAttributes(Object[] parameters) {
		return formLayout.setTextAttributes(parameters);
		
	}
	/**
	 * parameters[1] is the control id and [2] the index. A null elements array, or an index that is
	 * negative or not below the element count, clears both value and selectedIndex.
	 */
	public Object setIndex(Object[] parameters) throws Exception {
		UIControl ctrl = formLayout.findControlById((Integer) parameters[1]);
		ctrl.selectedIndex = (Integer) parameters[2];
		if (ctrl.elements != null && ctrl.selectedIndex >= 0
				&& ctrl.selectedIndex < ctrl.elements.getCount()) {
			ctrl.value = ctrl.elements.getElement(ctrl.selectedIndex);

		} else {
			ctrl.selectedIndex = null;
			ctrl.value = null;
		}
		// Like setData, the listener hears of the change only once the control's GUI exists.
		if (mWindowListener != null && ctrl.guiCreated)
			mWindowListener.onEalControlValueChanged(ctrl);
		return ctrl.value;
	}

	/**
	 * Id-only variant: it does not raise the control's own listener and passes null as the control
	 * context to the view's action event.
	 */
	public void onControlAction(Integer controlId) throws Exception {

		if (controlActionEvent != null) {
			AndroidTools.LogD(viewFullName + " onMenuControlAction "
					+ controlId);
			controlActionEvent
					.invoke(new Object[] { this, controlId, null });
		}
	}

	/**
	 * Runs in order: the control's own action listener, the view's action event with id and
	 * controlContext, then each entry of mChildControls goes to setValue with a null value, so
	 * child controls are reset after the parent acts.
	 */
	public void onControlAction(UIControl ctrl) throws Exception {
		ctrl.raiseControlActionListener(null);
		if (controlActionEvent != null) {
			AndroidTools.LogD(viewFullName + " onControlAction " + ctrl.id);
			controlActionEvent.invoke(new Object[] { this, ctrl.id,
					ctrl.controlContext });
		}
		if (ctrl.mChildControls != null) {
			int count = ctrl.mChildControls.size();
			for (int i = 0; i < count; i++) {
				setValue(new Object[] { this, ctrl.mChildControls.elementAt(i),
						null });
			}
		}
	}

	public void onControlChange(UIControl ctrl) throws Exception {
		ctrl.raiseControlChangeListener();

		if (controlChangeEvent != null) {
			AndroidTools.LogD(viewFullName + " onControlChange " + ctrl.id);
			controlChangeEvent.invoke(new Object[] { this, ctrl.id,
					ctrl.controlContext });
		}
	}

	public void onControlContextMenu(UIControl ctrl) throws Exception {
		if (controlContextMenuEvent != null) {
			AndroidTools.LogD(viewFullName + " onContextMenuControlAction "
					+ ctrl.id);
			controlContextMenuEvent.invoke(new Object[] { this, ctrl.id,
					ctrl.controlContext });
		}
	}

	/**
	 * The row selected event receives this context, the control id and the row's layout context
	 * instead of controlContext.
	 */
	public void onControlRowSelected(UIControl ctrl, IBaseLayoutContext rowList)
			throws Exception {
		if (controlRowSelectedEvent != null) {
			AndroidTools.LogD(viewFullName + " onControlRowSelected " + ctrl.id);
			controlRowSelectedEvent.invoke(new Object[] { this, ctrl.id,
					rowList });
		}
	}

	public boolean hasOnLoadEvent() {
		return (this.loadEvent != null);
	}

	public boolean loadEventFired() {
		return mLoadEventFired;
	}

	public void onLoad() throws Exception {
		// The flag is set before the callback runs, so it stays true even if the callback throws.
		mLoadEventFired = true;
		if (loadEvent != null) {
			AndroidTools.LogD(viewFullName + " onLoadEvent");
			loadEvent.invoke(new Object[] { this });
		}
	}

	public boolean hasOnSwipeEvent() {
		return (this.swipeEvent != null);
	}

	public void onSwipe(int direction) throws Exception {
		if (swipeEvent != null) {
			AndroidTools.LogD(viewFullName + " onSwipeEvent");
			swipeEvent.invoke(new Object[] { this, direction });
		}
	}

	/**
	 * Each call creates a new FormLayout and replaces any earlier one. The row height falls back
	 * to UIManager's default, and null is passed on as the row height because the constructor
	 * already received it.
	 */
	public void startLayout(Double top, Double left, Double right,
			Double bottom, Double panelHorizontalMargin,
			Double panelVerticalMargin, Double rowHeight,
			String backgroundColor, Boolean scroll, Integer toolbarSize,
			Boolean hasToolBar) {
		inLayout = true;
		// toolbarInactive takes the hasToolBar argument as given and is passed on to FormLayout.
		this.toolbarInactive = hasToolBar;
		formLayout = new FormLayout((float)(rowHeight != null ? rowHeight : UIManager.getDefaultViewRowHeight()));
		// Reset to true here; addListView, addMapControl and addReport set it to false for this
		// layout.
		canHaveScrollLayout = true;
		formLayout.startLayout(top, left, right, bottom,
				panelHorizontalMargin, panelVerticalMargin, null,
				backgroundColor, scroll, toolbarSize, this.toolbarInactive);
	}

	public void addRow() {
		formLayout.addRow();
	}

	public void addLabel(Integer id, String text, Integer align,
			EALCallback event, Boolean allowHtml) {
		formLayout.addLabel(id, text, align, event, allowHtml);
	}

	public void addButton(Integer id, String caption, EALCallback event,
			Integer accessKey) {
		formLayout.addButton(id, caption, event, accessKey);

	}
	
	public void addSwitch(Integer id, String leftCaption, String rightCaption, String panelCaption, Boolean orientation, EALCallback event) {
		formLayout.addSwitch(id, leftCaption, rightCaption, panelCaption, orientation, event);

	}

	public void addRadio(Integer id, String caption, Boolean selected,
			EALCallback event) {
		formLayout.addRadio(id, caption, selected, event);
	}

	public void addRadioGroup(Integer id, String text, Integer accesKey,
			EALArray captions, EALCallback event) {
		formLayout.addRadioGroup(id, text, accesKey, captions, event);
	}

	public void addImageButton(Integer id, String caption, EALCallback event,
			String img, Integer accessKey) {
		formLayout.addImageButton(id, caption, event, img, accessKey);
	}

	public void addImage(Integer id, String img, Boolean stretch,
			EALCallback event) {
		formLayout.addImage(id, img, stretch, event);
	}

	public void addCheckBox(Integer id, String caption, Boolean value,
			EALCallback event) {
		formLayout.addCheckBox(id, caption, value, event);
	}

	public void addTextBox(Integer id, String caption, EALCallback event,
			int capitalize, String keyboard, Integer maxLength) {
		formLayout.addTextBox(id, caption, event, capitalize, keyboard,
				maxLength);
	}

	public void addNumericBox(Integer id, Double value, Integer height,
			EALCallback event) {
		formLayout.addNumericBox(id, value, height, event);
	}

	public void addIntegerBox(Integer id, Integer value, EALCallback event) {
		formLayout.addIntegerBox(id, value, event);
	}

	public void addDateBox(Integer id, EALDate value, EALCallback event) {
		formLayout.addDateBox(id, value, event);
	}

	public void addTimeBox(Integer id, EALTime value, EALCallback event) {
		formLayout.addTimeBox(id, value, event);
	}

	public void addPassword(Integer id, String caption, String type) {
		formLayout.addPassword(id, caption, type);
	}

	public void addComboBox(Integer id, EALArray elements,
			EALObject selectedElement, String displayProperty,
			EALCallback event) {
		formLayout.addComboBox(id, elements, selectedElement, displayProperty,
				event);
	}
	public void addChildComboBox(Integer id, Integer parent, String parentProperty,
			EALObject selectedElement, String displayProperty,
			EALCallback event) {
		formLayout.addChildComboBox(id, parent, parentProperty, selectedElement, displayProperty,
				event);
	}

	public void addChart(Integer id, EALObject value, EALCallback event) {
		formLayout.addChart(id, value, event);
	}

	public void addPieChart(Integer id, EALObject value, Integer height,
			EALCallback event) {
		formLayout.addPieChart(id, value, height, event);
	}

	public void addLineChart(Integer id, EALObject value, Integer height,
			EALCallback event) {
		formLayout.addLineChart(id, value, height, event);
	}

	public void addRadarChart(Integer id, EALObject value, Integer height,
			EALCallback event) {
		formLayout.addRadarChart(id, value, height, event);
	}

	public void addOptionsMenu(Integer id, EALArray items, Integer count,
			String caption, EALCallback event) {
		formLayout.addOptionsMenu(id, items, count, caption, event);
	}

	public void addListView(Integer id, EALArray classesList,
			Integer rowsCount, EALCallback event, EALCallback labelCallback,
			boolean captionArray) {
		// A list view rules out a scroll layout for the whole view.
		this.canHaveScrollLayout = false;
		formLayout.addListView(id, classesList, rowsCount, event,
				labelCallback, captionArray);
	}

	/**
	 * The control must exist, and the listener is told only once its GUI has been created.
	 */
	public void updateControl(Integer id) {
		UIControl ctrl = formLayout.findControlById(id);
		if (mWindowListener != null && ctrl.guiCreated)
			mWindowListener.onEalUpdateControl(ctrl);
	}

	/**
	 * Ends layout mode, so title changes made from here on reach the window listener again.
	 */
	public void resumeLayout() {
		inLayout = false;
		AndroidTools.LogD(viewFullName + " Resume Layout");
		formLayout.resumeLayout();

	}

	public void calculateLayout(int width, int height, float density) {
		formLayout.calculateLayout(width, height, density);
	}

	public FormLayout getLayoutInfo() {
		return formLayout;
	}

	public void setPixelHeight(float pixelHeight, boolean autogenerated) {
		formLayout.setPixelHeight(pixelHeight, autogenerated);

	}

	public void setVisible(Integer id, Boolean value) {
		formLayout.setVisible(id, value);
	}

	public void setPercentHeight(float percentHeight, float layoutHeight) {
		formLayout.setPercentHeight(percentHeight, layoutHeight);
	}

	public void setPixelWidth(float width) {
		formLayout.setPixelWidth(width);
	}

	public void setPercentWidth(float widthPercent, float layoutWidth) {
		formLayout.setPercentWidth(widthPercent, layoutWidth);
	}

	public void addLookup(Integer id, Object value, String lookupType,
			String style, EALObject searchFunction, EALCallback selectCallback,
			int capitalize) {
		formLayout.addLookup(id, value, lookupType, style, searchFunction,
				selectCallback, capitalize);
	}

	public void addChildLookup(Integer id, Integer parent,
			String parentProperty, String lookupType, String displayProperty,
			EALObject searchFunction, int capitalize) {
		formLayout.addChildLookup(id, parent, parentProperty, lookupType,
				displayProperty, searchFunction, capitalize);
	}

	public UIControl addMapControl(Integer id, EALCallback event) {
		this.canHaveScrollLayout = false;
		return formLayout.addMapControl(id, event);
	}

	public void addReport(Integer id) {
		this.canHaveScrollLayout = false;
		formLayout.addReport(id);
	}

	public void setRowColor(String colorName, Double rowSize, Double space,
			Double rowPadding, Double top, Double columnSpace, String textSize) {
		formLayout.setRowColor(colorName, rowSize, space, rowPadding, top,
				columnSpace, textSize);
	}

	public int getCurrentFontType() {
		return formLayout.getCurrentFontType();
	}

	public String getCurrentFontColor() {
		return formLayout.getCurrentFontColor();
	}

	public boolean getCurrentFontBold() {
		return formLayout.getCurrentFontBold();
	}

	public boolean getCurrentFontItalic() {
		return formLayout.getCurrentFontItalic();
	}

	public boolean getCurrentFontUnderline() {
		return formLayout.getCurrentFontUnderline();
	}

	public void enableControl(Integer controlId, Boolean state) {
		formLayout.enableControl(controlId, state);
	}

	public void enableControl(EALArray controList, Boolean state) {
		formLayout.enableControl(controList, state);
	}

	public String getCurrentControlBackColor() {
		return formLayout.getCurrentControlBackColor();
	}

	public String getViewName() {
		return viewFullName;
	}

	/**
	 * A name containing ':' is a platform file path and is decoded directly without caching. Any
	 * other name loses its extension and is looked up under appPath/bin/img. Example: "logo.jpg"
	 * tries ".../bin/img/logo_<density>.png" first, then ".../bin/img/logo.png".
	 */
	public Bitmap loadBitmap(String image) {
		if (image.indexOf(':') > -1) {
			String n = ASTInterpreter.platformUtilities
					.fileNameEALToPlatformName(image);
			return BitmapFactory.decodeFile(n);
		}
		// lastIndexOf strips only the final extension, so "a.b.png" becomes "a.b".
		int posTipo = image.lastIndexOf('.');
		if (posTipo > -1) {
			image = image.substring(0, posTipo);
		}
		String imgPath = ASTInterpreter.appPath + "/bin/img/" + image + ".png";
		String imgPathD = ASTInterpreter.appPath + "/bin/img/" + image + "_"
				+ AndroidUtilities.displayDensity + ".png";

		// On the first call the cache is empty, so it is created without a lookup. Later calls
		// check the density-specific key before the plain one.
		if (mImageCache == null)
			mImageCache = new HashMap<String, Bitmap>();
		else {
			if (mImageCache.containsKey(imgPathD))
				return mImageCache.get(imgPathD);
			if (mImageCache.containsKey(imgPath))
				return mImageCache.get(imgPath);
		}
		Bitmap loaded = null;
		
		// prefer the density-specific image when it exists
		if ((new File(imgPathD)).exists()) {
			loaded = BitmapFactory.decodeFile(imgPathD);
			// The bitmap is cached under the path it was read from. A null result from decodeFile
			// is cached too, so a failed image is not read again.
			mImageCache.put(imgPathD, loaded);
		} else {
			loaded = BitmapFactory.decodeFile(imgPath);
			mImageCache.put(imgPath, loaded);
		}
		return loaded;

	}

	public void addTextAutoComplete(Integer id, EALCallback searchCallback,
			EALArray options) {
		formLayout.addTextAutoComplete(id, searchCallback, options);
	}

}
