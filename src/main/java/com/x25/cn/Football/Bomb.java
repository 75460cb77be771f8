/*
 * Keeps a list of short-lived shrinking image effects, each drawn from one of the supplied bitmaps
 * inside a clipped width-by-height area. add queues an effect at a point. paint draws each effect
 * with its rectangle inset by its translating value on every side, then grows that inset by 2.
 * move drops effects whose inset has passed half their bitmap's width. Calling paint then move on
 * each frame makes each image shrink toward its center and vanish.
 */
package com.x25.cn.Football;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public class Bomb
{
    int width;
    int height;
    class Point
    {
        int x;
        int y;
        int type;
        int translating;
        Point(int x, int y, int type)
        {
            this.x = x;
            this.y = y;
            this.type = type;
        }
    }
    Vector<Point> vector = new Vector<Point>();
    Bitmap[] bitmap;
    public Bomb(Bitmap[] mb, int w, int h)
    {
    	bitmap = mb;
        width = w;
        height = h;
    }
    public void add(int x, int y, int type)
    {
        vector.addElement(new Point(x, y, type));
    }
    public void move()
    {
    	for (int i = 0; i < vector.size(); i++)
    	{
            // Example: a 40-pixel-wide bitmap is removed once translating exceeds 20, which takes
            // 11 paints.
            if (vector.get(i).translating > bitmap[vector.get(i).type].getWidth() / 2)
            {
          	    // Decrementing i makes sure the element that shifts into slot i is still checked.
          	    vector.remove(i--);
            }
    	}
    	vector.trimToSize();
    }
    public void paint(Canvas canvas, Paint paint)
    {
        canvas.save();
        canvas.clipRect(0, 0, width, height);        
        for (int i = 0; i < vector.size(); i++)
        {
            canvas.drawBitmap(bitmap[vector.get(i).type], null, new Rect(vector.get(i).x + vector.get(i).translating, vector.get(i).y + vector.get(i).translating,
            vector.get(i).x + bitmap[vector.get(i).type].getWidth() - vector.get(i).translating,
            vector.get(i).y + bitmap[vector.get(i).type].getHeight() - vector.get(i).translating), paint);
            vector.get(i).translating += 2;
        }
        canvas.restore();
    }
}
