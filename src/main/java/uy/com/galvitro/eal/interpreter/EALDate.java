/*
 * Calendar date held as public Integer day, month and year fields, reported as type "date" and
 * printed day first.
 */
package uy.com.galvitro.eal.interpreter;

import uy.com.galvitro.eal.interop.IEALType;

public class EALDate implements IEALType{

	@Override
	public String getTypeName() {
		return "date";
	}

	@Override
	public String getOriginalTypeName() {
		return "date";
	}
	
	public Integer day, month, year;

	
	public String toString()
	{
		// Pads day and month to two digits but leaves the year as is. Day 5 and month 11 give
		// "05/11/" followed by the year.
		String dia = this.day.toString();
		String mes = this.month.toString();
		
		mes = mes.length() == 1 ? "0" + mes : mes;
		dia = dia.length() == 1 ? "0" + dia : dia;
		
		return dia + "/" + mes + "/" + this.year;

	}

}
