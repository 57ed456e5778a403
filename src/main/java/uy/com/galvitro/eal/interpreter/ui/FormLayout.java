package uy.com.galvitro.eal.interpreter.ui;

import java.util.Vector;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALDate;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.EALTime;
import uy.com.galvitro.eal.interpreter.IBaseLayoutContext;
import uy.com.galvitro.eal.interpreter.UIManager;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;

/**
 * Esta clase recibe del intérprete de EAL las instrucciones para generar la
 * definición del layout de pantalla. Esto permite que el intérprete pueda
 * contar con un layout sobre el cual aplicar las instrucciones para actualizar
 * la definición de la pantalla.
 * 
 * Luego de construidas las filas y controles es necesario invocar el método
 * {@link #calculateLayout(int, int, float)} para que se calculen los tamaños
 * y posición de cada una de las filas.
 */
public class FormLayout extends EALObjectImpl implements IBaseLayoutContext {
    public EALArray rows = null;
    public float topMargin = 0;
    public float bottomMargin = 0;
    public float leftMargin = 0;
    public float rightMargin = 0;
    public float rowSpacing = 0;
    public float colSpacing = 0;
    public String mBackColor = null;
    public Integer mBorderRadius = 0;

    public float fixedRowPixelHeight = 0; // Alto sumado de las filas fijas
    public int unassignedHeightRowCount = 0; // Cantidad de filas que no
                                                    // tienen alto especificado
    private LayoutRow currentRow = null;
    private UIControl currentControl = null;

    public EALWindowListener mWindowListener = null;
    private float mDefaultRowHeight = 0;
    private int mWindowWidth = 0;
    private int mFontType = 1; // 0 pequena, 1 normal o 2 grande
    private String mFontColor = null; // color del texto
    private boolean mFontBold = false;
    private boolean mFontItalic = false;
    private boolean mFontUnderline = false;
    private String mControlBackColor = null;

    /**
     * Indica si al menos un renglón tiene un peso asignado. Si es false el
     * layout es normal, si es true hay un calculo mas por cada renglón para ver
     * que alto darle según la cantidad de espacio disponible y el peso total
     * del layout de la pantalla.
     */
    public boolean calculateWeightLayout = false;
    public float weightSum = 0; // Suma del peso total del layout (contando las
                                      // filas con peso y 1 por las filas fijas)

    /**
     * Indica si el foco se pone en el primer control de la pantalla.
     */
    public boolean focusOnFirstControl = true;

    /**
     * Activación de traducción automatizada
     */
    private boolean i18nAutoTranslate = true;

    /**
     * Indica que la barra de herramientas no tiene acciones activas.
     */
    private boolean toolbarInactive = false;

    public FormLayout(float defaultRowHeight) {
        super("FormLayout");
        // The layout starts with no rows. addRow must be called before any control is added.
        rows = new EALObjectArray();
        mDefaultRowHeight = defaultRowHeight;
    }

    @Override
    public void setWindowListener(EALWindowListener listener) {
        mWindowListener = listener;
    }

	@Override
    public void clear() {
        // Resets the build state for a new screen. mDefaultRowHeight, focusOnFirstControl,
        // toolbarInactive, i18nAutoTranslate and weightSum are kept. The listener is dropped and
        // must be set again.
        rows.clearElements();
        topMargin = 0;
        bottomMargin = 0;
        leftMargin = 0;
        rightMargin = 0;
        rowSpacing = 0;
        colSpacing = 0;
        mBackColor = null;
        mBorderRadius = 0;
        fixedRowPixelHeight = 0;
        unassignedHeightRowCount = 0;
        currentRow = null;
        currentControl = null;
        mWindowListener = null;
        mWindowWidth = 0;
        mFontType = 1;
        mFontColor = null;
        mControlBackColor = null;
        mFontBold = false;
        mFontItalic = false;
        mFontUnderline = false;
        calculateWeightLayout = false;
    }

    /**
     * Retorna el alto por defecto (en dp) de las filas por defecto.
     */
    public float getDefaultRowHeight() {
        return mDefaultRowHeight;
    }

    /**
     * Llamada al iniciar el layout de pantalla
     */
    @Override
    public void startLayout(Double top, Double left, Double bottom, Double right, 
            Double rowSpacing, Double colSpacing, Double rowHeight,
            String backColor, Boolean focusOnFirst, Integer borderRadius,
            Boolean toolbarInactive) {
        // Null margins and spacings fall back to the uiFactory defaults, not to the previous
        // values.
        if (top != null) {
            topMargin = top.floatValue();
        } else {
            topMargin = ASTInterpreter.uiFactory.getDefaultViewTopMargin();
        }
        if (left != null) {
            leftMargin = left.floatValue();
        } else {
            leftMargin = ASTInterpreter.uiFactory.getDefaultViewLeftMargin();
        }
        if (bottom != null) {
            bottomMargin = bottom.floatValue();
        } else {
            bottomMargin = ASTInterpreter.uiFactory.getDefaultViewBottomMargin();
        }
        if (right != null) {
            rightMargin = right.floatValue();
        } else {
            rightMargin = ASTInterpreter.uiFactory.getDefaultViewRightMargin();
        }
        if (rowSpacing != null) {
            this.rowSpacing = rowSpacing.floatValue();
        } else {
            this.rowSpacing = ASTInterpreter.uiFactory.getDefaultViewRowSpacing();
        }
        if (colSpacing != null) {
            this.colSpacing = colSpacing.floatValue();
        } else {
            this.colSpacing = ASTInterpreter.uiFactory.getDefaultViewColSpacing();
        }
        if (rowHeight != null) {
            // Fractional row heights are truncated: 24.7 becomes 24.
            mDefaultRowHeight = rowHeight.intValue();
        }
        // Null keeps the previous back color.
        if (backColor != null) {
            mBackColor = backColor;
        }
        // borderRadius is unboxed here, so it must not be null. Zero or a negative value keeps the
        // current radius.
        if (borderRadius > 0) {
            mBorderRadius = borderRadius;
        }
        // Unlike the other arguments, a null here resets focus to the first control instead of
        // keeping the previous setting.
        if (focusOnFirst == null) {
        	focusOnFirstControl = true;
        } else {
        	focusOnFirstControl = focusOnFirst;
        }
        // Null keeps the previous value, and clear() does not reset this flag.
        if (toolbarInactive != null) {
            this.toolbarInactive = toolbarInactive.booleanValue();
        }
    }

    /**
     * Agrega un renglón al layout
     */
    @Override
    public void addRow() {
        // A row is only counted as having no height when the next row starts, so setPixelHeight or
        // setPercentHeight for a row must be called before the following addRow. A percentage
        // below 1 counts as no height.
        if (currentRow != null && currentRow.pixelHeight < 0) {
            if (currentRow.percentHeight < 1) {
            	unassignedHeightRowCount++;
            }
        }
        currentRow = new LayoutRow();
        rows.addElement(currentRow);
    }

    /**
     * Agrega un label al layout actual
     */
    @Override
    public void addLabel(Integer id, String text, Integer intHAlign, EALCallback onEALClicked, Boolean multiLine) {
        // Every add method appends to currentRow, so addRow must run first. With auto-translate
        // on, the text is translated once, at add time.
        currentControl = new UIControl(UIControl.UI_LABEL, id, this);
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        currentControl.value = currentControl.text;
        currentControl.listener = onEALClicked;
        currentControl.multiLine = multiLine;
        // A null alignment keeps the control's default.
        if (intHAlign != null) {
            currentControl.align = intHAlign;
        }
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un botón al layout actual
     */
    @Override
    public void addButton(Integer id, String text, EALCallback onEALClicked, Integer intHAlign) {
        currentControl = new UIControl(UIControl.UI_BUTTON, id, this);
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        currentControl.value = currentControl.text;
        currentControl.listener = onEALClicked;
        currentControl.align = intHAlign;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un switch on/off al layout actual
     */
    @Override
    public void addSwitch(Integer id, String text, String textOff, 
            String textOn, Boolean value, EALCallback onEALClicked) {
        currentControl = new UIControl(UIControl.UI_SWITCH, id, this);
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        // A null value starts the switch in the off state.
        currentControl.value = value == null ? Boolean.FALSE : value;
        currentControl.listener = onEALClicked;
        currentControl.textOff = textOff; //Textos para cuando está en off y en on
        currentControl.textOn = textOn;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un radio al layout actual. Un radio es un checkbox unico que solo
     * se puede seleccionar solo.
     */
    @Override
    public void addRadio(Integer id, String text, Boolean value, EALCallback onEALClicked) {
        currentControl = new UIControl(UIControl.UI_RADIO, id, this);
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        // A null value starts the radio unselected.
        currentControl.value = value == null ? Boolean.FALSE : value;
        currentControl.listener = onEALClicked;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un grupo de radios al layout actual. Un grupo de radios es un grupo de
     * radios en donde solo uno puede ser seleccionado
     */
    @Override
    public void addRadioGroup(Integer id, String label, Integer selectedIndex, EALArray options, EALCallback onEALClicked) {
        currentControl = new UIControl(UIControl.UI_RADIOGROUP, id, this);
        currentControl.text = label;//NO TRADUCIR
        currentControl.data = options;
        currentControl.selectedIndex = selectedIndex;//El índice seleccionado (desde 1) se guarda en selectedIndex, como en setValue
        currentControl.maxProgress = options.getCount();//maxProgress es la cantidad de radios
        currentControl.listener = onEALClicked;
        currentRow.addElement(currentControl);
    }
    
    /**
     * Agrega un botón con imagen al layout actual
     */
    @Override
    public void addImageButton(Integer id, String imageName, 
    		EALCallback onEALClicked, String text, Integer intHAlign) {
        currentControl = new UIControl(UIControl.UI_IMAGE_BUTTON, id, this);
        currentControl.value = imageName;
        currentControl.listener = onEALClicked;
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        currentControl.align = intHAlign;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega una imagen/gif al layout actual
     */
    @Override
    public void addImage(Integer id, String imageName, Boolean scalable, EALCallback onEALClicked) {
        currentControl = new UIControl(UIControl.UI_IMAGECONTROL, id, this);
        // The image name is converted to the platform form once, when the control is added.
        currentControl.value = ASTInterpreter.platformUtilities.fileNameEALToPlatformName(imageName);
        currentControl.listener = onEALClicked;
        currentControl.scalable = scalable;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un checkbox al layout actual
     */
    @Override
    public void addCheckBox(Integer id, String text, Boolean value, EALCallback onEALClicked) {
        currentControl = new UIControl(UIControl.UI_CHECKBOX, id, this);
        // A null value starts the checkbox unchecked.
        currentControl.value = value == null ? Boolean.FALSE : value;
        if (i18nAutoTranslate)
        	currentControl.text = EALI18nTranslate.translate(text);
        else
        	currentControl.text = text;
        currentControl.listener = onEALClicked;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un textbox al layout actual
     */
    @Override
    public void addTextBox(Integer id, String text, EALCallback onEALTextChanged, 
            int keyboardType, String hintText, Integer intHAlign) {
        currentControl = new UIControl(UIControl.UI_TEXTBOX, id, this);
        currentControl.value = text;
        currentControl.listener = onEALTextChanged;
        currentControl.keyboardType = keyboardType;
        currentControl.hint = hintText;
        currentControl.align = intHAlign;
        currentRow.addElement(currentControl);
    }
    
    /**
     * Agrega un campo de autocomplete al layout actual
     */
    @Override
    public void addTextAutoComplete(Integer id, EALCallback onEALTextChanged, EALArray elements) {
        currentControl = new UIControl(UIControl.UI_AUTOCOMPLETE, id, this);
        currentControl.listener = onEALTextChanged;
        currentControl.elements = elements;
        currentRow.addElement(currentControl);
    }
    
    /**
     * Agrega un numericbox al layout actual
     */
    @Override
    public void addNumericBox(Integer id, Double value, Integer decimals, EALCallback onEALTextChanged) {
        currentControl = new UIControl(UIControl.UI_NUMERICBOX, id, this);
        currentControl.value = value;
        currentControl.decimals = decimals;
        currentControl.listener = onEALTextChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un entrybox al layout actual
     */
    @Override
    public void addIntegerBox(Integer id, Integer value, EALCallback onEALTextChanged) {
        currentControl = new UIControl(UIControl.UI_INTEGERBOX, id, this);
        currentControl.value = value;
        currentControl.decimals = null;
        currentControl.listener = onEALTextChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un datebox al layout actual
     */
    @Override
    public void addDateBox(Integer id, EALDate value, EALCallback onEALTextChanged) {
        currentControl = new UIControl(UIControl.UI_DATE_BOX, id, this);
        currentControl.value = value;
        currentControl.listener = onEALTextChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un timebox al layout actual
     */
    @Override
    public void addTimeBox(Integer id, EALTime value, EALCallback onEALTextChanged) {
        currentControl = new UIControl(UIControl.UI_TIME_BOX, id, this);
        currentControl.value = value;
        currentControl.listener = onEALTextChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un textbox con texto ingresado oculto al layout actual
     */
    @Override
    public void addPassword(Integer id, String text, String hintText) {
        currentControl = new UIControl(UIControl.UI_PASSWORD, id, this);
        currentControl.value = text;
        currentControl.hint = hintText;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un combo box al layout actual
     */
    @Override
    public void addComboBox(Integer id, EALArray options, EALObject selectedValue, 
            String displayProperty, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_COMBOBOX, id, this);
        currentControl.elements = options;
        currentControl.value = selectedValue;
        currentControl.displayProperty = displayProperty;
        currentControl.listener = onEALSelectionChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un control chart al layout actual
     */
    @Override
    public void addChart(Integer id, EALObject chartModel, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_CHARTCONTROL, id, this);
        currentControl.value = chartModel;
        currentControl.listener = onEALSelectionChanged;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un pie chart al layout actual
     */
    @Override
    public void addPieChart(Integer id, EALObject chartModel, Integer labelsFontSize, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_CHARTPIECONTROL, id, this);
        currentControl.value = chartModel;
        currentControl.listener = onEALSelectionChanged;
        currentControl.fontSize = labelsFontSize;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un line chart al layout actual
     */
    @Override
    public void addLineChart(Integer id, EALObject chartModel, Integer labelsFontSize, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_CHARTLINECONTROL, id, this);
        currentControl.value = chartModel;
        currentControl.listener = onEALSelectionChanged;
        currentControl.fontSize = labelsFontSize;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un radar chart al layout actual
     */
    @Override
    public void addRadarChart(Integer id, EALObject chartModel, Integer labelsFontSize, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_CHARTRADARCONTROL, id, this);
        currentControl.value = chartModel;
        currentControl.listener = onEALSelectionChanged;
        currentControl.fontSize = labelsFontSize;
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un combo box hijo al layout que depende de otro combo box
     */
    @Override
    public void addChildComboBox(Integer id, Integer parentControlId, 
            String parentRefAttribute, EALObject selectedObject, 
            String displayProperty, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_CHILDCOMBOBOX, id, this);
        currentControl.parentId = parentControlId;
        currentControl.parentListAttribute = parentRefAttribute;
        currentControl.value = selectedObject;
        currentControl.displayProperty = displayProperty;
        currentControl.listener = onEALSelectionChanged;

        // El parent control debe saber que tiene un hijo
        UIControl parentControl = findControlById(parentControlId);
        if (parentControl.mChildControls == null) {
            parentControl.mChildControls = new Vector<Integer>();
        }
        parentControl.mChildControls.addElement(id);
        currentRow.addElement(currentControl);
    }

    /**
     * Agrega un lookup al layout actual.
     */
    @Override
    public void addLookup(Integer id, Object dataSource, 
            String identifierAttribute, String displayProperty, 
            EALObject object, EALCallback onTextChanged, int keyboardType) {
        currentControl = new UIControl(UIControl.UI_LOOKUP, id, this);
        currentControl.displayProperty = displayProperty;
        currentControl.dataSource = dataSource;
        currentControl.identifierAttribute = identifierAttribute;
        currentControl.keyboardType = keyboardType;
        if (object != null) {
            // value holds the identifier attribute of the object, not the object itself. A null
            // object gives a null value.
            currentControl.value = object.get(identifierAttribute);
        } else {
            currentControl.value = null;
        }
        currentControl.listener = onTextChanged;
        currentRow.addElement(currentControl);
    }

	@Override
	public void addChildLookup(Integer controlId, Integer parentControlId,
			String tableAttribute, String identifierAttribute,
			String displayProperty, EALObject object, int keyboardType) {
        currentControl = new UIControl(UIControl.UI_CHILD_LOOKUP, controlId, this);
        currentControl.displayProperty = displayProperty;
        currentControl.parentId = parentControlId;
        currentControl.identifierAttribute = identifierAttribute;
        currentControl.parentListAttribute = tableAttribute;
        currentControl.keyboardType = keyboardType;
        if (object != null) {
            // Same rule as addLookup: the identifier attribute is stored, not the object.
            currentControl.value = object.get(identifierAttribute);
        } else {
            currentControl.value = null;
        }
        currentRow.addElement(currentControl);
	}
	
    /**
     * Agrega un mapa al layout actual
     */
    @Override
    public UIControl addMapControl(Integer id, EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_MAPCONTROL, id, this);
        currentControl.text = null;
        currentControl.value = null;
        currentControl.listener = onEALSelectionChanged;
        currentRow.addElement(currentControl);
        // Returned so the caller can keep configuring the map after adding it.
        return currentControl;
    }

    /**
     * Se hace al finalizar startLayout y addRow para poder identificar si el
     * último row tiene peso o no
     */
    @Override
    public void resumeLayout() {
        // El último row no se contabilizó en addRow
        if (currentRow != null && currentRow.pixelHeight < 0) {
            // The last row is counted here instead of in addRow, so this must run exactly once
            // after the final row is built. A second call would count that row again.
            if (currentRow.percentHeight < 1) {
                unassignedHeightRowCount++;
            }
        }
        if (mWindowListener != null) {
        	mWindowListener.onEalResumeLayout();
        }
    }

    /**
     * Setea el value de un control.
     * 
     * @throws Exception
     */
    @Override
    public Object setValue(Object[] args) throws Exception {
        // args[1] is the control id and args[2] the new value; args[0] is not read.
        UIControl control = findControlById((Integer) args[1]);
        switch (control.controlType) {
            case UIControl.UI_LABEL:
            case UIControl.UI_BUTTON:
            	// Labels and buttons keep text and value equal, and null becomes the empty string.
            	if (args[2] == null) {
            		control.value = "";
            	} else {
            		if (i18nAutoTranslate)
            			control.value = EALI18nTranslate.translate(args[2].toString());
            		else
            			control.value = args[2].toString();
            	}
            	control.text = (String) control.value;
                break;
            case UIControl.UI_COMBOBOX:
                control.value = args[2];
                break;
            case UIControl.UI_LOOKUP:
            case UIControl.UI_CHILD_LOOKUP:
            	control.value = args[2];
            	break;
            case UIControl.UI_CHILDCOMBOBOX:
                control.value = args[2];
            	break;
            case UIControl.UI_IMAGECONTROL:
                // The name is converted to the platform form, as in addImage. args[2] must not be
                // null here.
                control.value = ASTInterpreter.platformUtilities.fileNameEALToPlatformName(args[2].toString());
                break;
            case UIControl.UI_LISTVIEW:
                control.value = args[2];
                if (control.elements != null) {
                    control.selectedIndex = control.elements.getIndexOf(control.value);
                    if (control.selectedIndex < 0) {
                        // el value no corresponde al datos de los options
                        control.value = null;
                    }
                } else {
                    control.value = null;
                    control.selectedIndex = null;
                }
                break;
            case UIControl.UI_RADIOGROUP:
            	//En el caso de radios, el indice seleccionado se guarda en el selectedIndex.
            	//Los radios se guarda en data
            	control.selectedIndex = (Integer) args[2];
            	break;
            default:
                if (args[2] == null) {
                    control.value = "";
                } else {
	                control.value = args[2];
                }
            	break;
        }
        // The GUI is only told once its view exists, but raiseControlChangeListener runs either
        // way.
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlValueChanged(control);
        }
        control.raiseControlChangeListener();
        return control;
    }

    /**
     * Setea el text de un control.
     */
    @Override
    public Object setText(Object[] args) {
        UIControl control = findControlById((Integer) args[1]);
        if (i18nAutoTranslate)
        	control.text = EALI18nTranslate.translate((String) args[2]);
        else
        	control.text = (String) args[2];
        // For these types value mirrors the new text, so later reads of value see it. A
        // checkbox's value stays its checked state.
        if (control.controlType == UIControl.UI_CHILD_LOOKUP
        		|| control.controlType == UIControl.UI_LOOKUP
        		|| control.controlType == UIControl.UI_LABEL
        		|| control.controlType == UIControl.UI_BUTTON
        		|| control.controlType == UIControl.UI_AUTOCOMPLETE) {
        	control.value = control.text;
        }
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlDataChanged(control);
        }
        return control;
    }

    @Override
	public Object setFocus(Object[] args) {
        UIControl control = findControlById((Integer) args[1]);
        control.focus = true;
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlDataChanged(control);
        }
        return control;
	}

    /**
     * Color de fondo que tendrá el control en la pantalla
     */
    @Override
    public Object setColor(Object[] args) {
        UIControl control = findControlById((Integer) args[1]);
        // Only labels, buttons and image buttons take a back color here. For other types the
        // listener is still notified, although nothing changed.
        if ((control.controlType == UIControl.UI_LABEL)
        		|| (control.controlType == UIControl.UI_BUTTON)
        		|| (control.controlType == UIControl.UI_IMAGE_BUTTON)) {
        	control.backColor = (String) args[2];
        }
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlDataChanged(control);
        }
        return control;
    }

    /**
     * Radio del borde que tendrá el control
     */
    @Override
    public Object setBorderRadius(Object[] args) {
        UIControl control = findControlById((Integer) args[1]);
        control.borderRadius = (int) ((Integer) args[2]);
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlDataChanged(control);
        }
        return control;
    }

    /**
     * Agrega un progress bar al layout actual
     */
    @Override
    public void addProgressBar(Integer controlId, int progressMax, int progressDirection) {
    	currentControl = new UIControl(UIControl.UI_PROGRESSBAR, controlId, this);
        currentControl.maxProgress = progressMax;
        // Only -1 is stored; any other direction keeps the control's default.
        if (progressDirection == -1) {
        	currentControl.progressDirection = progressDirection;
        }
        currentRow.addElement(currentControl);
    }

    /**
     * Busca un control por su Id
     * 
     * @param controlId
     */
    @Override
    public UIControl findControlById(Integer controlId) {
        int rowCount = rows.getCount();
        int controlCount;
        LayoutRow currentRow;
        UIControl control;
        for (int row = 0; row < rowCount; row++) {
            currentRow = (LayoutRow) rows.getElement(row);
            controlCount = currentRow.getCount();
            for (int col = 0; col < controlCount; col++) {
                control = (UIControl) currentRow.getElement(col);
                // Linear scan in row order; with duplicate ids the first match wins. Returns null
                // when the id is absent, and the callers in this class use the result without
                // checking, so the id must exist.
                if (control.id.equals(controlId)) {
                    return control;
                }
            }
        }
        return null;
    }

    /**
     * Setea el alto y el posicionamiento de cada uno de los renglones y los
     * controles que lo conforman
     * 
     * @param windowWidth
     * @param windowHeight
     * @param fontHeight
     */
    @Override
    public void calculateLayout(int windowWidth, int windowHeight, float fontHeight) {
        // ACA HAY LOS CALCULOS A TPD LA PANTALLA. LAS MEDIDAS CON PX SON
        // CONVERTIDAS A PIXELES DE LA PANTALLA. LO DEMAS YA ESTA EN PIXELES DE
        // LA PANTALLA
        int rowCount = rows.getCount();
        // Rows without a height get a height derived from the font, not from mDefaultRowHeight. In
        // this class, mDefaultRowHeight only scales heights given in rows in setPixelHeight.
        int defaultHeight = UIManager.getPixelHeigth(fontHeight);
        int rowSpacingF = UIManager.getPixelHeigth(rowSpacing);
        int colSpacingF = UIManager.getPixelHeigth(colSpacing);

        // Asigno el peso de los renglones
        weightSum = 0;
        // Weights are only computed once some row has a pixel or percent height. weightSum is
        // reset to 0 on every call, whether or not this pass runs.
        if (calculateWeightLayout) {
            // Alto en px que queda luego de substraer el area fija, los
            // espacios entre controles, y el alto total de las filas fijas
            int weightLayoutPixelHeight = windowHeight
                    - UIManager.getPixelHeigth(topMargin)
                    - UIManager.getPixelHeigth(bottomMargin)
                    - UIManager.getPixelHeigth(fixedRowPixelHeight)
                    - (rowSpacingF * (rows.getCount() - 1)) - (defaultHeight * unassignedHeightRowCount);
            LayoutRow currentRow;
            for (int row = 0; row < rowCount; row++) {
                currentRow = (LayoutRow) rows.getElement(row);

                if (currentRow.pixelHeight < 0) {
                    if (currentRow.percentHeight < 1) {// No me interesa esto.
                        // Ya sume la altura
                        currentRow.layoutWeight = 1f;
                    } else {
                        // Percent rows weigh their share of the free height, measured in
                        // default-row units. With 600 px free, 50% and a 30 px default row: (600 *
                        // 50 / 100) / 30 = 10.
                        currentRow.layoutWeight = ((float) weightLayoutPixelHeight * currentRow.percentHeight / 100f) / defaultHeight;
                    }
                } else {
                    // Both operands are int here, so the weight is truncated before it becomes a
                    // float: a 100 px row over a 30 px default gives 3, not 3.33. defaultHeight
                    // must be nonzero at this point or the division throws.
                    currentRow.layoutWeight = UIManager.getPixelHeigth(currentRow.pixelHeight) / defaultHeight;
                }

                weightSum += currentRow.layoutWeight;
            }
        }
        
        // The free height below subtracts the margins, the fixed rows, rowCount - 1 spacings and
        // one default height per row without a height. If getPixelHeigth is 1:1, five rows with
        // two unsized give 800 - 10 - 10 - 100 - 4*5 - 2*30 = 600. mWindowWidth is stored first
        // because the width pass reads it.
        mWindowWidth = windowWidth;
        // Alto en px que queda luego de substraer el area fija, los espacios
        // entre controles, y el alto total de las filas fijas
        int availablePixelHeight = windowHeight
                - UIManager.getPixelHeigth(topMargin)
                - UIManager.getPixelHeigth(bottomMargin)
                - UIManager.getPixelHeigth(fixedRowPixelHeight)
                - (rowSpacingF * (rows.getCount() - 1)) - (defaultHeight * unassignedHeightRowCount);
        int leftPixelMargin = UIManager.getPixelWidth(leftMargin);
        int rightPixelMargin = UIManager.getPixelWidth(rightMargin);
        LayoutRow currentRow;
        UIControl currentControl;
        // Ancho en px que queda luego de restar los margenes, las separaciones
        // entre columnas y el ancho fijo de los controles del renglón
        int controlRemainingWidth;

        // Primer recorrido. Calculo el height de los renglones y los controles
        // con width en % y con el ancho mínimo para los controles sin porciento
        // que puedan ser variables
        for (int row = 0; row < rowCount; row++) {
            currentRow = (LayoutRow) rows.getElement(row);

            // Calculo el height del row ahora que ya tengo el available

            if (currentRow.pixelHeight < 0) {
                // A percentage below 1 gets the default height, matching how addRow and
                // resumeLayout counted the row.
                if (currentRow.percentHeight < 1) {
                    currentRow.height = defaultHeight;
                } else {
                    currentRow.height = (int) (availablePixelHeight * currentRow.percentHeight / 100f);
                    // minPixelHeight is only a floor for percent rows, and it is compared as
                    // given, without getPixelHeigth.
                    if (currentRow.height < currentRow.minPixelHeight) {
                        currentRow.height = (int) currentRow.minPixelHeight;
                    }
                }
            } else {
                // A row with a pixel height ignores percentHeight and minPixelHeight.
                currentRow.height = UIManager.getPixelHeigth(currentRow.pixelHeight);
            }

            // Para calcular los porcentajes
            controlRemainingWidth = mWindowWidth - leftPixelMargin
                                                - rightPixelMargin - UIManager.getPixelWidth(currentRow.fixedControlPixels)
                                                - ((currentRow.getCount() - 1) * colSpacingF);

            // Calculo el width de cada control del renglon
            // Controles con ancho en %
            int controlCount = currentRow.getCount();
            // Row width is rebuilt on every call as the sum of its control widths; column spacing
            // is not included.
            currentRow.width = 0;
            for (int ctrl = 0; ctrl < controlCount; ctrl++) {
                currentControl = (UIControl) currentRow.getElement(ctrl);
                if (currentControl.percentWidth > 0) {
                    // Each percentage applies to what earlier percent controls in the row left
                    // over, not to the row's full free width. With 1000 px free, two 50% controls
                    // get 500 and then 250, which leaves 250 for the flexible controls.
                    currentControl.width = (int) (controlRemainingWidth * currentControl.percentWidth / 100f);
                    if (currentControl.width < currentControl.minPixelWidth) {
                        currentControl.width = (int) currentControl.minPixelWidth;
                    }
                    controlRemainingWidth -= currentControl.width;
                    currentRow.width += currentControl.width;
                }
            }

            // Calculo el ancho de los controles de ancho no definido
            int flexibleWidthControlsCount = currentRow.getCount() - currentRow.assignedWidthControlCount;
            // Controls with no pixel or percent width split the remainder equally, and integer
            // division drops the leftover: 250 px among 3 controls gives 83 each. When every
            // control has a width, the share is 0.
            int remainingEqualWidth = flexibleWidthControlsCount > 0 ? controlRemainingWidth
                    / (currentRow.getCount() - currentRow.assignedWidthControlCount)
                    : 0;
            for (int ctrl = 0; ctrl < controlCount; ctrl++) {
                currentControl = (UIControl) currentRow.getElement(ctrl);
                // Fixed widths were already subtracted from the free width above, so here they
                // only receive their converted size.
                if (currentControl.pixelWidth > 0) {
                    currentControl.width = UIManager.getPixelWidth(currentControl.pixelWidth);
                    currentRow.width += currentControl.width;
                } else if (currentControl.percentWidth < 1) {
                    // Los controles sin ancho asignado comparten en partes
                    // iguales el ancho que resta en el renglón
                    currentControl.width = (remainingEqualWidth);
                    currentRow.width += currentControl.width;
                }
            }
        }
    }

    /**
     * Pone el color de fondo al renglón actual.
     */
    @Override
    public void setRowColor(String rowColor, Double backColorTopOffset, 
            Double backColorBottomOffset, Double backColorLeftOffset, 
            Double backColorRightOffset, Double fillWidth, String fillColor) {
        // rowColor is always overwritten, null included. Null offsets, fill width and fill color
        // keep their previous values.
        currentRow.backColor = rowColor;
        if (backColorTopOffset != null) {
            currentRow.backColorTopOffset = backColorTopOffset.floatValue();
        }
        if (backColorBottomOffset != null) {
            currentRow.backColorBottomOffset = backColorBottomOffset.floatValue();
        }
        if (fillWidth != null) {
            currentRow.fillWidth = fillWidth.floatValue();
        }
        if (backColorLeftOffset != null) {
            currentRow.backColorLeftOffset = backColorLeftOffset.floatValue();
        }
        if (backColorRightOffset != null) {
            currentRow.backColorRightOffset = backColorRightOffset.floatValue();
        }
        if (fillColor != null) {
            currentRow.fillColor = fillColor;
        }
    }

    /**
     * Agrega el ancho en pixeles para un control. LLamar luego de que se
     * ejecute addRow y se creo un control
     * 
     * @param pixelWidth
     */
    @Override
    public void setPixelWidth(float pixelWidth) {
    	int currentFixedSize = currentRow.fixedControlPixels;
        currentControl.pixelWidth = pixelWidth;
        // The running total is truncated to int after each addition: two widths of 10.5 give 10
        // and then 20.
        currentRow.fixedControlPixels = (int) (currentFixedSize + pixelWidth);
        // Each call counts one more sized control, so call setPixelWidth or setPercentWidth only
        // once per control. A repeat reduces the number of controls that share the flexible width.
        currentRow.assignedWidthControlCount++;
    }

    /**
     * Agrega un porcentaje para un control. LLamar luego de que se ejecute
     * addRow y se creo un control
     * 
     * @param percentWidth
     * @param minPixelWidth
     */
    @Override
    public void setPercentWidth(float percentWidth, float minPixelWidth) {
        currentControl.percentWidth = percentWidth;
        currentControl.minPixelWidth = minPixelWidth;
        currentRow.assignedWidthControlCount++;
    }

    /**
     * Agrega en alto en pixeles para el renglón. LLamar luego de que se
     * ejecute addRow y se creo un control
     * 
     * @param pixelHeight
     * @param inRows
     */
    @Override
    public void setPixelHeight(float pixelHeight, boolean inRows) {
        if (inRows) {
            // Heights given in rows scale by the default row height in effect at this moment: a
            // default of 40 and 2.5 rows give 100. The value adds to fixedRowPixelHeight, so a
            // second call on the same row adds again.
            float rowsPixels = mDefaultRowHeight * pixelHeight;
            currentRow.sizeInRows = true;
            currentRow.pixelHeight = rowsPixels;
            fixedRowPixelHeight += rowsPixels;
        } else {
            currentRow.pixelHeight = pixelHeight;
            fixedRowPixelHeight += pixelHeight;
        }

        // Any explicit row height turns on the weight pass in calculateLayout.
        calculateWeightLayout = true;
    }

    /**
     * Setea el visible de un control.
     */
    @Override
    public void setVisible(Integer controlId, Boolean visible) {
        UIControl control = findControlById(controlId);
        control.visible = visible;

        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlVisibleChanged(control);
        }
    }

    /**
     * Agrega porcentaje para el renglón. LLamar luego de que se ejecute addRow
     * y se creo un control
     * 
     * @param percentHeight
     * @param minPixelHeight
     */
    @Override
    public void setPercentHeight(float percentHeight, float minPixelHeight) {
        // calculateLayout checks pixelHeight first, so a row with a non-negative pixelHeight
        // ignores this percentage. A percentage below 1 is treated as no height.
        currentRow.percentHeight = percentHeight;
        currentRow.minPixelHeight = minPixelHeight;
        calculateWeightLayout = true;
    }

    /**
     * Asigna el tipo y color del texto del control
     */
    @Override
    public Object setTextAttributes(Object[] args) {
    	UIControl control = null;
    	
        Integer controlId = (Integer) args[1];
        // Id 0 sets the layout-wide defaults that the getCurrent* methods return, and the method
        // returns null. Any other id must name an existing control.
        if (controlId == 0) {
	        // Only "big", "normal" and "small" are recognised; other names and null keep the
	        // current type. args[3] to args[5] must be present, args[6] and args[7] are optional,
	        // and a null entry keeps the previous value.
	        Object fontType = args[2];
	        if (fontType != null) {
	            String fontName = (String) fontType;
	            if (fontName.equals("big")) {
	                mFontType = 2;
	            }
	            if (fontName.equals("normal")) {
	                mFontType = 1;
	            }
	            if (fontName.equals("small")) {
	                mFontType = 0;
	            }
	        }
	        Object val = args[3];
	        if (val != null) {
	            mFontColor = (String) val;
	        }
	
	        val = args[4];
	        if (val != null) {
	            mFontBold = (Boolean) val;
	        }
	
	        val = args[5];
	        if (val != null) {
	            mFontItalic = (Boolean) val;
	        }
	        
	        if (args.length > 6) {
		        val = args[6];
		        if (val != null) {
		            mFontUnderline = (Boolean) val;
		        }
	        }
	
	        if (args.length > 7) {
	            val = args[7];
	            if (val != null) {
	            	mControlBackColor = (String) val;
	            }
	        }
	        
	        return control;
        } 
        control = findControlById(controlId);
        
        // The same argument layout as the id 0 branch, applied to one control instead of the
        // defaults.
        Object fontType = args[2];
        if (fontType != null) {
            String fontName = (String) fontType;
            if (fontName.equals("big")) {
                control.fontType = 2;
            }
            if (fontName.equals("normal")) {
                control.fontType = 1;
            }
            if (fontName.equals("small")) {
                control.fontType = 0;
            }
        }
        Object val = args[3];
        if (val != null) {
            control.fontColor = (String) val;
        }

        val = args[4];
        if (val != null) {
            control.bold = (Boolean) val;
        }

        val = args[5];
        if (val != null) {
            control.italic = (Boolean) val;
        }
        
        if (args.length > 6) {
	        val = args[6];
	        if (val != null) {
	            control.underline = (Boolean) val;
	        }
        }

        if (args.length > 7) {
            val = args[7];
            if (val != null) {
            	control.backColor = (String) val;
            }
        }
        // Cleared whenever attributes are set for a single control, even if every argument was
        // null.
        control.aplicarThema = false;
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalTextAttributeChanged(control);
        }
        return control;
    }

    /**
     * Asigna el borde de un control
     */
    @Override
    public UIControl setBorder(Integer controlId, Integer ticknes, String color) {
        UIControl control = findControlById(controlId);
        // A null thickness or color keeps the previous value, but setBorder is marked in either
        // case.
        if (ticknes != null) {
            control.ticknesBorder = ticknes.intValue();
        }
        if (color != null) {
            control.colorBorder = color;
        }
        control.setBorder = true;
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalSetBorder(control);
        }
        return control;
    }

    public void addOptionsMenu(Integer id, EALArray options, 
            Integer selectedIndex, String displayProperty, 
            EALCallback onEALSelectionChanged) {
        currentControl = new UIControl(UIControl.UI_OPTIONSMENU, id, this);
        currentControl.elements = options;
        // The index is stored as given; it is not checked against the options.
        currentControl.selectedIndex = selectedIndex;
        currentControl.displayProperty = displayProperty;
        currentControl.listener = onEALSelectionChanged;
        currentRow.addElement(currentControl);
    }
    
    public void addListView(Integer id, EALArray options, 
            Integer selectedIndex, EALCallback itemCallback, 
            EALCallback onEALSelectionChanged, boolean displayBorder) {
        currentControl = new UIControl(UIControl.UI_LISTVIEW, id, this);
        currentControl.elements = options;
        currentControl.borderVisible = displayBorder;
        // There is no selection when the index is null or negative, or when options is null. With
        // an empty options array this method sets neither selectedIndex nor value.
        if ((selectedIndex == null) || (options == null) || (selectedIndex < 0)){
        	currentControl.selectedIndex = null;
        	currentControl.value = null;
        } else {
	        if (options.getCount() > 0) {
	        	currentControl.selectedIndex = selectedIndex;
	        	currentControl.value = options.getElement(selectedIndex);
	        }
        }
        currentControl.itemCallback = itemCallback;
        currentControl.listener = onEALSelectionChanged;
        currentRow.addElement(currentControl);
    }
    
    /**
     * Agrega un reporte.
     */
    @Override
    public void addReport(Integer id) {
    	currentControl = new UIControl(UIControl.UI_REPORT, id, this);
        currentRow.addElement(currentControl);
    }
    
    /**
     * Retorna el ancho de la ventana usado en el último cálculo del layout.
     */
    public int getWindowWidth() {
    	// Stays 0 until calculateLayout runs, and again after clear().
    	return mWindowWidth;
    }

	@Override
	public int getCurrentFontType() {
		return mFontType;
	}

	@Override
	public String getCurrentFontColor() {
		return mFontColor;
	}

	@Override
	public boolean getCurrentFontBold() {
		return mFontBold;
	}

	@Override
	public boolean getCurrentFontItalic() {
		return mFontItalic;
	}

	@Override
	public boolean getCurrentFontUnderline() {
		return mFontUnderline;
	}

	@Override
	public void enableControl(Integer id, Boolean enable) {
        UIControl control = findControlById(id);
        control.enabled = enable;
        if (mWindowListener != null && control.guiCreated) {
            mWindowListener.onEalControlEnabled(control);
        }
	}
	
	@Override
	public void enableControl(EALArray idList, Boolean enable) {
		EALArray controls = null;
		UIControl control = null;
		boolean guiCreated = false;
		int count = idList.getCount();
		controls = new EALObjectArray(count);
		for (int i = 0; i < count; i++) {
			control = findControlById((Integer) idList.getElement(i));
			control.enabled = enable;
			controls.addElement(control);
			// Only the last control's guiCreated decides whether the listener hears about the
			// batch. An empty list sends nothing.
			guiCreated = control.guiCreated;
		}
        if (mWindowListener != null && guiCreated) {
            mWindowListener.onEalControlEnabled(controls);
        }
	}

	@Override
	public String getCurrentControlBackColor() {
		return mControlBackColor;
	}

	/**
	 * Affects only text set afterwards; text already stored is not translated again.
	 */
	public void seti18nAutoTranslate(boolean value) {
		i18nAutoTranslate = value;
	}
}
