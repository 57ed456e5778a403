/*
 * Runs one interpreter view context as an Android activity and keeps its on-screen controls in
 * step with that context. onCreate finds the view context, records the activity in
 * AndroidUIFactory's activity stack, picks the title and toolbar features and installs the drawer
 * layout. A posted task then measures the form, runs the optional load event on a background task,
 * builds the controls with createLayout and raises the activate event. After that, the view
 * context calls the EALWindowListener methods, and most of them post their view updates to the UI
 * thread by control id. Back key, swipes, menu and report buttons are handed to worker threads,
 * and the measured form size is kept in static fields shared by every window.
 */
package uy.com.galvitro.eaf.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.gms.maps.SupportMapFragment;
import com.jjoe64.graphview.GraphView;

import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eaf.ui.gps.EALMapActivity;
import uy.com.galvitro.eaf.ui.listview.MyListViewAdapter;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.UIManager;
import uy.com.galvitro.eal.interpreter.nodes.EALApplicationContext;
import uy.com.galvitro.eal.interpreter.nodes.EALEventRaise;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;
import uy.com.galvitro.eal.interpreter.ui.EALWindowListener;
import uy.com.galvitro.eal.interpreter.ui.FormLayout;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class UIWindowImpl extends MyBaseActivity implements EALWindowListener {
	/**
	 * X positions of the last touch down and touch up, compared in dispatchTouchEvent to detect a
	 * horizontal swipe.
	 */
	private float x1, x2;
	/**
	 * A swipe needs more than this many pixels of horizontal travel between down and up.
	 */
	static final int MIN_DISTANCE = 150;
	
	
	/**
	 * Static, so every window shares the last measured size, which createLayout passes to
	 * calculateLayout.
	 */
	private static int mActivityHeight = 100; //init values, se recalcula en el listener del formLayout
	private static int mActivityWidth = 100;
    protected EALViewContext viewContext;
    /**
     * Absolute layout that receives the controls, placed either directly in the drawer or inside a
     * ScrollView.
     */
    private AbsoluteLayout formLayout;
	/**
	 * Text shown in the status while onLoad runs, taken from the view context or defaulted.
	 */
	private Object mOnLoadMessage;
    TextView title;
    /**
     * Root content view, also passed to UIManager.addMenu so menu entries are added to it.
     */
    private DrawerLayout drawerLayout;
    
    /** Thread used to notify the UI thread when the modal value is popped out from the stack 
     * */  
    private Thread mNotifyModalThread;
    
    /**
     * Window features must be requested before createActivityLayout calls setContentView, and the
     * custom title can only be set after it. That is why the toolbar decision comes before the
     * layout and setFeatureInt comes after.
     */
    @Override
    protected void onCreate(Bundle extras) {
    	super.onCreate(extras);

    	// If viewContext null, launch the startup activity
    	// check this before any intialization step => viewContextID == 0 when the view context is restored 
    	this.viewContext = AndroidUIFactory.getViewContext(this);

    	// Execution continues after the startup activity is launched, so later steps check
    	// viewContext for null again.
    	if (viewContext == null) {
    		Intent startupActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
    		startupActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(startupActivity);
    	} 

    	
    	// A recreated activity gets back the stack index saved in onSaveInstanceState and takes
    	// over that slot, while a fresh one is pushed on top. A non-null but empty bundle does
    	// neither.
    	if (extras != null) {
    		if (extras.size() > 0) {
    			int activityStackIndex = extras.getInt("activityStackIndex");
    			AndroidUIFactory.setActivity(this, activityStackIndex);
    		}
    	} else {
    		AndroidUIFactory.pushActivity(this);
    	}
    	
    	// Runs before the controls exist; if the view context has no layout info yet, the window
    	// background stays unchanged.
    	setBackgroundColor();
    	
    	if (viewContext != null) {
    		// The thread stored under this key waits for the modal result and is notified in
    		// onDestroy when the window finishes.
    		mNotifyModalThread = (Thread) 
    			this.viewContext.get("$notify_modal_thread$");
    	}
    	
    	//Define el layout de la ventana, 
    	// el formLayout lo hago absoluto para ubicar los controles en base a un x e y
		 formLayout = new AbsoluteLayout(this);
		
		//calcular el tamaño del layout una vez termina de dibujarse
		//setea la altura y el ancho de la ventana y crea los controles de la ventana llamando a createLayout
		formLayout.post(() -> {
			// A window without a view context has only sent the user to the startup activity.
			if (viewContext == null)
				return;
			// This runs after formLayout has been attached and measured, so getWidth and getHeight
			// return real sizes instead of 0.
			Rect r = new Rect();
			// The visible frame is read from the activity on top of the factory stack, not
			// necessarily this one.
			Activity thisAct = AndroidUIFactory.peekActivity();
			View rootview = thisAct.getWindow().getDecorView(); // this = activity
			rootview.getWindowVisibleDisplayFrame(r);
			int visibleHeight = r.bottom - r.top;

			mActivityWidth = formLayout.getWidth();
			mActivityHeight = formLayout.getHeight();

			int rotation = AndroidUIFactory.peekActivity().getWindowManager().getDefaultDisplay().getRotation();
			
			// The height correction applies only when the rotation is ROTATION_0 or ROTATION_270,
			// because 90 and 180 are excluded.
			if(rotation != Surface.ROTATION_90 &&  rotation != Surface.ROTATION_180) {
				if (android.os.Build.VERSION.SDK_INT >= 33) { //android 13
					DisplayMetrics displayMetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					
					//calcula la diferencia entre la altura de la pantalla y la altura de la ventana al ingresar(deberia ser 0)
					if (AndroidUtilities.diferenciaAltura == -1) { 
						// The -1 sentinel means the gap is measured once, by the first window that
						// gets here, and then reused by all later windows.
						AndroidUtilities.diferenciaAltura = displayMetrics.heightPixels - visibleHeight;
					}
					
					//si la altura actual es mayor que la alutura de la ventana y es menos al 95% de la altura de la pantalla
					if (visibleHeight > mActivityHeight && (double) visibleHeight/displayMetrics.heightPixels < 0.95) {
						// Example: heightPixels 2400, visibleHeight 1400, form height 1200 and
						// stored gap 0. The ratio 1400/2400 is about 0.58, so diferencia is 200
						// and the form height becomes 2400-200-0 = 2200.
						int diferencia = visibleHeight - mActivityHeight;
						mActivityHeight = displayMetrics.heightPixels - diferencia - AndroidUtilities.diferenciaAltura;
					}
				}
			}

			// Raise the LOAD event (if any) asynchronously
			if (this.viewContext.hasOnLoadEvent()
					&& !this.viewContext.loadEventFired()) {

				// Any non-null stored object is shown through toString, and without one the
				// default text is used.
				mOnLoadMessage = this.viewContext.get("onLoadMessage");
				if (mOnLoadMessage == null) {
					mOnLoadMessage = "cargando...";
				}
				// onPreExecute shows the status on the UI thread and doInBackground runs onLoad
				// off it. An exception is returned rather than thrown so onPostExecute can clear
				// the status and alert. Controls are built and the activate event raised only
				// after onLoad succeeds.
				new AsyncTask<Void, Void, Exception>() {
					@Override
					protected void onPreExecute() {
						AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
						uiFactory.status(mOnLoadMessage.toString());
					}
					@Override
					protected Exception doInBackground(Void... arg0) {
						try {
							viewContext.onLoad();
						}
						catch( Exception ex) {
							return ex;
						}
						return null;
					}
					@Override
					protected void onPostExecute(Exception ex) {
						AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
						uiFactory.status(null);
						if (ex != null) {
							uiFactory.alert(ex);
						} else {
							// Load controls of the UI form
							createLayout(false);
							// Raise the ACTIVATED event (if any)
							raiseActivatedEvent();
						}
					}
				}.execute();
			} else {
				// Load controls of the UI form
				createLayout(false);
				// Raise the ACTIVATED event (if any)
				raiseActivatedEvent();
			}
			return;
		});


		// The title bar is dropped when there is no view context, or when there is neither a
		// new-style menubar nor an active toolbar.
		boolean hasToolbar = true;
		if (this.viewContext == null || 
				(this.viewContext.menubarNew == null && this.viewContext.toolbarInactive)) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			hasToolbar = false;
		} else {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		drawerLayout = new DrawerLayout(this);
		createActivityLayout(false);
		if (hasToolbar) {
			// Inflates the custom title layout, whose titleText view setTitle later finds and
			// fills.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
			if (this.viewContext.title != null) {
				setTitle(this.viewContext.title);
			}
		}
		
		//creates the menu options for the window
		if (this.viewContext != null && this.viewContext.menubarNew != null) {
			// Builds the new-style menu into the drawer as soon as the window is created, not only
			// when the options menu is requested.
			UIManager.addMenu((EALObjectArray) this.viewContext.menubarNew, drawerLayout, this.viewContext.title, this.viewContext);
		}
    }
    

    /**
     * Agregar logs nuevos a LogApk.
     * @param message
     */
    public void logAPK(String message) {
    	try {
    		// Opens in append mode, so each call adds one timestamped line to LogApk.txt under the
    		// SD card path. An IOException is only logged.
    		FileWriter fw = new FileWriter(AndroidUtilities.getSDcardPath() + "/LogApk.txt", true);  
	    	Date date = new Date();
	    	fw.write(date.toString()+": "+message+"\n"); 
			fw.close();
    	} catch(IOException e) {
    		Log.d("IOEXception: ", e.getMessage());
    	}
    }
       
    /**
     * With reload, the controls are cleared and removing all children of formLayout's parent
     * detaches it. Without that, adding formLayout to a new parent would fail because a view can
     * have only one parent.
     */
    public void createActivityLayout(boolean reload) {
    	if (reload) {
    		formLayout.removeAllViews();
    		((ViewGroup)formLayout.getParent()).removeAllViews();
    	}
    	// When canHaveScrollLayout is set, formLayout is wrapped in a ScrollView so a form taller
    	// than the screen can scroll.
    	if (this.viewContext != null && this.viewContext.canHaveScrollLayout) {
    		ScrollView scrollView = new ScrollView(this);
    		scrollView.setFillViewport(true); //remueve el que se aumente más de tamaño si la pantalla es más grande
    		scrollView.addView(formLayout);
    		drawerLayout.addView(scrollView);
    		setContentView(drawerLayout);
    	}else {
    		drawerLayout.addView(formLayout);
    		setContentView(drawerLayout);
    	}
    }
    
	/** Raises the ACTIVATED event of the View Context
	 * */
    private void raiseActivatedEvent() {
		// The event payload carries the view context under "context". A failure is logged and
		// shown through the factory alert instead of reaching the caller.
		AndroidTools.runOnWorkerThread( new Runnable() {
			public void run() {
				EALObject eo = new EALObjectImpl();
				eo.put("context", viewContext);
				try{
		    		EALEventRaise.raise("System:View:OnActivate", eo);				
				}catch (Exception ex){
					Log.e("raiseActivatedEvents", "Exception", ex);
					AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
					uiFactory.alert(ex);
				}
			}
		});
    }

	/**
	 * The listener is registered first so that callbacks made during the layout calculation reach
	 * this window. Controls are then placed using the stored width and height and the default row
	 * height. A null layout info means the form was closed meanwhile, and nothing is built.
	 */
	public void createLayout( boolean forceWithoutNames ) {
		viewContext.setWindowListener(this); 

		viewContext.calculateLayout(mActivityWidth, mActivityHeight,
				AndroidUIFactory.getInstance().getDefaultViewRowHeight());
		FormLayout formLayoutInfo = viewContext.getLayoutInfo();
		if (formLayoutInfo == null) {
			// it seems that form was closed during layout calculations
			return;
		}
		
		//Remueve y agrega los controles a la ventana
		View viewToFocus = AndroidUIFactory.createControls(formLayout, formLayoutInfo, viewContext, false);
		if (formLayoutInfo.focusOnFirstControl && viewToFocus != null) {
			viewToFocus.requestFocus();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
        // Stores this activity's stack position so that onCreate can put the recreated activity
        // back in the same slot.
        savedInstanceState.putInt("activityStackIndex", AndroidUIFactory.getActivityStackIndex(this));
	}

	/**
	 * super is not called, so the views' saved states are not reapplied; the controls are built
	 * from the view context in createLayout instead.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	
	}	

	/**
	 * Crea el menu con las opciones por control o por vista de la ventana
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returns false, so no system options menu opens. The menu is built on a worker thread: a
    	// new-style menubar goes to the drawer, otherwise the old menubar is shown as a context
    	// menu titled "Menú".
    	AndroidTools.runOnWorkerThread(new Runnable() {
    		public void run() {
    			if (viewContext.menubarNew != null) {
    				UIManager.addMenu((EALObjectArray) viewContext.menubarNew, drawerLayout, viewContext.title, viewContext);
    			}else {
    				UIManager.contextMenu("Menú", viewContext.menubar, viewContext, null);
    			}
	        }
    	});
        return false;
    }

	/**
	 * Implement back key pressed so the virtual window machine can process it
	 */
	@Override
	public void onBackPressed() {
		// super is not called, so the key does not finish the activity by itself. The view context
		// decides in closeView on a worker thread, and this class finishes the activity in
		// onEalDestroy.
		AndroidTools.runOnWorkerThread(new Runnable() {
	        public void run() {
	            try{
		                viewContext.closeView();
	            }catch (Exception ex){
	            	Log.e("onBackKeyPressed", "Exception", ex);
	            }
	        }
		});
	}

	@Override 
	public boolean onSearchRequested() { 
	    // Consumes the search key by returning true without starting any search.
	    return true; 
	}

	@Override  
	public void setTitle(CharSequence title) {
		if (this.title == null) {
			this.title = (TextView) findViewById(R.id.titleText);
		}
		if (AndroidTools.inUIThread()) {
			if (this.title != null ) {
				this.title.setText(title);
			}
		} else {
			final CharSequence finalTitle = title;
			runOnUiThread(new Runnable() {
				public void run() {
					if (UIWindowImpl.this.title != null) {
						UIWindowImpl.this.title.setText(finalTitle);
					}
				}
			});
		}
	}
	
	@Override
    protected void onDestroy(){
    	// When the activity is destroyed but not finishing, only RESULT_OK is set. When it is
    	// finishing, the waiting modal thread is woken, which needs the synchronized block because
    	// notify requires holding the thread's monitor.
    	if (!isFinishing()) {
    		setResult(Activity.RESULT_OK); //TODO Resultado enviado a la ventana anterior
    	} else if (mNotifyModalThread != null) {
    		synchronized(mNotifyModalThread) {
    			mNotifyModalThread.notify();
    		}
    	}
		super.onDestroy();
	}

	/**
	 * The listener is removed before the global references so that later callbacks from the view
	 * context no longer reach a finishing activity.
	 */
	@Override
	public void onEalDestroy() {
		// Remove strong references... this avoids a memory leak due to the 
		// viewContext held by the window listener.
		viewContext.setWindowListener(null); // remove
		AndroidUIFactory.removeActivity(this);
		// Remove the view context from the global map
		AndroidUIFactory.removeViewContext(getViewContextID()); // remove global reference (surrogate key)
		this.finish();
	}


	@Override
	public void onEalResumeLayout() {
		createLayout(false);
	}

	/**
	 * The clicked button sits two levels below the view whose tag holds the report's UIControl.
	 * The print callback from the application context gets the full report value on a worker
	 * thread, and nothing happens if no EALCallback is registered.
	 */
	public void reportPrintButtonClicked(View button) {
		Object callback = EALApplicationContext.get().get("REPORT_CONTROL_PRINT_CALLBACK");
		if (callback instanceof EALCallback) {
			View viewGroup = (View)(button.getParent().getParent());
			UIControl c = (UIControl)viewGroup.getTag();
			AndroidTools.runOnWorkerThread((EALCallback) callback, null,
					new Object[] {((EALReportControl) c.value).value});
		}
	}

	/**
	 * Same path as reportPrintButtonClicked, but it passes the report's compactValue instead of
	 * the full value.
	 */
	public void reportReducedPrintButtonClicked(View button) {
		Object callback = EALApplicationContext.get().get("REPORT_CONTROL_PRINT_CALLBACK");
		if (callback instanceof EALCallback) {
			View viewGroup = (View)(button.getParent().getParent());
			UIControl c = (UIControl)viewGroup.getTag();
			AndroidTools.runOnWorkerThread((EALCallback) callback, null,
					new Object[] {((EALReportControl) c.value).compactValue});
		}
	}

	/**
	 * The control is resolved on the worker thread. The configure event gets the context, the
	 * control id under "controlId" and the report under "reporte".
	 */
	public void reportConfigButtonClicked(View printButton) {
		AndroidTools.runOnWorkerThread( new Runnable() {
			public void run() {
				View viewGroup = (View)(printButton.getParent().getParent());
				UIControl c = (UIControl)viewGroup.getTag();
				try{
					EALObject eo = new EALObjectImpl();
					eo.put("context", viewContext);
					eo.put("controlId",c.id);
					eo.put("reporte",c.value);
		    		EALEventRaise.raise("System:Report:OnConfigureButton", eo);				
				}catch (Exception ex){
					Log.e("reportCfgButtonClicked", "Exception", ex);
					AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
					uiFactory.alert(ex);
				}
			}
		});
	}

	@Override
    public void onEalControlDataChanged(UIControl control) {
		final UIControl finalControl = control;
		runOnUiThread(new Runnable() {
		    public void run() {
		    	switch (finalControl.controlType) {
					case UIControl.UI_LABEL: {
						TextView text =  (TextView)findViewById(finalControl.id);
						text.setText(finalControl.text);
						break;
					}
					case UIControl.UI_BUTTON: {
						Button btn = (Button)findViewById(finalControl.id);
						btn.setText(finalControl.text);
						break;
					}
					case UIControl.UI_TEXTBOX:
					case UIControl.UI_PASSWORD:
					case UIControl.UI_AUTOCOMPLETE:
						EditText edittext = (EditText)findViewById(finalControl.id);
						edittext.setText(finalControl.text);
						break;
					case UIControl.UI_COMBOBOX: {
						TextView comboText = (TextView)findViewById(finalControl.id);
						if (finalControl.value != null) {
							comboText.setText(((EALObject) finalControl.value).get(finalControl.displayProperty).toString());
						} else {
							comboText.setText("");
						}
						break;
					}
					case UIControl.UI_LOOKUP: 
					case UIControl.UI_CHILD_LOOKUP: {
						View lookupView = findViewById(finalControl.id);
						EditText lookupText =  (EditText)lookupView.findViewById(R.id.lookupText);
						lookupText.setText(finalControl.text);
						break;
					}
					case UIControl.UI_CHECKBOX: {
						CheckBox tickBox = (CheckBox)findViewById(finalControl.id);
						tickBox.setText(finalControl.text);
						break;
					}
					case UIControl.UI_LISTVIEW: {
						ListView gridView = (ListView)findViewById(finalControl.id);
						gridView.setAdapter(new MyListViewAdapter(UIWindowImpl.this, viewContext, finalControl));
						if (finalControl.selectedIndex != null) {
							gridView.setSelection(finalControl.selectedIndex); 
						}
						break;
					}
		    	}
		    }
		});
    }

	/**
	 * Static so it can update controls under any view tree: it searches by id below the given view
	 * and posts to that view's activity. Each control type casts value to the type it expects.
	 */
	public static void ealControlValueChanged(UIControl control, View view) {
		final UIControl finalControl = control;
		final View finalView = view;
		final Activity act = (Activity) view.getContext();
		act.runOnUiThread(new Runnable() {
			public void run() {
				switch (finalControl.controlType) {
					case UIControl.UI_CHECKBOX: {
						CheckBox tickBox = (CheckBox)finalView.findViewById(finalControl.id);
						tickBox.setChecked((Boolean) finalControl.value);
						break;
					}
					case UIControl.UI_COMBOBOX:
					case UIControl.UI_CHILDCOMBOBOX: {
						TextView comboText = (TextView)finalView.findViewById(finalControl.id);
						if (finalControl.value != null) {
							comboText.setText(((EALObject) finalControl.value).get(finalControl.displayProperty).toString());
						} else {
							comboText.setText("");
						}
						break;
					}
					case UIControl.UI_LISTVIEW:
						ListView listBox = (ListView)finalView.findViewById(finalControl.id);
						// No selected index leaves the list's selection as it is.
						if (finalControl.selectedIndex != null)
							listBox.setSelection(finalControl.selectedIndex);
						break;
					case UIControl.UI_TEXTBOX: 
						EditText edittext = (EditText)finalView.findViewById(finalControl.id);
						edittext.setText((String) finalControl.value);
						break;
					case UIControl.UI_LABEL:
						TextView label = (TextView)finalView.findViewById(finalControl.id);
						label.setText((String) finalControl.value);
						break;
					case UIControl.UI_DATE_BOX:
						// The box carries the control's id, which replaced its layout id.
						TextView datebox = (TextView)finalView.findViewById(finalControl.id);
						datebox.setText(finalControl.value.toString());
						break;
					case UIControl.UI_TIME_BOX:
						TextView timebox = (TextView)finalView.findViewById(finalControl.id);
						timebox.setText(finalControl.value.toString());
						break;
					case UIControl.UI_LOOKUP:
					case UIControl.UI_CHILD_LOOKUP: {
						View lookupView = finalView.findViewById(finalControl.id);
						EditText lookupText =  (EditText)lookupView.findViewById(R.id.lookupText);
						// A null value clears the lookup text instead of showing "null".
						if (finalControl.value == null) {
							lookupText.setText("");
						} else {
							lookupText.setText(finalControl.value.toString());
						}
						break;
					}
					// With no report value, both extra buttons are hidden. Otherwise the
					// compact-print and config buttons follow the report's compactModeConfigured
					// and allowConfig flags.
					case UIControl.UI_REPORT: {
						View view = finalView.findViewById(finalControl.id);
						TextView text =  (TextView)view.findViewById(R.id.textReport);
						if (finalControl.value != null) {
							text.setText(((EALReportControl) finalControl.value).value);
							if (((EALReportControl) finalControl.value).compactModeConfigured) {
								view.findViewById(R.id.print2_button).setVisibility(View.VISIBLE);
							} else {
								view.findViewById(R.id.print2_button).setVisibility(View.INVISIBLE);
							}
							if (((EALReportControl) finalControl.value).allowConfig) {
								view.findViewById(R.id.config_button).setVisibility(View.VISIBLE);
							} else {
								view.findViewById(R.id.config_button).setVisibility(View.INVISIBLE);
							}
						} else {
							view.findViewById(R.id.print2_button).setVisibility(View.INVISIBLE);
							view.findViewById(R.id.config_button).setVisibility(View.INVISIBLE);
						}
						break;
					}
	    	
	                
	                case UIControl.UI_CHARTCONTROL: {
	                	GraphView graphView = (GraphView)finalView.findViewById(finalControl.id);
	                	AndroidUIFactory.drawChart(graphView, (EALObject)finalControl.value);
	                	break;
					}
	                case UIControl.UI_IMAGECONTROL:{
	                	ImageView imageView = (ImageView)finalView.findViewById(finalControl.id);
	                	imageView.setImageBitmap(BitmapFactory.decodeFile(((String)finalControl.value)));
	                	break;
	                }
	                case UIControl.UI_INTEGERBOX:{
	                	EditText numberText = (EditText)finalView.findViewById(finalControl.id);
	                	// Converting through BigDecimal writes the integer as plain digits, for
	                	// example 42 as "42".
	                	BigDecimal bd = BigDecimal.valueOf((Integer) finalControl.value );
	                	numberText.setText(bd.toString());
	                	break;
	                }
	                case UIControl.UI_NUMERICBOX:{
	                	EditText maskedText = (EditText)finalView.findViewById(finalControl.id);
	                	// Builds the pattern from decimals: 0 gives "0", 1 gives "0.0" and 2 gives
	                	// "0.00". So with 2 decimals, 3.5 is written as "3.50".
	                	String cero = "0";
	                	for (int i = 0; i < finalControl.decimals; i++) {
	                		if(i == 0)cero = cero + ".0";
	                		else cero = cero + "0";
	               	 	}
	                	DecimalFormat df = new DecimalFormat(cero);
	                	String s = df.format(finalControl.value);
	                	maskedText.setText(s);
	                	break;
	                }
	                case UIControl.UI_CHARTPIECONTROL:{
	                	PieChart pie = (PieChart)finalView.findViewById(finalControl.id);
	                	AndroidUIFactory.drawPieChart(pie, (EALObject)finalControl.value, finalControl.fontSize);
	                	break;
	                }
	                case UIControl.UI_CHARTLINECONTROL:{
	                	LineChart line = (LineChart)finalView.findViewById(finalControl.id);
	                	AndroidUIFactory.drawLineChart(line, (EALObject)finalControl.value, finalControl.fontSize);
	                	break;
	                }
	                case UIControl.UI_CHARTRADARCONTROL:{
	                	RadarChart radar = (RadarChart)finalView.findViewById(finalControl.id);
	                	AndroidUIFactory.drawRadarChart(radar, (EALObject)finalControl.value, finalControl.fontSize);
	                	break;
	                }
	                case UIControl.UI_SWITCH: {
	                	Switch sw = (Switch)finalView.findViewById(finalControl.id);
	                	sw.setChecked((Boolean) finalControl.value);
	                	break;
	                }
	                case UIControl.UI_RADIO: {
	                	RadioButton rb = (RadioButton)finalView.findViewById(finalControl.id);
	                	rb.setChecked((Boolean) finalControl.value);
	                	break;
	                }
	                case UIControl.UI_RADIOGROUP: {
	                	HorizontalScrollView hsv = (HorizontalScrollView)finalView.findViewById(finalControl.id);
	                	RadioGroup rg = (RadioGroup) hsv.findViewById(R.id.radioGroup);
	                	// selectedIndex counts from 1 here: 1 checks the group's first radio
	                	// button, child 0.
	                	RadioButton rb = (RadioButton) rg.getChildAt(finalControl.selectedIndex-1);
	                	rb.setChecked(true);
	                	break;
	                }
	    	}
			}
		});
	}
	
    /** Updates the UI controls that must be refreshed due to changes in the value.
     */
    @Override
	public void onEalControlValueChanged(UIControl control) {
		// Uses formLayout as the search root, so only controls placed in this window are updated.
		ealControlValueChanged(control, formLayout);
    }


    @Override
	public void onEalTitleChanged(String title) {
    	setTitle(title);
    }
    
    /** Redraws the control whose content was updated.
     */
    @Override
	public void onEalUpdateControl(UIControl control) {
    	// Redraws controls whose data changed: list views invalidate their rows, and charts are
    	// redrawn from the current value and then invalidated.
    	final UIControl finalControl = control;
		runOnUiThread(new Runnable() {
		    public void run() {
		    	switch (finalControl.controlType) {
					case UIControl.UI_LISTVIEW: {
						ListView gridView = (ListView)findViewById(finalControl.id);
						gridView.invalidateViews();
						break;
					}
					case UIControl.UI_MAPCONTROL: {
						// The map is found by the layout id R.id.map rather than by control id. A
						// new EALMapActivity receives the control's objects and is handed to
						// getMapAsync as the map-ready callback.
						SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				                .findFragmentById(R.id.map);
						EALMapActivity mapa = new EALMapActivity();
						mapa.addObjectsToMap(finalControl);
						mapFragment.getMapAsync(mapa);
						break;
					}
	                case UIControl.UI_CHARTCONTROL: {
	                	GraphView graphView = (GraphView)findViewById(finalControl.id);
	                	AndroidUIFactory.drawChart(graphView, (EALObject)finalControl.value);
                		graphView.invalidate();
	                	break;
	                }
	                case UIControl.UI_CHARTPIECONTROL:{
	                	PieChart pie = (PieChart)findViewById(finalControl.id);
                		AndroidUIFactory.drawPieChart(pie, (EALObject)finalControl.value, finalControl.fontSize);
                		pie.invalidate();
	                	break;
	                }
	                case UIControl.UI_CHARTLINECONTROL:{
	                	LineChart line = (LineChart)findViewById(finalControl.id);
                		AndroidUIFactory.drawLineChart(line, (EALObject)finalControl.value, finalControl.fontSize);
                		line.invalidate();
	                	break;
	                }
	                case UIControl.UI_CHARTRADARCONTROL:{
	                	RadarChart radar = (RadarChart)findViewById(finalControl.id);
                		AndroidUIFactory.drawRadarChart(radar, (EALObject)finalControl.value, finalControl.fontSize);
                		radar.invalidate();
	                	break;
	                }
		    	}
		    }
		});
    }

    @Override
	public void onEalTextAttributeChanged(UIControl control) {
    	final UIControl finalControl = control;
    	runOnUiThread(new Runnable() {
			public void run() {
    			// Flags combine: bold and italic give BOLD|ITALIC, which is BOLD_ITALIC.
    			int typefaceStyle = Typeface.NORMAL;
    			if (finalControl.bold) typefaceStyle |= Typeface.BOLD;
    			if (finalControl.italic) typefaceStyle |= Typeface.ITALIC;

    			int fontColor = 0;
    			if (finalControl.fontColor != null) {
    				// fontColor is stored as hex digits without '#', for example "FF0000" becomes
    				// "#FF0000" before parsing.
    				String colorString = "#" + finalControl.fontColor;
    				fontColor = Color.parseColor(colorString);
    			}
    			
    			// Only labels react to text attribute changes; other control types are left as
    			// they are.
    			switch (finalControl.controlType) {
    			case UIControl.UI_LABEL: {
    				TextView text = (TextView)findViewById(finalControl.id);
    				text.setTypeface(null, typefaceStyle);
    				// opaque colors are negative ints, so only 0 means "no color"
    				if (fontColor != 0) {
    					text.setTextColor(fontColor);
    				}
    				// fontType is the size code (0 small, 1 normal, 2 big) of the label layouts, -1 when unset.
    				if (finalControl.fontType >= 0) {
    					int[] sizes = { R.dimen.pwst_small_label_size, R.dimen.pwst_normal_label_size, R.dimen.pwst_big_label_size };
    					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizes[finalControl.fontType]));
    				}
    				break;
    			}
    			}
    		}
    	});
    }


	@Override
	public void onEalSetBorder(UIControl control) {
		// Resources and the view are looked up on the calling thread before the update is posted.
		// A ticknesBorder of -1 means the default border width resource is used.
		final Resources r = getResources();
		final View uiControl = findViewById(control.id);
		final UIControl finalControl = control;
		runOnUiThread( new Runnable() {
	        public void run() {
	        	if (finalControl.setBorder) {
	        		int ticknesBorder;
	        		if (finalControl.ticknesBorder == -1) {
	        				ticknesBorder = r.getDimensionPixelSize(R.dimen.pwst_control_border_width);
	        		} else {
	        			ticknesBorder = finalControl.ticknesBorder;
	        		}     
	        		            		
	        		GradientDrawable shape =  new GradientDrawable();
	        		shape.setCornerRadius(r.getDimension(R.dimen.pwst_control_border_radius));
	        		if (finalControl.backColor != null) {
	        			String backgroundColor = "#" + finalControl.backColor;
	        			shape.setColor(Color.parseColor(backgroundColor));
	        		} else {
	        			shape.setColor(r.getColor(android.R.color.transparent));
	        		}
	        		if (finalControl.colorBorder == null) {
	            		shape.setStroke(ticknesBorder, r.getColor(R.color.pwst_control_border_color));
	        		} else {
	        			String borderColor = "#" + finalControl.colorBorder;
	        			shape.setStroke(ticknesBorder, Color.parseColor(borderColor));
	        		}	   
	        		// Padding equal to the border width keeps the content inside the stroke.
	        		uiControl.setBackgroundDrawable(shape);
	        		uiControl.setPadding(ticknesBorder, ticknesBorder, ticknesBorder, ticknesBorder);
	        	}
	        }
		});
	}

	@Override
	public void onEalControlVisibleChanged(UIControl control) {
		final UIControl finalControl = control;
		runOnUiThread(new Runnable() {
	        public void run() {
	        	// INVISIBLE keeps the control's space in the absolute layout, so hiding does not
	        	// move its neighbours.
	        	findViewById(finalControl.id).setVisibility((finalControl.visible ? View.VISIBLE : View.INVISIBLE));
	        }
		});
	}

	@Override
	public void onEalControlEnabled(UIControl control) {
		final UIControl finalControl = control;
		runOnUiThread(new Runnable() {
	        public void run() {
	        	findViewById(finalControl.id).setEnabled(finalControl.enabled);
	        }
		});
	}
	
	@Override
	public void onEalControlEnabled(EALArray controls) {
		final EALArray finalcontrols = controls;
		runOnUiThread(new Runnable() {
	        public void run() {
	        	int size = finalcontrols.getCount();
	        	for (int i = 0; i < size; i++) {
	        		UIControl c = (UIControl) finalcontrols.getElement(i);
	        		findViewById(c.id).setEnabled(c.enabled);
	        	}	        	
	        }
		});
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// Down only records x1 and always passes through. On up, for example x1 100 and x2 300,
		// deltaX is 200, which is over 150, so onSwipe(1) runs and the event is consumed. The
		// event goes on to super when no swipe handler exists or the travel is too short.
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				x1 = event.getX();
				break;
			}				
			case MotionEvent.ACTION_UP: {
				x2 = event.getX();
				float deltaX = x2 - x1;
				if (Math.abs(deltaX) > MIN_DISTANCE) {
					if (x2 > x1) {
						if (viewContext.hasOnSwipeEvent()) {
							
							AndroidTools.runOnWorkerThread(new Runnable() {
								public void run() {
									try {
								 		  // 1 = swipe to the right
								 		  viewContext.onSwipe(1);
									}
									catch(Exception ex) {
										AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
										uiFactory.alert(ex);
									}
								}
							});
							return true;
						}
					}else {
						if (viewContext.hasOnSwipeEvent()) {
							AndroidTools.runOnWorkerThread(new Runnable() {
								public void run() {
									try {
								 		 // 2 = swipe to the left
								 		 viewContext.onSwipe(2);
									}
									catch(Exception ex) {
										AndroidUIFactory uiFactory = AndroidUIFactory.getInstance();
										uiFactory.alert(ex);
									}
								}
							});
							return true;
						}
					}	
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Unless the layout asks to focus the first control, the soft keyboard is kept hidden
			// when the window gains focus.
			FormLayout formLayoutInfo = viewContext.getLayoutInfo();
			if (formLayoutInfo != null && !formLayoutInfo.focusOnFirstControl) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}
	
	/**
	 * mBackColor is read as a color when it is exactly six hex digits, for example "1A2B3C". Any
	 * other text is loaded as a bitmap, and if no bitmap results the background falls back to
	 * white.
	 */
	protected void setBackgroundColor() {
		if (viewContext != null) {
			if (viewContext.getLayoutInfo() != null) {
				FormLayout formLayoutInfo = viewContext.getLayoutInfo();
				if (formLayoutInfo.mBackColor != null) {
					String backColor = formLayoutInfo.mBackColor;
					if (backColor.length() == 6 && backColor.matches("^[0-9a-fA-F]+$")) {
						String finalbckColor = "#" + backColor;
						ColorDrawable cd = new ColorDrawable(Color.parseColor(finalbckColor));
						getWindow().setBackgroundDrawable(cd);
					} else {
						BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), viewContext.loadBitmap(backColor));
						if(bitmapDrawable.getBitmap() != null) {
							getWindow().setBackgroundDrawable(bitmapDrawable);
						}else {
							ColorDrawable cd = new ColorDrawable(Color.WHITE);
							getWindow().setBackgroundDrawable(cd);
						}
					}
				} else {
					ColorDrawable cd = new ColorDrawable(Color.WHITE);
					getWindow().setBackgroundDrawable(cd);
				}
			}
		}
	}
	
	/**
	 * Reads the global key of the view context from the launching intent, 0 when the extra is
	 * absent. onEalDestroy uses it to remove the view context.
	 */
	private int getViewContextID() {
		Intent i = getIntent();
		return i.getIntExtra("viewContextID", 0);
	}

}
