/*
 * Binds rows that pair an account transaction with its currency into holders showing side, type,
 * signed amount and time. Item ids come from the transaction id, so the list can keep stable ids.
 * Each text view keeps its last bound value in its tag, and its text is rewritten only when the
 * new value differs, so unchanged rows skip reformatting. Every bind installs a debounced click
 * handler that passes the adapter and row position to ItemClickConsumer.
 */
package app.trading.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format2.NumberFormatter;
import app.format2.RoundedFormatter;
import app.order.TradeType;
import k0.thread.NumberUtils;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.trading.TradeFragmentBase;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

import com.aysonsoftware.trader.ats.R;

public final class PositionAdapter extends StateAdapter {
    
    public final RoundedFormatter priceFormatter = new RoundedFormatter();
    public final TradeFragmentBase presenter;

    public PositionAdapter(TradeFragmentBase presenter, RecyclerView adapterView) {
        super(adapterView, null);
        this.presenter = presenter;
        super.setHasStableIds(true);
    }

    @Override
    public final long getItemId(int i) {
        var positionRow = (PositionRow) getItem(i);
        // A null row yields id 0.
        return positionRow == null ? 0: positionRow.position.getId();
    }

    
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, Object item, int pos) {
        var itemHolder = (PositionAdapter.PositionViewHolder) holder;
        var itemRow = (PositionRow)item;
        var position = itemRow.position;
        var currency = itemRow.currency;
        var convertedPrice = itemHolder.itemView;
        var size = itemHolder.directionText;
        var flags = itemHolder.typeText;
        var time = itemHolder.timeText;
        var price = itemHolder.amountText;

        // When ViewUtils.updateTag returns false for the currency, the amount tag is cleared so
        // the amount text below is reformatted with that currency.
        if(!ViewUtils.updateTag(convertedPrice,currency)){
            price.setTag(null);
        }
        var bs = position.getSide();
        // A transaction without a side shows blank values and still gets its click listener.
        if( bs==null) {
            size.setTag(null);
            size.setText("---");
            flags.setTag(null);
            flags.setText("---");
            price.setTag(null);
            price.setText("");
            time.setTag(null);
            time.setText("");
            convertedPrice.setOnClickListener(new ViewUtils.DebouncedClickListener(new ItemClickConsumer(this, pos)));
            return;
        }
        var plVal = position.getRealizedAmount();
        // The realized amount is shown negated for any side other than IN; for example, 25.00 on
        // an OUT row reads -25.00, and zero is left as it is.
        if ((!NumberUtils.isZero(plVal)) && (bs != TradeType.IN)) {
            plVal=plVal.negate();
        }
        int color;
        // IN uses upColor and every other side uses downColor, for both the side text and the
        // amount text.
        if (bs == TradeType.IN) {
            color = NumberFormatter.upColor;
        } else {
            color = NumberFormatter.downColor;
        }

        Object sideTag = size.getTag();
        // The tag holds the last bound side, so the label is rebuilt only when the side changes or
        // the holder is fresh.
        if (sideTag == null || !sideTag.equals(bs)) {
            size.setTag(bs);
            size.setText(NumberFormatter.enumLabel(bs, "---"));
        }
        var type = position.getType();
        Object typeTag = flags.getTag();
        if (typeTag == null || !CopyUtils.equalsNullSafe(typeTag, type)) {
            flags.setTag(type);
            flags.setText(NumberFormatter.enumLabel(position.getType(), "---"));
        }

        ViewUtils.setTextColorIfChanged(size, color);
        ViewUtils.setTextColorIfChanged(price, color);

        Object amountTag = price.getTag();
        // The tag stores the signed value, so a sign change alone also triggers a rewrite.
        if (amountTag == null || !CopyUtils.equalsNullSafe(amountTag, plVal)) {
            price.setTag(plVal);
            price.setText(priceFormatter.formatWithUnit(plVal, currency));
        }

        Long when = position.getOccurTime();
        Object timeTag = time.getTag();
        // The time text is refreshed only when the occurrence timestamp differs from the tagged
        // one.
        if (timeTag == null || !timeTag.equals(when)) {
            time.setTag(when);
            time.setText(NumberFormatter.formatTimestamp(Long.valueOf(position.getOccurTime()), "yy/MM/dd HH:mm"));
        }
        // The listener is rebuilt on every bind because the holder may now show a different
        // adapter position.
        convertedPrice.setOnClickListener(new ViewUtils.DebouncedClickListener(new ItemClickConsumer(this, pos)));
    }


    
    @Override
    public final RecyclerView.ViewHolder createItemHolder(int itemType, ViewGroup parent) {
        return new PositionViewHolder(ViewInflater.inflate(parent, R.layout.dm, parent, false));
    }

    /**
     * Holds the four text views of one row, looked up once when the holder is created.
     */
    public static final class PositionViewHolder extends RecyclerView.ViewHolder {
        public final TextView directionText;
        public final TextView typeText;
        public final TextView timeText;
        public final TextView amountText;

        public PositionViewHolder(View view) {
            super(view);
            this.directionText = (TextView)view.findViewById(R.id.x9);
            this.typeText = (TextView)view.findViewById(R.id.xa);
            this.timeText = (TextView)view.findViewById(R.id.x_);
            this.amountText = (TextView)view.findViewById(R.id.x8);
        }
    }
}
