/*
 * Lists session records, each wrapped in a TransactionWrapper, showing the client device, online
 * status and login time on each row. Item ids come from the session id. bindItem rewrites each
 * text only when the value cached in the view's tag is missing or differs, so rebinding an
 * unchanged row leaves the texts alone. Only the status color is passed to setTextColorIfChanged
 * on every bind.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.format2.NumberFormatter;
import app.model6.SessionInfo;
import app.res.ResourceUtils;
import k0.thread.CopyUtils;
import app.trade.view.StateAdapter;
import app.ui.util.ViewUtils;
import app.work.ViewInflater;

public final class TransactionAdapter extends StateAdapter {
    public TransactionAdapter(RecyclerView recycler, Object inputSession) {
        super(recycler, inputSession);
    }

    @Override
    public final long getItemId(int position) {
        TransactionWrapper w = (TransactionWrapper) getItem(position);
        // A null wrapper gets id 0; a wrapper holding a null session throws NullPointerException.
        return w == null ? 0L : w.item.getId();
    }

    @Override
    public final void bindItem(
            RecyclerView.ViewHolder item,
            Object position_,
            int position
    ) {
        TransactionViewHolder h = (TransactionViewHolder) item;
        TextView status = h.statusView;
        SessionInfo artwork = ((TransactionWrapper) position_).item;
        long loginTime = artwork.getLoginTime();
        int statusTextResId = artwork.isOnline() ? R.string.ek : R.string.ej;
        Boolean online = artwork.isOnline();
        Object temp = status.getTag();
        // The tag is the Boolean online flag, so a recycled view that holds the other flag, or no
        // tag at all, gets its status text rewritten.
        if (temp == null
                || !CopyUtils.equalsNullSafe(temp, online)) {
            status.setTag(online);
            // The online or offline string is resolved through textOrFallback, with "---" as the
            // fallback.
            status.setText(NumberFormatter.textOrFallback(statusTextResId, "---"));
        }
        TextView titleText = h.dateView;
        // The login time is boxed to Long so it can be compared with the tag. The text uses the
        // pattern "yy/MM/dd HH:mm", which gives a two-digit year and a 24-hour clock.
        Long loginDate = loginTime;
        Object temp2 = titleText.getTag();
        if (temp2 == null
                || !CopyUtils.equalsNullSafe(temp2, loginDate)) {
            titleText.setTag(loginDate);
            titleText.setText(NumberFormatter.formatTimestamp(Long.valueOf(loginTime), "yy/MM/dd HH:mm"));
        }
        TextView hint = h.titleView;
        String hint1 = artwork.getClientDevice();
        Object temp3 = hint.getTag();
        // A null device string fails the null-tag check on every bind, so its "---" text is
        // rewritten each time.
        if (temp3 == null
                || !CopyUtils.equalsNullSafe(temp3, hint1)) {
            hint.setTag(hint1);
            String hint2 = artwork.getClientDevice();
            int negativeColor = NumberFormatter.negativeColor;
            hint.setText(hint2 != null ? hint2.toString() : "---");
        }
        // The status color uses one resource for online and another for offline, set on every
        // bind.
        int color = ResourceUtils.getColor(artwork.isOnline() ? R.color.bz : R.color.e4);
        ViewUtils.setTextColorIfChanged(status, color);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(int type, ViewGroup group) {
        return new TransactionViewHolder(ViewInflater.inflate(group, R.layout.bc, group, false));
    }

    /**
     * titleView shows the client device, statusView the online status and dateView the login time.
     */
    public static final class TransactionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final TextView statusView;

        public final TextView dateView;

        public TransactionViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.g8);
            this.statusView = (TextView) view.findViewById(R.id.g9);
            this.dateView = (TextView) view.findViewById(R.id.g7);
        }
    }
}
