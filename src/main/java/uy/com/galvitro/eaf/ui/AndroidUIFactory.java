/*
 * Implements the interpreter's UIFactory on Android, turning form descriptions and script requests
 * into activities, views, dialogs, timers, maps and charts. Static state ties it together: a stack
 * of live activities and a map from each form's hashCode to its EALViewContext. showView starts a
 * window activity carrying that number as the "viewContextID" extra, so getViewContext and
 * findActivity can later link an activity back to its form. createControls builds one view per
 * UIControl, tags the view with the control and wires shared static listeners, most of which run
 * script callbacks on worker threads. alert, confirm and contextMenu block the calling thread in
 * AlertDialogInfo.doModal until the user answers, then invoke callbacks. initInstance must run
 * before getInstance, the default-size getters or createControls, since all of them read the
 * stored resources.
 */
package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.navigation.NavigationView;
import com.jjoe64.graphview.BarGraphView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eaf.timer.EALTimerInterval;
import uy.com.galvitro.eaf.ui.gps.EALLocation;
import uy.com.galvitro.eaf.ui.gps.EALMapActivity;
import uy.com.galvitro.eaf.ui.listview.EALListView;
import uy.com.galvitro.eaf.ui.listview.EALOptionsMenuAdapter;
import uy.com.galvitro.eaf.ui.listview.MyListViewAdapter;
import uy.com.galvitro.eaf.ui.textbox.DecimalDigitsInputFilter;
import uy.com.galvitro.eaf.ui.textbox.MyTextWatcherListener;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALMenuItem;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.UIFactory;
import uy.com.galvitro.eal.interpreter.ui.EALContextMenuListener;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;
import uy.com.galvitro.eal.interpreter.ui.FormLayout;
import uy.com.galvitro.eal.interpreter.ui.LayoutRow;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

/**
 * Singleton: the only constructor is private and initInstance builds the instance, while most
 * state and listeners are static so every activity and helper shares them.
 */
public class AndroidUIFactory implements UIFactory {

	//Timer for TIM_TIMEOUT and TIM_INTERVAL sequence.
	public static Integer idTimeOut = 0;
	/**
	 * Last id handed out by timInterval, incremented before use so the first interval id is 1;
	 * separate from idTimeOut, so an interval and a timeout can carry the same number.
	 */
	public static Integer mIdInterval = 0;
	/**
	 * Pending timeout threads by id. A thread removes its own entry just before its callback runs,
	 * and timCancelTimeout interrupts and removes it; Hashtable is synchronized, as the map is
	 * touched from timer threads and script threads.
	 */
	public static Hashtable<Integer, Thread> timeOutMap = new Hashtable<Integer, Thread>();
	/**
	 * Running intervals by id, filled on the main activity's UI thread by timInterval and emptied
	 * by timCancelInterval.
	 */
	public static Hashtable<Integer, EALTimerInterval> intervalMap = new Hashtable<Integer, EALTimerInterval>();
	/**
	 * Status message dialog (may be null).
	 */
	public static EAFStatusDialog gStatusDialog = null;
	/**
	 * Activities in push order: index 0 is used as the main activity and the top as the current
	 * one; every accessor below is static synchronized, so they share the class lock.
	 */
	private static Stack<MyBaseActivity> activity_stack = new Stack<MyBaseActivity>();
	/**
	 * Form contexts keyed by their hashCode, the same number the window activity receives as
	 * "viewContextID"; entries are added by showView and removed only through removeViewContext.
	 */
	private static Map<Integer, EALViewContext> view_contexts = new HashMap<Integer, EALViewContext>();
	/**
	 * Set by initInstance; the default-size getters and the border code in createControls read
	 * dimensions and colors from it.
	 */
	private static Resources applicationResources;
	private static AndroidUIFactory singleton;

	/**
	 * Dots per inch; both start at 1, and getPixelWidth and getPixelHeight multiply by them, so
	 * with the starting values a size of 10 converts to (int)(1/2.54) = 0 pixels.
	 */
	public static float XDPI = 1; //Cantidad puntos por inch en la resolucion en X.
	public static float YDPI = 1; //Cantidad puntos por inch en la resolucion en Y.
	public static float XpixelPorMM;
	public static float YpixelPorMM;
	public static float ANDROID_STATUS_BAR_HEIGHT = 0;
	public static float ANDROID_TITLE_BAR_HEIGHT = 0;
	/**
	 * Fallback slice palette for drawPieChart when the chart data has no "colors" array; it holds
	 * twelve colors.
	 */
	public static final int[] JOYFUL_COLORS = { Color.rgb(217, 80, 138),
													Color.rgb(254, 149, 7),
													Color.rgb(254, 247, 120),
													Color.rgb(106, 167, 134),
													Color.rgb(53, 194, 209),
													Color.rgb(46, 204, 113),
													Color.rgb(241, 196, 15),
													Color.rgb(231, 76, 60),
													Color.rgb(52, 152, 219),
													Color.rgb(52, 152, 64),
													Color.rgb(52, 244, 219),
													Color.rgb(52, 152, 219),
													};

	/**
	 * Private so the only instance is the one created by initInstance.
	 */
	private AndroidUIFactory() {
	}

	/**
	 * Stores the resources, then replaces any earlier singleton with a fresh instance; calling it
	 * again discards the old one.
	 */
	public static void initInstance(Resources resources) {
		applicationResources = resources;
		singleton = new AndroidUIFactory();
	}

	/**
	 * Returns null until initInstance has run.
	 */
	public static AndroidUIFactory getInstance() {
		return singleton;
	}

	/**
	 * The first activity pushed, not the top one; Vector.get(0) throws
	 * ArrayIndexOutOfBoundsException when the stack is empty.
	 */
	public static synchronized MyBaseActivity getMainActivity(){
		return activity_stack.get(0);
	}

	// ---------- CONTROL MY ACTIVITY ------------------------
	/*
	 * Agrego el activity al frente del stack
	 */
	public static synchronized int pushActivity(MyBaseActivity a) {
		// Returns the new activity's index, which a caller can later pass to setActivity to swap
		// in a replacement at the same position.
		activity_stack.push(a);
		return activity_stack.size()-1;
	}

	public static synchronized void setActivity(MyBaseActivity a,int indice) {
		// Replaces the activity at a known index; an index past the end is logged and ignored
		// rather than thrown.
		try{
			activity_stack.setElementAt(a,indice);
		}catch(IndexOutOfBoundsException ex){
			Log.d("SetActivity",ex.getMessage());
		}
	}


	/*
	 * Elimino el activity indicado
	 */
	public static synchronized void removeActivity(MyBaseActivity a) {
		// Removes the first element equal to the activity; nothing happens when it is not on the
		// stack.
		activity_stack.remove(a);
	}

    /*
     *Optiene el id en la pila de activitys
     */
    public static synchronized int getActivityStackIndex(MyBaseActivity a){
        // Returns -1 when the activity is not on the stack.
        return activity_stack.indexOf(a);
    }

	/*
	 * Obtengo el activity de mas arriba y no lo elimino del stack
	 */
	public static synchronized MyBaseActivity peekActivity() {
		// Throws EmptyStackException when nothing was pushed; most entry points below call this
		// and assume a current activity exists.
		return activity_stack.peek();
	}

	// recupera la activity que corresponde al view_context pedido
	protected static synchronized MyBaseActivity findActivity(int activityContextId) {

		// Scans from the bottom of the stack and returns the first activity whose intent carries
		// the requested "viewContextID". Activities started without that extra read as 0, so a
		// request for 0 matches them.
		Enumeration<MyBaseActivity> elems = activity_stack.elements();
		MyBaseActivity activity;
		while (elems.hasMoreElements()){
			activity = elems.nextElement();

			Intent intent = activity.getIntent();
			int cid = intent.getIntExtra("viewContextID", 0);
			if (activityContextId == cid){
				return activity;
			}
		}
		// No activity on the stack shows that form.
		return null;
	}

	/*
	 * Obtengo la cantidad de activitys que hay en el stack
	 */
	public static synchronized int getActivityCount() {
		return activity_stack.size();
	}

	@Override
	public void showView(EALViewContext viewContext) throws Exception {


		// A form whose activity was already started is redrawn in place instead of opening a
		// second window: its activity rebuilds both layouts.
		if (viewContext.activity_is_loaded){
			final UIWindowImpl act = (UIWindowImpl)findActivity(viewContext.hashCode());
			// The activity may already have been removed from the stack; then nothing is redrawn.
			if (act == null) {
				return;
			}


			// Layout creation touches views, so it is posted to the activity's UI thread; showView
			// returns without waiting for it.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					act.createActivityLayout(true);
					act.createLayout(true);
				}});
			return;
		}



		// The map is empty only for the first form of the run; that one is started for result and
		// every later one with plain startActivity.
		boolean isStartActivity = view_contexts.isEmpty();
		// The context's hashCode is both the map key and the intent extra, which is how
		// getViewContext finds the form again from the new activity.
		int activityContextViewId = viewContext.hashCode();
	    view_contexts.put(activityContextViewId, viewContext);
	    
	    // The new window is launched from whatever activity is currently on top of the stack.
	    final Activity activity = peekActivity();
	    
	    
	    String colorPreperat = viewContext.getLayoutInfo().mBackColor;
	    
		Intent intent;
		// A background color string longer than seven characters selects the transparent window
		// class: an 8-character value does, a 6-character value does not, and null never does.
		if(colorPreperat!=null && colorPreperat.length()>7)
			intent = new Intent(activity, UITransparentWindowImpl.class);
		else
			intent = new Intent(activity, UIWindowImpl.class);

		//El activiy_is_loaded se utiliza para no volver a cargar el form en las sesiones siguientes.
		viewContext.activity_is_loaded = true;
		
		// Must be set before starting, because the new activity reads it from getIntent to resolve
		// its form.
		intent.putExtra("viewContextID", activityContextViewId);
	    if (isStartActivity){
			// With startActivityForResult the launching activity receives onActivityResult with
			// request code 1 when this first window finishes.
			activity.startActivityForResult(intent, 1);
		}else{
			activity.startActivity(intent);
		}
		
		//es parte del "modal dialog"
		Thread thr = (Thread)viewContext.get("$notify_modal_thread$");
		if (thr != null){
			synchronized(thr){
				thr.wait();
			}
			viewContext.remove("$notify_modal_thread$");
		}
	}

	// --------------------------------- Show message dialogs (Alert, Confirm, Context menu)
	/**
	 * Shows an alert dialog, waits until the user closes it and then calls
	 * the callback.
	 * @param message The message string.
	 * @param okListener Callback to be called when the alert box is closed (this
	 * can be null).
	 * @param formContext The callback form context (can be null).
	 * @param okText Text for the "OK" button.
	 * @param style Style type of the dialog.
	 */
	@Override
	public void alert(String message, EALCallback okListener,
			EALContext formContext, String okText, String style) {
		try{
			// create takes (message, yes listener, no listener, yes text, no text); here the OK
			// listener and text fill the "no" slots, which is why the styling below looks up
			// BUTTON_NEGATIVE as the single button.
			AlertDialogInfo info = AlertDialogInfo.create(message, null,
					okListener, null, okText);
			
			info.styleType = style;
	
			// The runnable below reads info.dlg, so showAlert has to have built the dialog by the
			// time that runnable runs on the UI thread.
			MyBaseActivity activity = peekActivity();
	
			activity.showAlert(info);

			// Pushed onto AlertDialogInfo.info_array, a static stack also used by confirm and
			// contextMenu.
			AlertDialogInfo.info_array.push(info);
	
			// The dialog's views belong to the UI thread, so its button is styled there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Weight 10 on the button's LinearLayout params gives it the bar's spare
					// width; the style colors come from the shared alertDialogStyle.
					Button b = info.dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
			
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) b.getLayoutParams();
					params.weight = 10.0f;
					b.setLayoutParams(params);
			
					//SE UTILIZA EN ALERTA CON ESTILO GUARDADO 
					setButtonBackground(b, AndroidUtilities.alertDialogStyle.back_positive_color, AndroidUtilities.alertDialogStyle.border_radius);
					b.setLayoutParams(params);
			
					// Style colors are stored without the '#', which is prepended for
					// Color.parseColor; an empty font color leaves the theme color.
					if(!AndroidUtilities.alertDialogStyle.font_color.isEmpty()){
						b.setTextColor(Color.parseColor("#" +AndroidUtilities.alertDialogStyle.font_color ));
					}
				}
			});
			
			// Blocks the calling thread until the user closes the dialog; everything after it runs
			// only once the dialog is answered.
			info.doModal();
	
			// When info asks for the status message to come back, the flag is cleared first and
			// the global status dialog, if there is one, is resumed on the UI thread of the
			// current top activity.
			if (info.resumeStatusMessage == true) {
				info.resumeStatusMessage = false;
				final MyBaseActivity act = peekActivity();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (gStatusDialog != null)
							gStatusDialog.resume(act);
					}
				});
			}
	
			// call back
	
			if (okListener != null) {
				// The callback runs on the caller's thread after the dialog has closed, with no
				// arguments.
				okListener.invoke(formContext, (Object[]) null);
			}
		}catch (Exception e) {
			// Any failure, including one thrown by the callback, is only printed and never reaches
			// the caller.
			e.printStackTrace();
		}
	}

	
	/**
	 * Gives the button a filled shape with a 1-pixel fixed border color when a hex color (without
	 * '#') is passed; a null or empty color leaves its background untouched, and a radius of zero
	 * or less keeps square corners.
	 */
	private void setButtonBackground(Button b, String color, float border_radius){
		if(color!=null && !color.isEmpty()){
			GradientDrawable shape =  new GradientDrawable();
			shape.setColor(Color.parseColor("#" + color ));
			shape.setStroke(1, Color.parseColor("#CDD5DF"));
			
			if(border_radius > 0)
				shape.setCornerRadius( border_radius );
			
			// A single entry with the empty state set matches every state, so pressed and normal
			// look the same.
			StateListDrawable states = new StateListDrawable();
		    states.addState(new int[] {}, shape);
		   
		    b.setBackgroundDrawable(states);
		}
	}
	
	
	
	/**
	 * EALException carries a script-facing message; any other exception shows getMessage, which
	 * can be null. Both use a plain "OK" alert with no callback.
	 */
	public void alert(Exception ex) {
		try {
			if (ex instanceof EALException)
				this.alert(((EALException) ex).getErrorMessage(), null, null,"OK", null);
			else {
				StringWriter strWr =  new StringWriter();
				PrintWriter wr = new PrintWriter(strWr);
				this.alert(ex.getMessage(), null, null,"OK", null);
				wr.close();
				strWr.close();
			}	
		} catch (Exception e) {
			 // Any failure here is rethrown unchecked on the caller's thread.
			 throw new RuntimeException(e);
		}
	}
	
	/**
	 * Shows a confirm dialog, waits until the user answers it and then calls
	 * the callback of the pressed button.
	 * @param message The message string.
	 * @param yesListener Event handler for the yes button -may be null -.
	 * @param noListener Event handler for the no button -may be null -.
	 * @param formContext The callback form context (can be null).
	 * @param yesText Text for the "Yes" button.
	 * @param noText Text for the "No" button.
	 */
	@Override
	public void confirm(String message, EALCallback yesListener,
			EALCallback noListener, EALContext formContext, String yesText, String noText) {
		
		try {
			// Unlike alert, both listeners and both texts are passed, so the dialog gets a
			// positive and a negative button.
			AlertDialogInfo info = AlertDialogInfo.create(message, yesListener,
					noListener, yesText, noText);
	
			peekActivity().showConfirm(info);

			AlertDialogInfo.info_array.push(info);
	
			// The dialog's views belong to the UI thread, so its buttons are styled there.
			peekActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog dlg = info.dlg;
					final Button yesButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
					Button noButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
			
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
					params.weight = 10.0f;
					yesButton.setLayoutParams(params);
			
					noButton.setLayoutParams(params);
					if(!AndroidUtilities.alertDialogStyle.font_color.isEmpty()){
						yesButton.setTextColor(Color.parseColor("#" +AndroidUtilities.alertDialogStyle.font_color ));
					}
				}
			});
			// Blocks until the dialog is answered; info.buttonPresed then holds the
			// DialogInterface constant of the pressed button.
			info.doModal();
	
			if (info.resumeStatusMessage == true) {
				info.resumeStatusMessage = false;
				final MyBaseActivity act = peekActivity();
				act.runOnUiThread(new Runnable() {
	
					@Override
					public void run() {
						if (gStatusDialog != null)
							gStatusDialog.resume(act);
	
					}
				});
			}
	
			// Only POSITIVE and NEGATIVE are handled; any other value calls neither listener.
			switch (info.buttonPresed) {
			case DialogInterface.BUTTON_POSITIVE:
	
				AndroidTools.LogD("UIConfirm dialog --> Accepted");
	
				// call back
				if (yesListener != null) {
					yesListener.invoke(formContext, (Object[]) null);
				}
				break;
	
			case DialogInterface.BUTTON_NEGATIVE:
	
				AndroidTools.LogD("UIConfirm dialog --> Declined");
	
				// call back
				if (noListener != null) {
					noListener.invoke(formContext, (Object[]) null);
				}
				break;
			}
		}catch(Exception e){
			// Failures, callback errors included, are only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Shows a context menu and, once an item is chosen, calls the item's
	 * callback, the control action of the view context and the listener.
	 * @param actionsMapFileName Not used.
	 * @param menu_items The menu items to show.
	 * @param form_context The view context that receives the control action.
	 * @param contextMenuListener Listener notified of the chosen item (may be null).
	 */
	@Override
	public void contextMenu(String actionsMapFileName, EALMenuItem menu_items,
			EALViewContext form_context, EALContextMenuListener contextMenuListener) {

		// Null or empty menus show nothing and return at once.
		if (menu_items == null || menu_items.getCount() < 1) {
			return;
		}

		// This create overload stores the listener and view context in the info, which the worker
		// thread reads after the dialog closes.
		final AlertDialogInfo dlg = AlertDialogInfo.create(null, null, null,
				null, null, null, null, contextMenuListener, form_context);

		// dlg.menuItem starts as the root menu, and after doModal the same field is read as the
		// item to act on; the root is also the first entry of menu_items_stack.
		dlg.menuItem = menu_items;

		dlg.menu_items_stack.push(menu_items);
		AlertDialogInfo.info_array.push(dlg);

		peekActivity().showContextMenu(dlg);

		// Blocks the calling thread until the user picks an item or dismisses the menu.
		dlg.doModal();

		
		// BUTTON_NEGATIVE means nothing is acted on; any other value is passed as the second
		// callback argument and to the listener.
		if (dlg.buttonPresed != DialogInterface.BUTTON_NEGATIVE) {
			//
			// Call back.
			//
			AndroidTools.runOnWorkerThread(new Runnable() {
					@Override
					public void run() {
						try {
							EALMenuItem menu_item = dlg.menuItem;
							if (menu_item.callback != null) {
								menu_item.callback.invoke(new Object[]{menu_item, Integer.valueOf(dlg.buttonPresed)});
							}

							// The view context always receives a control action with the item's
							// itemId, after the item's own callback when it has one.
							dlg.viewContext.onControlAction(Integer.valueOf(menu_item.itemId));

							if (dlg.listener != null) {
								dlg.listener.onItemClick(dlg.buttonPresed);
							}
						} catch (Exception ex) {
							// Errors are logged and then shown as an alert from this worker
							// thread.
							Log.e("contextMenu", "Exception", ex);
							getInstance().alert(ex);
						}
					}
				}
			);
		}
	}

	/**
	 * Override to exit the application.
	 */
	@Override
	public void exitApplication() {
		// Closes the shared Bluetooth socket first, logging but ignoring a close failure, then
		// ends the process with System.exit(0) without finishing activities.
		if (AndroidUtilities.btSocket != null) {
			try {
				AndroidUtilities.btSocket.close();
			} catch (Exception e) {
				Log.d("btSocket", e.getMessage());
			}
		}
		System.exit(0);
	}

	// --------------------------------- Get/set UI prop default values
	// (standard margins, spaces, etc).

	/**
	 * Get the default top, left-right and bottom margins.
	 */
	@Override
	public float getDefaultViewTopMargin() {
		// Each default is read from a dimen resource with getDimension, which returns pixels for
		// the current display; all of these getters need initInstance to have run.
		return applicationResources.getDimension(R.dimen.pwst_default_view_top_margin);
	}

	@Override
	public float getDefaultViewBottomMargin() {
		return applicationResources.getDimension(R.dimen.pwst_default_view_bottom_margin);
	}

	@Override
	public float getDefaultViewLeftMargin() {
		return applicationResources.getDimension(R.dimen.pwst_default_view_left_margin);
	}

	@Override
	public float getDefaultViewRightMargin() {
		return applicationResources.getDimension(R.dimen.pwst_default_view_right_margin);
	}

	/**
	 * Get the default row and column spaces.
	 */
	@Override
	public float getDefaultViewRowSpacing() {
		// Row and column spacing come from dimen resources the same way as the margins.
		return applicationResources.getDimension(R.dimen.pwst_default_view_row_spacing);
	}

	@Override
	public float getDefaultViewColSpacing() {
		return applicationResources.getDimension(R.dimen.pwst_default_view_col_spacing);
	}

	/**
	 * Get the default row height.
	 */
	@Override
	public float getDefaultViewRowHeight() {
		return applicationResources.getDimension(R.dimen.pwst_default_view_row_height);
	}

	/**
	 * Get the ListView default row height.
	 */
	@Override
	public float getDefaultListViewRowHeight() {
		// List rows use their own dimen resource, separate from the form row height.
		return applicationResources.getDimension(R.dimen.pwst_default_listview_row_height);
	}

	// ---------------------------------------- Create controls.

	private static View.OnClickListener genericClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// The view is made unclickable while its action runs on a worker thread and clickable
			// again afterwards, so a second tap during the action is ignored.
			v.setClickable(false);
			AndroidTools.runOnWorkerThread(new Runnable() {
					@Override
					public void run() {
						
						// Views built by createControls carry the window activity as context and
						// their UIControl as tag; the casts fail for any other view.
						UIWindowImpl activity = (UIWindowImpl)v.getContext();
						try {
							getViewContext(activity).onControlAction((UIControl)v.getTag());
						} catch (Exception e) {
							// Errors become an alert and the catch does not return, so
							// clickability is restored either way.
							getInstance().alert(e);
						}
						v.setClickable(true);
					}
			});
		}
	};

	/**
	 *	OnClickListener para lookup
	 */
	private static View.OnClickListener lookupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Runs on the UI thread: the clicked image sits in the lookup layout, whose tag holds
			// the UIControl, and the control's elements fill the list.
			UIWindowImpl activity = (UIWindowImpl) v.getContext();
			try {
				View lookup_layout = (View)v.getParent();
				UIControl control = (UIControl) lookup_layout.getTag();
				EALArray elements = control.getElements();

	            showLookup(activity, elements, lookup_layout, getViewContext(activity), control);
			} catch (Exception e) {
				getInstance().alert(e);
			}
		}
	};

	/**
	 *	Muestra los elementos de un lookup en un dialogo, si hay alguno
	 */
	static void showLookup(UIWindowImpl activity, EALArray elements, View lookup_layout, EALViewContext viewContext, UIControl control) {
        // No dialog opens for null or empty element lists. The adapter serves both as the list
        // source and as the click listener, and the dialog is pinned to the top of the window.
        if (elements!= null && elements.getCount() > 0){

			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(activity, R.style.PowerStreetContextMenu));
			builder.setCancelable(true);

			LookupListAdapter adapter = new LookupListAdapter(activity, elements,lookup_layout,viewContext,control);

			builder.setAdapter(adapter, adapter);

			AlertDialog alert = builder.show();
			alert.getWindow().setGravity(Gravity.TOP);
        }
	}

	/**
	 * OnClickListener para ComboBox multimedia y lista fija de elementos
	 */
	private static View.OnClickListener comboBoxClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			EALArray elements = null;
			try {
				// The control comes from the clicked view's tag, which createControls sets for
				// every view it builds.
				UIWindowImpl activity = (UIWindowImpl) v.getContext();
				UIControl control = (UIControl) v.getTag();
				AlertDialog.Builder builder = null;

				// type 4: the elements are stored in the control itself
				if(control.controlType == UIControl.UI_COMBOBOX){
					elements = control.elements;
				}else{
					UIControl parentControl = getViewContext(activity).findControlById(control.parentId);
					EALObject row = (EALObject) parentControl.value;

					// With no parent value, elements stays null and no dialog opens.
					if ( row != null){
						elements = (EALArray) row.get(control.parentListAttribute);
					}
				}

	            if (elements!= null && elements.getCount() > 0){

					builder = new AlertDialog.Builder(
							new ContextThemeWrapper(activity, R.style.PowerStreetContextMenu));
					builder.setCancelable(true);

					//Creo el combobox
					ComboBoxListAdapter adapter = new ComboBoxListAdapter(activity,v,control,elements);

					builder.setAdapter(adapter, adapter);

					AlertDialog alert = builder.show();
					alert.getWindow().setGravity(Gravity.TOP);
	            }
			} catch (Exception e) {
				getInstance().alert(e);
			}
		}
	};

	/**
	 * Handler para checkbox,setea el value y notifica "click" via UIControl.
	 */
	private static View.OnClickListener checkboxClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			AndroidTools.runOnWorkerThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Copies the checked state into c.value on a worker thread before
						// onControlChange, so the script sees the new state.
						UIWindowImpl activity = (UIWindowImpl) v.getContext();
						CheckBox chk = (CheckBox) v;
						UIControl c = (UIControl) v.getTag();
						c.value = chk.isChecked();
						getViewContext(activity).onControlChange(c);
					} catch (Exception e) {
						getInstance().alert(e);
					}
				}
			});
		}
	};

	/**
	 * Handler para Switch, setea el value y notifica "click" via UIControl.
	 */
	private static View.OnClickListener switchClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			AndroidTools.runOnWorkerThread(new Runnable() {
				@Override
				public void run() {
					try {
						UIWindowImpl activity = (UIWindowImpl) v.getContext();
						Switch switch_button = (Switch) v;
						UIControl c = (UIControl) v.getTag();
						// Same flow as the check box: the switch's state becomes the control's
						// value before onControlChange.
						c.value = switch_button.isChecked();
						getViewContext(activity).onControlChange(c);
					} catch (Exception e) {
						getInstance().alert(e);
					}
				}
			});
		}
	};


	/**
	 * Handler para RadioButton, setea el value y notifica "click" via UIControl.
	 */
	private static View.OnClickListener radioClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			AndroidTools.runOnWorkerThread(new Runnable() {
				@Override
				public void run() {
					try {
						UIWindowImpl activity = (UIWindowImpl) v.getContext();
						RadioButton radio_button = (RadioButton) v;
						UIControl c = (UIControl) v.getTag();
						// When the control already held true, the click unchecks the button, so a
						// lone radio button toggles; for example value true, tap,
						// setChecked(false), value false. c.value must be a Boolean for the cast.
						if ((boolean)c.value) radio_button.setChecked(false);
						c.value = radio_button.isChecked();
						getViewContext(activity).onControlChange(c);
					} catch (Exception e) {
						getInstance().alert(e);
					}
				}
			});
		}
	};

	/**
	 * Handler para RadioGroup, setea el value y notifica la accion via UIControl
	 * solo cuando cambia la opcion seleccionada.
	 */
	private static RadioGroup.OnCheckedChangeListener radioGroupClickListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final RadioGroup group, final int checkedId) {
			AndroidTools.runOnWorkerThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The control is read from the tag of the radio group's parent view, not
						// from the group itself.
						View layout = (View) group.getParent();
						UIWindowImpl activity = (UIWindowImpl) layout.getContext();
						UIControl control = (UIControl) layout.getTag();

						// value is set to the control's text on every change, while selectedIndex
						// carries the choice.
						control.value = control.text;

						// checkedId is the radio id that createControls sets to the 1-based
						// position; the action fires only when it differs from the stored index,
						// so with 2 stored, a tap on option 2 does nothing.
						if (control.selectedIndex == null || control.selectedIndex.intValue() != checkedId) {
							control.selectedIndex = checkedId;
							getViewContext(activity).onControlAction(control);
						}
					} catch (Exception e) {
						getInstance().alert(e);
					}
				}
			});
		}
	};

	/** The place box waiting for the autocomplete answer, which writes the address into it. */
	static TextView placeField;

	/**
	 * OnClickListener para cuadro de texto con autocomplete
	 */
	private static View.OnClickListener autoCompleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only one autocomplete can be pending: the success callback and target field are
			// static, so a second click before the result arrives overwrites both.
			UIWindowImpl activity = (UIWindowImpl)v.getContext();
			UIControl uiControl  = (UIControl)v.getTag();
			// The callback is kept globally until the result arrives. It comes back through
			// peekActivity's onActivityResult with request code REQUEST_AUTOCOMPLETE.
			AndroidUtilities.successCB = uiControl.listener;
			placeField = (TextView) v;

			// Requests address, coordinates, name and address components of the chosen place.
			final List<Place.Field> fields =
					Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS);
            // Start the autocomplete intent.

			Autocomplete.IntentBuilder intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields);

			ArrayList<String> countries = new ArrayList<String>();

			// When the control has elements, each is cast to String and passed to setCountries as
			// a country filter; without elements the search is unrestricted.
			if(uiControl.elements != null){
				for (int i=0; i< uiControl.elements.getCount(); i++){
					countries.add((String) uiControl.elements.getElement(i));
				}
				intent.setCountries(countries);
			}
			Intent intentFinal = intent.build(activity);
			// Started from the top activity rather than the clicked view's activity, so the result
			// arrives there with REQUEST_AUTOCOMPLETE.
			peekActivity().startActivityForResult(intentFinal, AndroidUtilities.REQUEST_AUTOCOMPLETE);

		}
	};


	/**
	 * OnClickListener para DateBox
	 */
	private static View.OnClickListener dateBoxClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			UIWindowImpl activity = (UIWindowImpl)v.getContext();
			UIControl uiControl  = (UIControl)v.getTag();

			// The picker opens on the stored date, or on today when the value is null.
			EALDate valueObj = (EALDate)uiControl.value;

			MyDateSetListener myDateBox = new MyDateSetListener((TextView)v);

			if (valueObj == null){
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dateDlg = new DatePickerDialog(activity, myDateBox, year, month, day);
				dateDlg.show();
			}else{
				int year = valueObj.year.intValue();
				int month = valueObj.month.intValue();
				int day = valueObj.day.intValue();
				// EALDate months are 1-based while DatePickerDialog takes 0-based months, so a
				// stored month 3 opens as month index 2.
				DatePickerDialog dateDlg = new DatePickerDialog(activity, myDateBox, year, month-1, day);
				dateDlg.show();
			}
		}
	};

	/**
	 * OnClickListener para TimeBox
	 */
	private static View.OnClickListener timeBoxClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			UIWindowImpl activity = (UIWindowImpl)v.getContext();
			UIControl uiControl  = (UIControl)v.getTag();

			EALTime valueObj = (EALTime)uiControl.value;

			MyTimeSetListener myTimeBox = new MyTimeSetListener((TextView)v);

			// A null value opens at the current hour and minute; the last argument true puts the
			// picker in 24-hour mode in both branches.
			if (valueObj == null){
				int hour;
				int minute;
				Calendar c = Calendar.getInstance();
				hour = c.get(Calendar.HOUR_OF_DAY);
				minute = c.get(Calendar.MINUTE);
				TimePickerDialog timeDlg = new TimePickerDialog(activity, myTimeBox, hour, minute, true);
				timeDlg.show();
			}else{
				int hour = valueObj.hours;
				int minute = valueObj.minutes;
				TimePickerDialog timeDlg = new TimePickerDialog(activity, myTimeBox, hour, minute, true);
				timeDlg.show();
			}
		}
	};

	private static View.OnLongClickListener genericLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(final View v) {

			// Context-menu handling runs on a worker thread; returning true consumes the long
			// press so no click follows it.
			AndroidTools.runOnWorkerThread(new Runnable() {
				@Override
				public void run() {

					try {
						UIWindowImpl activity = (UIWindowImpl) v.getContext();
						getViewContext(activity).onControlContextMenu((UIControl) v.getTag());
					} catch (Exception e) {
						getInstance().alert(e);
					}
				}
			});
			return true;
		}
	};

	private static AdapterView.OnItemSelectedListener listViewItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		// Stores the position and adapter item in the control, then hands the row view's tag, its
		// row layout context, to onControlRowSelected, all on the UI thread.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				UIControl control = (UIControl) parent.getTag();
				
				
				control.selectedIndex = position;
				control.value = parent.getAdapter().getItem(position);

				IBaseLayoutContext rowContext = (IBaseLayoutContext) view.getTag();
				getViewContext((UIWindowImpl) parent.getContext()).onControlRowSelected(control, rowContext);
			} catch (Exception e) {
				getInstance().alert(e);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private static AdapterView.OnItemClickListener listviewItemClickListener = new AdapterView.OnItemClickListener() {

		//Flag para ignorar clicks mientras se procesa el anterior
		private boolean procesando = false;

		@Override
		public void onItemClick(final AdapterView<?> listview, final View view, final int position, final long id) {

			// The flag lives in this single static listener, so while any row action runs, taps in
			// every list using it are dropped.
			if(procesando){
				return;
			}

			procesando = true;

			try {
				AndroidTools.runOnWorkerThread(new Runnable() {
					@Override
					public void run() {

						UIWindowImpl activity = (UIWindowImpl) listview .getContext();
						IBaseLayoutContext rowContext = (IBaseLayoutContext) view.getTag();

						UIControl control = (UIControl) listview.getTag();

						// value and selectedIndex are set on the worker thread before the script
						// handlers read them.
						control.value = listview.getAdapter().getItem(position);
						control.selectedIndex = position;

						try {
							EALViewContext viewContext = getViewContext(activity);
							// Row selection is reported before the control action, both on the
							// same worker thread.
							viewContext.onControlRowSelected(control, rowContext);
							viewContext.onControlAction(control);
						} catch (Exception e) {
							getInstance().alert(e);
						}

						// Cleared even after a script error, because the catch above does not
						// rethrow.
						procesando = false;
					}
				});
			} catch (Exception e) {
				// Cleared here too when posting the worker task itself throws, so the list does
				// not stay blocked.
				procesando = false;
				getInstance().alert(e);
			}
		}
	};

	private static AdapterView.OnItemLongClickListener genericItemLongClickListener = new AdapterView.OnItemLongClickListener(){
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The selection is stored on the UI thread before the worker runs, so the context-menu
			// handler sees the long-pressed row.
			final UIWindowImpl activity = (UIWindowImpl) parent.getContext();
            final UIControl control = (UIControl) parent.getTag();
            control.value = parent.getAdapter().getItem(position);
            control.selectedIndex = position;

            AndroidTools.runOnWorkerThread(new Runnable() {
					@Override
					public void run() {
						try {
							getViewContext(activity).onControlContextMenu(control);
						} catch (Exception e) {
							getInstance().alert(e);
						}
					}
				});
			// Returning true consumes the long press, so the item click listener does not fire as
			// well.
			return true;
		}
	};

	/**
	 * Builds views for every row of formLayout into the absolute layout and returns the view to
	 * focus first, or null. Margins and spacing are converted with getPixelHeight and
	 * getPixelWidth, while control widths and row heights are used as pixel values unchanged.
	 */
	public static View createControls(
 AbsoluteLayout parent, FormLayout formLayout, EALViewContext formContext,
			boolean isEditable) {

		AndroidUIFactory factory = AndroidUIFactory.getInstance();
		int yOffset = factory.getPixelHeight(formLayout.topMargin);
		int xOffset = factory.getPixelHeight(formLayout.leftMargin);
		int rowSep = factory.getPixelHeight(formLayout.rowSpacing);
		int colSep = factory.getPixelWidth(formLayout.colSpacing);
		// The window width bounds row backgrounds and decides which rows are too wide and must
		// scroll sideways.
		int usableWidth = formLayout.getWindowWidth();
		
		Context context = parent.getContext();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int rowCount = formLayout.rows.getCount();
		int rowsHeight = 0;
		HorizontalScrollView scrollView = null;
		LinearLayout scrollLayout = null;
		// scrollView, scrollLayout, scrollY and rowsHeight describe the current run of consecutive
		// wide rows, which share one horizontal scroll view.
		int scrollY = 0;

		View toFocus = null;
		for (int r = 0; r < rowCount; r++) {
			LayoutRow row = (LayoutRow) formLayout.rows.getElement(r);

			// A row background is a colored TextView placed behind the row; it is added before the
			// row's controls, so it is drawn underneath them.
			if (row.backColor != null) {
				int backColorTopOffset = 0;
				// An offset of -1 means default: the top margin for the first row and the row
				// spacing for later ones; the background then starts that many pixels above the
				// row.
				if (row.backColorTopOffset == -1f) {
					if (r == 0){
						backColorTopOffset = yOffset;
					} else {
						backColorTopOffset = rowSep;
					}
				} else {
					backColorTopOffset = factory.getPixelHeight(row.backColorTopOffset);
				}
				int backColorLeftOffset = factory.getPixelWidth(row.backColorLeftOffset);
				// The width runs from the left offset to the window width plus the right offset;
				// with a window of 1000, left 20 and right 0 it is 980.
				int backWidth = usableWidth - backColorLeftOffset + factory.getPixelWidth(row.backColorRightOffset);

				// The height spans the row plus both offsets, and a bottom offset of -1 uses the
				// row spacing.
				int backHeight = row.height + backColorTopOffset + (row.backColorBottomOffset == -1f ? rowSep : factory.getPixelHeight(row.backColorBottomOffset));

				// fillWidth above -1 is a percentage: the full width is painted with fillColor,
				// then backColor covers only that share; 980 wide at 25 gives 245 pixels of
				// backColor over the fill.
				if (row.fillWidth > -1f){
					if (row.fillColor != null){
						TextView fill = new TextView(context);
						fill.setBackgroundColor(Color.parseColor("#" + row.fillColor));
						parent.addView(fill, new AbsoluteLayout.LayoutParams(backWidth, backHeight, backColorLeftOffset, yOffset - backColorTopOffset));
					}
					backWidth = (int)(backWidth * (row.fillWidth / 100f));
				}

				TextView bcView = new TextView(context);
				bcView.setBackgroundColor(Color.parseColor("#" + row.backColor));
				parent.addView(bcView, new AbsoluteLayout.LayoutParams(backWidth, backHeight, backColorLeftOffset, yOffset - backColorTopOffset));
			}

			LinearLayout rowLayout = null;
			// A row wider than the window goes into a horizontal LinearLayout inside the shared
			// scroll view, which is started at the current yOffset.
			if (row.width > usableWidth) {
				if (scrollView == null) {
					scrollView = new HorizontalScrollView(context);
					scrollLayout = new LinearLayout(context);
					scrollLayout.setOrientation(LinearLayout.VERTICAL);
					scrollView.addView(scrollLayout);
					scrollY = yOffset;
				}
				// Sum of the scrolling rows' heights, used as the scroll view's height; row
				// spacing is not included.
				rowsHeight += row.height;

				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				scrollLayout.addView(rowLayout);
			} else {
				// The first narrow row after a run of wide ones closes it: the scroll view is
				// placed at the saved y with the summed height and the run state is reset.
				if (scrollView != null) {
					parent.addView(scrollView, new AbsoluteLayout.LayoutParams(usableWidth, rowsHeight, 0, scrollY));
					rowsHeight = 0;
					scrollView = null;
					scrollLayout = null;
					scrollY = 0;
				}
			}

			// each row starts again at the left margin
			int cOffset = xOffset;
			int count = row.getCount();
			// Controls are placed left to right, and cOffset moves by each created view's width
			// plus the column spacing; controls that produce no view do not move it.
			for (int c = 0; c < count; c++) {
				UIControl control = (UIControl) row.getElement(c);
				View viewAux = null;
				int style;
				// Colors such as fontColor are hex text without '#'; each use prepends it for
				// Color.parseColor.
				String fontColor = control.fontColor;

				switch (control.controlType) {
				
					case UIControl.UI_CANVAS: { // canvas
						viewAux = inflater.inflate(R.layout.pwst_canvas, null);
						// Canvases always request a border, and become clickable with a pressed
						// background only when the control has a listener.
						control.setBorder = true;
						if (control.listener != null){
							viewAux.setOnClickListener(genericClickListener);
							viewAux.setBackgroundResource(R.drawable.canvas);
						}
						break;
					}
					// With a canvas present, the inflated layout is emptied and rebuilt: the
					// canvas is wrapped in vertical and horizontal scroll views, and the toolbar
					// is re-added last so it draws above the scrolls.
					case UIControl.UI_REPORT2: { // report with canvas
						RelativeLayout reportLayout = (RelativeLayout)inflater.inflate(R.layout.pwst_report2, null);
						RelativeLayout reportLayoutContent = (RelativeLayout)reportLayout.findViewById(R.id.report_toolbar);
						ScrollView scroll_report = new ScrollView(peekActivity().getBaseContext());
						HorizontalScrollView horizontale_scroll_report = new HorizontalScrollView(peekActivity().getBaseContext());
						RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
							    RelativeLayout.LayoutParams.MATCH_PARENT,
							    RelativeLayout.LayoutParams.WRAP_CONTENT
							);
						scroll_report.setLayoutParams(rp);
						
						RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
							    RelativeLayout.LayoutParams.MATCH_PARENT,
							    RelativeLayout.LayoutParams.WRAP_CONTENT
							);
						horizontale_scroll_report.setLayoutParams(rp2);
						
						if(control.canvas != null){
							reportLayout.removeAllViews();
							
							// A view can have only one parent, so a canvas kept from an earlier
							// build is detached before it is added again.
							if (control.canvas.getParent() != null) 
								  ((ViewGroup) control.canvas.getParent()).removeView(control.canvas);
							
							scroll_report.addView(control.canvas);
							horizontale_scroll_report.addView(scroll_report);
							reportLayout.addView(horizontale_scroll_report);
							reportLayout.addView(reportLayoutContent);
						}
						viewAux = reportLayout;
						break;
					}
					case UIControl.UI_REPORT:{ // report
						viewAux = inflater.inflate(R.layout.pwst_report, null);
						
						// control.value is an EALReportControl: its text fills the report,
						// compactModeConfigured shows the second print button and allowConfig
						// shows the config button; with no value both are hidden.
						if(control.value != null){
							
							TextView textReport = (TextView)viewAux.findViewById(R.id.textReport);
							textReport.setText(((EALReportControl)control.value).value);

							if (((EALReportControl)control.value).compactModeConfigured){
								viewAux.findViewById(R.id.print2_button).setVisibility(View.VISIBLE);
							}else{
								viewAux.findViewById(R.id.print2_button).setVisibility(View.INVISIBLE);
							}
							if (((EALReportControl)control.value).allowConfig){
								viewAux.findViewById(R.id.config_button).setVisibility(View.VISIBLE);
							}else{
								viewAux.findViewById(R.id.config_button).setVisibility(View.INVISIBLE);
							}
						}
						else{
							viewAux.findViewById(R.id.print2_button).setVisibility(View.INVISIBLE);
							viewAux.findViewById(R.id.config_button).setVisibility(View.INVISIBLE);
						}
						break;
					}
					
					case UIControl.UI_LABEL: { // label
						TextView label;
						// fontType 0 selects the small layout, 2 the big one and anything else the
						// normal one; buttons, text boxes and check boxes use the same mapping.
						switch (control.fontType) {
						case 0:
							label = (TextView) inflater.inflate(R.layout.pwst_small_label, null);
							break;
						case 2:
							label = (TextView) inflater.inflate(R.layout.pwst_big_label, null);
							break;
						default:
							label = (TextView) inflater.inflate(R.layout.pwst_label, null);
							break;
						}
						viewAux = label;

						label.setContentDescription(control.hint);

						// With underline set, a value shaped like an anchor tag becomes a tappable
						// link, and any other value is underlined whole.
						if (control.underline){

							String valueAux = (String) control.value;
							String HTMLTag1 = "<a href=";
							String HTMLTag2 = "</a>";
							String HTMLTag3 = ">";

							int indexHtml1 = valueAux.indexOf(HTMLTag3);
							int indexHtml2 = valueAux.indexOf(HTMLTag2);
							int indexHtml3 = valueAux.indexOf("http");
							String linkText = "";
							String link = "";

							// Parsed only when the value starts with "<a href=" and also contains
							// '>', "</a>" and "http": the text lies between the first '>' and
							// "</a>", the URL runs from "http" to that '>'. For "<a
							// href=httpX>Go</a>" the text is "Go" and the URL "httpX".
							if (valueAux.indexOf(HTMLTag1) == 0
									&& indexHtml1 != -1 && indexHtml2 != -1
									&& indexHtml3 != -1) {

								linkText = valueAux.substring(indexHtml1 + 1, indexHtml2);
								link = valueAux.substring(indexHtml3, indexHtml1);
							}

							SpannableString content = null;

							// Parsed link text gets no underline span; the URLSpan added below
							// covers it instead.
							if (!linkText.isEmpty()) {
								content = new SpannableString(linkText);
							} else {
								content = new SpannableString(valueAux);
								content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
							}

							if (!link.isEmpty()) {
								content.setSpan(new URLSpan(link), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								final String url = link;

								// A tap opens the URL with ACTION_VIEW from the top activity; a
								// view keeps one click listener, so a control that also has a
								// listener gets genericClickListener below instead.
								label.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Uri uri = Uri.parse(url);
										Intent i = new Intent(Intent.ACTION_VIEW, uri);
										peekActivity().startActivity(i);
									}
								});
							}

							label.setText(content);
						}
						else
							label.setText((String) control.value);

						// The label becomes multi-line when the row is sized in rows or the
						// control is multiLine; otherwise the inflated layout's line setting
						// stays.
						if(row.sizeInRows){
							label.setSingleLine(false);
						}
						else if (control.multiLine){
							label.setSingleLine(false);
						}

						// Text that does not fit is cut with an ellipsis at its end.
						label.setEllipsize(TextUtils.TruncateAt.END);

						if( control.listener != null){
							label.setOnClickListener(genericClickListener);
							label.setBackgroundResource(R.drawable.clickable_label);
						}

						style = 0;
						if (control.bold) {
							style |= Typeface.BOLD;
						}
						if (control.italic) {
							style |= Typeface.ITALIC;
						}
						// The theme background applies only to labels with non-empty text; the
						// value is cast to String here, so a label's value must be a String.
						if(!AndroidUtilities.labelStyle.background.isEmpty() && !((String)control.value).isEmpty()){
							label.setBackgroundColor(Color.parseColor("#" +AndroidUtilities.labelStyle.background ));
						}
						// Text color precedence: the theme font color first, then the control's
						// own fontColor overrides it.
						if(!AndroidUtilities.labelStyle.font_color.isEmpty()){
							label.setTextColor(Color.parseColor("#" +AndroidUtilities.labelStyle.font_color ));
						}

						if(fontColor != null){
							label.setTextColor(Color.parseColor("#" + fontColor));
						}

						// align 1 centers, 2 aligns right and anything else aligns left, all
						// vertically centered.
						switch (control.align) {
							case 1:
								label.setGravity(Gravity.CENTER);
								break;
							case 2:
								label.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
								break;
							default:
								label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
								break;
						}
						
						label.setTypeface(null, style);
						break;
					}
					case UIControl.UI_BUTTON: { // button
						
						GradientDrawable gradientDrawable = new GradientDrawable();
						GradientDrawable gradientDrawablePressed = new GradientDrawable();
						StateListDrawable gradientStates = new StateListDrawable();
						boolean stylechange = false;
						Button b;
						
						switch (control.fontType) {
						case 0:
							b = (Button) inflater.inflate(R.layout.pwst_small_text_button, null);
							break;
						case 2:
							b = (Button) inflater.inflate(R.layout.pwst_big_text_button, null);
							break;
						default:
							b = (Button) inflater.inflate(R.layout.pwst_normal_text_button, null);
							break;
						}
						viewAux = b;
						
						b.setText((String) control.value);


						// For buttons, align 1 gives END and 2 gives START; any other value keeps
						// the inflated layout's gravity.
						switch(control.align){
							case 1:
								b.setGravity(Gravity.CENTER_VERTICAL|Gravity.END);
								break;
							case 2:
								b.setGravity(Gravity.CENTER_VERTICAL|Gravity.START);
								break;
							default:
								break;
						}
						b.setOnClickListener(genericClickListener);

						style = 0;
						if (control.bold) {
							style |= Typeface.BOLD;
						}
						if (control.italic) {
							style |= Typeface.ITALIC;
						}

						if(fontColor != null){
							b.setTextColor(Color.parseColor("#" + fontColor));
						}

						// Theme styling applies only when the control asks for it. stylechange
						// records whether any style value was set, so a button with an empty theme
						// keeps its inflated background.
						if(control.aplicarThema){
							
							if (!AndroidUtilities.buttonStyle.background.isEmpty())
				            {
				                gradientDrawable.setColor(Color.parseColor("#" + AndroidUtilities.buttonStyle.background));
				                stylechange = true;
				            }
				            
				            if ( AndroidUtilities.buttonStyle.border_radius > 0)
				            {
				                gradientDrawable.setCornerRadius(AndroidUtilities.buttonStyle.border_radius);
				                stylechange = true;
				            }
									
							// The pressed style's font color, when set, is applied after the
							// normal one and so becomes the text color in every state.
							if(!AndroidUtilities.buttonStyle.font_color.isEmpty()){
								b.setTextColor(Color.parseColor("#" +AndroidUtilities.buttonStyle.font_color ));
							}
							
				            if (!AndroidUtilities.buttonStyle.border_color.isEmpty())
				            {
				            	gradientDrawable.setStroke(2, Color.parseColor("#" +AndroidUtilities.buttonStyle.border_color));
				                stylechange = true;
				            }
				            
				            if (!AndroidUtilities.pressedButtonStyle.background.isEmpty())
				            {
				            	gradientDrawablePressed.setColor(Color.parseColor("#" + AndroidUtilities.pressedButtonStyle.background));
				                stylechange = true;
				            }
				            
				            if ( AndroidUtilities.pressedButtonStyle.border_radius > 0)
				            {
				            	gradientDrawablePressed.setCornerRadius(AndroidUtilities.pressedButtonStyle.border_radius);
				                stylechange = true;
				            }
										
							if(!AndroidUtilities.pressedButtonStyle.font_color.isEmpty()){
								b.setTextColor(Color.parseColor("#" +AndroidUtilities.pressedButtonStyle.font_color ));
							}
							
				            // A pressed border color always installs the state list; otherwise it
				            // is installed only if another style value was set. The pressed entry
				            // is added before the empty-state fallback, since a StateListDrawable
				            // uses the first entry that matches.
				            if (!AndroidUtilities.pressedButtonStyle.border_color.isEmpty())
				            {
				            	gradientDrawablePressed.setStroke(2, Color.parseColor("#" +AndroidUtilities.pressedButtonStyle.border_color));
				                gradientStates.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
				                gradientStates.addState(new int[] { }, gradientDrawable);
				                b.setBackgroundDrawable(gradientStates);

				            } else if (stylechange) {
				                gradientStates.addState(
				                new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
				                gradientStates.addState(new int[] { }, gradientDrawable);
				                b.setBackgroundDrawable(gradientStates);
				            }
						}
						b.setTypeface(null, style);
						// Button text is limited to one line.
						b.setLines(1);
						break;
					}
					case UIControl.UI_TEXTBOX:  // text box
					case UIControl.UI_PASSWORD:  // password box
					case UIControl.UI_NUMERICBOX:  // numeric box
					case UIControl.UI_INTEGERBOX: { // integer box
						EditText text_box_normal;
						switch (control.fontType) {
							case 0:
								text_box_normal = (EditText) inflater.inflate(R.layout.pwst_small_text_edit, null);
								break;
							case 2:
								text_box_normal = (EditText) inflater.inflate(R.layout.pwst_big_text_edit, null);
								break;
							default:
								text_box_normal = (EditText) inflater.inflate(R.layout.pwst_normal_text_edit, null);
								break;
						}
						viewAux = text_box_normal;
						text_box_normal.setContentDescription(control.hint);
						
						// On forms that are not editable, a long press on a text box opens the
						// control's context menu.
						if (!isEditable){
							text_box_normal.setOnLongClickListener(genericLongClickListener);
						}

						switch (control.controlType) {
						case UIControl.UI_NUMERICBOX:
							// Numeric boxes take decimal input filtered with 10 and the control's
							// decimal count; integer boxes below use the same filter with 0
							// decimals.
							text_box_normal.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
							int decimals = control.decimals;
							text_box_normal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(10,decimals)});
							break;
						case UIControl.UI_PASSWORD:
							text_box_normal.setTransformationMethod(PasswordTransformationMethod.getInstance());
							text_box_normal.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
							// The hint is compared with the empty string, so it must not be null;
							// with no hint, the accessibility description falls back to the
							// control's text.
							if(control.hint.compareTo("")!=0){
								text_box_normal.setHint(control.hint);
								text_box_normal.setContentDescription(control.hint);
							}
							else{
								text_box_normal.setContentDescription(control.text);
							}
							break;
						case UIControl.UI_INTEGERBOX:
							text_box_normal.setInputType(InputType.TYPE_CLASS_NUMBER);
							text_box_normal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(10,0)});
							break;
						case UIControl.UI_TEXTBOX : {
							boolean alignControl = false;
							// keyboardType 1 asks for a numeric keyboard, 2 for numeric with
							// decimals and anything else for text; only the numeric kinds apply
							// control.align.
							switch (control.keyboardType) {
							case 1:
								text_box_normal.setInputType(InputType.TYPE_CLASS_NUMBER);
								alignControl = true;
								break;
							case 2:
								text_box_normal.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
								alignControl = true;
								break;
							default:
								text_box_normal.setInputType(InputType.TYPE_CLASS_TEXT);
								break;
							}
							
							//Coloco el hint del texbox
							if(control.hint.compareTo("")!=0){
								text_box_normal.setHint(control.hint);
							}
							
							if (alignControl){
								switch (control.align) {
								case 1:
									text_box_normal.setGravity(Gravity.CENTER);
									break;
								case 2:
									text_box_normal.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
									break;
								default:
									text_box_normal.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
									break;
								}
							}
							break;
						}
						}
						
						// Numeric values are shown with a fixed number of decimals: decimals 2
						// builds the pattern "0.00", so 3.5 shows as "3.50", while decimals 0
						// keeps "0" and 3.7 shows as "4". The value is parsed from its text, so a
						// string or a number both work.
						if (control.value != null) {
							if (control.controlType == UIControl.UI_NUMERICBOX) {
								String format = "0";
								
								for (int i = 0;i < control.decimals.intValue();i++) {
									if(i==0)
										format = format.concat(".0");
									else
										format = format.concat("0");
								}
								
								DecimalFormat formatter = new DecimalFormat(format);
								double valor = Double.parseDouble(control.value.toString()); 
								text_box_normal.setText(formatter.format(valor));
							}
							else{
								// Other boxes keep the layout's empty text when the value prints
								// as an empty string.
								if(!control.value.toString().isEmpty()){
									text_box_normal.setText((control.value.toString()));
								}
							}
						}

						// Text boxes are italic when asked and bold otherwise, never both.
						int generalTypeStyle = (control.italic ?  Typeface.ITALIC  : Typeface.BOLD);
						
						if(fontColor != null){
							text_box_normal.setTextColor(Color.parseColor("#" + fontColor));
						}
						switch (control.controlType) {
							case UIControl.UI_TEXTBOX : 
								
								// The text box theme does not paint directly: it writes backColor
								// and borderRadius into the control, and the shared border step
								// after the switch turns them into the background shape.
								if(!AndroidUtilities.textViewStyle.background.isEmpty()){
									control.backColor = AndroidUtilities.textViewStyle.background;
								}
								if(!AndroidUtilities.textViewStyle.font_color.isEmpty()){
									text_box_normal.setTextColor(Color.parseColor("#" +AndroidUtilities.textViewStyle.font_color ));
								}
								
								if(AndroidUtilities.textViewStyle.border_radius > 0){
									control.borderRadius = AndroidUtilities.textViewStyle.border_radius;
								}
								break;
								
							case UIControl.UI_NUMERICBOX:
								if(!AndroidUtilities.numericBoxStyle.background.isEmpty()){
									control.backColor = AndroidUtilities.numericBoxStyle.background;
								}
								if(!AndroidUtilities.numericBoxStyle.font_color.isEmpty()){
									text_box_normal.setTextColor(Color.parseColor("#" +AndroidUtilities.numericBoxStyle.font_color ));
								}
								// For numeric boxes a style radius of 0 also counts, since the
								// test is >= 0, so the style radius always overwrites the
								// control's.
								if(AndroidUtilities.numericBoxStyle.border_radius >= 0){
									control.borderRadius = AndroidUtilities.numericBoxStyle.border_radius;
								}
								break;
						}
						text_box_normal.setTypeface(null, generalTypeStyle);
						// Call back.
						final MyTextWatcherListener textListener = new MyTextWatcherListener(control, formContext); 
						text_box_normal.addTextChangedListener(textListener);
						text_box_normal.setOnEditorActionListener(textListener);
						// Focusing a box selects its whole text.
						text_box_normal.setSelectAllOnFocus(true);
						break;
					}
					case UIControl.UI_IMAGE_BUTTON: { // image button, optionally with text
						GradientDrawable gradientDrawable = new GradientDrawable();
						GradientDrawable gradientDrawablePressed = new GradientDrawable();
						StateListDrawable gradientStates = new StateListDrawable();
						boolean stylechange = false;
						TextView bText;

						//text es el texto a mostrar y value es la url del icono.
						if(control.text == null){
							ImageButton buttonImage = new ImageButton(context);
							viewAux = buttonImage;
							buttonImage.setImageBitmap(formContext.loadBitmap((String) control.value));
							buttonImage.setScaleType(ImageView.ScaleType.CENTER);
							bText = null;
						}else{
							ImageView buttonImage;
							switch (control.align) {
							case 0:
								viewAux = inflater.inflate(R.layout.image_button_with_text, null);
								buttonImage = (ImageView) viewAux.findViewById(R.id.imageButtonImage);
								bText = (TextView) viewAux.findViewById(R.id.imageButtonText);
								break;
							case 1:
								viewAux = inflater.inflate(R.layout.image_button_with_text_rigth, null);
								buttonImage = (ImageView) viewAux.findViewById(R.id.imageButtonImageRigth);
								bText = (TextView) viewAux.findViewById(R.id.imageButtonTextRigth);
								break;
							case 2:
								viewAux = inflater.inflate(R.layout.image_button_with_text_left, null);
								buttonImage = (ImageView) viewAux.findViewById(R.id.imageButtonImageLeft);
								bText = (TextView) viewAux.findViewById(R.id.imageButtonTextLeft);
								break;
							default:
								viewAux = null;
								buttonImage = null;
								bText = null;
								break;
							}

							buttonImage.setScaleType(ImageView.ScaleType.CENTER);
							buttonImage.setImageBitmap(formContext.loadBitmap((String) control.value));
							
							// Text size in sp: 9 for fontType 0, 19 for 2, otherwise 14.
							switch (control.fontType) {
							case 0:
								bText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
								break;
							case 2:
								bText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
								break;
							default:
								bText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
							}
							
							style = 0;
							if (control.bold) {
								style |= Typeface.BOLD;
							}
							if (control.italic) {
								style |= Typeface.ITALIC;
							}

							if(fontColor != null){
								bText.setTextColor(Color.parseColor("#" + fontColor));
							}

							bText.setTypeface(null,style);
							bText.setText(control.text);
						}
						
						// Image button theming follows the plain button block but is applied
						// without an aplicarThema check; the border color comes from a color
						// resource, and theme font colors are skipped when the control sets its
						// own fontColor.
						if (!AndroidUtilities.imageButtonStyle.background.isEmpty())
			            {
			                gradientDrawable.setColor(Color.parseColor("#" + AndroidUtilities.imageButtonStyle.background));
			                gradientDrawable.setStroke(2, peekActivity().getResources().getColor(R.color.pwst_button_border_color));

			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.imageButtonStyle.border_radius > 0)
			            {
			                gradientDrawable.setCornerRadius(AndroidUtilities.imageButtonStyle.border_radius);
			                stylechange = true;
			            }
									
						if(!AndroidUtilities.imageButtonStyle.font_color.isEmpty() && bText != null && fontColor==null){
							bText.setTextColor(Color.parseColor("#" +AndroidUtilities.imageButtonStyle.font_color ));
							stylechange = true;
						}

			            if (!AndroidUtilities.pressedImageButtonStyle.background.isEmpty())
			            {
			            	gradientDrawablePressed.setColor(Color.parseColor("#" + AndroidUtilities.pressedImageButtonStyle.background));
			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.pressedImageButtonStyle.border_radius > 0)
			            {
			            	gradientDrawablePressed.setCornerRadius(AndroidUtilities.pressedImageButtonStyle.border_radius);
			                stylechange = true;
			            }
										
						if(!AndroidUtilities.pressedImageButtonStyle.font_color.isEmpty() && bText != null && fontColor==null){
							bText.setTextColor(Color.parseColor("#" +AndroidUtilities.pressedImageButtonStyle.font_color ));
							stylechange = true;
						}
								
			            if (!AndroidUtilities.pressedImageButtonStyle.border_color.isEmpty())
			            {
			            	gradientDrawablePressed.setStroke(2, Color.parseColor("#" +AndroidUtilities.pressedImageButtonStyle.border_color));
			            	gradientStates.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
			            	gradientStates.addState(new int[] { }, gradientDrawable);
			            	viewAux.setBackgroundDrawable(gradientStates);

			            } else if (stylechange) {
			            	gradientStates.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
			            	gradientStates.addState(new int[] { }, gradientDrawable);
			            	viewAux.setBackgroundDrawable(gradientStates);
			            }
						// The click listener goes on the outer view in every layout, so the whole
						// image-and-text area responds to taps.
						viewAux.setOnClickListener(genericClickListener);
						break;
					}
					case UIControl.UI_LOOKUP:{ // lookup
						GradientDrawable gradientDrawable = new GradientDrawable();
						GradientDrawable gradientDrawablePressed = new GradientDrawable();
						StateListDrawable gradientStates = new StateListDrawable();
						boolean stylechange = false;
						viewAux = inflater.inflate(R.layout.lookup_layout, null);
						// The image opens the list through lookupClickListener, which reads the
						// control from this layout's tag, set after the switch; the text field
						// edits the value directly.
						ImageButton lookUpImg = (ImageButton) viewAux.findViewById(R.id.lookupImg);
						lookUpImg.setImageBitmap(formContext.loadBitmap("loockup"));
						lookUpImg.setOnClickListener(lookupClickListener);
						
						EditText lookUpText = (EditText) viewAux.findViewById(R.id.lookupText);

						switch (control.keyboardType) {

						case 1:
							lookUpText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
							break;
						case 2:
							lookUpText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							break;
						default:
							lookUpText.setInputType(InputType.TYPE_CLASS_TEXT);
							break;
						}

						if (control.value != null) {
							lookUpText.setText((control.value.toString()));
						}
						
						lookUpText.setTypeface(null, Typeface.BOLD);

						MyTextWatcherListener listener = new MyTextWatcherListener(control,formContext);
						lookUpText.addTextChangedListener(listener);
						lookUpText.setOnEditorActionListener(listener);

						if (!AndroidUtilities.imageButtonStyle.background.isEmpty())
			            {
			                gradientDrawable.setColor(Color.parseColor("#" + AndroidUtilities.imageButtonStyle.background));
			                gradientDrawable.setStroke(2, peekActivity().getResources().getColor(R.color.pwst_button_border_color));

			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.imageButtonStyle.border_radius > 0)
			            {
			                gradientDrawable.setCornerRadius(AndroidUtilities.imageButtonStyle.border_radius);
			                stylechange = true;
			            }
						
						if (!AndroidUtilities.pressedImageButtonStyle.background.isEmpty())
			            {
			            	gradientDrawablePressed.setColor(Color.parseColor("#" + AndroidUtilities.pressedImageButtonStyle.background));
			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.pressedImageButtonStyle.border_radius > 0)
			            {
			            	gradientDrawablePressed.setCornerRadius(AndroidUtilities.pressedImageButtonStyle.border_radius);
			                stylechange = true;
			            }
										
						// With no pressed border color and no other style value, the case ends
						// here and the image keeps its inflated background.
						if (!AndroidUtilities.pressedImageButtonStyle.border_color.isEmpty())
			            {
							gradientDrawablePressed.setStroke(2, Color.parseColor("#" +AndroidUtilities.pressedImageButtonStyle.border_color));
					    }else if(!stylechange)
			            {
			            	break;
			            }
			            gradientStates.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
			            gradientStates.addState(new int[] { }, gradientDrawable);
			            lookUpImg.setBackgroundDrawable(gradientStates);
						break;
					}
					case UIControl.UI_CHILD_LOOKUP:{ // child lookup
						GradientDrawable gradientDrawable = new GradientDrawable();
						GradientDrawable gradientDrawablePressed = new GradientDrawable();
						StateListDrawable gradientStates = new StateListDrawable();
						boolean stylechange = false;
						viewAux = inflater.inflate(R.layout.lookup_layout, null);
						ImageButton lookUpImg = (ImageButton) viewAux.findViewById(R.id.lookupImg);
						lookUpImg.setImageBitmap(formContext.loadBitmap("loockup"));
						// Works like the lookup, except that each child lookup gets its own
						// ChildLookupClickListener instance.
						lookUpImg.setOnClickListener(new ChildLookupClickListener());
						
						EditText lookUpText = (EditText) viewAux.findViewById(R.id.lookupText);

						switch (control.keyboardType) {

						case 1:
							lookUpText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
							break;
						case 2:
							lookUpText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
							break;
						default:
							lookUpText.setInputType(InputType.TYPE_CLASS_TEXT);
							break;
						}

						if (control.value != null) {
							lookUpText.setText((control.value.toString()));
						}

						MyTextWatcherListener listener = new MyTextWatcherListener(control, formContext);
						lookUpText.addTextChangedListener(listener);
						lookUpText.setOnEditorActionListener(listener);
						lookUpText.setTypeface(null, Typeface.BOLD);

						if (!AndroidUtilities.imageButtonStyle.background.isEmpty())
			            {
			                gradientDrawable.setColor(Color.parseColor("#" + AndroidUtilities.imageButtonStyle.background));
			                gradientDrawable.setStroke(2, peekActivity().getResources().getColor(R.color.pwst_button_border_color));

			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.imageButtonStyle.border_radius > 0)
			            {
			                gradientDrawable.setCornerRadius(AndroidUtilities.imageButtonStyle.border_radius);
			                stylechange = true;
			            }
						
						if (!AndroidUtilities.pressedImageButtonStyle.background.isEmpty())
			            {
			            	gradientDrawablePressed.setColor(Color.parseColor("#" + AndroidUtilities.pressedImageButtonStyle.background));
			                stylechange = true;
			            }
			            
			            if ( AndroidUtilities.pressedImageButtonStyle.border_radius > 0)
			            {
			            	gradientDrawablePressed.setCornerRadius(AndroidUtilities.pressedImageButtonStyle.border_radius);
			                stylechange = true;
			            }
										
						if (!AndroidUtilities.pressedImageButtonStyle.border_color.isEmpty())
			            {
							gradientDrawablePressed.setStroke(2, Color.parseColor("#" +AndroidUtilities.pressedImageButtonStyle.border_color));
				            
						}else if(!stylechange)
			            {
			            	break;
			            }
			            gradientStates.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, gradientDrawablePressed);
			            gradientStates.addState(new int[] { }, gradientDrawable);
			            lookUpImg.setBackgroundDrawable(gradientStates);
						break;
					}
					case UIControl.UI_DATE_BOX: { // date box
						TextView dateText = (TextView) inflater.inflate(R.layout.pwst_datebox, null);
						viewAux = dateText;
							// A missing date defaults to today and is stored back in control.value
							// as an EALDate with a 1-based month, shown unpadded as
							// day/month/year, so day 5 of month 3 prints "5/3/" followed by the
							// year.
							if (control.value != null) {
								dateText.setText(control.value.toString());
							} else {
								Calendar c1 = Calendar.getInstance();
								EALDate  eald = new EALDate ();
								eald.day = c1.get(Calendar.DAY_OF_MONTH);
								eald.month = c1.get(Calendar.MONTH)+1;
								eald.year= c1.get(Calendar.YEAR);
							
								String sDate= eald.day + "/" + eald.month + "/" +eald.year; 
								dateText.setText(sDate);
								control.value = eald;
							}
						dateText.setContentDescription("Select date");	
						dateText.setOnClickListener(dateBoxClickListener);
						break;
					}
					
					// A missing time defaults to now and is stored back in control.value; hours
					// print unpadded and minutes come from getMinutes.
					case UIControl.UI_TIME_BOX: { // time box
						TextView timeText = (TextView) inflater.inflate(R.layout.pwst_timebox, null);
						viewAux = timeText;
						if (control.value != null) {
							timeText.setText(control.value.toString());
						} else {
							Calendar c1 = Calendar.getInstance();
							EALTime  timeObj = new EALTime ();
							timeObj.hours = c1.get(Calendar.HOUR_OF_DAY);
							timeObj.minutes = c1.get(Calendar.MINUTE);
							
							String sTime= timeObj.hours + ":" + timeObj.getMinutes(); 
							timeText.setText(sTime);
							control.value = timeObj;
						}
						timeText.setContentDescription("Select Time");	
						timeText.setOnClickListener(timeBoxClickListener);
						break;
					}
					
					// Each list view gets its own selection and click listeners with its own busy
					// flag, unlike the options menu, which uses the shared static click listener.
					case UIControl.UI_LISTVIEW: { // list view

						final EALListView lv = new EALListView(context);
						viewAux = lv;

						lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								try {
									UIControl control = (UIControl) parent.getTag();

									control.selectedIndex = position;
									control.value = parent.getAdapter().getItem(position);

									IBaseLayoutContext rowContext = (IBaseLayoutContext) view.getTag();
									getViewContext((UIWindowImpl) parent.getContext()).onControlRowSelected(control, rowContext);
								} catch (Exception e) {
									getInstance().alert(e);
								}
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});

						lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							//Flag para ignorar clicks mientras se procesa el anterior
							private boolean procesando = false;

							@Override
							public void onItemClick(final AdapterView<?> listview, final View view, final int position, final long id) {

								if(procesando){
									return;
								}
								procesando = true;
								try {
									AndroidTools.runOnWorkerThread(new Runnable() {
										@Override
										public void run() {
											UIWindowImpl activity = (UIWindowImpl) listview.getContext();
											IBaseLayoutContext rowContext = (IBaseLayoutContext) view.getTag();
											UIControl control = (UIControl) listview.getTag();

											control.value = listview.getAdapter().getItem(position);
											control.selectedIndex = position;

											try {
												EALViewContext viewContext = getViewContext(activity);
												viewContext.onControlRowSelected(control, rowContext);
												viewContext.onControlAction(control);
											} catch (Exception e) {
												getInstance().alert(e);
											}
											procesando = false;
										}
									});
								} catch (Exception e) {
									procesando = false;
									getInstance().alert(e);
								}
							}
						});
						
						// borderVisible sets the list border drawable; a theme background color
						// below replaces it, since both set the background.
						if (control.borderVisible) {
							lv.setBackgroundResource(R.drawable.pwst_form_listview);
						}
						
						// The adapter is attached only when there are elements, and a stored
						// selectedIndex of 0 or more is then restored.
						if (control.elements != null && control.elements.getCount() > 0) {
							MyListViewAdapter adapter = new MyListViewAdapter(context, formContext, control);
							lv.setAdapter(adapter);
							if (control.selectedIndex != null && control.selectedIndex > -1){
								lv.setSelection(control.selectedIndex);
							}
						}
						
						lv.setOnItemLongClickListener(genericItemLongClickListener);
						lv.setClickable(true);
						// Single choice mode keeps at most one row checked.
						lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

						if(!AndroidUtilities.listViewStyle.background.isEmpty()){
							lv.setBackgroundColor(Color.parseColor("#" +AndroidUtilities.listViewStyle.background ));
						}

						break;
					}
					
					case UIControl.UI_OPTIONSMENU:{ // options menu

						final EALListView optionsMenu = new EALListView(context);
						optionsMenu.setOnItemClickListener(listviewItemClickListener);
						if (control.elements != null){
							EALOptionsMenuAdapter adapter = new EALOptionsMenuAdapter(context, control.elements,control.displayProperty);
							optionsMenu.setAdapter(adapter);

							// A selectedIndex of -1 or below preselects nothing.
							if(control.selectedIndex > -1){
								optionsMenu.setSelection(control.selectedIndex);
							}
						}

						optionsMenu.setOnItemLongClickListener(genericItemLongClickListener);
						viewAux = optionsMenu;
						break;
					}

					case UIControl.UI_COMBOBOX:
					case UIControl.UI_CHILDCOMBOBOX: { // combo box

						TextView combo = (TextView)inflater.inflate(R.layout.pwst_combobox, null);
						viewAux = combo;
						combo.setClickable(true);

						// The shown text is the displayProperty attribute of the selected
						// EALObject.
						if (control.value != null){
							combo.setText(((EALObject)control.value).get(control.displayProperty).toString());
						}
						combo.setOnClickListener(comboBoxClickListener);
						
						if(!AndroidUtilities.comboBoxStyle.background.isEmpty()){
							combo.setBackgroundColor(Color.parseColor("#" +AndroidUtilities.comboBoxStyle.background ));
						}
						if(!AndroidUtilities.comboBoxStyle.font_color.isEmpty()){
							combo.setTextColor(Color.parseColor("#" +AndroidUtilities.comboBoxStyle.font_color));
						}
						
						combo.setTypeface(null, Typeface.BOLD);
						break;
					}

					case UIControl.UI_SWITCH: { // switch

						Switch switch_button = (Switch)inflater.inflate(R.layout.switch_button, null);

						viewAux = switch_button;
						switch_button.setText(control.text);
						switch_button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
						switch_button.setTextOff(control.textOff);
						switch_button.setTextOn(control.textOn);
						// value must be a Boolean; it is unboxed to set the starting state.
						switch_button.setChecked((boolean)control.value);
						switch_button.setOnClickListener(switchClickListener);
						break;
					}

					case UIControl.UI_CHECKBOX: { // check box

						CheckBox bounce = null;
						switch (control.fontType) {
							case 0:
								viewAux = inflater.inflate(R.layout.pwst_small_checkbox, null);
								break;
							case 2:
								viewAux = inflater.inflate(R.layout.pwst_big_checkbox, null);
								break;
							default:
								viewAux = inflater.inflate(R.layout.pwst_checkbox, null);
								break;
						}
						bounce = (CheckBox) viewAux;

						bounce.setText(control.text);
						bounce.setChecked((boolean)control.value);
						bounce.setOnClickListener(checkboxClickListener);

						style = 0;
						if (control.bold) {
							style |= Typeface.BOLD;
						}
						if (control.italic) {
							style |= Typeface.ITALIC;
						}

						if(fontColor != null){
							bounce.setTextColor(Color.parseColor("#" + fontColor));
						}
						bounce.setTypeface(null, style);
						break;
					}

					case UIControl.UI_RADIOGROUP: // radio group
					{
						HorizontalScrollView hsv = (HorizontalScrollView)inflater.inflate(R.layout.radio_group, null);

						RadioGroup radioButtonsGroup = (RadioGroup) hsv.findViewById(R.id.radioGroup);
						RadioButton radiobutton;

						// maxProgress serves as the option count and is raised to at least 2; data
						// is an EALArray of option texts, one per button.
						if (control.maxProgress < 2 ){
							control.maxProgress = 2;
						}

						for (int i=1;i<=control.maxProgress;i++){
							radiobutton = (RadioButton) inflater.inflate(R.layout.radio_button, null);
							if (control.maxProgress >= 2) {
								radiobutton.setText((String) ((EALArray) control.data).getElement(i - 1));
							}
							// Buttons get ids 1 to n and the one equal to selectedIndex starts
							// checked, matching the ids radioGroupClickListener compares.
							radiobutton.setId(i);
							if (control.selectedIndex != null && i == control.selectedIndex)
								radiobutton.setChecked(true);
							radioButtonsGroup.addView(radiobutton);
						}

						viewAux = hsv;
						radioButtonsGroup.setOnCheckedChangeListener(radioGroupClickListener);
						break;
					}
					
					case UIControl.UI_RADIO: { // radio button

						RadioButton radiobutton = (RadioButton) inflater.inflate(R.layout.radio_button, null);
						
						viewAux = radiobutton;
						
						radiobutton.setChecked((boolean)control.value);
						radiobutton.setOnClickListener(radioClickListener);
						radiobutton.setText(control.text);
						break;
					}
					
					case UIControl.UI_PROGRESSBAR : { // progress bar
						
						ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.pwst_progress_horizontal_bar, null);

						viewAux = progressBar;
						
						// A direction of -1 mirrors the bar horizontally, so it fills from the
						// right.
						if(control.progressDirection == -1){
							progressBar.setScaleX(control.progressDirection);
						}
						
						final int progressVelocity = control.maxProgress;
						// A background thread counts from 0 to 100, sleeping maxProgress × 10 ms
						// per step, so maxProgress 5 gives 50 ms steps and about 5 seconds in all;
						// from step 80 the bar uses the red drawable.
						Thread thread = new Thread(new Runnable() {
							// Each bar counts its own steps.
							int mProgresStatus = 0;

							@Override
							public void run() {
								while (mProgresStatus < 100) {
									if (mProgresStatus  >= 80) {
										progressBar.setProgressDrawable(peekActivity().getResources().getDrawable(R.drawable.pwst_progress_red));
									}
									mProgresStatus++;
									SystemClock.sleep(progressVelocity * 10);

									// Update the progress bar
									progressBar.setProgress(mProgresStatus);

								}
							}
						});
						thread.start();
						
						break;
					}
					
					case UIControl.UI_CHARTPIECONTROL: // pie chart
					{
						PieChart chart = new PieChart(context, null);
						viewAux = chart;
						// Charts are filled only when a value object exists; the control's font
						// size is passed on to the drawing helpers.
						if (control.value != null) {
							drawPieChart(chart, (EALObject) control.value,control.fontSize);
						}
						break;
					}
					
					case UIControl.UI_CHARTRADARCONTROL:{ // radar chart
						
						RadarChart chart = new RadarChart(context,null);
						viewAux = chart;
						
						if (control.value != null) {
							drawRadarChart(chart, (EALObject) control.value,control.fontSize);
						}
						break;
					}

					case UIControl.UI_CHARTCONTROL: // bar chart
					{
						GraphView chart = new BarGraphView(context, "");
						viewAux = chart;
						if (control.value != null) {
							drawChart(chart, (EALObject) control.value);
						}
						break;
					}
					
					case UIControl.UI_CHARTLINECONTROL:{ // line chart
						
						LineChart chart = new LineChart(context,null);
						viewAux = chart;
						
						if (control.value != null) {
							drawLineChart(chart, (EALObject) control.value,control.fontSize);
						}
						break;
					}
					
					// The value is a file path decoded to a bitmap; scalable stretches it to fill
					// the view, otherwise it is centered unscaled.
					case UIControl.UI_IMAGECONTROL:{ // image loaded from a file path
						ImageView image = new ImageView(context);
						
						viewAux = image;
						if (!control.scalable){
							image.setScaleType(ImageView.ScaleType.CENTER);
						}else{
							image.setScaleType(ImageView.ScaleType.FIT_XY);
						}
						image.setImageBitmap(BitmapFactory.decodeFile((String)control.value));
						image.setOnClickListener(genericClickListener);
						image.setContentDescription(control.hint);
						break;
					}
					
					case UIControl.UI_MAPCONTROL:{ // map
						
						// Reuses the fragment with id map from the top activity if one exists;
						// otherwise a new map fragment is added to the activity content under the
						// tag "map2". The control's map objects are loaded into an EALMapActivity
						// instance, which receives the map when getMapAsync delivers it.
						FragmentActivity activityFragment = peekActivity();
						EALMapActivity objEALMap = new EALMapActivity();
						viewAux = inflater.inflate(R.layout.activity_maps, null);
						SupportMapFragment mapFragment = (SupportMapFragment) activityFragment.getSupportFragmentManager()
								.findFragmentById(R.id.map);

						if (mapFragment == null) {
							mapFragment = SupportMapFragment.newInstance();
							FragmentTransaction fragmentTransaction = activityFragment.getSupportFragmentManager()
									.beginTransaction();
							fragmentTransaction.add(android.R.id.content, mapFragment, "map2");
							fragmentTransaction.commit();
						}

						objEALMap.addObjectsToMap(control);
						mapFragment.getMapAsync(objEALMap);
						break;
					}

					case UIControl.UI_AUTOCOMPLETE:{ // address text box with places autocomplete
						EditText addressText = (EditText) inflater.inflate(R.layout.pwst_normal_text_edit, null);
						viewAux = addressText;
						addressText.setContentDescription("Type an address");
						addressText.setHint("Type an address");
						addressText.setSingleLine(false);
						// Not focusable, so a tap opens the places overlay instead of the
						// keyboard; Places is initialized with a key from string resources and the
						// default locale each time such a box is built.
						addressText.setFocusable(false);
						String apiKey = peekActivity().getResources().getString(R.string.PLACE_API_KEY);
						Places.initialize(peekActivity().getBaseContext(), apiKey, Locale.getDefault());
						addressText.setOnClickListener(autoCompleteClickListener);
						break;
					}

					default:
						viewAux = null;
						break;
				}
				
				if (viewAux != null) {
					// A shape background is built when a border is requested or a radius or
					// background color is set; a border thickness of -1 uses the resource width.
					if(control.setBorder || control.borderRadius != 0 || control.backColor != null){
						int ticknesBorder;
						if(control.ticknesBorder == -1){
							ticknesBorder = applicationResources.getDimensionPixelSize(R.dimen.pwst_control_border_width);
						}else{
							ticknesBorder = control.ticknesBorder;
						}

						GradientDrawable shape = new GradientDrawable();

						// A radius of 0 falls back to the resource radius, not square corners.
						if(control.borderRadius != 0){
							shape.setCornerRadius(control.borderRadius);
						}else
						{
							shape.setCornerRadius(applicationResources.getDimension(R.dimen.pwst_control_border_radius));
						}

						// The shape starts transparent, and backColor, when present, replaces it.
						shape.setColor(applicationResources.getColor(android.R.color.transparent));

						if(control.backColor != null){
							shape.setColor(Color.parseColor("#" + control.backColor));
						}

						if(control.colorBorder == null){
							shape.setStroke(ticknesBorder, applicationResources.getColor(R.color.pwst_control_border_color));
						}else{
							shape.setStroke(ticknesBorder, Color.parseColor("#" + control.colorBorder));
						}

						viewAux.setBackgroundDrawable(shape);

						// text boxes and image buttons get a fixed horizontal padding
						if (control.controlType == UIControl.UI_TEXTBOX ||
							control.controlType == UIControl.UI_PASSWORD ||
							control.controlType == UIControl.UI_NUMERICBOX || 
							control.controlType == UIControl.UI_INTEGERBOX ||
							control.controlType == UIControl.UI_IMAGE_BUTTON){
							
							// Text entry boxes and image buttons get a fixed 25-pixel side
							// padding; other controls are padded by the border thickness on all
							// sides.
							viewAux.setPadding(25, 0, 25, 0);
						}else
							viewAux.setPadding(ticknesBorder, ticknesBorder, ticknesBorder, ticknesBorder);
					}
						
					viewAux.setEnabled(control.enabled);
					
					// INVISIBLE keeps the view's space in the layout.
					if (control.visible == false) {
						viewAux.setVisibility(android.view.View.INVISIBLE);
					}

					// labels and canvases never take focus; the rest only when the form is not editable,
					// except plain text boxes which always do
					boolean focusable = control.controlType != UIControl.UI_LABEL && !isEditable && control.controlType != UIControl.UI_CANVAS;
					    
					if ( control.controlType == UIControl.UI_TEXTBOX ){
						focusable = true;
					}

					viewAux.setFocusable(focusable);

					// The first focusable entry control becomes toFocus, and a later one with
					// focus set replaces it; with two text boxes where only the second has focus,
					// the second is returned.
					if (focusable && (toFocus == null || control.focus) 
							&& (control.controlType == UIControl.UI_TEXTBOX 
							|| control.controlType == UIControl.UI_PASSWORD 
							|| control.controlType == UIControl.UI_NUMERICBOX 
							|| control.controlType == UIControl.UI_INTEGERBOX
							|| control.controlType == UIControl.UI_LOOKUP 
							|| control.controlType == UIControl.UI_CHILD_LOOKUP)) {
						
						toFocus = viewAux;
					}

					// Every listener above finds its UIControl through this tag.
					viewAux.setTag(control);
					int id = control.id;
					// Ids of 0 or below are not applied to the view.
					if (id > 0) {
						viewAux.setId(id);
					}
					// Marks that this control now has a view.
					control.guiCreated = true;

					// Rows in a scroll run go into their LinearLayout, where only the width and
					// height of these params take effect; other rows are placed at (cOffset,
					// yOffset).
					if (rowLayout == null)
						parent.addView(viewAux, new AbsoluteLayout.LayoutParams(
								control.width, row.height, cOffset, yOffset));
					else
						rowLayout.addView(viewAux, new AbsoluteLayout.LayoutParams(
								control.width, row.height, cOffset, 0));

					cOffset += control.width + colSep;
				}
			}
			// y advances by the row height plus spacing for scrolling rows too, so the rows after
			// a run sit below it.
			yOffset += row.height + rowSep;
		}
		// A run of wide rows that reaches the end of the form is added here, after the loop.
		if (scrollView != null) {
			parent.addView(scrollView, new AbsoluteLayout.LayoutParams(usableWidth, rowsHeight, 0, scrollY));
		}
		return toFocus;
	}

	// ----------------------------------------------------- GPS.
	
	/**
	 * Inicia la localización por GPS.
	 * @param segundos Valor que se pasa a la captura de la localización.
	 * @param okListener Callback para el punto en caso de éxito; se invoca como:
	 * <code>okListener.invoke(new Object[]{geopoint})</code>, donde <code>geopont</code> es
	 * un valor EALGeoPoint.
	 * @param errorListener Callback en caso de error; se invoca como:
	 * <code>errorListener.invoke(new Object[]{error_message})</code>.
	 * En caso de no ser especificado el callback se muestra el error en una alerta.
	 * @return Referencia global al gestor de localización.
	 */
	@Override
	public Object gpsStartCapture(int segundos,
			final EALCallback okListener, final EALCallback errorListener) throws Exception {

		// Returns the EALLocation at once; capture starts on a worker thread, and the same object
		// can later be passed to gpsEndCapture.
		final EALLocation locationManager = new EALLocation();

		AndroidTools.runOnWorkerThread(new EALRunnable(locationManager) {
				@Override
				public void run() {
					try {
						EALLocation capture = ((EALLocation)mParameter);
						capture.getLocation(peekActivity(),	new EALLocation.LocationResult() {
							@Override
							public void gotLocation(final Location location_) {
								// A null location calls neither listener.
								if (location_ != null) {
									AndroidTools.runOnWorkerThread(new Runnable() {
										@Override
										public void run() {
											try {
												// The location is turned into a geopoint value and
												// passed to the success callback on another worker
												// thread.
												Object geopoint = AndroidTools.EALGeoPointFromLocation(peekActivity().getBaseContext(), location_);
												okListener.invoke(new Object[]{geopoint});
											} catch (Exception ex) {
												// Errors go to errorListener as their message;
												// without a listener, or when the listener itself
												// throws, they are shown as an alert.
												if (errorListener == null)
													AndroidUIFactory.this.alert(ex);
												else {
													try {
														errorListener.invoke(new Object[]{ex.getMessage()});
													} catch (Exception ex1) {
														AndroidUIFactory.this.alert(ex1);
													}
												}
											}
										}
									});
								}
							}
						},segundos);
					} catch (Exception e) {
						// A failure while starting the capture is reported the same way, on a
						// separate worker thread.
						AndroidTools.runOnWorkerThread(new Runnable() {
							@Override
							public void run() {
								if (errorListener == null)
									AndroidUIFactory.this.alert(e);
								else {
									try {
										errorListener.invoke(new Object[]{e.getMessage()});
									} catch (Exception e2) {
										AndroidUIFactory.this.alert(e2);
									}
								}
							}
						});
					}
				}
			});

		return locationManager;
	}

	/**
	 * Finaliza la localización por GPS.
	 * @param context Referencia global al gestor de localización.
	 */
	@Override
	public void gpsEndCapture(Object context) {
		if (context != null)
			((EALLocation)context).endCapture();
	}

	/**
	 * Determina la distancia (metros) entre dos puntos.
	 * @param ptoA Primer punto (EALObject).
	 * @param ptoB Segundo punto (EALObject).
	 */
	@Override
	public Double gpsGetDistance(EALObject ptoA, EALObject ptoB) {
		// Points use y as latitude and x as longitude; Location.distanceTo returns meters as a
		// float, widened to Double.
		Location locationA = new Location("dummyProvider");
		locationA.setLatitude((Double)ptoA.get("y"));
        locationA.setLongitude((Double)ptoA.get("x"));
        Location locationB = new Location("dummyProvider");
        locationB.setLatitude((Double)ptoB.get("y"));
        locationB.setLongitude((Double)ptoB.get("x"));
        float distance = locationA.distanceTo(locationB);
        return Double.valueOf(distance);
    }

	// ------------------------------------------------------ 
	/**
	 * Muestra mapa + puntos.
	 * @param points EALArray, coleccion de puntos (EALObject) al estilo
	 * {x: xx.xx, y: yy.yy}
	 * @param errorListener Callback en caso de error; se invoca como:
	 * <code>errorListener.invoke(new Object[]{error_message})</code>.
	 */
	@Override
	public void gmapShow(EALArray points,final EALCallback errorListener) throws Exception {

		try{
			Activity act = peekActivity();
			Intent intent = new Intent(act, EALMapActivity.class);

			// Each point becomes a double[]{x, y} extra named "point0", "point1" and so on;
			// "count" is written again on every pass with the same total, so an empty array sends
			// no count.
			for (int i=0; i < points.getCount();i++)
			{
				double[] dPoints = new double[2];
				dPoints[0] = ((Double) ((EALObject)points.getElement(i)).getDouble("x"));
				dPoints[1] = ((Double) ((EALObject)points.getElement(i)).getDouble("y"));
				intent.putExtra("point"+i,dPoints);
				intent.putExtra("count",points.getCount());
			}

			intent.putExtra("title",(String)act.getTitle());
			// The extras here and in gmapRoute differ only in mode, 0 here and 1 there.
			intent.putExtra("mode",0);
			act.startActivity(intent);
		}catch(Exception es)
		{
			// Failures go only to errorListener; with none they are dropped.
			if (errorListener != null){
				errorListener.invoke(new Object[] { es.getMessage() });
			}
		}
	}
	
	public void gmapRoutePlugin(EALArray points,final EALCallback errorListener) throws Exception{

		// More than two points throw EALException; the first two are the start and end of the
		// route.
		if (points.getCount() > 2){
			throw new EALException("Can't calcule route in more than 2 points");
		}

		EALObject point1 = (EALObject) points.getElement(0);
		EALObject point2 = (EALObject) points.getElement(1);

		// x holds the longitude and y the latitude; the URL takes latitude,longitude pairs.
		double longitude1 =  (double) point1.get("x");
		double latitude1 =  (double) point1.get("y");
		double longitude2 =  (double) point2.get("x");
		double latitude2 =  (double) point2.get("y");

		Activity act = peekActivity();

		try
		{
			// Builds a navigation link with both latitude,longitude pairs and asks for navigation,
			// opened with ACTION_VIEW from the top activity.
			String urlW = "https://waze.com/ul?ll=" + latitude1 + ',' + longitude1 + "&ll=" + latitude2 + "," + longitude2 + "&navigate=yes";
			Intent intent1 = new Intent( Intent.ACTION_VIEW, Uri.parse( urlW ) );
			act.startActivity( intent1 );
		}
		catch ( ActivityNotFoundException ex  )
		{

		}
	}

	/**
	 * Muestra la ruta entre los puntos dados.
	 * @param points EALArray, coleccion de puntos (EALObject) al estilo
	 * {x: xx.xx, y: yy.yy}
	 * @param errorListener Callback en caso de error; se invoca como:
	 * <code>errorListener.invoke(new Object[]{error_message})</code>.
	 */
	@Override
	public void gmapRoute(EALArray points,final EALCallback errorListener) throws Exception {

		try{
			Activity act = peekActivity();
			Intent intent = new Intent(act, EALMapActivity.class);
	
			for (int i=0; i < points.getCount();i++)
			{
				double[] dPoints = new double[2];
				dPoints[0] = ((Double) ((EALObject)points.getElement(i)).getDouble("x"));
				dPoints[1] = ((Double) ((EALObject)points.getElement(i)).getDouble("y"));
				intent.putExtra("point"+i,dPoints);
				intent.putExtra("count",points.getCount());
			}
	
			intent.putExtra("title",(String)act.getTitle());
			intent.putExtra("mode",1);
			act.startActivity(intent);
	
		}catch(Exception es){
			if (errorListener != null){
				errorListener.invoke(new Object[] { es.getMessage() });
			}
		}
	}

	@Override
	public Integer timInterval(final Object[] parameters) {
		
		// The interval is created and started on the main activity's UI thread. parameters[0] is
		// the period as parseable text, [1] the callback and [2] an optional EALObject.
		// The id is taken now, before the runnable is posted, so each interval keeps its own.
		final int id = mIdInterval += 1;
		// getMainActivity is static, so this call returns the bottom activity of the stack, where
		// the interval is started.
		Activity act = this.getMainActivity();
		act.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (parameters.length > 2){
					// parameters[0] must print as a whole number, since Long.parseLong runs on the
					// UI thread inside this runnable.
					EALTimerInterval ti = new EALTimerInterval(Long.parseLong(parameters[0].toString()),
							(EALCallback)parameters[1], (EALObject)parameters[2], id);
					intervalMap.put(id, ti);
					ti.start();
				}else{
					EALTimerInterval ti = new EALTimerInterval(Long.parseLong(parameters[0].toString()),
							(EALCallback)parameters[1], (EALObject)null, id);
					intervalMap.put(id, ti);
					ti.start();
				}
			}});
		// The caller gets the id right away to pass to timCancelInterval later.
		return id;

	}

	/**
	 * Creates a timeout that invokes the given callback once.
	 * @param parameters [0] delay in milliseconds, [1] the callback, [2] optional
	 * value passed as second parameter to the callback.
	 * @return number ID for the given instance
	 */
	@Override
	public Integer timTimeout(final Object[] parameters) {
		
		// Ids start at 1; the EALRunnable stores this id as mParameter, so the thread reports its
		// own id even after later timeouts raise the counter.
		idTimeOut += 1;

		Thread t = new Thread(new EALRunnable(idTimeOut){
				@Override
				public void run() {
					try {
						if (parameters[0] != null){
							// The delay in ms is parsed from text; a null first parameter makes
							// the thread do nothing.
							Long ms = Long.parseLong(parameters[0].toString());
							if(ms!=null)
								Thread.sleep(ms);

	            			// Thread.interrupted checks and clears the flag; an interrupt during
	            			// the sleep ends in the InterruptedException catch instead, so a
	            			// cancelled timeout never calls back.
	            			if (!Thread.interrupted()) {
	            				//elimino el TimeOut
	            				getInstance().removeTimeout((Integer)mParameter);
								// The callback receives the timeout id first and the optional
								// extra value second, on a fresh worker thread.
								EALCallback callback = (EALCallback)parameters[1];
								Object[] params = new Object[2];
								params[0] = mParameter;
								if (parameters.length > 2)
									params[1] = parameters[2];
								AndroidTools.runOnWorkerThread(callback, null, params);
	            			}

						}
					} catch (InterruptedException e) {
					} catch (Exception e) {
					    Log.e("EALTimerTimeout", "Exception", e);
						getInstance().alert(e);
					}
					AndroidTools.LogD("TimeOut executed --> " + idTimeOut);

				}
		});
		
		// Registered before start, so timCancelTimeout can find it as soon as the id is returned.
		timeOutMap.put(idTimeOut, t);
		AndroidTools.LogD("TimeOut start --> " + idTimeOut);
		t.start();
		return idTimeOut;
	}

	@Override
	public void timCancelInterval(Integer id) {
		// Unknown ids are ignored; a known interval is stopped and removed.
		if (intervalMap.containsKey(id)){

			EALTimerInterval intervalTim = intervalMap.get(id);
			if (intervalTim != null){
				intervalTim.stop();
			}
			intervalMap.remove(id);
		}
	}
	
	//elimino el TimeOut
	public void removeTimeout(Integer mParameter){
		// Called by the timeout thread itself just before its callback, so a later cancel of that
		// id finds nothing.
		timeOutMap.remove(mParameter);
	}
	@Override
	public void timCancelTimeout(Integer id) {
		// The interrupt wakes the sleeping thread, which then exits without calling back.
		if (timeOutMap.containsKey(id)){
			Thread timeOutTim = timeOutMap.get(id);
			timeOutTim.interrupt();
			timeOutMap.remove(id);

		}
	}

	@Override
	public void status(final String text) {
		// Shows the status text on the top activity's UI thread without waiting for it.
		final MyBaseActivity activity = peekActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showStatusDialog(text);
			}
		});
	}

	@Override
	public int getPixelHeight(float centimetros) {
		// The argument is treated as millimeters: divided by 10 to centimeters, then DPI/2.54
		// gives pixels per centimeter. With YDPI 254, an input of 20 gives 254/2.54 × 2 = 200
		// pixels; the cast truncates.
		return (int)(YDPI/2.54 * (centimetros/10));
	}

	@Override
	public int getPixelWidth(float centimetros) {
		return (int)(XDPI/2.54 * (centimetros/10));
		
	}
	
	@Override
	public void criticalAlert(final String message) {
		// Posted to the top activity's UI thread; the call returns without waiting for the alert.
		final MyBaseActivity activity = peekActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showCriticalAlert(message);
			}});
	}

	//------------------------------------------------------------------Start Metodos para graficos
	public static void drawChart(GraphView chart, EALObject obj){
		
		// values are parsed from their text, and labels, when present, need at least as many
		// entries; empty values leave the chart untouched.
		EALArray valuesArray = (EALArray) obj.get("values");
		EALArray labelsArray = (EALArray) obj.get("labels");

		int count;

		Double dMaxValue = 0.0;
		Double dMinValue = 0.0;

		count = valuesArray.getCount();

		if (count == 0){
			return;
		}

		GraphView.GraphViewData[] chartValues = new GraphView.GraphViewData[count];

		for (int i = 0; i < count; i++){
			Double value;
			GraphView.GraphViewData gvData;

			value = Double.parseDouble(valuesArray.getElement(i).toString());

			gvData = new GraphView.GraphViewData(i, value, labelsArray == null ? null : labelsArray.getElement(i).toString());
			chartValues[i] = gvData;
			// The first value seeds both the minimum and the maximum; later values widen them.
			if (i==0){
				dMinValue = value;
				dMaxValue = value;
			}else{
				dMaxValue = (value > dMaxValue) ? value : dMaxValue;
				dMinValue = (value < dMinValue) ? value : dMinValue;
			}
		}

		GraphViewSeries exampleSeries = new GraphViewSeries(chartValues);
		exampleSeries.style.color = 0x770077CC;
		chart.emptySeries();
		chart.addSeries(exampleSeries);

		// The Y bounds add 5% headroom, and the minimum is 0 unless a value is negative: values 10
		// and -4 give max 10.5 and min -4.2, values 10 and 3 give 10.5 and 0.
		if (dMinValue < 0){
			chart.setManualYAxisBounds(dMaxValue*1.05d, dMinValue*1.05d);
		}else{
			chart.setManualYAxisBounds(dMaxValue*1.05d, 0);
		}
	}

	public static void drawPieChart(final PieChart pieChart, EALObject obj, Integer fontSize){
			
		EALArray valuesVal = (EALArray) obj.get("values");
		EALArray labelsVal = (EALArray) obj.get("labels");
		EALArray colorsVal = (EALArray) obj.get("colors");

		pieChart.setBackgroundColor(Color.WHITE);
		// In percent mode each slice shows its share of the total, and PercentFormatter below
		// formats those shares.
		pieChart.setUsePercentValues(true);
		pieChart.getDescription().setEnabled(false);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setCenterTextOffset(0, -20);
		
		//Entry con (label, value == (cantidad o porcentaje)) Labels (nombres)
				
		List<PieEntry> entries = new ArrayList<PieEntry>();
		
		// values and labels are paired by index, so labels needs at least as many entries as
		// values.
		for (int i=0; i < valuesVal.getCount();i++)
		{
			Float value;
			value = Float.parseFloat(valuesVal.getElement(i).toString());
			entries.add(new PieEntry(value,labelsVal.getElement(i).toString()));
		}
		
		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSelectionShift(5f);
		dataSet.setSliceSpace(3f);
				
		// colors are hex strings without '#'; without a colors array the slices use JOYFUL_COLORS.
		if (colorsVal != null){
			List<Integer> colorsList = new ArrayList<Integer>();
			for (int p = 0; p < colorsVal.getCount(); p++){
				colorsList.add(Color.parseColor("#" + colorsVal.getElement(p).toString()));
			}
			dataSet.setColors(colorsList);
		}else{
			dataSet.setColors(JOYFUL_COLORS);
		}
		
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());

		// A fontSize of 0 or less keeps the library's default value text size.
		if(fontSize.intValue() > 0){
			data.setValueTextSize(fontSize.floatValue());
		}
		
		data.setValueTextColor(Color.WHITE);
		pieChart.setData(data);
		pieChart.invalidate();

		pieChart.animateY(1000, Easing.EaseInOutCubic);

		Legend l = pieChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		
	}
	
	public static void drawRadarChart(final RadarChart radarChart, EALObject obj, Integer fontSize){
		
		//values - array de arrays de numeros (valor)
		//labels - array de labels para un nivel del chart
		//legend - leyendas
		//colors - colores
		
		EALArray valuesVal = (EALArray) obj.get("values");
		EALArray labelsVal = (EALArray) obj.get("labels");
		EALArray colorsArray = (EALArray) obj.get("colors");
		EALArray legendArray = (EALArray) obj.get("legend");
		
		// Labels become axis captions; the formatter maps an axis position to a label by index
		// modulo the label count, so with 5 labels position 7 shows labels[2].
		String[] labelsResize = new String[labelsVal.getCount()];
		
		for (int u=0; u < labelsVal.getCount(); u++)
		{
			labelsResize[u] = labelsVal.getElement(u).toString();
		}
		
		//set Style
		radarChart.setBackgroundColor(Color.WHITE);
		radarChart.getDescription().setEnabled(false);

		radarChart.setWebLineWidth(1f);
		radarChart.setWebColor(Color.LTGRAY);
		radarChart.setWebLineWidthInner(1f);
		radarChart.setWebColorInner(Color.LTGRAY);
		radarChart.setWebAlpha(100);

		//--------------- Initialize the data to engineer the chart
		
		ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();

		for (int i=0; i < valuesVal.getCount();i++)
		{
			// Each element of values is one data set, itself an array of numbers; legend and
			// colors are read at the same index, so both need at least as many entries.
			EALArray VecValues = (EALArray) valuesVal.getElement(i);
			ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
			
			for (int k=0; k < VecValues.getCount();k++)
			{
				float valueD;
				valueD = Float.parseFloat(VecValues.getElement(k).toString());
				entries1.add(new RadarEntry(valueD));
			}
			
			RadarDataSet set1 = new RadarDataSet(entries1,legendArray.getElement(i).toString());
			int colorSet = Color.parseColor("#" + colorsArray.getElement(i).toString());
			set1.setColor(colorSet);
			set1.setFillColor(colorSet);
			set1.setDrawFilled(true);
			set1.setFillAlpha(180);
			set1.setLineWidth(2f);
			set1.setDrawHighlightCircleEnabled(true);
			set1.setDrawHighlightIndicators(false);
			
			sets.add(set1);
		}
		RadarData data =  new RadarData(sets);
		// A fontSize of 0 uses 8; the values are then hidden anyway by setDrawValues(false).
		if(fontSize != 0){
			data.setValueTextSize(fontSize);
		}else{
			data.setValueTextSize(8f);
		}
		data.setDrawValues(false);
		radarChart.setData(data);
		radarChart.invalidate();

		radarChart.animateXY(
				1400, 1400,
				Easing.EaseInOutQuad);
		
		//Add labels
		XAxis xAxis = radarChart.getXAxis();
		xAxis.setTextSize(9f);
		xAxis.setYOffset(0f);
		xAxis.setXOffset(0f);
		
		xAxis.setValueFormatter(new ValueFormatter() {
			private String[] mActivities = labelsResize;
			@Override
		public String getFormattedValue(float value) {
				return mActivities[(int) value % mActivities.length];
			}
		});

		YAxis yAxis = radarChart.getYAxis();
		// The Y axis shows as many labels as there are data sets.
		yAxis.setLabelCount(valuesVal.getCount(), false);
		yAxis.setTextSize(9f);
		yAxis.setDrawLabels(true);
		
		Legend l = radarChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
			
	}
	
	public static void drawLineChart(final LineChart lineChart, EALObject obj, Integer fontSize){

		EALArray valuesVal = (EALArray) obj.get("values");
		EALArray labelsArray = (EALArray) obj.get("labels");
				
		// Axis labels use the same index-modulo formatter as the radar chart.
		String[] labelsResize = new String[labelsArray.getCount()];
		
		for (int u=0; u < labelsArray.getCount(); u++)
		{
			labelsResize[u] = labelsArray.getElement(u).toString();
		}
		
		lineChart.setBackgroundColor(Color.WHITE);
		lineChart.getDescription().setEnabled(false);

		XAxis xAxis = lineChart.getXAxis();
		xAxis.setTextSize(9f);
		xAxis.setYOffset(0f);
		xAxis.setXOffset(0f);
		xAxis.setValueFormatter(new ValueFormatter() {
			private String[] mActivities = labelsResize;
			@Override
		public String getFormattedValue(float value) {
				return mActivities[(int) value % mActivities.length];
			}
		});
		
		lineChart.getAxisLeft().disableGridDashedLine();
		lineChart.getAxisRight().setEnabled(false);

		ArrayList<Entry> values = new ArrayList<Entry>();
		// Each value becomes an entry at x equal to its index, which the label formatter maps back
		// to a label.
		for (int j = 0; j < valuesVal.getCount(); j++) {
			Float sanitizeVal = Float.parseFloat(valuesVal.getElement(j).toString());
			values.add(new Entry(j, sanitizeVal));
		}

		LineDataSet set1;

		// A chart that already holds data only gets the new values in its first data set; the
		// styling below applies only to a chart without data.
		if (lineChart.getData() != null &&
				lineChart.getData().getDataSetCount() > 0) {
			set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
			set1.setValues(values);
		} else {
			// create a dataset and give it a type
			set1 = new LineDataSet(values, "");

			set1.setDrawIcons(false);

			// draw dashed line
			set1.enableDashedLine(10f, 5f, 0f);

			// black lines and points
			set1.setColor(Color.BLACK);
			set1.setCircleColor(Color.BLACK);

			// line thickness and point size
			set1.setLineWidth(1f);
			set1.setCircleRadius(3f);

			// draw points as solid circles
			set1.setDrawCircleHole(false);

			// customize legend entry
			set1.setFormLineWidth(1f);
			set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
			set1.setFormSize(15.f);

			// text size of values
			if(fontSize > 0){
				set1.setValueTextSize(fontSize);
			}else{
				set1.setValueTextSize(9f);
			}
			// draw selection line as dashed
			set1.enableDashedHighlightLine(10f, 5f, 0f);

			// set the filled area
			set1.setDrawFilled(true);
			set1.setFillFormatter(new IFillFormatter() {
				@Override
			public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
					// The filled area reaches down to the left axis minimum.
					return lineChart.getAxisLeft().getAxisMinimum();
				}
			});

			// set color of filled area
			if (Utils.getSDKInt() >= 18) {
				// drawables only supported on api level 18 and above
				Drawable drawable = AndroidUIFactory.peekActivity().getResources().getDrawable(R.drawable.fade_blue);
				set1.setFillDrawable(drawable);
			} else {
				set1.setFillColor(Color.BLACK);
			}

			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(dataSets);

			// set data
			lineChart.setData(data);
		}

		lineChart.animateX(1500);
		lineChart.getLegend().setEnabled(false);
   }

	//------------------------------------------------------------------End Metodos para graficos

	@Override
	public synchronized EALViewContext getActiveView() {
		// Returns null when no activity is open, otherwise the form of the top activity.
		if (activity_stack.isEmpty()) {
			return null;
		}
		return getViewContext(activity_stack.peek());
	}

	@Override
	public void addMenu(final EALObjectArray menuItems, final DrawerLayout drawerLayout, final String header, final EALViewContext viewContext) {

		// On the UI thread, the top activity's view with id layoutTitle1 is replaced, at the same
		// child index, by a new toolbar with a menu button; if that view is not a RelativeLayout
		// nothing changes.
		final Context context = peekActivity().getBaseContext();

		peekActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DrawerLayout drawerMenu = new DrawerLayout(context);
				View toolbar = peekActivity().findViewById(R.id.layoutTitle1);
				if (toolbar instanceof RelativeLayout){
					ViewGroup parent = (ViewGroup)toolbar.getParent();
					int index = parent.indexOfChild(toolbar);
					parent.removeView(toolbar);

					createDrawerLayout(context, menuItems, parent, index, header, drawerMenu, drawerLayout, viewContext);
				}
			}
		});
	}

	/**
	 * drawerLayout is the fresh DrawerLayout made by addMenu and only receives layout params,
	 * while drawerLayoutNavigation is the caller's drawer that receives the navigation view; an
	 * empty menu adds no navigation view.
	 */
	private void createDrawerLayout(final Context context, final EALObjectArray menuItems, ViewGroup paren, int indexToolbar, String header, DrawerLayout drawerLayout, final DrawerLayout drawerLayoutNavigation, final EALViewContext viewContext){

		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
				DrawerLayout.LayoutParams.MATCH_PARENT,
				DrawerLayout.LayoutParams.WRAP_CONTENT );

		drawerLayout.setLayoutParams(params);
		drawerLayout.setFitsSystemWindows(true);

		Toolbar toolbar = setToolbar(context, header, drawerLayoutNavigation, menuItems.getCount());

		toolbar.setLayoutParams(params);

		final NavigationView navigationView = createNavigationView(context, menuItems, viewContext, drawerLayoutNavigation);

		if (paren != null) paren.addView(toolbar, indexToolbar);

		if (menuItems.getCount() > 0) drawerLayoutNavigation.addView(navigationView);
	}

	private NavigationView createNavigationView(final Context context, final EALObjectArray menuItems, final EALViewContext viewContext, final DrawerLayout drawerLayoutNavigation){

		// The navigation view is themed through a wrapper context and opens from the END edge.
		Context contextMenu = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar);
		final NavigationView navigationView = new NavigationView(contextMenu);

		DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
				DrawerLayout.LayoutParams.WRAP_CONTENT,
				DrawerLayout.LayoutParams.MATCH_PARENT);

		params.gravity = Gravity.END;

		navigationView.setLayoutParams(params);
		navigationView.setFitsSystemWindows(true);

		Menu menu = navigationView.getMenu();

		// Maps a parent item's idMenu to the submenu whose header visibility is toggled when that
		// item is tapped.
		final Map<Integer, SubMenu> subMenuMap = new HashMap<Integer, SubMenu>();

		addMenuItems(menu, menuItems, subMenuMap, viewContext);

		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(final MenuItem menuItem) {

				// Item handling runs on a worker thread; returning true marks the item as
				// selected.
				AndroidTools.runOnWorkerThread(new Runnable() {
					@Override
					public void run() {
						try {
							handleMenuItemClick(menuItem, menuItems, subMenuMap, viewContext, drawerLayoutNavigation);
						}catch(Exception e){
							Log.e("ERROR: ", e.getMessage());
						}
					}
				});
				return true;
			}
		});
		return navigationView;
	}

	public float dpToFloat(final Context context, int dp) {
		// Converts dp to pixels with the context's display metrics.
		Resources r = context.getResources();
		float dpFloat = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()
		);

		return dpFloat;
	}

	public Toolbar setToolbar(Context context, String header, final DrawerLayout drawerLayoutNavigation, final int countOptionMenu) {
		// White toolbar with a centered black title and a menu icon at the END side; tapping the
		// icon opens or closes the END drawer, but only when there are menu items.
		Toolbar toolbar = new Toolbar(context);
		toolbar.setLayoutParams(new DrawerLayout.LayoutParams(
				DrawerLayout.LayoutParams.MATCH_PARENT,
				DrawerLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER)
		);
		toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
		TextView textView = new TextView(context);
		textView.setText(header);
		textView.setTextAppearance(context, R.style.PowerStreetTitlebarNavigationStyle);
		textView.setTextColor(Color.parseColor("#000000"));

		textView.setGravity(Gravity.CENTER);

		textView.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		toolbar.addView(textView);

		ImageView imageView = new ImageView(context);
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_icon_points);
		if (drawable != null){
			// The icon is cast to BitmapDrawable and scaled to 27×25 pixels before use.
			Bitmap d_bitmap = ((BitmapDrawable)drawable).getBitmap();
			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(d_bitmap, 27, 25, true)));
		}

		Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
				Toolbar.LayoutParams.WRAP_CONTENT,
				Toolbar.LayoutParams.WRAP_CONTENT
		);
		layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
		imageView.setLayoutParams(layoutParams);
		imageView.setPadding(0, 0, 15, 0);
		imageView.setColorFilter(Color.parseColor("#000000"));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (countOptionMenu > 0){
					if(!drawerLayoutNavigation.isDrawerOpen(Gravity.END)){
						drawerLayoutNavigation.openDrawer(Gravity.END);
					}else{
						drawerLayoutNavigation.closeDrawer(Gravity.END);
					}
				}
			}
		});
		toolbar.addView(imageView);

		return toolbar;
	}

	private void addMenuItems(Menu menu, EALObjectArray menuItems, Map<Integer, SubMenu> subMenuMap, EALViewContext viewContext){
		// Top-level items get idMenu 1 to n and group i. An item with children is added twice, as
		// a plain item and as a submenu with the same id whose header starts hidden, and its
		// children go into that submenu.
		for (int i = 0; i < menuItems.getCount(); i++){
			EALMenuItem menuItem = (EALMenuItem) menuItems.getElement(i);
			menuItem.idMenu = i+1;

			String iconUrl = menuItem.url_icon;
			if(iconUrl != null && !iconUrl.isEmpty()){
				Bitmap bitmap = viewContext.loadBitmap(iconUrl);
				Drawable drawable = new BitmapDrawable(bitmap);
				menu.add(i, menuItem.idMenu, 0, menuItem.getItemText()).setIcon(drawable);
			}else{
				menu.add(i, menuItem.idMenu, 0, menuItem.getItemText());
			}
			if (menuItem.getCount() > 0){
				SubMenu subMenu = menu.addSubMenu(i, menuItem.idMenu, 0, menuItem.getItemText());
				subMenu.getItem().setVisible(false);
				if(android.os.Build.VERSION.SDK_INT >= 28){
					subMenu.setGroupDividerEnabled(true);
				}
				subMenuMap.put(menuItem.idMenu, subMenu);
				addSubMenuItems(subMenu, menuItem, subMenuMap, viewContext);
			}
		}
	}

	private void addSubMenuItems(SubMenu menu, EALMenuItem menuContainer, Map<Integer, SubMenu> subMenuMap, EALViewContext viewContext){

		for (int i = 0; i < menuContainer.getCount(); i++){
			EALMenuItem menuItem = (EALMenuItem) menuContainer.getElement(i);
			// Child ids are the parent id × 100 plus the 1-based position: the second child of
			// item 3 gets 302, and that child's third child 30203.
			menuItem.idMenu = (menuContainer.idMenu * 100) + (i+1);
			if (menuItem.getCount() > 0){
				// A child with children of its own is added into this same submenu object, hides
				// that submenu's header and is mapped to it, so deeper levels share one submenu.
				menu.addSubMenu(i, menuItem.idMenu, 0, menuItem.getItemText());
				if(android.os.Build.VERSION.SDK_INT >= 28){
					menu.setGroupDividerEnabled(true);
				}
				menu.getItem().setVisible(false);
				subMenuMap.put(menuItem.idMenu, menu);
				addSubMenuItems(menu, menuItem, subMenuMap, viewContext);
			}else{
				String iconUrl = menuItem.url_icon;
				if(iconUrl != null && !iconUrl.isEmpty()){
					Bitmap bitmap = viewContext.loadBitmap(iconUrl);
					Drawable drawable = new BitmapDrawable(bitmap);
					menu.add(i, menuItem.idMenu, 0, menuItem.getItemText()).setIcon(drawable);
				}else{
					menu.add(i, menuItem.idMenu, 0, menuItem.getItemText());
				}
			}
		}
	}

	private void handleMenuItemClick(MenuItem menuItemToFind, EALObjectArray menuItems, Map<Integer, SubMenu> subMenuMap, EALViewContext viewContext, DrawerLayout drawerLayout) throws Exception {
		// Depth-first search by idMenu: a matching item closes the drawer and runs its callback
		// with (item, index), or sends its itemId to the view context when it has no callback; any
		// other item has its children searched, and the loop ends at the first match on this
		// level.
		boolean encontrado = false;
		for (int i=0; i < menuItems.getCount() && !encontrado; i++){
			EALMenuItem menuItem = (EALMenuItem) menuItems.getElement(i);
			if (menuItemToFind.getItemId() == menuItem.idMenu){
				if (menuItem.callback != null){
					try{
						drawerLayout.closeDrawer(Gravity.END);
						menuItem.callback.invoke(new Object[]{menuItem, i});
					}catch(Exception ex){
						// A callback error is shown and rethrown; the recursive call wraps it in a
						// RuntimeException for the levels above.
						getInstance().alert(ex);
						throw ex;
					}
				}else
					viewContext.onControlAction(menuItem.itemId);

				// For an item with a submenu, the visibility of the submenu's own item is flipped
				// on the UI thread.
				if (subMenuMap.containsKey(menuItem.idMenu)){
					final SubMenu subMenu = subMenuMap.get(menuItem.idMenu);
					final MenuItem itemMainMenu = subMenu.getItem();

					peekActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							itemMainMenu.setVisible(!subMenu.getItem().isVisible());
						}
					});
				}
				encontrado = true;
			}else{
				try {
					handleMenuItemClick(menuItemToFind, menuItem, subMenuMap, viewContext, drawerLayout);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Resolves the activity's form through its "viewContextID" extra; an activity without that
	 * extra reads key 0.
	 */
	public static EALViewContext getViewContext(Activity activity) {

		EALViewContext viewContext;
		int cid;

		Intent intent = activity.getIntent();
		cid = intent.getIntExtra("viewContextID", 0);
		viewContext = view_contexts.get(cid);

		return viewContext;
	}

	/**
	 * After removal, getViewContext returns null for any activity that carries this key.
	 */
	public static void removeViewContext(int key){
		view_contexts.remove(key);
	}
}
