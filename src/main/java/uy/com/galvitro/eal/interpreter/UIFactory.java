/*
 * Declares the user-interface services that an interpreter host supplies: showing views, alerts
 * and confirm dialogs, GPS capture and maps, timers, pixel conversions, default spacings and
 * margins, menus, context menus, status text and exit. UIManager holds one implementation and
 * forwards its static calls to it.
 */
package uy.com.galvitro.eal.interpreter;

import androidx.drawerlayout.widget.DrawerLayout;

import uy.com.galvitro.eal.interop.EALArray;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.ui.EALContextMenuListener;

public interface UIFactory {
    void showView(EALViewContext context) throws Exception;
    void alert(String message, EALCallback okCallback, EALContext context, String title, String okText) throws Exception;
    /**
     * Returns an opaque handle that gpsEndCapture takes back to stop that capture.
     */
    Object gpsStartCapture(int waitTime, EALCallback callback, EALCallback errorCallback) throws Exception;
    void gpsEndCapture(Object locRequest) throws Exception;
    Double gpsGetDistance(EALObject gps1, EALObject gps2);
    void gmapShow(EALArray gps, EALCallback errorCallback) throws Exception;
    void gmapRoute(EALArray gps, EALCallback errorCallback) throws Exception;
    /**
     * Timers take a raw argument array and return an Integer id, which the matching cancel method
     * accepts.
     */
    Integer timInterval(Object[] args);
    Integer timTimeout(Object[] args);
    void timCancelInterval(Integer id);
    void timCancelTimeout(Integer id);
    /**
     * Convert a row or column weight into whole pixels.
     */
    int getPixelHeight(float pWeight);
    int getPixelWidth(float pWeight);

    float getDefaultViewRowSpacing();
    float getDefaultViewColSpacing();
    float getDefaultViewRowHeight();
    float getDefaultListViewRowHeight();
    float getDefaultViewLeftMargin();
    float getDefaultViewRightMargin();
    float getDefaultViewTopMargin();
    float getDefaultViewBottomMargin();

    void confirm(String message, EALCallback okCallback, EALCallback cancelCallback, EALContext context, String okText, String cancelText) throws Exception;
    void addMenu(
            EALObjectArray items,
            DrawerLayout drawer,
            String mainMenuIcon,
            EALViewContext viewContext);
    void status(String text);
    void criticalAlert(String message);
    void contextMenu(String title, EALMenuItem ealMenuItem, EALViewContext eViewContext, EALContextMenuListener listener);
    void exitApplication();
    EALViewContext getActiveView();

}
