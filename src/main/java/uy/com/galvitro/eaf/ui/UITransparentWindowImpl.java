package uy.com.galvitro.eaf.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A window over a translucent theme, for views whose background colour has an alpha: eight hex
 * digits, AARRGGBB.
 */
public class UITransparentWindowImpl extends UIWindowImpl
{
	@Override
	protected void setBackgroundColor()
	{
		if (viewContext != null && viewContext.getLayoutInfo() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(
					Color.parseColor("#" + viewContext.getLayoutInfo().mBackColor)));
	}
}
