package app.order.dialog;

import app.trading.CashflowState;

public final class ApplyFilterTask implements Runnable
{
	public final ImagePagerDialog owner;
	
	public final CashflowState filter;
	public final int page;
	
	public ApplyFilterTask(ImagePagerDialog owner, CashflowState filter, int page )
	{
		this.owner = owner;
		this.filter = filter;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		// Does nothing while the owner is already showing, so a second tap cannot show it again.
		if (owner.visible)
		{
			return;
		}
		owner.filter = filter;
		owner.pageIndex = page;
		owner.show("a");
	}
}
