/*
 * Style type for buttons that adds nothing to the inherited CssStyle fields.
 */
package uy.com.galvitro.eaf.styles;

public class ButtonStyle extends uy.com.galvitro.eaf.styles.CssStyle{
	
}
