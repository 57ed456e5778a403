package uy.com.galvitro.eal.interpreter.nodes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALInteropInvokeMethod extends EALFunctionCallBase {

	public EALInteropInvokeMethod(int t) {
		super(t);
	}

	/**
	 * Parameters are the target object, the method name, and an optional array of arguments.
	 */
	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		Method method;
		Object obj = parms[0];
		if (parms.length >= 3) {
			Object args = parms[2];
			if (args != null) {
				EALArray argsArray = (EALArray) args;
				// With fewer than two arguments, only the first element is passed.
				if (argsArray.getCount() == 1) {
					// Un solo parámetro
					method = findMethod(obj, (String) parms[1]);
					return method.invoke(obj, argsArray.getElement(0));
				} else {
					// "sendMsg" with two or more arguments opens an SMS screen instead of calling
					// a method. The second argument supplies "telefono" and "mensaje".
					if ("sendMsg".equals(parms[1])){
						Object[] parametros = new Object[argsArray.getCount()];
						argsArray.toArray(parametros);
						Activity act = AndroidUIFactory.peekActivity();
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
						sendIntent.setData(Uri.parse("smsto:"
								+ ((EALObject) parametros[1]).get("telefono")));
						sendIntent.putExtra("sms_body",
								(String)((EALObject) parametros[1]).get("mensaje"));
						if (sendIntent.resolveActivity(act
								.getPackageManager()) != null) {
							try {
								// Status 2 marks a failed launch, and status 1 a started SMS screen.
								act.startActivity(sendIntent);
							} catch (Exception e) {
								((EALObject) parametros[1]).put("status", 2);
								return parametros[1];
							}
						} else {
							// No app takes the message: status 2 as for a failed launch.
							((EALObject) parametros[1]).put("status", 2);
							return parametros[1];
						}
						((EALObject) parametros[1]).put("status", 1);
						return parametros[1];
					} else {
						Object[] parametros = new Object[argsArray.getCount()];
						argsArray.toArray(parametros);
						// Methods are searched by name alone, declared ones before inherited public
						// ones; the first match wins.
						method = findMethod(obj, (String) parms[1]);
						return method.invoke(obj, parametros);
					}
				}
			}
		}
		// Without arguments, getMethod looks up a public no-argument method, inherited ones
		// included.
		method = obj.getClass().getMethod((String) parms[1]);
		return method.invoke(obj);
	}

	/**
	 * Declared methods are searched first, then the public ones that the class inherits; throws
	 * NoSuchMethodException when none has this name.
	 */
	private Method findMethod(Object obj, String method) throws NoSuchMethodException {
		int count;
		Method[] m;
		m = obj.getClass().getDeclaredMethods();
		count = m.length;
		for (int i = 0; i < count; i++) {
			if (m[i].getName().equals(method)) {
				return m[i];
			}
		}
		for (Method inherited : obj.getClass().getMethods()) {
			if (inherited.getName().equals(method)) {
				return inherited;
			}
		}
		throw new NoSuchMethodException(method);
	}

}
