/*
 * Draws a horizontal row of rating items, filled up to the current rating and empty after it, with
 * an optional centred title under each item. initAttributes reads the sizes, colours and drawables
 * from XML and builds the text paint that onDraw uses. A tap picks the rating from the slot under
 * the finger, redraws, and shows or hides the layout of the LayoutHolder set through
 * setOnRateChanged.
 */
package views.CustomRating;

import app.period.AppContext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.norribex.periodmate.ui.LayoutHolder;
import app.norribex.periodmate.ui.StyleableIds;

import java.util.ArrayList;

import app.widgets.callbacks.ClickCallback;

public class CustomRating extends View{

     public CustomRating(Context context, AttributeSet attributeSet){
          super(context, attributeSet);
          this.initAttributes(attributeSet);
      }

     public CustomRating(Context context, AttributeSet attributeSet, int defStyle){
          super(context, attributeSet, defStyle);
          this.initAttributes(attributeSet);
      }

     public CustomRating(Context context){
          super(context);
          this.initAttributes(null);
     }

     public BitmapDrawable emptyDrawable;
     public BitmapDrawable filledDrawable;
     public int itemSize,itemHeight;
     public int rating,itemCount,itemSpacing,textColor,textSize;
     public ArrayList<String> itemTitles;
     public Paint textPaint;

     //text space from item bottom
     public int textOffset;
     /**
      * Cast to LayoutHolder on each rating-changing tap.
      */
     public ClickCallback rateListener;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        // The measure specs are ignored, so the size comes only from the attributes and whether
        // titles are set.
        int height=itemHeight;
        if(itemTitles!=null) height+=textSize+textOffset;
        // Each item has spacing before it, plus one trailing gap: with itemSize 40, itemSpacing 10
        // and itemCount 5, the width is 50*5+10=260.
        int length=(itemSize+itemSpacing)*itemCount+itemSpacing;
        setMeasuredDimension(length,height);
    }

    @Override
    public void onSizeChanged(int w,int h, int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e){

        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The slot index is truncated and counted from 1: with a slot of 50 and x=120,
                // 2.4+1 gives rating 3.
                int value=(int)(e.getX()/(itemSize+itemSpacing)+1F);
                // Returning false on an unchanged rating means the view does not receive the rest
                // of this gesture.
                if(value==rating) return false;
                rating=value;
                postInvalidate();

                if(rateListener!=null) {
                    // A rating of 3 or less shows the holder's layout, and a higher rating hides
                    // it.
                    if (rating <= 3) {
                        ((LayoutHolder)rateListener).layout.setVisibility(VISIBLE);
                    }
                    else {
                        ((LayoutHolder)rateListener).layout.setVisibility(GONE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onDraw(Canvas canvas){

        BitmapDrawable item;
        int x1=itemSpacing;
        int x2=itemSize+x1;
        int y1=0;

        for(int i=0;i<itemCount;i++){
            // Items whose index is below rating are drawn filled, so rating 0 leaves every item
            // empty.
            item= i >=rating? emptyDrawable : filledDrawable;
            item.setBounds(x1,y1,x2,itemHeight);
            item.draw(canvas);

            //draw the title under the item, the selected one in its own typeface
            if(itemTitles!=null && i<itemTitles.size() && itemTitles.get(i)!=null && itemTitles.get(i).length()>0){
                //draw text
                if(i+1==rating) textPaint.setTypeface(AppContext.getBoldTypeface());
                else textPaint.setTypeface(AppContext.getRegularTypeface());
                // Text is centre-aligned at the item's midpoint, and its baseline sits
                // textSize/2+textOffset below the items.
                canvas.drawText(itemTitles.get(i),(x1+x2)/2,itemHeight+textSize/2+textOffset,textPaint);
            }

            //advance
            x1+=itemSize+itemSpacing;
            x2+=itemSize+itemSpacing;
        }

    }


     public final void initAttributes(AttributeSet attributeSet){
          // Without attributes, sizes and counts stay zero and no drawables or paint are created.
          if(attributeSet==null) return;

          // The getters below read by index into StyleableIds.CustomRating, so those indices must
          // match that array's order.
          TypedArray ta=getResources().obtainAttributes(attributeSet,StyleableIds.CustomRating);
          emptyDrawable= (BitmapDrawable) ta.getDrawable(0);
          filledDrawable= (BitmapDrawable) ta.getDrawable(1);
          itemHeight=(int)ta.getDimension(4, 0);
          itemSize=(int)ta.getDimension(5, 0);
          itemCount=ta.getInt(2,0);
          rating=ta.getInt(9,0);
          textColor=ta.getColor(6,0);
          textSize=(int)ta.getDimension(8,0);
          itemSpacing=(int)ta.getDimension(3,0);
          textOffset=(int)ta.getDimension(7,0);
          ta.recycle();

          textPaint=new Paint();
          textPaint.setColor(textColor);
          textPaint.setTextSize(textSize);
          textPaint.setTextAlign(Paint.Align.CENTER);
     }

     /**
      * Unlike a tap, this does not touch the listener's layout.
      */
     public void setValue(int value){
          rating=value;
          postInvalidate();
     }

     public int getValue(){
          return this.rating;
     }

     public void setOnRateChanged(ClickCallback listener){
          rateListener=listener;
     }

     public void setItemTitles(ArrayList titles){
          itemTitles=titles;
          // Layout is requested because the measured height depends on whether itemTitles is set.
          requestLayout();
          postInvalidate();
     }

     public void addItemTitle(String title){
          // The list is created on first use, so titles can be added one by one without calling
          // setItemTitles.
          if(itemTitles==null) itemTitles=new ArrayList<>(5);
          itemTitles.add(title);
          requestLayout();
          postInvalidate();
     }

}
