/*
 * Single action that receives a view context, returns any object, and may throw.
 */
package uy.com.galvitro.eal.interpreter;

public interface IEALInterceptorAction {
    Object finish(EALViewContext viewContext) throws Exception;
}
