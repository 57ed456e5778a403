/*
 * Supplies the main activity by asking AndroidUIFactory on each call; the class holds no state of
 * its own.
 */
package uy.com.galvitro.eal.interpreter;

import android.app.Activity;

import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.InteropContext;

public class InteropContextImpl implements InteropContext {
    @Override
    public Activity getMainActivity() {
        return AndroidUIFactory.getMainActivity();
    }
}
