/*
 * Runs or reloads a report inside a view: it finds the control with the given id in the view
 * context, then either reloads the report control already stored on it or builds a new one from a
 * registered report and executes it.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;
import uy.com.galvitro.eal.interpreter.EALViewContext;
import uy.com.galvitro.eal.interpreter.ui.EALReportControl;
import uy.com.galvitro.eal.interpreter.ui.UIControl;

public class EALRptExecute extends EALFunctionCallBase
{
	public EALRptExecute(int type)
	{
		super(type);
	}

	@Override
	public Object interpret(EALContext ctx) throws Exception
	{
		Object[] parameters = (Object[]) this.parametersNode.interpret(ctx);
		EALViewContext viewCtx = (EALViewContext) parameters[0];
		UIControl rptControl = viewCtx.findControlById((Integer) parameters[1]);

		// With only view and id, the control must already hold a report control left by an earlier
		// execution.
		if (parameters.length == 2) {
			EALReportControl control = (EALReportControl) rptControl.value;
			return control.reload(viewCtx, rptControl);
		}

		// The name must match a registered "module.id" key. With 4 arguments a callback is added,
		// with 5 a callback and an options object, and any other count passes neither.
		EALReport rpt = EALReport.getReport(parameters[2].toString());
		EALReportControl control = new EALReportControl(rpt);
		rptControl.value = control;

		switch (parameters.length) {
			case 4:
				return control.execute(viewCtx, rptControl, ((EALCallback) parameters[3]), null);

			case 5:
				return control.execute(viewCtx, rptControl, ((EALCallback) parameters[3]), ((EALObject) parameters[4]));

			default:
				return control.execute(viewCtx, rptControl, null, null);
		}
	}
}
