/*
 * Checked exception identified by a string id, optionally carrying a data object. The id is
 * readable directly, and getErrorMessage turns id and data into text.
 */
package uy.com.galvitro.eal.interpreter;

public class EALException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private String mExceptionId;
	private Object mData;
			
		public EALException(String p_exceptionId) {
			mExceptionId = p_exceptionId;
		}
	
		public EALException(String p_exceptionId, Object p_data) {
			mExceptionId = p_exceptionId;
			mData = p_data;
		}
		
		public String getExceptionId()
		{
			return mExceptionId;
		}
	
		public String toString()
		{
			// Appends the id to the standard exception text.
			return super.toString() + ": " + mExceptionId;
		}
		
		public String getErrorMessage()
		{
			// With id E and data 42, the result is "Error: E", a line break, then "Data: 42".
			// Without data, only the first line is produced.
			StringBuffer errorMessage = new StringBuffer();
			errorMessage.append("Error: ");
			errorMessage.append(mExceptionId);
			
			if ( mData != null)
			{
				errorMessage.append("\nData: ");
				errorMessage.append(mData.toString());
			}
			
			return errorMessage.toString();
		}

	
}
