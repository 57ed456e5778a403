/*
 * Style type for image buttons that adds nothing to the inherited CssStyle fields.
 */
package uy.com.galvitro.eaf.styles;

public class ImageButtonStyle extends uy.com.galvitro.eaf.styles.CssStyle {

}
