/*
 * Pairs a date and a time and prints them separated by one space.
 */
package uy.com.galvitro.eal.interpreter;

public class EALDateTime {
		
	public EALDate date;
	
	public EALTime time;

	public String toString()
	{
		return this.date.toString() + " " +  this.time.toString();
	}
}
