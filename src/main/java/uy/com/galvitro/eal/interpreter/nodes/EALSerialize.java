/*
 * Converts a script object into a json-simple JSONObject, recursing into nested objects. It
 * returns that object, or a pretty-printed Gson string when the third argument is true. The format
 * name in the second argument is compared without regard to case.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALObjectArray;

/**
 * El tercer parámetro indica si el resultado se devuelve como texto JSON con formato legible.
 */
public class EALSerialize extends EALFunctionCallBase {

	public EALSerialize(int num) {
		super(num);
	}

	public Object interpret(EALContext context) throws Exception {

		Object[] parameters = (Object[])parametersNode.interpret(context);
		JSONObject json = new JSONObject();
		String type = ((String)parameters[1]).toLowerCase();
		// Only the "json" type is serialized; any other type yields an empty object.
		
		if(type.equalsIgnoreCase("json")){
			EALObject obj = (EALObject)parameters[0];
			EALArray keys = obj.keys();
			for(int i = 0; i < keys.getCount(); i++){
				String key = (String)keys.getElement(i);
				Object value = obj.get(key);
				serialize(json, key, value);
			}
		}
		
		// The third argument is unboxed here, so it must be a non-null Boolean.
		boolean bool = (Boolean)parameters[2];
		
		if(bool){
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			String jsonOutput = gson.toJson(json);
			return jsonOutput;
		}
		return json;
	}
	
	/**
	 * Writes value into json under key and returns the same json. An EALObjectArray becomes a
	 * JSONArray in which each element is wrapped in its own one-entry object under the same key,
	 * e.g. key tags holding a and b gives tags: [{tags: a}, {tags: b}]. An EALObject becomes a
	 * nested JSONObject built by recursing over its keys.
	 */
	public Object serialize(JSONObject json, String key, Object value) {
		if(value instanceof EALObjectArray){
			JSONArray jArray = new JSONArray();
			for(int i = 0; i < ((EALObjectArray)value).getCount(); i++){
				JSONObject jsonItem = new JSONObject();
				jsonItem.put(key, ((EALObjectArray)value).getElement(i));
				jArray.add(jsonItem);
			}
			json.put(key, jArray);
		} else if(value instanceof EALObject){
			JSONObject jsonItem = new JSONObject();
			EALObject obj = (EALObject)value;
			EALArray keys = obj.keys();
			for(int i = 0; i < keys.getCount(); i++){
				String keyItem = (String)keys.getElement(i);
				Object item = obj.get(keyItem);
				serialize(jsonItem, keyItem, item);
			}
			json.put(key, jsonItem);
		} else {

			// Only Double, Integer and String leaves are written. Any other value, such as null or
			// a Boolean, leaves the key out entirely.
			if(value instanceof Double)
				json.put(key, (Double)value);
			
			if(value instanceof Integer)
				json.put(key, (Integer)value);
				
			if(value instanceof String)
				json.put(key, ((String)value).toString());
		}	
		
		return json;
	}
}
