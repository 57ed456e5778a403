package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.PlatformUtilities;

public class EALResourceSaveToFile extends EALFunctionCallBase
{
	public EALResourceSaveToFile(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		// Parameter 0 is the source resource path and parameter 1 the destination file, both taken
		// through toString.
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);

		// Origen...
		// PE: medios/fotos/img.png

		String sourceFileName = "resource:" + parameters[0].toString();
		// Only the source gets the "resource:" prefix; the destination name is converted as given.
		String newFile = parameters[1].toString();

		// Obtiene la referencia al utilitario que realiza la copia...

		PlatformUtilities pUtil = ASTInterpreter.platformUtilities;

		// Convierte los nombres de los archivos EAL a nombres validos para la plataforma...

		sourceFileName = pUtil.fileNameEALToPlatformName(sourceFileName);
		newFile = pUtil.fileNameEALToPlatformName(newFile);

		// Copia el archivo...

		pUtil.fileCopy(sourceFileName, newFile);

		return null;
	}
}
