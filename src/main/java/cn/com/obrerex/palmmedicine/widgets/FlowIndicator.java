/*
 * Indicator contract: it receives its FlowView, scroll offset changes, and view-switch events
 * inherited from ViewSwitchListener.
 */
package cn.com.obrerex.palmmedicine.widgets;

public abstract interface FlowIndicator extends FlowView.ViewSwitchListener {
	
    public abstract void setViewFlow(FlowView view);
    
    public abstract void onScrolled(int h, int v, int oldh, int oldv);
}
