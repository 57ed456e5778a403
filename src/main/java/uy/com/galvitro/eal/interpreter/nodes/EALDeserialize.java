/*
 * Turns text into interpreter values: tab- or comma-separated lines become an EALObjectArray of
 * EALObjectImpl rows, and JSON becomes an EALObjectImpl tree. interpret reads the text, the format
 * name and the column list from its arguments and picks the reader by format. The JSON readers
 * share one Jackson streaming parser. Each helper consumes exactly the tokens of the value it
 * reads, so the caller's next nextToken lands just after that value.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.Scanner;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALDeserialize extends EALFunctionCallBase {

	public EALDeserialize(int type) {
		super(type);
	}

	public Object interpret(EALContext execContext) throws Exception {
		// Arguments are the text, the format name and, for tsv and csv only, the array of column
		// names. Format matching ignores case, and an unrecognised format returns null.
		Object[] paramsVals = (Object[]) parametersNode.interpret(execContext);
		String format = (String) paramsVals[1];
		if(format.equalsIgnoreCase("tsv")) 
			return deserializeFromTSV((String) paramsVals[0], (EALArray) paramsVals[2], "\t");
		if(format.equalsIgnoreCase("csv")) 
			return deserializeFromTSV((String) paramsVals[0], (EALArray) paramsVals[2], ",");
		if(format.equalsIgnoreCase("json")) 
			return deserializeFromJSON((String) paramsVals[0]);
		return null;
	}

	/**
	 * Each input line becomes one row object keyed by the column names in order. A line with fewer
	 * fields than columns is skipped, and fields beyond the last column are ignored.
	 */
	private Object deserializeFromTSV(String line, EALArray columns, String sep) {
		EALObjectArray result = new EALObjectArray();
		int cc = columns.getCount();
		String[] colNames = new String[cc];
		columns.toArray(colNames);
		Scanner scan = new Scanner(line);
		while(scan.hasNextLine()) {
			String ln = scan.nextLine();
			// A limit of -1 keeps trailing empty fields, so "a,b," split on a comma gives three
			// fields, the last one empty, rather than two.
			String[] collns = ln.split(sep, -1);
			if(collns.length >= cc) {
				EALObject newObj = new EALObjectImpl();
				result.addElement(newObj);
				for(int i = 0; i < cc; i++) {
					int colLen = collns[i].length();
					// Only a field at least two characters long that both starts and ends with a
					// double quote is unwrapped, so a quoted abc becomes abc while a lone quote
					// character is kept as is.
					if(collns[i].length() > 1 && collns[i].charAt(0) == '"' && collns[i].charAt(colLen - 1) == '"')
						newObj.put(colNames[i], collns[i].substring(1, colLen - 1));
					else
						newObj.put(colNames[i], collns[i]);
				}
			}	
		}
		scan.close();
		return result;
	}

	/**
	 * Reads the top-level object's fields into one EALObjectImpl. Because getTokenValue consumes
	 * nested objects and arrays up to their own closing token, the END_OBJECT that stops this loop
	 * is the top-level one.
	 */
	private Object deserializeFromJSON(String json) throws Exception {
		EALObject newObj = new EALObjectImpl();
	
	      JsonFactory jsonFactory = new JsonFactory();
	      JsonParser jParser = jsonFactory.createParser(json);
	      JsonToken token = jParser.nextToken();
	      
	      while(token != JsonToken.END_OBJECT){
	         if(token.equals(JsonToken.START_OBJECT)){
	        	 new EALObjectImpl();
	         }else if(token.equals(JsonToken.FIELD_NAME)){
	            String fieldname = jParser.getCurrentName();
	            Object value = getTokenValue(jParser);
	            newObj.put(fieldname, value);
	         }
	         token = jParser.nextToken();
	      }

		return newObj;
	}
	
	/**
	 * Advances past the field name to its value. Objects and arrays are read recursively, scalars
	 * come back as their text through getValueAsString, and any other token gives null.
	 */
	private Object getTokenValue(JsonParser jParser) throws Exception {
		Object value = null;
		JsonToken token = jParser.nextToken();
		
		if(token.equals(JsonToken.START_OBJECT)){
			value = getJsonObjectValue(jParser);
      }else if(token.equals(JsonToken.START_ARRAY)){
    	  value = getTokenArray(jParser);
      }else if(token.isScalarValue()){
         value = jParser.getValueAsString();
      }else{
    	  return null;
      }

		return value;
	}
	
	private Object getJsonObjectValue(JsonParser jParser) throws Exception {
		Object value;
		EALObject newObj = new EALObjectImpl();
		JsonToken token = jParser.nextToken();
		while(token != JsonToken.END_OBJECT){

	         if(token.equals(JsonToken.START_OBJECT)){
	        	 value = getJsonObjectValue(jParser);
	        	  newObj = (EALObject) value;
	         }else if(token.equals(JsonToken.START_ARRAY)){
	        	 value = getTokenArray(jParser);
	        	 newObj = (EALObject) value;
	         }else if(token.equals(JsonToken.FIELD_NAME)){
	        	 String fieldname = jParser.getCurrentName();
	        	 value = getTokenValue(jParser);
	        	 newObj.put(fieldname, value);
	         }
	         token = jParser.nextToken();
	      }
		return newObj;
	}
	
	/**
	 * Collects only the scalar elements of an array, as strings, stopping at END_ARRAY; for
	 * example [1, "x", true] gives the strings "1", "x" and "true".
	 */
	private Object getTokenArray(JsonParser jParser) throws Exception {
		JsonToken token = jParser.nextToken();
		EALObjectArray contact = new EALObjectArray();
		while(!token.equals(JsonToken.END_ARRAY)){
	         if(token.isScalarValue())
		         contact.addElement(jParser.getValueAsString());
	         token = jParser.nextToken();
	      }
		return contact;
	}
	
	private Object deserializarObjectJson(EALObject newObject, Object jsonObj) {
		if(jsonObj instanceof JSONArray) {
			for(int i = 0; i < ((JSONArray) jsonObj).size(); i++) {
				deserializarObjectJson(newObject, ((JSONArray) jsonObj).get(i));
			}
		} else if(jsonObj instanceof JSONObject) {
			for(int i = 0; i < ((JSONObject) jsonObj).size(); i++) {
				deserializarObjectJson(newObject, ((JSONObject) jsonObj).get(i));
			}
		}
		return newObject;
	}
}
