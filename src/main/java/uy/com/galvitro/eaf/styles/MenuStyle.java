/*
 * Style type for menus that adds nothing to the inherited CssStyle fields.
 */
package uy.com.galvitro.eaf.styles;

public class MenuStyle extends uy.com.galvitro.eaf.styles.CssStyle {

}
