/*
 * Wraps the activity_main layout in an OTGLayOut subclass that also acts as a LayoutListener. The
 * constructor hands context and type to the superclass, then inflates the layout and adds it as a
 * child. The other methods have empty bodies, and getActionText returns null.
 */
package com.dortafen.freecoins.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dortafen.freecoins.main.LayoutListener;
import com.dortafen.freecoins.main.OTGLayOut;
import com.dortafen.soc.en.R;

public class TemplateView extends OTGLayOut implements LayoutListener
{	
	public TemplateView(Context context, short type)
	{
		super(context, type);
		
		// Inflating with a null parent returns the layout's root view unattached, and addView then
		// makes it this view's child.
		View view = View.inflate(context, R.layout.activity_main, null);
		addView(view);
	}
	
	public String getActionText()
	{
		return null;
	}
	
	public void logic()
	{

	}

	public void handleKey(int keyCode, int touchKey)
	{

	}
	
	public void drawLayout(Canvas canvas, int xOffset, int yOffset, Paint paint)
	{

	}

	public void processLayoutAction(OTGLayOut layout, int action)
	{

	}
	
	public void processLayoutClose(OTGLayOut layout)
	{

	}
	
	public void clean()
	{

	}
}
