/*
 * Immutable event value that pairs a numeric event type with an optional control; the one-argument
 * constructor leaves the control null.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALViewEvent {

	public static final int EAL_INIT_EVENT=1;
	public static final int EAL_DESTROY_EVENT=2;
	public static final int EAL_CONTROL_ACTION_EVENT=3;
	public static final int EAL_CONTROL_CHANGE_EVENT=4;
	public static final int EAL_CONTROL_CONTEXT_MENU_EVENT=5;
	public static final int EAL_CONTROL_ROW_SELECTED_EVENT=6;
	public static final int EAL_VISIBLE_EVENT = 7;
	/**
	 * Types from 101 up form a separate range from the view event types 1 to 7.
	 */
	public static final int EAL_CONTROL_DATA_CHANGED = 101;
	public static final int EAL_CONTROL_VALUE_CHANGED = 102;
	public static final int EAL_RESUME_LAYOUT_EVENT = 103;
	
	public EALViewEvent(int eventType) {
		super();
		this.eventType =eventType;
		this.control=null;
	}
	
	public EALViewEvent(int eventType, UIControl ctrl) {
		super();
		this.eventType =eventType;
		this.control=ctrl;
	}	
	
	private int eventType;
	private UIControl control;
	
	public int getEventType() {
		return eventType;
	}
	
	public UIControl getControl() {
		return control;
	}
	
	
}
