/*
 * Holds the state of one interpreted UI control, from its type code and styling to its data
 * binding and listener. The constructor copies the layout context's current font and back-colour
 * settings onto the control. The two raise methods wrap the control's state in a typed event
 * object and pass it, with the context and control id, to the single listener callback.
 * getElements resolves the dataSource into an element array on first use and caches it.
 */
package uy.com.galvitro.eal.interpreter.ui;

import java.util.Vector;

import uy.com.galvitro.eaf.canvas.ReportLienzo;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.DatabaseManager;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContextImpl;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;

public class UIControl {
	
	/**
	 * controlType holds one of these codes; getElements is the only code here that branches on
	 * one, UI_MAPCONTROL.
	 */
	public static final int UI_LABEL=1;
	public static final int UI_BUTTON=2;
	public static final int UI_TEXTBOX=3;
	public static final int UI_COMBOBOX=4;
	public static final int UI_CHECKBOX=5;
	public static final int UI_LISTVIEW=6;
	public static final int UI_PASSWORD=7;
	public static final int UI_NUMERICBOX=8;
	public static final int UI_OPTIONSMENU=9;
	public static final int UI_IMAGE_BUTTON=10;
	public static final int UI_DATE_BOX=12;
	public static final int UI_TIME_BOX=13;
	public static final int UI_LOOKUP=14;
	public static final int UI_CHILD_LOOKUP=15;
	public static final int UI_REPORT=16;
	public static final int UI_INTEGERBOX=17;
	public static final int UI_CHILDCOMBOBOX=18;
	public static final int UI_CHARTCONTROL=19;
	public static final int UI_IMAGECONTROL=20;
	public static final int UI_MAPCONTROL=21;
	public static final int UI_CANVAS = 22;
	public static final int UI_PROGRESSBAR = 23;
	public static final int UI_CHARTPIECONTROL = 24;
	public static final int UI_CHARTRADARCONTROL = 25;
	public static final int UI_CHARTLINECONTROL = 26;
	public static final int UI_SWITCH = 27;
	public static final int UI_RADIO = 28;
	public static final int UI_RADIOGROUP = 29;
	public static final int UI_AUTOCOMPLETE = 30;
	
	public static final int UI_REPORT2=999;
	
	public Vector mChildControls;
	
	public Object value=null;
	
	public boolean setBorder;
	
	public int fontType=-1;
	
	public String fontColor=null;
	
	public boolean bold=false;
	
	public boolean italic=false;
	
	public boolean underline=false;
	
	public int fontSize=3;
	
	public int ticknesBorder=-1;
	
	public String colorBorder=null;
	
	public int align;
	
	public String textOff=null;
	
	public String textOn=null;
	
	public int width=0;
	
	public float pixelWidth = 0;
	
	public float percentWidth = 0;
	
	public float minPixelWidth = 0;
	
	/**
	 * Cache filled by getElements; once non-null it is returned as is, so later changes to
	 * dataSource are not picked up.
	 */
	public EALArray elements;
	
	public String identifierAttribute;
	
	public String parentListAttribute;
	
	public String displayProperty;
	
	public EALCallback listener=null;
	
	public EALCallback itemCallback;
	
	public boolean scalable=false;
	
	public Integer decimals;
	
	public boolean enabled=true;
	
	public boolean guiCreated=false;
	
	public boolean multiLine=false;
	
	public String backColor=null;
	
	public Integer id;
	
	public Integer parentId;
	
	public String text;
	
	public Object data=null;
	
	/**
	 * Read by getElements: a String is run as a database query, and anything else must be an
	 * EALArray.
	 */
	public Object dataSource;
	
	public boolean visible=true;
	
	public int controlType;
	
	public Object controlContext;
	
	public float borderRadius;
	
	public String hint;
	
	public Integer selectedIndex;
	
	public int keyboardType=0;
	
	public int maxProgress=100;
	
	public int stepProgress=50;
	
	public int progressDirection=0;
	
	public ReportLienzo canvas;
	
	public boolean aplicarThema=true;
	
	public boolean focus=false;
	
	public boolean borderVisible=true;
	
	
	/**
	 * Font and back-colour values are copied at construction, so a later change of the context's
	 * current style affects only controls created afterwards.
	 */
	public UIControl(int controlType,Integer ctlid,IBaseLayoutContext context){
		this.id=ctlid;
		this.controlType=controlType;
		this.controlContext=context;
		this.fontType=context.getCurrentFontType();
		this.fontColor=context.getCurrentFontColor();
		this.bold=context.getCurrentFontBold();
		this.italic=context.getCurrentFontItalic();
		this.underline=context.getCurrentFontUnderline();
		this.backColor=context.getCurrentControlBackColor();
		this.borderRadius=0;
		this.hint="";
	}
	
	/**
	 * A type 4 event carries selectedIndex and value; the listener always gets three arguments:
	 * the event object, the layout context and this control's id.
	 */
	public void raiseControlChangeListener() throws Exception{
		// callback type=4
		if (this.listener!=null){
			Object[] args = new Object[3];
			EALObject po = new EALObjectImpl();
			args[0]=po;
			po.put("type", 4);
			po.put("selectedIndex", this.selectedIndex);
			po.put("value",this.value);
			args[1]=controlContext;
			args[2]=this.id;
			this.listener.invoke(args);
		}
	}
	
	/**
	 * A type 3 event carries the same fields as a change event, plus the caller's args under
	 * "args".
	 */
	public void raiseControlActionListener(Object args) throws Exception{
		// callback type=3
		if (this.listener!=null){
			Object[] arguments = new Object[3];
			EALObject po = new EALObjectImpl();
			arguments[0]=po;
			po.put("type", 3);
			po.put("value",this.value);
			po.put("selectedIndex", this.selectedIndex);
			po.put("args",args);
			arguments[1]=controlContext;
			arguments[2]=this.id;
			this.listener.invoke(arguments);
		}
	}
	
	/**
	 * Map controls always get an empty EALObjectArray, whatever their dataSource.
	 */
	public EALArray getElements(){
		if (elements==null){
			if (this.controlType==UIControl.UI_MAPCONTROL)
				this.elements = new EALObjectArray();
			else{
				// A non-String dataSource is cast directly, so a value that is not an EALArray
				// throws ClassCastException, and null leaves elements null.
				if (dataSource instanceof String){
					try{
						// If the query throws, elements stays null, so every later call runs the
						// query again.
						this.elements = DatabaseManager.db.query((String)this.dataSource, null,true, new EALContextImpl());
					}catch (Exception e){}
				}else
					this.elements = (EALArray) dataSource;
			}
		}
		// May be null when the dataSource is null or its query failed.
		return this.elements;
	}
	
	
}
