/*
 * Declares the layout surface that a view description drives: it opens a layout with padding,
 * spacing, color, border, column count and visibility, then adds rows and controls, each tagged
 * with an Integer controlId. The same ids are later passed to enableControl, setVisible, setBorder
 * and findControlById to reach a control again. After controls are placed, the sizing methods,
 * resumeLayout and calculateLayout receive pixel, percent, font and density figures. Controls that
 * react to the user take an EALCallback. Query methods report the current font and back color.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ui.EALWindowListener;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public interface IBaseLayoutContext {
    /**
     * Every setting is boxed, so a caller can pass null for any padding, spacing, color, flag or
     * column count.
     */
    void startLayout(Double paddingTop, Double paddingRight, Double paddingBottom, Double paddingLeft,
                     Double spacing, Double itemSpacing, Double rowSpacing, String color, Boolean border, Integer columns,
                     Boolean visible);
    void addRow();
    void enableControl(Integer controlId, Boolean enable);
    /**
     * Overload that takes an EALArray of ids, so one call can enable or disable several controls.
     */
    void enableControl(EALArray controlIds, Boolean enable);
    /**
     * maxLength is a primitive int and cannot be null, while columns is boxed like the other
     * optional settings.
     */
    void addTextBox(Integer controlId, String text, EALCallback callback, int maxLength, String unmask, Integer columns);
    void addDateBox(Integer controlId, EALDate date, EALCallback callback);
    void addTimeBox(Integer controlId, EALTime time, EALCallback callback);
    void addNumericBox(Integer controlId, Double value,Integer decimals, EALCallback callback);
    void addIntegerBox(Integer controlId, Integer value, EALCallback callback);
    void addButton(Integer controlId, String text, EALCallback callback, Integer columns);
    void addRadio(Integer controlId, String text, Boolean selected, EALCallback callback);
    void addCheckBox(Integer controlId, String text, Boolean selected, EALCallback callback);
    void addRadioGroup(Integer controlId,String text, Integer columns, EALArray items, EALCallback callback);
    void addComboBox(Integer controlId, EALArray list, EALObject selected, String column, EALCallback callback);
    void addSwitch(Integer controlId, String text, String onLabel, String offLabel, Boolean checked, EALCallback callback);
    void addLabel(Integer controlId, String text, Integer columns, EALCallback callback, Boolean selectable);

    void addReport(Integer controlId);
    void addTextAutoComplete(Integer controlId, EALCallback callback, EALArray list);
    void addImage(Integer controlId, String path, Boolean showZoom, EALCallback callback);
    /**
     * Of the add methods, only this one and setBorder among the setters hand back a UIControl, so
     * the caller gets the map control directly.
     */
    UIControl addMapControl(Integer controlId, EALCallback callback);
    void addPieChart(Integer controlId, EALObject data, Integer height, EALCallback callback);
    void addLineChart(Integer controlId, EALObject data, Integer height, EALCallback callback);
    void addRadarChart(Integer controlId, EALObject data, Integer height, EALCallback callback);
    void addChart(Integer controlId, EALObject data, EALCallback callback);
    void addImageButton(Integer controlId, String imagePath, EALCallback callback, String text, Integer columns);
    void addPassword(Integer controlId, String text, String unmask);
    /**
     * level is a primitive int on both lookup methods, unlike the boxed ids around it.
     */
    void addLookup(Integer controlId, Object data, String text, String placeholder, EALObject parent,
                   EALCallback callback, int level);
    void addChildLookup(Integer parentId, Integer controlId,String text, String placeholder,
                   String filter, EALObject selected, int level);
    void addChildComboBox(Integer parentId, Integer controlId,String text, EALObject filter,
                   String column, EALCallback callback);
    void addProgressBar(Integer controlId,int columns, int minimum);


    void resumeLayout();

    /**
     * Takes the available height, font size in pixels and screen density as primitives, so none of
     * them can be null.
     */
    void calculateLayout(int height, int fontSizePixels, float density);


    void setVisible(Integer controlId, Boolean visible);
    UIControl setBorder(Integer controlId, Integer radius, String color);

    String getCurrentControlBackColor();
    /**
     * These setters take a raw Object[] of arguments and return Object; of this group, only
     * setValue declares a checked exception.
     */
    Object setTextAttributes(Object[] args);
    Object setValue(Object[] args) throws Exception;
    Object setColor(Object[] args);
    Object setText(Object[] args);
    Object setBorderRadius(Object[] args);
    Object setFocus(Object[] args);
    /**
     * Height and width can be given either in pixels or as a percent, together with a reference
     * cell or desired width.
     */
    void setPixelHeight(float pixelHeight, boolean isFill);
    void setPixelWidth(float desiredColWidth);
    void setRowColor(String color, Double paddingTop, Double paddingRight, Double paddingBottom,
                     Double paddingLeft, Double spacing, String radius);
    void setPercentHeight(float percentHeight, float cellWidth);
    void setPercentWidth(float percent, float desiredWidth);

    void setWindowListener(EALWindowListener windowListener);

    /**
     * Report the font and color settings currently in effect, with the font type given as an int.
     */
    boolean getCurrentFontBold();
    boolean getCurrentFontItalic();
    boolean getCurrentFontUnderline();
    String getCurrentFontColor();
    int getCurrentFontType();

    UIControl findControlById(Integer ctrlId);

}
