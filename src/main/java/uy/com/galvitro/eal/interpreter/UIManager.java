/*
 * Static facade over a single UIFactory. init stores the factory in a static field, and every
 * other method forwards to it. init must therefore run first, or any call throws
 * NullPointerException on the null field. The factory is shared by the whole process, and a later
 * init replaces it for all callers.
 */
package uy.com.galvitro.eal.interpreter;

import androidx.drawerlayout.widget.DrawerLayout;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.nodes.EALI18nTranslate;
import uy.com.galvitro.eal.interpreter.ui.EALContextMenuListener;

public class UIManager {
    /**
     * Set only by init; null until then.
     */
    private static UIFactory factory;

    public static void init(UIFactory aFactory) {
        factory = aFactory;
    }

    public static void showView(EALViewContext context) throws Exception {
        factory.showView(context);
    }

    public static void alert(String message, EALCallback callback, EALContext context, String title, String okText) throws Exception {
        factory.alert(message, callback, context, title, okText);
    }

    public static Object gpsStartCapture(int waitTime, EALCallback callback, EALCallback errorCallback) throws Exception {
        return factory.gpsStartCapture(waitTime, callback, errorCallback);
    }

    public static void gpsEndCapture(Object locRequest) throws Exception {
        factory.gpsEndCapture(locRequest);
    }

    public static Double gpsGetDistance(EALObject p1,EALObject p2) throws Exception {
        return factory.gpsGetDistance(p1, p2);
    }

    public static void gmapShow(EALArray aGps, EALCallback errorCallback) throws Exception {
        factory.gmapShow(aGps, errorCallback);
    }

    public static void gmapRoute(EALArray aGps, EALCallback errorCallback) throws Exception {
        factory.gmapRoute(aGps, errorCallback);
    }

    public static Integer timInterval(Object[] args) {
        return factory.timInterval(args);
    }

    public static Integer timTimeout(Object[] args) {
        return factory.timTimeout(args);
    }

    public static void timCancelInterval(Integer id) {
        factory.timCancelInterval(id);
    }

    public static void timCancelTimeout(Integer id) {
        factory.timCancelTimeout(id);
    }

    /**
     * Forwards a row count, possibly fractional, to the factory's getPixelHeight, with the method
     * name spelled as declared here.
     */
    public static int getPixelHeigth(float rows) {
        return factory.getPixelHeight(rows);
    }
    public static int getPixelWidth(float cols) {
        return factory.getPixelWidth(cols);
    }

    public static float getDefaultViewRowHeight() {
        return factory.getDefaultViewRowHeight();
    }

    public static float getDefaultListViewRowHeight() {
        return factory.getDefaultListViewRowHeight();
    }

    public static void confirm(String message, EALCallback okCallback, EALCallback cancelCallback, EALContext context, String okText, String cancelText) throws Exception {
        factory.confirm(message, okCallback, cancelCallback, context, okText, cancelText);
    }

    /**
     * Only non-null text passes through EALI18nTranslate.translate; null goes to the factory
     * unchanged, without translation.
     */
    public static void status(String text) throws Exception {
        if (text == null)
            factory.status(null);
        else
            factory.status(EALI18nTranslate.translate(text));
    }

    public static void contextMenu(String title, EALMenuItem ealMenuItem, EALViewContext eViewContext, EALContextMenuListener listener) {
        factory.contextMenu(title, ealMenuItem, eViewContext, listener);
    }

    public static void exitApplication() {
        factory.exitApplication();
    }

    public static EALViewContext getActiveView() {
        return factory.getActiveView();
    }

    /**
     * The title argument is handed to the factory's mainMenuIcon parameter.
     */
    public static void addMenu(EALObjectArray items, DrawerLayout drawer, String title, EALViewContext viewContext) {
        factory.addMenu(items, drawer, title, viewContext);
    }
}
