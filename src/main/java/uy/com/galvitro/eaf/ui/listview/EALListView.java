/*
 * ListView subclass that only forwards the context constructor.
 */
package uy.com.galvitro.eaf.ui.listview;

import android.content.Context;
import android.widget.ListView;

/**
 * Control UI "ListView"
 */
public class EALListView extends ListView {
	public EALListView(Context context) {
		super(context);
	}
}
