/*
 * Holder of public style values shared by the concrete style types. Colors and backgrounds are
 * strings, and the border radius is an integer starting at zero.
 */
package uy.com.galvitro.eaf.styles;

public abstract class CssStyle {

	public String background;
	public int border_radius = 0;
	public String font_color;
	public String border_color;
	public String parent_background;
	public String font_positive_color;
	public String back_positive_color;
	public String font_negative_color;
	public String back_negative_color;
	
	/**
	 * Starts every string field as empty rather than null.
	 */
	public CssStyle(){
		background = "";
		font_color = "";
		border_color = "";
		parent_background = "";
		font_positive_color = "";
		back_positive_color = "";
		font_negative_color = "";
		back_negative_color = "";
	}
}
