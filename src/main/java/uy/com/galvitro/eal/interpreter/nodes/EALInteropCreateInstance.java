/*
 * Script function that creates a Java object from a class name, using that class's no-argument
 * constructor. With one argument, the class comes from this class's own loader. With a second
 * argument, a library path, the class comes from a PathClassLoader built for that file, and that
 * loader is cached for reuse.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Hashtable;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALInteropCreateInstance extends EALFunctionCallBase {
	/**
	 * Keyed by the platform file name, so each library path gets one loader, which later calls
	 * reuse.
	 */
	private static Hashtable<String, ClassLoader> mClassLoaders = new Hashtable<String, ClassLoader>();

	public EALInteropCreateInstance(int t) {
		super(t);
	}

	public Object interpret(EALContext context) throws Exception {
		Object[] parms = (Object[]) parametersNode.interpret(context);
		// Cuando me invocan con dos parámetros trato de instanciar la clase a
		// través del classLoader de la librería indicada
		ClassLoader loader;
		if (parms.length<2)
			loader = this.getClass().getClassLoader();
		else
			loader=getClassLoaderForLibrary(ASTInterpreter.platformUtilities.fileNameEALToPlatformName((String)parms[1]));
		Class<?> cls = loader.loadClass((String) parms[0]);
		// Needs an accessible no-argument constructor; other constructors are never tried.
		Object obj = cls.newInstance();
		return obj;
	}

	private ClassLoader getClassLoaderForLibrary(String packFileName) {
		ClassLoader loader = null;
		if (mClassLoaders.containsKey(packFileName)) {
			loader = mClassLoaders.get(packFileName);
		} else {
			String path = ASTInterpreter.platformUtilities.fileNameEALToPlatformName("device:ealClassLoader");
			try {
				// Any failure creating this directory is ignored, and loading continues.
				new File(path).mkdirs();
			} catch (Exception e) {
			}
			File file = new File(packFileName);
			file.setReadOnly();
			// This class's loader is the parent, so classes it can already see are resolved
			// through it.
			PathClassLoader cl = new PathClassLoader(packFileName, this
					.getClass().getClassLoader());
			loader = cl;
			mClassLoaders.put(packFileName, cl);
		}
		return loader;
	}

}
