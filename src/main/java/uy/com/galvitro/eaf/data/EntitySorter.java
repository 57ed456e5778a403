package uy.com.galvitro.eaf.data;

import java.util.Comparator;

import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Comparator (interfaz de Java) que delega la comparación en un callback EAL
 */
public class EntitySorter implements Comparator<Object> {
    /**
     * Callback que efectúa las comparaciones en código de usuario
     */
    private EALCallback callback;

    /**
     * Parámetros para la invocación del callback
     */
    private Object[] sortParams = new Object[2];

    /**
     * Contexto para la invocación del callback
     */
    private EALContext context;

    /**
     * Constructor a partir del contexto y el callback que ejecuta la comparación
     *
     * @param ctx El contexto
     * @param cb  El callback
     */
    public EntitySorter(EALContext ctx, EALCallback cb) {
        callback = cb;
        context = ctx;
    }

    @Override
    /**
     * @see Comparator#compare(Object, Object).
     */
    public int compare(Object arg0, Object arg1) {
        try {
            // The parameter array is reused on every call, so one sorter must not serve two sorts
            // running at the same time.
            sortParams[0] = arg0;
            sortParams[1] = arg1;

            // The callback must return an Integer with Comparator's sign rules. Any exception, a
            // null result or a non-Integer result makes the pair compare as equal.
            return ((Integer) (callback.invokeInContext(context, sortParams))).intValue();
        } catch (Exception ex) {
        }
        return 0;
    }
}
