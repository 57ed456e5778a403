/*
 * Parser node for a view declaration: addChildren sorts each child by its node type into the
 * view's id, title and event callbacks. A static registry keyed by module and view id stores views
 * for later lookup with getView. Interpreting the node itself does nothing.
 */
package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eal.interpreter.ASTInterpreter;
import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

public class EALView extends ASTTree {

    /**
     * Shared by every EALView; keys are "module.id" strings and values are EALView instances.
     */
    private static Hashtable views = new Hashtable();
    public String id;
    public String title;
    public EALCallback loadEvent, initEvent, destroyEvent, controlChangeEvent, controlContextMenuEvent, controlActionEvent,
            controlRowSelectedEvent, swipeEvent;

    public EALView(int id) {
        super(id);
    }

    @Override
    public void addChildren(ASTNode p) {
        // Tipos de nodo del parser
        switch (p.getType()) {
        case ASTInterpreter.EAL_IDENTIFIER: // identificador
            id = ((EALIdentifier) p).identifier;
            break;
        case ASTInterpreter.EAL_VIEW_LOAD_EVENT: // evento load
            loadEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_INIT_EVENT: // evento init
            initEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_DESTROY_EVENT: // evento destroy
            destroyEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_CONTROLCHANGE_EVENT: // evento control change
            controlChangeEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_CONTROLCONTEXTMENU_EVENT: // evento control context menu
            controlContextMenuEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_CONTROLROWSELECTED_EVENT: // evento control row selected
            controlRowSelectedEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_CONTROLACTION_EVENT: // evento control action
            controlActionEvent = (EALCallback) p;
            break;
        case ASTInterpreter.EAL_VIEW_SWIPE_EVENT: // evento swipe
            swipeEvent = (EALCallback) p;
            break;
        // Only a non-empty string sets the title, so an empty constant leaves any earlier title in
        // place, while a later non-empty one replaces it.
        case ASTInterpreter.EAL_STRINGCONSTANT: // constante string
            String newInstance = ((EALStringConstant) p).value;
            if (newInstance != null && newInstance.length() > 0) {
                this.title = newInstance;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds the key from module and view id, e.g. module "main" and id "home" give "main.home";
     * the first view under a key is kept and later ones are ignored. A view whose id was never set
     * registers as "main.null".
     */
    public static void registerView(String appModule, EALView viewToRegister) {
        String indexView = appModule + "." + viewToRegister.id;
        if (!views.containsKey(indexView)) {
            views.put(indexView, viewToRegister);
        }

    }

    /**
     * Returns null when no view was registered under the key.
     */
    public static EALView getView(String index) {
        return (EALView) views.get(index);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        return null;
    }
}
