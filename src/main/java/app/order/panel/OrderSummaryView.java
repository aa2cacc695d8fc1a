/*
 * Inflates the order summary layout and keeps references to its labels, its icon and four
 * formatter instances for other code to fill in. The class writes no text itself. The only visual
 * change made here is a background drawable, applied to a view that the layout may not contain.
 */
package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import app.format2.CachedFormatter;
import app.format2.HalfUpFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;

public class OrderSummaryView extends ConstraintLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView buyLabelView;
    public final ImageView iconView;
    public final TextView countView;
    public final TextView sideView;
    public final TextView totalView;
    public final TextView sellLabelView;
    public final TextView bidView;
    public final TextView changeView;
    public final TextView askView;
    public final TextView lastView;
    public final TextView statusView;
    public final TrendFormatter priceFormatter;
    public final CachedFormatter volumeFormatter;
    public final HalfUpFormatter spreadFormatter;
    public final RoundedFormatter colorHelper;
    /**
     * Owning panel, assigned from outside; null until then.
     */
    public OrderPanelView presenter;

    public OrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.priceFormatter = new TrendFormatter();
        this.volumeFormatter = new CachedFormatter();
        this.spreadFormatter = new HalfUpFormatter();
        this.colorHelper = new RoundedFormatter();
        // The layout's children are attached to this view, so the findViewById calls below search
        // the inflated layout.
        inflate(this.getContext(), R.layout.cf, this);
        View backgroundView = this.findViewById(R.id.qq);
        this.titleView = (TextView)this.findViewById(R.id.qs);
        this.subtitleView = (TextView)this.findViewById(R.id.qv);
        this.buyLabelView = (TextView)this.findViewById(R.id.r1);
        this.iconView = (ImageView)this.findViewById(R.id.qr);
        this.countView = (TextView)this.findViewById(R.id.r0);
        this.sideView = (TextView)this.findViewById(R.id.qy);
        this.totalView = (TextView)this.findViewById(R.id.r2);
        this.sellLabelView = (TextView)this.findViewById(R.id.r3);
        this.bidView = (TextView)this.findViewById(R.id.qt);
        this.changeView = (TextView)this.findViewById(R.id.qw);
        this.askView = (TextView)this.findViewById(R.id.qz);
        this.lastView = (TextView)this.findViewById(R.id.qu);
        this.statusView = (TextView)this.findViewById(R.id.qx);
        // The background view is optional. When the layout has no view with that id, findViewById
        // returns null and the background step is skipped, leaving the other references
        // unaffected.
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(R.drawable.e1);
        }

    }
}
