/*
 * Handles the result of fetching a file for one list row. A failure shows a prompt, and a file
 * delivered while the activity is still alive is opened as a PDF through a content URI and an
 * ACTION_VIEW intent. If that launch fails and launchOnFail is set, the row at position is marked
 * ACCEPTED and redrawn.
 */
package app.customer.login;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.aysonsoftware.trader.ats.R;

import java.io.File;

import app.activity.base.BaseActivity;
import app.data.ComponentBase;
import app.model.CallbackAdapter;
import app.order.InvitationStatus;
import app.order.ResultCode;
import app.ui.list.TransactionItem;
import app.ui.util.ActivityUtils;

public final class PdfOpenCallback extends ComponentBase.ResultCallback
{
	public final ListScreenFragment fragment;

	public final boolean launchOnFail;

	public final TransactionItem resultHolder;

	public final int position;

	public PdfOpenCallback(ListScreenFragment fragment, CallbackAdapter adapter, boolean launchOnFail, TransactionItem resultHolder, int position)
	{
		fragment.super(false, false, adapter);

		this.fragment = fragment;
		this.launchOnFail = launchOnFail;
		this.resultHolder = resultHolder;
		this.position = position;
	}

	@Override
	public final void onValueChanged(ResultCode result, Object value)
	{
		ListScreenFragment fragment = this.fragment;

		if (!result.isSuccess())
		{
			fragment.controller.requestPrompt(R.string.dz, R.string.gi);
			return;
		}

		File file = (File) value;

		if (!ActivityUtils.isHostFinishedOrDestroyed(fragment.activity) && file != null)
		{
			// The authority is the app's package name followed by .files.provider, and the intent
			// grants read access to that URI.
			String authority = fragment.activity.getPackageName() + ".files.provider";
			BaseActivity activity = fragment.activity;
			Uri fileUri = FileProvider.getUriForFile(activity, authority, file);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(fileUri, "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra("_SENTRY", false);

			// launchOnFail is checked only after a failed launch; a null file or a finished
			// activity does nothing.
			if (!activity.launchIntent(intent, true) && launchOnFail)
			{
				resultHolder.status = InvitationStatus.ACCEPTED;
				fragment.listAdapter.notifyItemChanged(position);
			}
		}
	}
}
