/*
 * Geocodes an address built from fields of a script map and reports the first match to a script
 * callback. interpret joins the values under "pais", "departamento", "ciudad" and "direccion" into
 * one query string and checks the argument count. It then calls the Android Geocoder
 * synchronously, asking for up to five results. The first result's longitude and latitude become x
 * and y in a new map that is passed to the success callback. An IOException goes to the error
 * callback as a map with an "exception" entry.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALException;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class EALMapPointFromName extends EALFunctionCallBase {

	public EALMapPointFromName(int type) {
		super(type);
	}
	@Override
	public Object interpret(EALContext context) throws Exception {

		Object[] params = (Object[]) parametersNode.interpret(context);	
		// Values are appended in fixed order, and each one except "direccion" is followed by a
		// comma, so "pais" A and "ciudad" B give "A,B,".
		String name = "";
		if(((EALObject)params[0]).hasKey("pais")){
			name+= ((EALObject)params[0]).get("pais") +",";
		}
		if(((EALObject)params[0]).hasKey("departamento")){
			name+= ((EALObject)params[0]).get("departamento")+",";
		}

		if(((EALObject)params[0]).hasKey("ciudad")){
			name+= ((EALObject)params[0]).get("ciudad")+",";
		}

		if(((EALObject)params[0]).hasKey("direccion")){
			name+= ((EALObject)params[0]).get("direccion");
		}

		// The call needs exactly three arguments (the map, the success callback and the error
		// callback) and at least one of the four keys.
		if ((params.length != 3)
				|| (name.equalsIgnoreCase(""))) {
			throw new EALException("GetPointFromName: parameters length incorrect");
		}

		getPointFromName(name , (EALCallback)params[1],(EALCallback)params[2]);
		return null;
	}

	private void getPointFromName(String name , EALCallback callback, EALCallback errorCallback) throws EALException {
		try{
			//Retrieve Point from Name
			Geocoder coder        = new Geocoder(AndroidUIFactory.peekActivity().getBaseContext(), Locale.getDefault());
			// This is a blocking lookup, and only the first of at most five candidates is used.
			List <Address> address = coder.getFromLocationName(name, 5); 
			// A geocoder without a backend may answer null, which counts as no match.
			if(address != null && address.size()>0){
				double longitude= address.get(0).getLongitude();
				double latitude= address.get(0).getLatitude();
				Object [] params = new Object[2];
				params[0]= longitude;
				params[1]=latitude;
				// A failure inside the success callback is shown as an alert and is not passed
				// back to the script.
				try {
					Object[] newParams = new Object[1];
					EALObject twoDimensionalPosition = new EALObjectImpl();
					newParams[0]= twoDimensionalPosition;
					// params holds longitude first, so x carries the longitude and y the latitude.
					twoDimensionalPosition.put("x", params[0]);
					twoDimensionalPosition.put("y", params[1]);
					callback.invoke(newParams);
				} catch (Exception e) {
					AndroidUIFactory.getInstance().alert(e);				}
			} 
		}catch (IOException e){
			// Only an IOException reaches the error callback, and only when one was supplied. An
			// empty result list invokes neither callback.
			if (errorCallback != null) {
				try {
					Object[] params = new Object[1];
					EALObject error = new EALObjectImpl();
					params[0] = error;
					error.put("exception", e.getMessage());
					errorCallback.invoke(params);
				} catch (Exception e1) {
					AndroidUIFactory.getInstance().alert(e1);
				}
			}
		}
	}

}
