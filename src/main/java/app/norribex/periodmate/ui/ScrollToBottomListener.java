/*
 * Tutorial callback that scrolls the home scroll view down to the bottom edge of the BMI box
 * whenever the tutorial step changes; finishing the tutorial does nothing.
 */
package app.norribex.periodmate.ui;

import tutorial.TutorialCallback;

public class ScrollToBottomListener implements TutorialCallback
{
    public final HomeFragment fragment;

    public ScrollToBottomListener(HomeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFinished()
    {

    }

    @Override
    public void onStepChanged()
    {
        HomeFragment.getScrollView(this.fragment).scrollTo(0, HomeFragment.getBmiBox(this.fragment).getBottom());
    }

}
