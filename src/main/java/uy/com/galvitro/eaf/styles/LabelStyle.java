/*
 * Style type for labels that adds nothing to the inherited CssStyle fields.
 */
package uy.com.galvitro.eaf.styles;

public class LabelStyle extends uy.com.galvitro.eaf.styles.CssStyle {

}
