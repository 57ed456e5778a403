/*
 * Renders a fixed-width plain-text report twice at once: a full text, and a compact text that
 * keeps only the columns whose showOnCompact is true. Columns are registered through addColumn,
 * and the report definition's callbacks supply the data. execute calls the init event to get a row
 * count, writes the title, subtitles and column headers, and then hands over to invokeR. invokeR
 * walks the group levels recursively, calling groupInit for each group and rowData for each row.
 * agregarTotales writes subtotal and grand total rows from float arrays that are filled during
 * recursion and summed up into each parent. When the pass finishes, both builders become value and
 * compactValue, and the window listener and callback are notified.
 */
package uy.com.galvitro.eal.interpreter.ui;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.UIManager;
import uy.com.galvitro.eal.interpreter.nodes.EALEventRaise;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.nodes.EALNumToStr;
import uy.com.galvitro.eal.interpreter.nodes.EALReport;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadLeft;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadRight;

/**
 * Extends EALObjectImpl, so report properties such as id, columns, reportTitle, reportSubTitle and
 * allowConfig live in its put/get map beside the Java fields.
 */
public class EALReportControl extends EALObjectImpl {
    /**
     * The full rendered report text: reset to empty by Init and replaced only at the end of an
     * execute that raises no exception.
     */
    public String value;
    public String compactValue;
    /**
     * Set true by Init, and set true again by addColumn whenever a column is hidden from the
     * compact view.
     */
    public boolean compactModeConfigured;
    /**
     * False after Init; execute sets it true only when the map entry "allowConfig" is Boolean
     * true.
     */
    public boolean allowConfig;

    /**
     * The recursion depth invokeR descends to before it emits data rows; mRowTab indents data
     * rows, headers and totals by three spaces per level.
     */
    private int mGroupLevels;
    private EALArray columns;
    private EALReport mReportDef;
    /**
     * One event parameter object reused for every AddColumn event; it always holds "rpt" as this,
     * and its "col" entry is replaced for each new column.
     */
    private EALObject mAddColEvtParam;

    /**
     * Both builders exist only while execute runs and are nulled afterwards, so invokeR and
     * agregarTotales work only inside an execute call.
     */
    private StringBuilder reportText, compactReportText;
    private String mRowTab;
    private int columnCount;
    /**
     * Aggregate codes, one per column in the same order as columns: 0 for none, 1 to sum the cell
     * values, 2 to count rows.
     */
    private EALArray mFuncionesAgregado;
    private boolean mHayAgregados;
    /**
     * Remembered by execute so that reload can repeat the last run with the same callback and
     * parameters.
     */
    private EALCallback mCurrentCallback = null;
    private EALObject mCurrentParameters = null;
    /**
     * Sizes every totals array; those arrays are indexed by column position.
     */
    public static final int MAX_COL_COUNT = 20;

    public EALReportControl(EALReport rpt) {
        Init(rpt);
    }

    /**
     * Resets the column list, the aggregate codes and the output strings, then publishes the id as
     * "moduleName.id" and the columns array under "columns"; both the constructor and reload call
     * it.
     */
    public void Init(EALReport rpt) {
        mReportDef = rpt;

        mAddColEvtParam = new EALObjectImpl();
        mAddColEvtParam.put("rpt", this);

        mGroupLevels = 0;
        columns = new EALObjectArray();
        mFuncionesAgregado = new EALObjectArray();
        mHayAgregados = false;
        columnCount = 0;
        compactModeConfigured = true;
        allowConfig = false;
        value = "";
        compactValue = "";

        put("id", mReportDef.moduleName + "." + mReportDef.id);
        put("columns", columns);
    }

    // Signature: addColumn(name,type,length,decimals=0,align="L"/"R",function=0,showOnCompact=true)
    public void addColumn(String name, String type, int length, Object decimals, Object align, Object function, Object showOnCompact) throws Exception {
        // Builds a column descriptor map with these defaults: decimals 0, align "R" for type "N"
        // (case-insensitive) and "L" otherwise, and showOnCompact true; for example
        // addColumn("Amount","N",10,null,null,1,null) gives decimals 0, align "R", aggregate 1,
        // shown when compact.
        EALObject column = new EALObjectImpl();
        column.put("colIndex", columnCount);
        column.put("type", type);
        column.put("length", length);
        if (decimals == null)
            column.put("decimals", 0);
        else
            column.put("decimals", decimals);

        column.put("name", name);
        column.put("aggregate", function);
        if (align == null) {
            if (type.equalsIgnoreCase("N"))
                column.put("align", "R");
            else
                column.put("align", "L");
        } else
            column.put("align", align.toString());

        if (showOnCompact == null)
            column.put("showOnCompact", true);
        else {
            column.put("showOnCompact", showOnCompact);
            // A given showOnCompact must be a Boolean because of this cast; a hidden column marks
            // compact mode as configured.
            if (!((Boolean) showOnCompact)) {
                compactModeConfigured = true;
            }
        }

        // Fire system event "AddColumn" before adding the column.
        mAddColEvtParam.put("col", column);
        // Handlers of this event receive the same column object that is appended to columns
        // immediately afterwards.
        EALEventRaise.raise("System:Report:AddColumn", mAddColEvtParam);

        columns.addElement(column);
        // A non-null function must be an Integer; any positive code switches on totals for the
        // whole report.
        if (function == null) {
            mFuncionesAgregado.addElement(0);
        } else {
            mFuncionesAgregado.addElement(function);
            if (((Integer) function) > 0)
                mHayAgregados = true;
        }
        // columnCount is the source of each column's colIndex and keeps columns and
        // mFuncionesAgregado aligned by index.
        columnCount++;
    }

    public void setGroupLevels(int groupLevels) {
        mGroupLevels = groupLevels;
    }

    /**
     * Init empties the columns and aggregate codes before the report runs again with the saved
     * callback and parameters.
     */
    public Object reload(EALViewContext context, UIControl control){
        Init(mReportDef);
        return execute(context, control, mCurrentCallback, mCurrentParameters);
    }

    /**
     * Any exception anywhere in the run is shown through UIManager.alert, and value and
     * compactValue then keep their previous contents; the method returns null in every case.
     */
    public Object execute(EALViewContext context, UIControl control, EALCallback callback, EALObject parameters) {
        Object reportTitle;
        Object subTitle;
        Object retVal;
        mCurrentCallback = callback;
        mCurrentParameters = parameters;
        try {
            EALEventRaise.raise("System:Report:Init", this);
            // Call the report init event
            EALObject resultInit = (EALObject) mReportDef.initEvent.invoke(new Object[]{context, this, parameters});
            // The init event must return an EALObject with an Integer rowCount; this is the number
            // of data rows when mGroupLevels is 0, and otherwise the number of top-level groups
            // passed to invokeR.
            int rowCount = (Integer) resultInit.get("rowCount");

            // Fire system event "BeforeExecute" before execute the report.
            EALEventRaise.raise("System:Report:BeforeExecute", this);
            // Read after BeforeExecute, so handlers of that event can set allowConfig.
            Object alco = get("allowConfig");
            if (alco != null) {
                if ((Boolean) alco)
                    allowConfig = true;
            }
            // Three spaces per group level: for example, 2 levels give a 6-space prefix.
            mRowTab = EALStrPadLeft.strPadLeft("", mGroupLevels * 3);
            reportText = new StringBuilder();
            compactReportText = new StringBuilder();
            reportTitle = get("reportTitle");
            if (reportTitle != null) {
                reportText.append(EALI18nTranslate.translate(reportTitle.toString()));
                reportText.append("\n\n");
            }

            subTitle = get("reportSubTitle");
            if (subTitle != null) {
                // Each element of an array subtitle is translated and written on its own line; a
                // scalar subtitle is appended untranslated. Either form is followed by a blank
                // line.
                if (subTitle instanceof EALArray) {
                    int subTitleCount = ((EALArray) subTitle).getCount();
                    for (int i = 0; i < subTitleCount; i++) {
                        reportText.append(EALI18nTranslate.translate(((EALArray) subTitle).getElement(i).toString()));
                        reportText.append("\n");
                    }
                } else {
                    reportText.append(subTitle.toString());
                    reportText.append("\n");
                }
                reportText.append("\n");
            }
            reportText.append(mRowTab);
            // The compact text copies the title block written so far; from here on the two texts
            // differ only in which columns they contain.
            compactReportText.append(reportText);

            StringBuilder lineHeaders = new StringBuilder();
            StringBuilder lineCompactHeaders = new StringBuilder();

            // Print columns headers
            lineHeaders.append(mRowTab);
            lineCompactHeaders.append(mRowTab);
            // Each header name is translated and padded to the column length on the side its
            // alignment sets, and gets a dash underline of the same length; for example "Qty" with
            // length 5 and align R gives "  Qty" over "-----".
            for (int i = 0; i < columnCount; i++) {
                EALObject column = (EALObject) columns.getElement(i);
                String align = (String) column.get("align");
                Boolean showOnCompact = (Boolean) column.get("showOnCompact");
                String colName;
                String linea;
                int length = (Integer) column.get("length");
                if (align.equalsIgnoreCase("L")) {
                    colName = EALStrPadRight.strPadRight(EALI18nTranslate.translate(column.get("name").toString()), length, ' ');
                } else {
                    colName = EALStrPadLeft.strPadLeft(EALI18nTranslate.translate(column.get("name").toString()), length);
                }
                linea = EALStrPadLeft.strPadLeft("", length, '-');
                reportText.append(colName);
                lineHeaders.append(linea);
                lineHeaders.append(' ');
                reportText.append(' ');
                if (showOnCompact) {
                    compactReportText.append(colName);
                    lineCompactHeaders.append(linea);
                    lineCompactHeaders.append(' ');
                    compactReportText.append(' ');
                }
            }

            reportText.append('\n');
            reportText.append(lineHeaders);
            reportText.append("\n");
            compactReportText.append('\n');
            compactReportText.append(lineCompactHeaders);
            compactReportText.append("\n");

            // With no rows, the init result's optional emptyText is translated and appended to
            // both texts without a trailing newline.
            if (rowCount == 0) {
                Object emptyText = resultInit.get("emptyText");
                String emptyStr = EALI18nTranslate.translate((String)emptyText);
                if (emptyStr != null) {
                    reportText.append(emptyStr);
                    compactReportText.append(emptyStr);
                }
            } else {
                // Grand totals are indexed by column; invokeR fills them, and they are printed
                // with an '=' underline only when some column aggregates.
                float[] totales = new float[MAX_COL_COUNT];
                EALObjectImpl ealBase = new EALObjectImpl();
                invokeR(ealBase, 0, rowCount, totales);

                if (mHayAgregados) {
                    agregarTotales(totales, '=');
                }
            }
            // The optional end event receives only this report; an array result is appended one
            // element per line, and any other result is appended through toString.
            if (mReportDef.endEvent != null) {
                retVal = mReportDef.endEvent.invoke(new Object[]{this});
                if (retVal instanceof EALArray) {
                    int cantRows = ((EALArray) retVal).getCount();
                    for (int i = 0; i < cantRows; i++) {
                        reportText.append(((EALArray) retVal).getElement(i).toString());
                        reportText.append('\n');
                        compactReportText.append(((EALArray) retVal).getElement(i).toString());
                        compactReportText.append('\n');
                    }
                } else {
                    reportText.append(retVal.toString());
                    reportText.append('\n');
                    compactReportText.append(retVal.toString());
                    compactReportText.append('\n');
                }
            }
            // The builders are turned into the public strings and then released.
            value = reportText.toString();
            compactValue = compactReportText.toString();
            reportText = null;
            compactReportText = null;
            // The window listener is notified before the caller's callback runs.
            if (context.mWindowListener != null)
                context.mWindowListener.onEalControlValueChanged(control);
            if (callback != null)
                callback.invoke(null);
        } catch (Exception e) {
            try {
                UIManager.alert(e.toString(), null, null, "OK", null);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Type "N" is matched case-sensitively here, unlike the alignment default in addColumn.
     * Doubles are converted to a string first and then formatted with the column's decimals.
     * Totals arrive boxed as Float, so they take the toString branch.
     */
    private String buildColumn(EALObject column, Object t) {
        String strColumn;
        int length = (Integer) column.get("length");
        String type = (String) column.get("type");
        String align = (String) column.get("align");
        if (type.equals("N")) {
            int decimals = (Integer) column.get("decimals");
            if (t instanceof Double)
                strColumn = EALNumToStr.numToStr(EALNumToStr.numToStr((Double) t), decimals, false);
            else
                strColumn = EALNumToStr.numToStr(t.toString(), decimals, false);
        } else {
            strColumn = t.toString();
        }
        if (align.equalsIgnoreCase("L")) {
            return EALStrPadRight.strPadRight(strColumn, length, ' ');
        } else {
            return EALStrPadLeft.strPadLeft(strColumn, length);
        }
    }

    /**
     * Writes, to each text, an underline row that puts linechar under aggregated columns and
     * blanks elsewhere, then a row of totals, then a blank line; for example a Name column (length
     * 8, no aggregate) beside an Amount column (length 6, sum 12.5) gives eight blanks, then
     * "------", then the padded 12.5 below it.
     */
    private void agregarTotales(float[] totales, char linechar) {
        int length;
        char sep = ' ';
        StringBuilder linea = new StringBuilder();
        linea.append(mRowTab);
        StringBuilder t = new StringBuilder();
        t.append(mRowTab);
        StringBuilder lineaC = new StringBuilder();
        lineaC.append(mRowTab);
        StringBuilder tC = new StringBuilder();
        tC.append(mRowTab);
        for (int i = 0; i < columnCount; i++) {
            EALObject column = (EALObject) columns.getElement(i);
            length = (Integer) column.get("length");
            Boolean showOnCompact = (Boolean) column.get("showOnCompact");
            String string;
            String line;
            // Only columns with a positive aggregate code print a value and an underline; all
            // others stay blank to keep the widths aligned.
            if (((Integer) mFuncionesAgregado.getElement(i)) > 0) {
                string = buildColumn(column, totales[i]);
                line = EALStrPadLeft.strPadLeft("", length, linechar);
            } else {
                string = EALStrPadLeft.strPadLeft("", length, sep);
                line = EALStrPadLeft.strPadLeft("", length, sep);
            }
            linea.append(line);
            t.append(string);
            linea.append(sep);
            t.append(sep);
            if (showOnCompact) {
                lineaC.append(line);
                tC.append(string);
                lineaC.append(sep);
                tC.append(sep);
            }
        }

        reportText.append(linea);
        reportText.append('\n');
        reportText.append(t);
        reportText.append('\n');
        reportText.append('\n');
        compactReportText.append(lineaC);
        compactReportText.append('\n');
        compactReportText.append(tC);
        compactReportText.append('\n');
        compactReportText.append('\n');
    }

    /**
     * Recursive pass. At the deepest level it calls rowData with (this, row index, current group
     * object) and expects an array of cells in column order. At every level above that, it calls
     * groupInit for each index and recurses into the returned group object, which carries label,
     * rowCount and an optional skip.
     */
    private void invokeR(EALObject g, int gruposActual, int rowCount, float[] totales) throws Exception {
        Object retVal;
        EALCallback curCallBack;
        if (gruposActual == mGroupLevels) {
            Object[] p = new Object[3];
            p[0] = this;
            p[2] = g;
            curCallBack = mReportDef.rowData; // It gets this row from current callback
            for (int row = 0; row < rowCount; row++) {
                p[1] = row;
                EALArray retValFL = (EALArray) curCallBack.invoke(p);
                reportText.append(mRowTab);
                compactReportText.append(mRowTab);
                for (int col = 0; col < columnCount; col++){
                    EALObject column = (EALObject) columns.getElement(col);
                    Boolean showOnCompact = (Boolean) column.get("showOnCompact");
                    String colTxt = null;
                    // A cell in a TOTAL column must be a Double or an Integer, because of the
                    // casts in the switch below.
                    Object t = retValFL.getElement(col);
                    colTxt = buildColumn(column, t);
                    reportText.append(colTxt);
                    reportText.append(' ');
                    if (showOnCompact) {
                        compactReportText.append(colTxt);
                        compactReportText.append(' ');
                    }
                    if (mHayAgregados) {
                        int func = (Integer)mFuncionesAgregado.getElement(col);
                        switch (func) {
                            // TOTAL
                            case 1:
                                if (t instanceof Double)
                                    totales[col] = totales[col] + ((Double) t).floatValue();
                                else
                                    totales[col] = totales[col] + ((Integer) t).floatValue();
                                break;
                            // COUNT
                            case 2:
                                // COUNT adds 1 per row whatever the cell contains; for example, 4
                                // rows give 4.
                                totales[col] = totales[col] + 1;
                                break;
                        }
                    }
                }
                reportText.append("\n");
                compactReportText.append("\n");
            }
            // Without totals, this blank line separates the blocks; with totals, agregarTotales
            // supplies the blank line instead.
            if (!mHayAgregados) {
                reportText.append("\n");
                compactReportText.append("\n");
            }
        } else {
            Object[] p = new Object[4];
            p[0] = this;
            EALCallback groupInit = mReportDef.groupInit;
            EALCallback groupEnd = mReportDef.groupEnd;
            for (int i = 0; i < rowCount; i++) {
                p[1] = g;
                // The group level passed to groupInit is 1-based: top-level groups receive 1.
                p[2] = (gruposActual + 1);
                p[3] = i;
                retVal = groupInit.invoke(p);
                EALObject retValue = (EALObject) retVal;
                Object skip = retValue.get("skip");
                // The group is rendered only when skip is absent or Boolean.FALSE; any other value
                // omits its label, rows, subtotals and groupEnd output.
                if ((skip == null) || (skip.equals(Boolean.FALSE))) {
                    String groupTxt;
                    // Nested labels are indented three spaces per level above the top, so level 1
                    // gets 3 spaces; top-level labels start at the margin.
                    if (gruposActual > 0) {
                        groupTxt = ((EALObject) retVal).get("label").toString();
                        reportText.append(EALStrPadLeft.strPadLeft("", gruposActual * 3));
                        compactReportText.append(EALStrPadLeft.strPadLeft("", gruposActual * 3));
                        reportText.append(groupTxt);
                        compactReportText.append(groupTxt);
                    } else {
                        groupTxt = ((EALObject) retVal).get("label").toString();
                        reportText.append(groupTxt);
                        compactReportText.append(groupTxt);
                    }
                    reportText.append('\n');
                    compactReportText.append('\n');
                    int row = (Integer) ((EALObject) retVal).get("rowCount");
                    // Each group starts a fresh subtotal array, so its total row covers only its
                    // own rows. The array is then added into the parent totals; for example, COUNT
                    // subtotals of 3 and 4 give a parent total of 7.
                    float[] subTotal = new float[MAX_COL_COUNT];

                    invokeR((EALObject) retVal, gruposActual + 1, row, subTotal);

                    if (mHayAgregados) {
                        agregarTotales(subTotal, '-');
                        for (int col = 0; col < columnCount; col++) {
                            int func = ((Integer)mFuncionesAgregado.getElement(col));
                            switch (func) {
                                // TOTAL
                                case 1:
                                    // COUNT
                                case 2:
                                    totales[col] = totales[col] + subTotal[col];
                                    break;
                            }
                        }
                    }
                    if (groupEnd != null) {
                        // groupEnd receives the same parameter array as groupInit, and its array
                        // or scalar result is written line by line to both texts.
                        retVal = groupEnd.invoke(p);
                        if (retVal instanceof EALArray) {
                            int cantRows = ((EALArray) retVal).getCount();
                            for (int k = 0; k < cantRows; k++) {
                                reportText.append(((EALArray) retVal).getElement(k).toString());
                                reportText.append('\n');
                                compactReportText.append(((EALArray) retVal).getElement(k).toString());
                                compactReportText.append('\n');
                            }
                        } else {
                            reportText.append(retVal.toString());
                            reportText.append('\n');
                            compactReportText.append(retVal.toString());
                            compactReportText.append('\n');
                        }
                    }
                }
            }
        }
    }
}
