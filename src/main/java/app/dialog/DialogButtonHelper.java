/*
 * Fills the shared MessageDialog with a title, button labels, button visibility and a text colour,
 * then shows it on the held activity under the given key and returns the Promise from that show
 * call. All fields must be set before either method runs.
 */
package app.dialog;

import android.content.DialogInterface;

import com.aysonsoftware.trader.ats.R;

import app.activity.base.BaseActivity;
import app.dialog2.LoadingDialog;
import app.dialog2.MessageDialog;
import app.dialog2.UpdateDialog;
import app.res.ResourceUtils;
import app.concurrent.Promise;

public class DialogButtonHelper {
	public int defaultStyle, altStyle;
	public BaseActivity context;
	public MessageDialog requestBuilder;
	public UpdateDialog provider;
	public LoadingDialog dataProvider;
	
    /**
     * The message must be non-null, since its hash is taken. The colour is defaultStyle only when
     * the message's hash equals that of string resource dz; any other message gets altStyle.
     */
    public final Promise buildWithMessage(String message, String key, String messageConfirm, String messageCancel) {
		boolean alt = ResourceUtils.getString(R.string.dz).hashCode() != message.hashCode();
        requestBuilder.textColor=(alt ? altStyle : defaultStyle);
		requestBuilder.positiveText = messageConfirm;
		requestBuilder.showPositive = true;
		requestBuilder.negativeText = messageCancel;
		requestBuilder.showNegative = true;
		requestBuilder.titleText=message;
		return requestBuilder.show(context, key);
	}
	
    public final Promise buildWithButton(String message, String key, String buttonText, int which) {
		boolean alt = ResourceUtils.getString(R.string.dz).hashCode() != message.hashCode();
        requestBuilder.textColor=(alt ? altStyle : defaultStyle);
		requestBuilder.positiveText = buttonText;
		// Both labels get buttonText. With which equal to BUTTON_POSITIVE only the negative button
		// shows, with BUTTON_NEGATIVE only the positive button shows, and any other value shows
		// neither.
		requestBuilder.showPositive = (which==DialogInterface.BUTTON_NEGATIVE);
		requestBuilder.negativeText = buttonText;
		requestBuilder.showNegative = (which==DialogInterface.BUTTON_POSITIVE);
		requestBuilder.titleText=message;
		return requestBuilder.show(context, key);
	}
}
