package uy.com.galvitro.eal.interpreter.nodes;

import java.util.Hashtable;

import uy.com.galvitro.eal.interpreter.ASTNode;
import uy.com.galvitro.eal.interpreter.ASTTree;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALContext;

/**
 * Collects the view id, title and event callbacks from its child parser nodes; interpret does
 * nothing.
 */
public class EALView extends ASTTree {

    /**
     * Shared by all views, keyed "module.id".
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
        case 5: // identificador
            id = ((EALIdentifier) p).identifier;
            break;
        case 243: // evento load
            loadEvent = (EALCallback) p;
            break;
        case 103: // evento init
            initEvent = (EALCallback) p;
            break;
        case 104: // evento destroy
            destroyEvent = (EALCallback) p;
            break;
        case 105: // evento control change
            controlChangeEvent = (EALCallback) p;
            break;
        case 106: // evento control context menu
            controlContextMenuEvent = (EALCallback) p;
            break;
        case 108: // evento control row selected
            controlRowSelectedEvent = (EALCallback) p;
            break;
        case 107: // evento control action
            controlActionEvent = (EALCallback) p;
            break;
        case 305: // evento swipe
            swipeEvent = (EALCallback) p;
            break;
        // A null or empty string leaves the title as it was; a later non-empty one replaces it.
        case 40: // constante string
            String newInstance = ((EALStringConstant) p).value;
            if (newInstance != null && newInstance.length() > 0) {
                this.title = newInstance;
            }
            break;
        // Other node types are ignored.
        default:
            break;
        }
    }

    public static void registerView(String appModule, EALView viewToRegister) {
        // Module "app" and id "main" give the key "app.main".
        String indexView = appModule + "." + viewToRegister.id;
        // The first view registered under a key stays; later ones with the same key are dropped.
        if (!views.containsKey(indexView)) {
            views.put(indexView, viewToRegister);
        }

    }

    /**
     * Null when nothing is registered under index.
     */
    public static EALView getView(String index) {
        return (EALView) views.get(index);
    }

    @Override
    public Object interpret(EALContext context) throws Exception {
        return null;
    }
}
