package uy.com.galvitro.eal.interpreter.ui;

import uy.com.galvitro.eal.interop.EALArray;

// Defines a WindowListener interface to listen to UI changes in UIContainers 
public interface EALWindowListener {
	/**
	 * This event occurs when need be show the eal control visible property.
	 * 
	 * @param ealControl
	 *            The object control mutated.
	 */
	public void onEalControlVisibleChanged(UIControl ealControl);

	/**
	 * This event occurs when need be change the control information mutated.
	 * 
	 * @param ealControl
	 *            The object control mutated.
	 */
	public void onEalControlDataChanged(UIControl ealControl);

	/**
	 * This event occurs when it needs to update the eal control.
	 * 
	 * @param ealControl
	 *            The object control to updated
	 */
	public void onEalUpdateControl(UIControl ealControl);

	/**
	 * This event occurs when need be show the eal control enabled property for
	 * controls.
	 * 
	 * @param a
	 *            The array controls to changed the property.
	 */
	public void onEalControlEnabled(EALArray a);

	/**
	 * This event occurs when need be show the eal control enabled property.
	 * 
	 * @param ealControl
	 *            The object control mutated.
	 */
	public void onEalControlEnabled(UIControl ealControl);

	/**
	 * This event occurs when a the object eal control property mutated.
	 * 
	 * @param ealControl
	 *            The object control mutated.
	 */
	public void onEalControlValueChanged(UIControl ealControl);

	/**
	 * This event occurs when a property eal "border" set.
	 * 
	 * @param ealControl
	 *            The object eal control mutated
	 */
	public void onEalSetBorder(UIControl ealControl);

	/**
	 * This event occurs when the eal control resume layout.
	 */
	public void onEalResumeLayout();

	/**
	 * This event occurs when the eal control destroy.
	 */
	public void onEalDestroy();

	/**
	 * This event occurs when the eal control title changed.
	 * 
	 * @param title
	 *            The object eal control title mutated.
	 */
	public void onEalTitleChanged(String title);

	/**
	 * This event occurs when the eal text attribute changed.
	 * 
	 * @param ealControl
	 *            The object eal text attribute mutated.
	 */
	public void onEalTextAttributeChanged(UIControl ealControl);
}
