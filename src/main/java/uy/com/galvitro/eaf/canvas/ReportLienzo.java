/*
 * Draws a grouped, tabular report onto an Android View and, while drawing, writes the same content
 * as fixed-width text into two caller-owned StringBuilders: a full one and a compact one that
 * keeps only columns whose showOnCompact is true. Callers set headers, titles and row data through
 * the setters before the view is measured or drawn, since onMeasure and onDraw read those fields
 * directly. onDraw paints the title lines and header bar, then calls drawRows. drawRows recurses
 * through group levels via the groupInit callback until deepLevel equals mGroupLevels, then
 * fetches leaf rows via rowData and draws each cell with buildColumn. Aggregate values build up in
 * float arrays passed down the recursion; agregarTotales prints them after each group and they are
 * added into the parent's array, while the y cursor, paint and character metrics are shared
 * mutable state across all these calls.
 */
package uy.com.galvitro.eaf.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.nodes.EALNumToStr;
import uy.com.galvitro.eal.interpreter.nodes.EALReport;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadLeft;
import uy.com.galvitro.eal.interpreter.nodes.EALStrPadRight;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;

public class ReportLienzo extends View {

	Paint 					paint;
	Bitmap 					canvasBitmap;
	Canvas 					canvas;

	/**
	 * Drawing cursor: x is the left margin for rows, group bands and totals; y is the baseline of
	 * the next line, reset to 58 at the start of every onDraw.
	 */
	int						x = 10;
	int						y = 40;
	/**
	 * Width of "X" at the current text size, used as the unit for every column width, so a column
	 * of length n spans n * charWidth pixels.
	 */
	float					charWidth = 20;
	/**
	 * Line step in pixels, computed as bottom - top + leading of the current font metrics; it is
	 * recomputed whenever the text size changes.
	 */
	float					charHeigth = 0;

	/**
	 * Right edge of the header row, set in onDraw and reused as the right edge of the group bands
	 * and totals bars.
	 */
	int						headerspx = 0;
	int						scrollHeigt = 0;
	int						textSize = 0;

	EALReportControl		reportCtrl;

	EALObject				parentGroup;
	int						deepLevel;
	int						rowCount;
	float[] 				totalesParent;
	EALArray 				headers;

	int mGroupLevels;
	EALArray columns;
	boolean mHayAgregados;
	EALArray mFuncionesAgregado;
	EALReport mReportDef;
	private StringBuilder reportText;
	private StringBuilder compactReportText;
	/**
	 * Builder lengths recorded by setRowData; onDraw truncates back to them so text that came
	 * before the report is kept.
	 */
	private int reportTextStart, compactReportTextStart;

	String titles = "";

	/**
	 * Needs an activity from AndroidUIFactory.peekActivity to read the label text size, then
	 * measures one character at that size to seed charWidth and charHeigth.
	 */
	public ReportLienzo(Context context) {
		super(context);
		paint=new Paint();
		paint.setColor(Color.parseColor("#545454"));

		// A 1x1 bitmap and canvas that onDraw paints at offset (1,1) before drawing the report.
		canvasBitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(canvasBitmap);

		textSize = AndroidUIFactory.peekActivity().getResources().getDimensionPixelSize(R.dimen.pwst_normal_label_size);
		final Rect bounds = new Rect();
		paint.setTextSize(textSize);
		paint.getTextBounds("X",0, 1, bounds);
		charWidth = bounds.width();

		Paint.FontMetrics fm = paint.getFontMetrics();
		charHeigth = fm.bottom - fm.top + fm.leading;
	}


	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

	/**
	 * Needs headers to be set first. Width is the sum of header lengths plus one separator per
	 * header, in characters; for example, lengths 10 and 5 give 17 characters, or 17 * charWidth
	 * pixels.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 int width = 0;
		 int height = 0;
		 paint.setTextSize(textSize);
		 Paint.FontMetrics fm = paint.getFontMetrics();
		 charHeigth = fm.bottom - fm.top + fm.leading;
		 for(int i = 0; i < headers.getCount(); i++){
			EALObject header = (EALObject)headers.getElement(i);
			width += (Integer) header.get("length");
		 }
		 width += headers.getCount();
		 // Reserves 10 extra lines plus one line per row and one per row per group level; rowCount
		 // 4 with one group level gives (10 + 4 + 4) = 18 lines.
		 height = (int) ((10 + rowCount + (rowCount * mGroupLevels)) * charHeigth);
		 // The height is at least the one that the spec gives.
		 setMeasuredDimension((int)(width * charWidth), Math.max(height, MeasureSpec.getSize(heightMeasureSpec)));
	}



	@Override
	public void onDraw(Canvas canvas1) {

		// The text builders and the outer totals go back to what setRowData was given, so each
		// draw writes the report once; drawRows gives each group its own totals.
		reportText.setLength(reportTextStart);
		compactReportText.setLength(compactReportTextStart);
		java.util.Arrays.fill(totalesParent, 0);
		canvas1.drawBitmap( canvasBitmap, 1, 1, paint);
		// Title lines advance by the metrics of the smaller textSize-3 size, including the first
		// line, which is drawn at textSize+6 in blue.
		paint.setTextSize(textSize-3);
		Paint.FontMetrics fm = paint.getFontMetrics();
		charHeigth = fm.bottom - fm.top + fm.leading;

		paint.setTextSize(textSize+6);
		// Titles are split on newlines. The first line keeps the large size, and later lines
		// switch to the smaller gray style and re-measure charWidth.
		String t[] = titles.split("\n");

		y=58;

		for(int i = 0; i < t.length; i++){
			if(i == 0){
				paint.setColor(Color.parseColor("#5AA8E0"));
			}else{
				paint.setTextSize(textSize-3);
				final Rect bounds = new Rect();
				paint.getTextBounds("X",0, 1, bounds);
				charWidth = bounds.width();
				paint.setColor(Color.parseColor("#656665"));
			}
			canvas1.drawText(t[i], x, y, paint);
			y+= charHeigth;
		}
		// Adds one blank line between the titles and the header bar.
		y+=charHeigth;

		paint.setTextSize(textSize);
		int left = 0;
		int top = 0;
		int right = 0;
		int bottom = 0;

		final Rect bounds = new Rect();
		// Re-measures at the normal text size so header and row columns use the same character
		// unit.
		paint.getTextBounds("X",0, 1, bounds);
		charWidth = bounds.width();

		Paint.FontMetrics fm2 = paint.getFontMetrics();
		charHeigth = fm2.bottom - fm2.top + fm2.leading;

		int size=0;
		// headers always start at a fixed left margin
		left = 10;
		for(int i = 0; i < headers.getCount(); i++){
			EALObject hd = (EALObject)headers.getElement(i);
			String align = ((String)hd.get("align"));
			size = (Integer) hd.get("length");
			// Each header cell spans size+1 characters, one of them a gap. With left 10, size 8
			// and charWidth 12, right becomes 10 + 9*12 = 118, and the next cell starts there.
			right = (int) (left+((size+1) *charWidth));
			// The cell box reaches one line above the baseline and a third of a line below it, so
			// the text sits inside the filled rectangle.
			bottom = (int) (y+(charHeigth/3));
			top = (int) (y-charHeigth);

			Rect rect = new Rect(left,top,right,bottom);

			paint.setColor(Color.parseColor("#545454"));
			paint.setStyle(Paint.Style.FILL);
			canvas1.drawRect(rect, paint);
			paint.setColor(Color.WHITE);

			if(align.equalsIgnoreCase("L")){
				paint.setTextAlign(Paint.Align.LEFT);
				canvas1.drawText(EALI18nTranslate.translate(hd.get("name").toString()),left, y, paint);
				 EALStrPadRight.strPadRight(EALI18nTranslate.translate(hd.get("name").toString()), size, ' ');
			}else{
				// Right-aligned headers are anchored at the end of their size characters, leaving
				// the gap character to the right.
				paint.setTextAlign(Paint.Align.RIGHT);
				EALStrPadLeft.strPadLeft(EALI18nTranslate.translate(hd.get("name").toString()), size);
				canvas1.drawText(EALI18nTranslate.translate(hd.get("name").toString()),left+(size*charWidth), y, paint);
			}
			left = (int)(left+(size+1)*(charWidth));

          	// Resets alignment so later drawText calls default to left alignment.
          	paint.setTextAlign(Paint.Align.LEFT);
		}
		y += charHeigth;
		paint.setTextSize(textSize);
		// Records where the header row ends for the band and totals rectangles drawn in drawRows
		// and agregarTotales.
		headerspx = left;

		try{
		// Any exception from drawRows or the report callbacks is only logged, and drawing stops
		// wherever it had reached.
		drawRows(parentGroup,deepLevel,rowCount,totalesParent, canvas1, paint);
		}catch(Exception e){ Log.d("Report Error: ", e.getMessage());}
	}


	/**
	 * Recursive: deepLevel counts group levels already opened. totalesParent is the array this
	 * call adds into, indexed by column, and is one of the arrays a caller passes for that level.
	 */
	public void drawRows( EALObject parentGroup, int deepLevel, int rowCount, float[] totalesParent, Canvas canvas1, Paint paint) throws Exception {

		   // Every leaf row line in the text output is prefixed with mGroupLevels*3 spaces.
		   String separador = EALStrPadLeft.strPadLeft("", mGroupLevels*3);
		   int rowSize;
		   EALCallback rowData = mReportDef.rowData;
		   Object row[];
		   // The header count decides how many columns are read from each row, so columns,
		   // mFuncionesAgregado and the totals arrays need at least that many entries.
		   int grpsize = headers.getCount();

		   // Leaf level: rows are fetched and drawn here. Otherwise the call opens each group at
		   // the next level and recurses.
		   if (deepLevel == mGroupLevels){

				rowSize = grpsize;
				y += charHeigth;

				// rowData receives [reportCtrl, rowNumber, parentGroup] and returns an EALArray of
				// cell values ordered like the columns.
				row = new Object[3];
				row[0] = reportCtrl;
				row[2] = parentGroup;

				// rows advance their own line position, and the view's y follows them after the last
				int rowY = y;

				for(int rowNumber=0;rowNumber<rowCount; rowNumber++){

					row[1] = Integer.valueOf(rowNumber);

					EALArray rows  = (EALArray)rowData.invoke( row );

					int column=0;

					reportText.append(separador);
					compactReportText.append(separador);

					// ---- ACA SE IMPRIME UN REGISTRO
					int left = x;
					for(column=0;column<rowSize; column++){

						EALObject hd = (EALObject)columns.getElement(column);
						int length = (Integer) hd.get("length");
						// Unboxed in the if below, so a column with no showOnCompact value throws.
						Boolean showOnCompact = (Boolean) hd.get("showOnCompact");

						Object o = rows.getElement(column);

						String sc = buildColumn( hd, o, canvas1, paint, left, rowY);
						// Advances by length+1 characters, the same step as the header cells, so
						// cells line up under their headers.
						left = (int)(left + (length * charWidth + charWidth));

						// Report text
						reportText.append(sc);
						reportText.append(' ');
						if(showOnCompact){
							compactReportText.append(sc);
							compactReportText.append(' ');
						}

						// Aggregate code 1 sums the cell value and code 2 counts rows; other codes
						// are ignored. For example, values 2.5 and 3 in a total column give 5.5.
						if(mHayAgregados){
							//Agregado
							Integer agregado = (Integer)mFuncionesAgregado.getElement(column);
							switch(agregado){
							case 1: // total
								if(o instanceof Double){
									totalesParent[column] += ((Double)o).floatValue();
								}else{
									// Any non-Double value is cast to Integer, so another type in
									// a summed column throws ClassCastException.
									totalesParent[column] += ((Integer)o).floatValue();
								}
								break;
							case 2: // count
								totalesParent[column] += 1.0;
								break;
							default:
								break;
							}
						}
					}
					// The row line advances only after every cell is drawn, because all cells
					// share the same baseline rowY.
					rowY += charHeigth;

					paint.setColor(Color.parseColor("#EAEAEA"));
					paint.setStrokeWidth(5);
					// The separator spans from x to the right edge of the last cell drawn in the
					// row.
					canvas1.drawLine(x,rowY-55,left,rowY-55,paint);

					reportText.append("\n");
					compactReportText.append("\n");
				}
				y = rowY;
				// Without aggregates a blank line closes the block. With aggregates,
				// agregarTotales, called by the enclosing group, provides the spacing instead.
				if(!mHayAgregados){
					y += charHeigth;
					reportText.append("\n");
					compactReportText.append("\n");
				}
			}else{
				// Each call allocates its own row array, so the recursive call below does not
				// change the values passed to groupEnd afterwards.
				row = new Object[4];
				row[0] = reportCtrl;

				int oldLeft = x;
				EALCallback groupInit = mReportDef.groupInit;
				EALCallback groupEnd = mReportDef.groupEnd;
				for(int rowNumber=0;rowNumber<rowCount; rowNumber++){
					row[1] = parentGroup;
					row[2] = Integer.valueOf(deepLevel + 1);
					row[3] = Integer.valueOf(rowNumber);

					// groupInit receives [reportCtrl, parentGroup, child level, rowNumber] and
					// returns the group object; its "label", "rowCount" and optional "skip" drive
					// the steps below.
					EALObject eo = (EALObject)groupInit.invoke(row);

					Object obj = eo.get("skip");

					// A group whose skip is true is neither drawn nor recursed into, and adds
					// nothing to the totals.
					if(obj==null || obj.equals(Boolean.FALSE))
					{
					String str = eo.get("label").toString();
					int left = oldLeft;
					if(deepLevel > 0){
						// Nested labels are indented three characters per level, measured from 0
						// rather than from x.
						left = (int)(charWidth*3*deepLevel);
                        reportText.append(EALStrPadLeft.strPadLeft("", deepLevel*3));
                        compactReportText.append(EALStrPadLeft.strPadLeft("", deepLevel*3));
					}

					// The light band runs from x to the header row's right edge behind the label.
					Rect rect = new Rect(x, (int) (y-(charHeigth*0.67)),headerspx ,(int) (y+(charHeigth/5)));
					paint.setColor(Color.parseColor("#EAEAEA"));
					paint.setStyle(Paint.Style.FILL);
					canvas1.drawRect(rect, paint);


					paint.setColor(Color.parseColor("#656665"));
					canvas1.drawText(str, left, y, paint);
					reportText.append(str);
					compactReportText.append(str);
					reportText.append('\n');
					compactReportText.append('\n');

					// Child rows add into this group's own totales, which is then drawn and folded
					// into the parent's totals.
					float[] totales = new float[20];
					drawRows( eo, deepLevel + 1, ((Integer)eo.get("rowCount")), totales,canvas1, paint);

					if(mHayAgregados){

						// Prints this group's totals, then adds them into the parent's array, so
						// two subgroups totalling 5.5 and 4 give the parent 9.5.
						agregarTotales(totales, ' ', canvas1);

						float fs[] = totales;
						for(int i=0;i<grpsize;i++){

							Integer agregado = (Integer)mFuncionesAgregado.getElement(i);
							switch(agregado){
							case 1: // total
								totalesParent[i] += fs[i];

								break;
							case 2: // count
								totalesParent[i] += fs[i];
								break;
							}
						}

					}

					// groupEnd is optional. It may return an EALArray, whose elements each become
					// their own line, or a single object printed through toString.
					if(groupEnd!=null){
						eo = (EALObject)groupEnd.invoke(row);
						if((eo instanceof EALArray)){
							EALArray arr = (EALArray)eo;
							int grpend = arr.getCount();
							for(int i=0;i<grpend;i++){

								paint.setColor(Color.parseColor("#656665"));
								y += charHeigth;
								canvas1.drawText(arr.getElement(i).toString(), left, y, paint);
								reportText.append(arr.getElement(i).toString());
								reportText.append('\n');
								compactReportText.append(arr.getElement(i).toString());
								compactReportText.append('\n');
							}
						}else{

							paint.setColor(Color.parseColor("#656665"));
							y += charHeigth;
							canvas1.drawText(eo.toString(), left, y, paint);

							reportText.append(eo.toString());
							reportText.append('\n');
							compactReportText.append(eo.toString());
							compactReportText.append('\n');
						}
					}
				}
			}
		}
	}

	/**
	 * Formats a cell and draws it at (left, y-10). Text longer than length is cut to length
	 * characters before drawing, so "Total general" with length 6 becomes "Total ". The returned
	 * text is padded to length for the text builders.
	 */
	private String buildColumn( EALObject hd, Object o, Canvas canvas1,Paint paint, int left, int y)
	{
		String sc;

		int length = (Integer) hd.get("length");
		String tipo = (String) hd.get("type");
		String align = (String) hd.get("align");

		if(tipo.equals("N")){

			int prec = (Integer) hd.get("decimals");
			if(o instanceof Double){

				// A Double is first turned into a string and then formatted with the column's
				// decimals. Any other value is formatted from its toString.
				sc = EALNumToStr.numToStr( EALNumToStr.numToStr( (Double)o), prec, false);

			}
			else{
				sc = EALNumToStr.numToStr( o.toString(), prec, false);
			}
		}
		else{
			sc = o.toString();
		}

        if(sc.length() > length){
			sc = sc.substring(0, length);
		}

		paint.setColor(Color.parseColor("#656665"));
		if(align.equalsIgnoreCase("L")){
			paint.setTextAlign(Paint.Align.LEFT);
			canvas1.drawText(sc, left, y-10, paint);

			sc = EALStrPadRight.strPadRight(sc, length, ' ');

		}else{
			paint.setTextAlign(Paint.Align.RIGHT);
			// Right-aligned text is anchored at the column end; alignment is then reset to left.
			canvas1.drawText(sc, left+(length*charWidth), y-10, paint);

			sc = EALStrPadLeft.strPadLeft(sc, length);

			paint.setTextAlign(Paint.Align.LEFT);
		}
		return sc;
	}

	/**
	 * Same formatting as the drawing overload but without truncation, and with no drawing;
	 * agregarTotales uses it for the text form of a total.
	 */
	private String buildColumn( EALObject hd, Object o) {
		String sc;

		int length = (Integer) hd.get("length");
		String tipo = (String) hd.get("type");
		String align = (String) hd.get("align");

		if(tipo.equals("N")){

			int prec = (Integer) hd.get("decimals");
			if(o instanceof Double){

				sc = EALNumToStr.numToStr( EALNumToStr.numToStr( (Double)o), prec, false);

			}
			else
				sc = EALNumToStr.numToStr( o.toString(), prec, false);
		}
		else{
			sc = o.toString();
		}

		if(align.equalsIgnoreCase("L")){
			sc = EALStrPadRight.strPadRight(sc, length, ' ');
		}else{
			sc = EALStrPadLeft.strPadLeft(sc, length);
		}
		return sc;
	}

	/**
	 * Draws a totals bar for one group and appends two text lines plus a blank line. The first
	 * line holds the what character under each aggregated column; the second holds the formatted
	 * totals. Columns with code 0 stay blank in both.
	 */
	private void agregarTotales(float fs[], char what, Canvas canvas1) {
		int left = x;
		int size = 0;
		String separador = EALStrPadLeft.strPadLeft("", mGroupLevels*3);
		StringBuilder sc1 = new StringBuilder();
		sc1.append(separador);
		StringBuilder sc2 = new StringBuilder();
		sc2.append(separador);
		StringBuilder sc1c = new StringBuilder();
		sc1c.append(separador);
		StringBuilder sc2c = new StringBuilder();
		sc2c.append(separador);
		String scs1;
		String scs2;

		EALObject hd;

		int grpsize = headers.getCount();

		paint.setColor(Color.parseColor("#656665"));
		Typeface tf = paint.getTypeface();
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		canvas1.drawText(sc1.toString(), x, y, paint);
		// The bar sits 50 pixels below the current y and spans from 40 above to 20 below the new
		// baseline, from x to headerspx.
		y += 50;

		Rect rect = new Rect(x, (y-40),headerspx ,(y+20));
		paint.setColor(Color.parseColor("#545454"));
		paint.setStyle(Paint.Style.FILL);
		canvas1.drawRect(rect, paint);

		for(int column=0; column < grpsize; column++){
			hd = (EALObject)columns.getElement(column);
			int length = (Integer) hd.get("length");
			Boolean showOnCompact = (Boolean) hd.get("showOnCompact");
			size = (Integer) hd.get("length");
			String align = ((String)hd.get("align"));
			int agregado = ((Integer)mFuncionesAgregado.getElement(column)).intValue();
			if(agregado>0){
				paint.setTypeface(tf);
				paint.setColor(Color.WHITE);
				// The total is a float, so it is formatted from its toString with the column's
				// decimals.
				Float val = fs[column];

				String str;
				String tipo = (String)hd.get("type");

				if(tipo.equals("N")){

					int prec = (Integer)hd.get("decimals");
					if (((Object) val) instanceof Double )
					{

						str = EALNumToStr.numToStr( EALNumToStr.numToStr( (Double)(Object)val), prec, false);

					}
					else
						str = EALNumToStr.numToStr( val.toString(), prec, false);
				}
				else

					str = val.toString();


				if(align.equalsIgnoreCase("L")){
					paint.setTextAlign(Paint.Align.LEFT);
					canvas1.drawText(str, left, y, paint);
				}else{
					paint.setTextAlign(Paint.Align.RIGHT);
					canvas1.drawText(str, left+(size*charWidth), y, paint);
					paint.setTextAlign(Paint.Align.LEFT);
				}


				scs1 = buildColumn(hd, fs[column]);
				scs2 = EALStrPadLeft.strPadLeft("", length, what);

			}else{
				scs1 = EALStrPadLeft.strPadLeft("", length, ' ');
				scs2 = EALStrPadLeft.strPadLeft("", length, ' ');

			}
			// Uses the same length+1 step as the rows, so each total lines up under its column.
			left = (int)(left+(length+1)*(charWidth));
			sc1.append(scs2);
			sc2.append(scs1);
			sc1.append(' ');
			sc2.append(' ');

			// Compact lines keep only columns whose showOnCompact is true, matching the compact
			// row text.
			if(showOnCompact){
				sc1c.append(scs2);
				sc2c.append(scs1);
				sc1c.append(' ');
				sc2c.append(' ');
			}
		}
		// Restores the typeface and the default gray for the drawing that follows.
		paint.setTypeface(tf);
		paint.setColor(Color.parseColor("#656665"));

		reportText.append(sc1);
		reportText.append('\n');
		reportText.append(sc2);
		reportText.append('\n');
		reportText.append('\n');

		compactReportText.append(sc1c);
		compactReportText.append('\n');
		compactReportText.append(sc2c);
		compactReportText.append('\n');
		compactReportText.append('\n');
	}

	/**
	 * Sets the cursor. onDraw resets y but keeps x, so only x has a lasting effect.
	 */
	public void setPosition(float x,float y){
		this.x = (int)x;
		this.y = (int)y;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}


	public void setColumnsHeaders(EALArray headers) {
		this.headers = headers;
	}


	/**
	 * Stores everything drawRows needs. The builders stay owned by the caller, and their current
	 * lengths are saved so each onDraw rewrites only the report part.
	 */
	public void setRowData(EALObject parentGroup, int deepLevel, int rowCount, float[] totalesParent,
						   EALReport mReportDef, int mGroupLevels, EALArray columns, boolean mHayAgregados,
						   EALArray mFuncionesAgregado, EALReportControl reportCtrl, StringBuilder reportText, StringBuilder compactReportText) {

	    this.parentGroup = parentGroup;
		this.deepLevel = deepLevel;
		this.rowCount = rowCount;
		this.totalesParent = totalesParent;

		this.mReportDef = mReportDef;
		this.mGroupLevels = mGroupLevels;
		this.columns = columns;
		this.mHayAgregados = mHayAgregados;
		this.mFuncionesAgregado = mFuncionesAgregado;
		this.reportCtrl = reportCtrl;
		this.reportText = reportText;
		this.compactReportText = compactReportText;
		reportTextStart = reportText.length();
		compactReportTextStart = compactReportText.length();
	}

	/**
	 * Stores into scrollHeigt. onMeasure and onDraw use the rowCount given to setRowData.
	 */
	public void setRowCount(int rowCount) {
		this.scrollHeigt = rowCount;
	}


}
