/*
 * When run, appends its TextView to the itemContainer of the owning loader's fragment; as a view
 * change, it must run on the UI thread.
 */
package app.norribex.periodmate.ui;

import android.widget.TextView;

public class ViewAdder implements Runnable{
    public final TextView view;
    public final LinkListLoader owner;

    public ViewAdder(LinkListLoader owner, TextView v){
        this.owner = owner;
        view = v;
    }

    @Override
    public void run(){
        this.owner.fragment.itemContainer.addView(view);
    }

}
