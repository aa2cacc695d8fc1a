/*
 * Row view that inflates its layout once in the constructor and binds every text and image view to
 * a final field, along with four formatters and a value pattern from a string resource. Nothing
 * here sets text, tags or listeners, so callers fill the views through these fields and reuse the
 * shared formatters.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aysonsoftware.trader.ats.R;

import app.format2.CachedFormatter;
import app.format2.HalfUpFormatter;
import app.format2.RoundedFormatter;
import app.format2.TrendFormatter;
import app.pricing.chart.TradeFragment;
import app.res.ResourceUtils;

public class TradeRowView extends ConstraintLayout {

    public final TextView nameText, quantityText;
    public final TextView priceText, amountText, sideText, feeText, stateText, rateText;

    public final TextView codeText, sumText, dateText, noteText;
    public final ImageView iconView;

    /**
     * Each row owns one instance of each formatter, reused on every bind instead of being created
     * for each value.
     */
    public final TrendFormatter numberFormatter = new TrendFormatter();
    public final CachedFormatter percentFormatter = new CachedFormatter();
    public final HalfUpFormatter priceFormatter = new HalfUpFormatter();
    public final RoundedFormatter sizeFormatter = new RoundedFormatter();

    public TradeFragment tradeModel;
    public final String valueFormat;

    public TradeRowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.cf, this);

        // Read once per view from the same string resource SummaryFooterView uses for its value
        // pattern.
        valueFormat = ResourceUtils.getString(R.string.u3);

        nameText = findViewById(R.id.qs);
        codeText = findViewById(R.id.qv);
        sideText = findViewById(R.id.r1);
        iconView = findViewById(R.id.qr);

        quantityText = findViewById(R.id.r0);
        priceText = findViewById(R.id.qy);
        amountText = findViewById(R.id.r2);
        feeText = findViewById(R.id.r3);

        rateText = findViewById(R.id.qt);
        dateText = findViewById(R.id.qw);
        sumText = findViewById(R.id.qz);

        stateText = findViewById(R.id.qu);
        noteText = findViewById(R.id.qx);
    }

}
